/*
 * Looks up a ranking card's icon, title and subtitle views once, so the code that binds the card
 * can set them without searching the layout again.
 */
package app.ranking;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.capcalm.R;

/** The views of one ranking card (layout item_ranking_card). */
public final class RankingItemView {
    public final ImageView icon;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * The views are found by id in view; findViewById gives null for any id the layout lacks.
     */
    public RankingItemView(View view) {
        icon = (ImageView) view.findViewById(R.id.iv_ranking_card_icon);
        titleText = (TextView) view.findViewById(R.id.tv_ranking_card_title);
        subtitleText = (TextView) view.findViewById(R.id.tv_ranking_card_subtitle);
    }
}

/*
 * Extends DocumentViewHolder with the views of a scored document row: points, hits, rank,
 * estimated time, and an action button with a tries line. The constructor looks up each view, then
 * applies the button text colour from AppSettings and typefaces from FontManager. It then moves
 * the open action from the whole row onto the view button. That button's ItemClickListener2 shares
 * the clickLocked flag with this holder to drop repeated taps.
 */
package app.document.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.welretia.FontManager;
import app.model.AppSettings;

public final class DocumentViewHolder3 extends DocumentViewHolder {

    public final ImageView iconVeil;
    public final TextView pointsText;
    public final TextView pointsPlusSign;
    public final TextView hitText;
    public final TextView hitLabel;
    public final TextView rankText;
    public final TextView rankLabel;
    public final TextView durationText3;
    public final TextView estimatedTimeLabel;
    public final View infoButton;
    public final View viewButton;
    public final ImageView pointsIcon;
    public final View informationContainer;
    public final TextView buttonText;
    public final TextView buttonTriesText;

    /**
     * ItemClickListener2 sets this on an accepted tap and clears it 2000 ms later. It lives on the
     * holder, so a recycled holder keeps its current value for the next item.
     */
    public boolean clickLocked = false; // Blocks repeated clicks while set

    public DocumentViewHolder3(Context context, View itemView, DocumentViewHolder.ItemListener actionCallback) {

        // tvName and itemLayout, used below, come from DocumentViewHolder.
        super(context, actionCallback, itemView);
        iconVeil = (ImageView) itemView.findViewById(R.id.iv_doc_icon_veil);
        pointsText = (TextView) itemView.findViewById(R.id.tv_points);
        pointsPlusSign = (TextView) itemView.findViewById(R.id.tv_points_plus_sign);
        hitText = (TextView) itemView.findViewById(R.id.tv_hit);
        hitLabel = (TextView) itemView.findViewById(R.id.tv_hit_label);
        rankText = (TextView) itemView.findViewById(R.id.tv_rank);
        rankLabel = (TextView) itemView.findViewById(R.id.tv_rank_label);
        durationText3 = (TextView) itemView.findViewById(R.id.tv_item_document_duration);
        estimatedTimeLabel = (TextView) itemView.findViewById(R.id.tv_estimated_time_label);
        infoButton = (View) itemView.findViewById(R.id.info_button);
        viewButton = (View) itemView.findViewById(R.id.view_button);
        pointsIcon = (ImageView) itemView.findViewById(R.id.ico_points);
        informationContainer = itemView.findViewById(R.id.container_information);
        buttonText = (TextView)itemView.findViewById(R.id.tv_button);
        buttonTriesText = (TextView)itemView.findViewById(R.id.tv_button_tries);

        // Both button lines take the same theme colour so the tries line matches the button label.
        buttonText.setTextColor(AppSettings.getInstance().getButtonTextColor());
        buttonTriesText.setTextColor(AppSettings.getInstance().getButtonTextColor());

        pointsText.setTypeface(FontManager.getInstance().getBold());
        pointsPlusSign.setTypeface(FontManager.getInstance().getBold());
        hitText.setTypeface(FontManager.getInstance().medium);
        hitLabel.setTypeface(FontManager.getInstance().medium);
        rankText.setTypeface(FontManager.getInstance().medium);
        rankLabel.setTypeface(FontManager.getInstance().medium);
        estimatedTimeLabel.setTypeface(FontManager.getInstance().medium);
        durationText3.setTypeface(FontManager.getInstance().medium);
        buttonText.setTypeface(FontManager.getInstance().getBold());
        tvName.setTypeface(FontManager.getInstance().getBold());
        buttonTriesText.setTypeface(FontManager.getInstance().condensedItalic);

        // Clearing the row's listener means taps on itemLayout no longer act. Opening goes through
        // viewButton instead.
        itemLayout.setOnClickListener(null);

        viewButton.setOnClickListener(new ItemClickListener2(this, actionCallback));
    }
}

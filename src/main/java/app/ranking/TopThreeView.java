/*
 * Looks up the views of one podium place once and keeps them with the context, so the code that
 * fills the podium can set the position, name, points and avatar without searching the layout
 * again.
 */
package app.ranking;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.view.UserAvatarView;

/** The views of one podium place (layout item_ranking_top). */
public final class TopThreeView {
    public final Context context;
    public final View firstSeparator;
    public final View secondSeparator;
    public final TextView positionText;
    public final UserAvatarView avatarView;
    public final TextView nameText;
    public final TextView pointsText;

    /**
     * view must be the inflated podium place; an id it lacks gives a null field, and the casts
     * expect those ids to be TextViews.
     */
    public TopThreeView(Context context, View view) {
        this.context = context;
        firstSeparator = view.findViewById(R.id.view_ranking_top_separator_1);
        secondSeparator = view.findViewById(R.id.view_ranking_top_separator_2);
        positionText = (TextView) view.findViewById(R.id.tv_ranking_top_position);
        // Only the UserAvatarView wrapper around the avatar container is kept, not the container
        // itself.
        avatarView = new UserAvatarView(view.findViewById(R.id.container_ranking_top_avatar));
        nameText = (TextView) view.findViewById(R.id.tv_ranking_top_name);
        pointsText = (TextView) view.findViewById(R.id.tv_ranking_top_points);
    }
}

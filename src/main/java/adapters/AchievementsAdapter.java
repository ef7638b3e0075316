/*
 * Shows the achievements held by AchievementsActivity as recycler rows and keeps no list of its
 * own. Both getItemCount and onBindViewHolder read activity.achievements on each call, so after
 * the activity fills or replaces that list, the adapter must be notified. Each row's name, text
 * and icon come from the achievement's values map, keyed by the columns its schema names. The icon
 * URL is handed to Universal Image Loader's singleton.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenmeren.wikiquiz.achievements.AchievementsActivity;

import app.model.Achievement;

/**
 * The user's achievements, from the activity's list: icon, name and text. Achievements the user
 * has not reached yet are dimmed.
 */
public final class AchievementsAdapter extends RecyclerView.Adapter<AchievementsAdapter.AchievementViewHolder> {
    public final AchievementsActivity activity;

    public AchievementsAdapter(AchievementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before the activity has
        // loaded its achievements.
        return activity.achievements == null ? 0 : activity.achievements.size();
    }

    @Override
    public AchievementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_achievement, parent, false);
        return new AchievementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AchievementViewHolder holder, int position) {
        Achievement achievement = (Achievement) activity.achievements.get(position);
        holder.nameText.setText((String) achievement.values.get(achievement.schema.nameColumn));
        holder.descriptionText.setText((String) achievement.values.get(achievement.schema.textColumn));
        ImageLoader.getInstance().displayImage((String) achievement.values.get(achievement.schema.iconColumn), holder.iconImage);
        // An achievement counts as reached when its user-achievement column holds any non-null
        // value; what that value is does not matter. Setting 1.0 for reached rows matters because
        // recycled views keep the alpha from their earlier binding.
        boolean reached = achievement.values.get(achievement.schema.userAchievementColumn) != null;
        holder.itemView.setAlpha(reached ? 1.0f : 0.4f);
    }

    public static final class AchievementViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconImage;
        public final TextView nameText;
        public final TextView descriptionText;

        public AchievementViewHolder(View view) {
            super(view);
            iconImage = (ImageView) view.findViewById(R.id.iv_achievement_icon);
            nameText = (TextView) view.findViewById(R.id.tv_achievement_name);
            descriptionText = (TextView) view.findViewById(R.id.tv_achievement_text);
        }
    }
}

/*
 * Lists ranked users in a RecyclerView. Each row shows the one-based place with an ordinal sign,
 * the user's name and formatted points. The first three places are tinted gold, silver and bronze
 * and show an icon. Row data is read from UserSummary values by column key. setItems swaps in a
 * copy of a new list and redraws everything.
 */
package app.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.welretia.FontManager;
import app.model.UserSummary;
import app.text.StringUtils;
import app.util.Formats;

import com.iseazy.capcalm.R;

import java.util.ArrayList;

public final class RankingAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Replaced, not mutated, by setItems. It starts empty, so getItemCount is 0 before data
     * arrives.
     */
    public ArrayList<UserSummary> items;

    public RankingAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        UserSummary u = items.get(position);
        RankingViewHolder b = (RankingViewHolder) holder;

        // Position 0 shows 1º and position 9 shows 10º.
        String positionText = String.format("%sº", Integer.valueOf(position + 1));
        b.rankView.setText(positionText);

        String firstName = (String) u.values.get(u.columns.firstName);
        String lastName = (String) u.values.get(u.columns.lastName);
        // First and last name are joined as stored, with a null part treated as empty. When the
        // result is empty, the alias is shown instead.
        String userFullName = (firstName == null ? "" : firstName) + (lastName == null ? "" : lastName);

        if (StringUtils.isEmpty(userFullName))
            userFullName = (String) u.values.get(u.columns.alias);

        b.nameView.setText(userFullName);

        // Points must be stored as an Integer; a missing value fails on unboxing.
        String textViewPoints = Formats.formatNumber(context, ((Integer) u.values.get(u.columns.points)).intValue());
        b.pointsView.setText(textViewPoints);

        // Every branch sets both text colors and the icon visibility, because recycled holders
        // keep the styling of the row they showed before.
        if (position < 3) {
            b.iconView.setVisibility(View.VISIBLE);
            if (position == 0) {
                b.rankView.setTextColor(context.getResources().getColor(R.color.rankingGold));
                b.nameView.setTextColor(context.getResources().getColor(R.color.rankingGold));
                b.iconView.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.rankingGold), PorterDuff.Mode.SRC_IN));
            } else if (position == 1) {
                b.rankView.setTextColor(context.getResources().getColor(R.color.rankingSilver));
                b.nameView.setTextColor(context.getResources().getColor(R.color.rankingSilver));
                b.iconView.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.rankingSilver), PorterDuff.Mode.SRC_IN));
            } else {
                b.rankView.setTextColor(context.getResources().getColor(R.color.rankingBronze));
                b.nameView.setTextColor(context.getResources().getColor(R.color.rankingBronze));
                b.iconView.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.rankingBronze), PorterDuff.Mode.SRC_IN));
            }
        } else {
            // The color filter is left unchanged here since the icon is hidden.
            b.iconView.setVisibility(View.GONE);
            b.rankView.setTextColor(Color.BLACK);
            b.nameView.setTextColor(Color.BLACK);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rv = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_ranking, parent, false);
        return new RankingViewHolder(rv);
    }

    void setItems(ArrayList<UserSummary> items) {
        // Copies into a fresh list, so later adds or removes on the caller's list do not change
        // the rows.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Finds the row views once and sets their fonts, so binding only has to set text and colors.
     */
    public static final class RankingViewHolder extends RecyclerView.ViewHolder {
        public final TextView rankView;
        public final TextView nameView;
        public final TextView pointsView;
        public final ImageView iconView;

        public RankingViewHolder(View rv) {
            super(rv);
            rankView = rv.findViewById(R.id.tv_rank);
            nameView = rv.findViewById(R.id.tv_name);
            pointsView = rv.findViewById(R.id.tv_points);
            iconView = rv.findViewById(R.id.iv_icon);
            rankView.setTypeface(FontManager.getInstance().getBold());
            nameView.setTypeface(FontManager.getInstance().getBold());
            pointsView.setTypeface(FontManager.getInstance().regular);
        }
    }
}

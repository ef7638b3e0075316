/*
 * Shows the caller-set items list of Level2 as plain ImageViews built in code rather than
 * inflated. prepareItems sorts that list in place and must run before notifyChanged for the new
 * order to appear. Each row gets the level's colour as its background and its icon loaded by
 * Glide. Both values are read from the level's values map through its schema fields.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.model.Level2;
import app.util.ColorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The levels of the levels dialog, lowest first: each row shows the level's icon on its colour.
 */
public final class LevelsAdapter extends RecyclerView.Adapter<LevelsAdapter.LevelViewHolder> {
    public final Context context;
    public ArrayList<Level2> items = new ArrayList<>();

    public LevelsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Orders the levels by their level key, lowest first; levels without a key go last.
     */
    public final void prepareItems() {
        Collections.sort(this.items, new Comparator<Level2>() {
            @Override
            public int compare(Level2 first, Level2 second) {
                Long a = first.getLevelKey();
                Long b = second.getLevelKey();
                if (a == null || b == null) {
                    // A null key sorts after any number. First null and second 5 gives 1, first 5
                    // and second null gives -1, and two nulls compare equal.
                    return a == null ? (b == null ? 0 : 1) : -1;
                }
                return a.compareTo(b);
            }
        });
    }

    public final void notifyChanged() {
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public LevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(this.context);
        // 72 dp converted to pixels: on a density 2.0 screen each row is 144 px high.
        int size = (int) (72 * this.context.getResources().getDisplayMetrics().density);
        icon.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new LevelViewHolder(icon);
    }

    @Override
    public void onBindViewHolder(LevelViewHolder holder, int position) {
        Level2 level = this.items.get(position);
        String color = (String) level.values.get(level.schema.colorField);
        if (color != null) {
            holder.icon.setBackgroundColor(ColorUtils.parseColor(color));
        } else {
            // Holders are recycled, so without clearing, a level with no colour would keep the
            // previous level's background.
            holder.icon.setBackground(null);
        }
        Glide.with(this.context).load((String) level.values.get(level.schema.iconField)).into(holder.icon);
    }

    public static final class LevelViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;

        public LevelViewHolder(ImageView icon) {
            super(icon);
            this.icon = icon;
        }
    }
}

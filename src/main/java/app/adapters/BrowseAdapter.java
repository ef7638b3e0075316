/*
 * Binds visibleItems to recycler rows using the shared category row layout. allItems is kept
 * alongside, but no method in this class reads it, so the owner decides what goes into
 * visibleItems and then calls refresh. getItemCount and binding read only visibleItems, so
 * changing that list without a refresh leaves the recycler with a stale count.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

import java.util.ArrayList;

import app.model.Category;
import app.welretia.ImageLoader;
import listeners.CategoryListener;

/**
 * The categories of the play tab: icon and name in the category colour. allItems holds every
 * category; visibleItems the ones shown. A tap is passed to the listener, when there is one.
 */
public final class BrowseAdapter extends RecyclerView.Adapter<BrowseAdapter.CategoryViewHolder> {
    public final Activity activity;
    public final CategoryListener listener;
    public final ArrayList<Category> allItems = new ArrayList<>();
    public final ArrayList<Category> visibleItems = new ArrayList<>();

    public BrowseAdapter(Activity activity, CategoryListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** Redraws the visible categories. */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wikiquiz_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        final Category category = visibleItems.get(position);
        holder.nameText.setText(category.getLabel());
        holder.nameText.setTextColor(category.getTextColor());
        ImageLoader.loadImage(holder.iconImage, category.getThemeRecord());
        // The row layout has a navigation arrow, but this list hides it on every bind, whatever
        // children the category has.
        holder.arrowImage.setVisibility(View.GONE);
        // A new click listener per bind captures this row's category, so a recycled view reports
        // the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is final but can be null when passed to the constructor; in that
                // case taps do nothing.
                if (listener != null) {
                    listener.onCategorySelected(category);
                }
            }
        });
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconImage;
        public final TextView nameText;
        public final ImageView arrowImage;

        public CategoryViewHolder(View view) {
            super(view);
            iconImage = (ImageView) view.findViewById(R.id.iv_wikiquiz_category_icon);
            nameText = (TextView) view.findViewById(R.id.tv_wikiquiz_category_name);
            arrowImage = (ImageView) view.findViewById(R.id.iv_wikiquiz_category_arrow);
        }
    }
}

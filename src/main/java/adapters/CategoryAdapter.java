/*
 * Binds the items list, which the owner fills directly, to recycler rows. The owner updates
 * loading and error and then calls notifyChanged, which redraws the list and may report emptiness
 * through the listener. Because loading starts true, nothing is reported as empty until the owner
 * clears it. Row taps go to the same listener's onCategorySelected.
 */
package adapters;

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
 * A grid of categories: icon and name in the category's colour. With navigable set, categories
 * that have subcategories show an arrow. An empty list, once loaded without error, is reported to
 * the listener.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    public final Activity activity;
    public final ArrayList<Category> items = new ArrayList<>();
    public boolean navigable = true;
    public boolean loading = true;
    public boolean error;
    public CategoryListener listener;

    public CategoryAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Redraws the list; tells the listener when there is nothing to show. */
    public void notifyChanged() {
        notifyDataSetChanged();
        // onEmpty fires on every notifyChanged call while these conditions hold, so two calls on
        // an empty, loaded list report it twice.
        if (!loading && !error && items.isEmpty() && listener != null) {
            listener.onEmpty();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wikiquiz_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        final Category category = items.get(position);
        holder.nameText.setText(category.getLabel());
        holder.nameText.setTextColor(category.getTextColor());
        ImageLoader.loadImage(holder.iconImage, category.getThemeRecord());
        // Boolean.TRUE.equals treats a missing (null) hasChildren value as false. The arrow
        // therefore shows only for an explicit true, and only while navigable is set.
        Boolean hasChildren = (Boolean) category.values.get(category.columns.hasChildren);
        holder.arrowImage.setVisibility(navigable && Boolean.TRUE.equals(hasChildren) ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind and captures this row's category, so a recycled view
        // never reports its earlier item. The listener field is read at click time, so it may be
        // set after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

/*
 * RecyclerView adapter that keeps its own list of stages and shows each one as a square,
 * centre-cropped ImageView. Images are loaded by Universal Image Loader on bind. setItems replaces
 * the list without notifying, so refresh must follow for the list to redraw.
 */
package listing;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import app.model.Stage;

/**
 * Pages of an image gallery: one image per stage, each a square of the given size. With more
 * than zero columns the size is shared among them.
 */
public final class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final int size;
    public final int columns;
    public final ArrayList<Stage> items = new ArrayList<>();

    public GalleryAdapter(Context context, int size, int columns) {
        this.context = context;
        this.size = size;
        this.columns = columns;
    }

    /**
     * Copies the given stages into items, so later changes to the caller's list do not show here.
     * A null list just empties items.
     */
    public final void setItems(ArrayList<Stage> stages) {
        items.clear();
        if (stages != null) {
            items.addAll(stages);
        }
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Integer division: a size of 900 with 3 columns gives squares of side 300. When columns
        // is 0 or less the full size is used, which also avoids dividing by zero.
        int side = columns > 0 ? size / columns : size;
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; there is only
        // one view type.
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageLoader.getInstance().displayImage(items.get(position).getImageUri(), (ImageView) holder.itemView);
    }
}

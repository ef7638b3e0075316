package app.listing;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.ContentItem;

/**
 * Adapter of a banner's horizontal image carousel: one image per row, loaded from its url.
 * item and stateMap hold the banner and the stage states cached for it; layoutMode is the row
 * type of the list that hosts the carousel.
 */
public final class CarouselController extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final int layoutMode;
    public ContentItem item;
    public HashMap<String, Object> stateMap;
    public String title;
    public final ArrayList<String> images = new ArrayList<>();

    public CarouselController(Context context, int layoutMode) {
        this.context = context;
        this.layoutMode = layoutMode;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setImages(ArrayList<String> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int height = parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT;
        imageView.setLayoutParams(new RecyclerView.LayoutParams(height, height));
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageLoader.getInstance().displayImage(images.get(position), (ImageView) holder.itemView);
    }
}

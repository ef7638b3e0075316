package app.document.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.ContentItem;
import app.network.ServiceCallback;
import app.network.ServiceResult;
import app.request2.BannerStateEvent;
import app.util.ColorUtils;
import events.UpdateEvent;

/**
 * Image banner of the content list with one image (view type 16) or two side by side (view type
 * 15). The adapter sizes the images from the item's ratios; the banner's state reply is cached by
 * item id, and its entries, image index to height-over-width ratio, resize the images.
 */
public final class BannerViewHolder2 extends RecyclerView.ViewHolder implements ServiceCallback {
    /**
     * Static, so every holder shares it and it survives recycling. It maps item-id strings to
     * state maps.
     */
    public static final HashMap cache = new HashMap();
    public final View itemDecorator;
    public final View imageContainer;
    public final ArrayList<ImageView> imageViews;
    public final View extendedDivider;
    public final DocumentViewHolder.ItemListener listener;
    public Context context;
    public ContentItem item;

    public BannerViewHolder2(View itemView, String color, DocumentViewHolder.ItemListener listener) {
        super(itemView);
        this.listener = listener;
        this.itemDecorator = itemView.findViewById(R.id.item_decorator);
        this.imageContainer = itemView.findViewById(R.id.container_images);
        this.imageViews = new ArrayList<>();
        // The one-image layout has no second image view; its entry stays null.
        this.imageViews.add((ImageView) itemView.findViewById(R.id.iv_item_decorator_banner1));
        this.imageViews.add((ImageView) itemView.findViewById(R.id.iv_item_decorator_banner2));
        this.extendedDivider = itemView.findViewById(R.id.view_extended_divider);
        // An empty colour gives -1, which is opaque white.
        this.itemDecorator.setBackgroundColor(color.equals("") ? -1 : ColorUtils.parseColor(color));
    }

    /**
     * Applies the cached ratios of the item's images: an image with a ratio gets the height of
     * its width times that ratio.
     */
    public final void applyCachedSizes(Context context, BannerViewHolder2 holder, ContentItem item, HashMap sizes) {
        for (int i = 0; i < holder.imageViews.size(); i++) {
            ImageView image = holder.imageViews.get(i);
            Object ratio = sizes.get(String.valueOf(i));
            if (image != null && ratio instanceof Number) {
                android.view.ViewGroup.LayoutParams params = image.getLayoutParams();
                params.height = (int) Math.ceil(((Number) ratio).floatValue() * params.width);
                image.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onResponse(ServiceResult result, String tag) throws Exception {
        if (!result.success) {
            return;
        }
        final HashMap stateMap = ((BannerStateEvent) result).stateMap;
        itemDecorator.post(new Runnable() {
            @Override
            public void run() {
                cache.put(item.getId().toString(), stateMap);
                applyCachedSizes(context, BannerViewHolder2.this, item, stateMap);
            }
        });
    }

    @Override
    public void onError(UpdateEvent error) {
    }
}

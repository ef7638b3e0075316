/*
 * Holds the views of a decorated item row: a decorator background tinted from a color string, a
 * banner image, and an extra divider that ExpandLayoutRunnable sizes. The static imageIndex is
 * shared by all instances and advanced by ThumbnailLoadRunnable to choose the next stage image.
 */
package app.document.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ColorUtils;
import app.listing.CarouselController;

import com.iseazy.capcalm.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Static, so every row shares one counter; nothing here resets it.
     */
    public static int imageIndex = 0;
    public final DocumentViewHolder.ItemListener callback;
    public final Context context;
    public final CarouselController imageLoader;
    public final ImageView bannerView;
    public final View dividerView;
    /**
     * Row position from the constructor, also handed to the CarouselController.
     */
    public final int position;

    public ItemViewHolder(int pos, Context c, View v, DocumentViewHolder.ItemListener v2, String color) {
        super(v);
        this.context = c;
        this.callback = (v2);
        this.decoratorView = v.findViewById(R.id.item_decorator);
        this.bannerView = (ImageView) v.findViewById(R.id.iv_item_decorator_banner1);
        LinearLayoutManager l = new LinearLayoutManager(c, 0, false);
        l.setInitialPrefetchItemCount(2);
        this.position = pos;
        this.imageLoader = (new CarouselController(c, pos));
        this.dividerView = v.findViewById(R.id.view_extended_divider);
        // An empty string gives -1, which as an ARGB int is opaque white; anything else goes
        // through ColorUtils.parseColor. color must not be null, because equals is called on it.
        int intColor = color.equals("") ? -1 : ColorUtils.parseColor(color);
        this.decoratorView.setBackgroundColor(intColor);
    }

    public final View decoratorView;


}

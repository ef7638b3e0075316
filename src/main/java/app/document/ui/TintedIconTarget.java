/*
 * Glide target that shows a loaded bitmap in a header's icon view and tints it with the holder's
 * theme primary colour.
 */
package app.document.ui;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Puts a header's icon into its view, tinted with the theme's primary colour.
 */
public final class TintedIconTarget extends BitmapImageViewTarget {
    public final HeaderViewHolder holder;

    public TintedIconTarget(HeaderViewHolder holder, ImageView imageView) {
        super(imageView);
        this.holder = holder;
    }

    @Override
    protected void setResource(Bitmap resource) {
        super.setResource(resource);
        // SRC_IN keeps the bitmap's alpha shape and paints it in a single colour; it runs after
        // super.setResource so it covers the new bitmap.
        getView().setColorFilter(holder.themeSettings.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
    }
}

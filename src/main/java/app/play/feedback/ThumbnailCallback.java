/*
 * Image callback for the zoom view opened by ThumbnailClickListener. A loaded bitmap is placed in
 * the presenter's zoomable image view and shown, while a failed load hides that view.
 */
package app.play.feedback;

import android.graphics.Bitmap;
import android.view.View;

import app.imageloader.ImageCallback;

public final class ThumbnailCallback implements ImageCallback {
    public final ThumbnailClickListener clickListener;

    public ThumbnailCallback(ThumbnailClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onFailed() {
        clickListener.presenter.view.getZoomableImageView().setVisibility(View.GONE);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap leaves the zoomable view exactly as it was, neither shown nor hidden.
        if (bitmap != null) {
            ThumbnailClickListener listener = clickListener;
            listener.presenter.view.getZoomableImageView().setImageBitmap(bitmap);
            listener.presenter.view.getZoomableImageView().setVisibility(View.VISIBLE);
        }
    }
}

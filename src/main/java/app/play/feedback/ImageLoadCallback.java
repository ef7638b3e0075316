/*
 * Image loader callback that puts a loaded bitmap into a single ImageView. The view is scaled by
 * centre-crop or fit-centre, according to the flag given at construction. Failure, start and
 * cancel leave the view untouched.
 */
package app.play.feedback;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.imageloader.ImageCallback;

public final class ImageLoadCallback implements ImageCallback {
    public final boolean centerCrop;
    public final ImageView imageView;

    public ImageLoadCallback(ImageView imageView, boolean centerCrop) {
        this.imageView = imageView;
        this.centerCrop = centerCrop;
    }

    @Override
    public final void onFailed() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap is ignored, so the view keeps its previous image, bounds setting and scale
        // type.
        if (bitmap != null) {
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(this.centerCrop ?
                    ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(bitmap);
        }
    }
}

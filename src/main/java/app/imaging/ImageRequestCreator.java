package app.imaging;

import android.content.Context;
import android.widget.ImageView;

import app.request.ImageRequestBuilder;

/**
 * An image request whose size follows its view: deferred or fitToTarget set scales the image to
 * fit the view when it is put there.
 */
public class ImageRequestCreator extends ImageRequestBuilder {

    public boolean deferred;
    public boolean fitToTarget;

    public ImageRequestCreator(Context context, Object model) {
        super(context, model);
    }

    /** The image fills the view, cut at the edges. */
    public ImageRequestCreator crop() {
        crop = true;
        return this;
    }

    /** The drawable resId shows until the image arrives. */
    public ImageRequestCreator placeholder(int resId) {
        placeholderResId = resId;
        return this;
    }

    @Override
    public void into(ImageView imageView) {
        if ((deferred || fitToTarget) && !crop) {
            fit = true;
        }
        super.into(imageView);
    }
}

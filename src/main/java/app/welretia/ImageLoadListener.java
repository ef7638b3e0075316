package app.welretia;

import android.content.Context;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.logging.Logger2;

/**
 * Listens to one image load: a failed load is logged; Glide then shows the error image as usual.
 */
public final class ImageLoadListener implements RequestListener<Object, Object> {
    public final Context context;

    public ImageLoadListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onException(Exception e, Object model, Target<Object> target, boolean isFirstResource) {
        Logger2.log("Image load failed: " + model);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}

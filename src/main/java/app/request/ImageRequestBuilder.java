package app.request;

import android.content.Context;

/**
 * The request as it is set up: each option returns the request itself.
 */
public class ImageRequestBuilder extends ImageRequest {

    public ImageRequestBuilder(Context context, Object model) {
        super(context, model);
    }

    /** The request as set up so far. */
    public ImageRequestBuilder build() {
        return this;
    }

    public ImageRequestBuilder request() {
        return this;
    }

    public ImageRequestBuilder withDefaults() {
        return this;
    }

    /** The image shows at once, without fading in. */
    public ImageRequestBuilder noFade() {
        animate = false;
        return this;
    }

    public ImageRequestBuilder fit() {
        fit = true;
        crop = false;
        return this;
    }

    public ImageRequestBuilder centerCrop() {
        crop = true;
        fit = false;
        return this;
    }

    /** Back to the default options: no placeholder, no error image, no scaling, fading in. */
    public ImageRequestBuilder reset() {
        placeholderResId = 0;
        placeholderId = 0;
        errorResId = 0;
        errorId = 0;
        fit = false;
        crop = false;
        animate = true;
        return this;
    }

    @Override
    public ImageRequestBuilder asBitmap() {
        bitmap = true;
        return this;
    }
}

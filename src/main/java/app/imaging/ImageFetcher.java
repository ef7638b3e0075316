package app.imaging;

import android.content.Context;

/**
 * Entry to an image request set up field by field: with(context).load(url) gives the request.
 */
public final class ImageFetcher {

    public final Context context;

    public ImageFetcher(Context context) {
        this.context = context;
    }

    public static ImageFetcher with(Context context) {
        return new ImageFetcher(context);
    }

    public ImageRequestCreator load(String url) {
        return new ImageRequestCreator(context, url);
    }
}

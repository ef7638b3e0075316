package app.request;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Entry to the image loading (Glide): with(context).load(source) gives the request to set up and
 * put into a view.
 */
public final class ImageLoader {

    public final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageRequestBuilder load(String url) {
        return new ImageRequestBuilder(context, url);
    }

    public ImageRequestBuilder load(int resourceId) {
        return new ImageRequestBuilder(context, resourceId);
    }

    public ImageRequestBuilder load(Uri uri) {
        return new ImageRequestBuilder(context, uri);
    }

    public ImageRequestBuilder load(File file) {
        return new ImageRequestBuilder(context, file);
    }
}

package app.images;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/**
 * Small helpers of the list rows: a drawable resource into an image view, and two strings joined.
 */
public final class ImageHelper {

    private ImageHelper() {
    }

    /** Shows the drawable resource resId in imageView. */
    public static void setDrawableResource(Context context, int resId, ImageView imageView) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, resId));
    }

    /** The same as setDrawableResource. */
    public static void loadDrawable(Context context, int resId, ImageView imageView) {
        setDrawableResource(context, resId, imageView);
    }

    /** The same as setDrawableResource. */
    public static void setImage(Context context, int resId, ImageView imageView) {
        setDrawableResource(context, resId, imageView);
    }

    /** first followed by second, e.g. join("Art", " · ") gives "Art · ". */
    public static String join(String first, String second) {
        return first + second;
    }

    /** The same as join. */
    public static String concat(String first, String second) {
        return join(first, second);
    }
}

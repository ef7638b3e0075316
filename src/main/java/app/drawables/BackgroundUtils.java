package app.drawables;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Background drawables of the folder pages' search bar and filter icons.
 */
public final class BackgroundUtils {

    private BackgroundUtils() {
    }

    /** Sets the drawable resource as the view's background. */
    public static void setBackground(Context context, int drawableRes, View view) {
        view.setBackground(ContextCompat.getDrawable(context, drawableRes));
    }
}

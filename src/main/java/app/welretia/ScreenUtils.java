package app.welretia;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * Screen size and device id.
 */
public final class ScreenUtils {

    /**
     * The device's Android id, sent to the server with the version check.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The shorter side of the screen, for square views that fit it.
     */
    public static int getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}

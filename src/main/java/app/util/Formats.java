package app.util;

import android.content.Context;
import android.content.res.Resources;

import java.text.NumberFormat;

import app.security.CryptoUtils;

/**
 * Pixel sizes, numbers in the device locale and SHA-1.
 */
public final class Formats {

    /**
     * Density-independent pixels to pixels with the system display metrics, e.g. 10 at density
     * 2.0 gives 20.
     */
    public static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Density-independent pixels to pixels with the context's display metrics.
     */
    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The number with the locale's grouping and up to three decimals, e.g. 12345 gives "12,345"
     * and 7.5 gives "7.5" in English.
     */
    public static String formatNumber(Context context, double value) {
        return NumberFormat.getInstance(context.getResources().getConfiguration().locale).format(value);
    }

    /**
     * The number with exactly one decimal in the locale, e.g. 2.5 gives "2.5" and 3 gives "3.0" in
     * English.
     */
    public static String formatDecimal(Context context, double value) {
        NumberFormat format = NumberFormat.getInstance(context.getResources().getConfiguration().locale);
        format.setMinimumFractionDigits(1);
        format.setMaximumFractionDigits(1);
        return format.format(value);
    }

    /**
     * SHA-1 of the text's UTF-8 bytes as 40 lowercase hex digits.
     */
    public static String sha1(String text) {
        return CryptoUtils.hexDigest("SHA-1", text);
    }
}

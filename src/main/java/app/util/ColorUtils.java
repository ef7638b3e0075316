package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers for colours, keyboard, dates and sizes.
 */
public final class ColorUtils {

    /**
     * Parses "#rrggbb" or "#aarrggbb", with or without the '#' (the server sends its colours
     * without it, e.g. "ffffff"); throws IllegalArgumentException for anything else.
     */
    public static int parseColor(String color) {
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }

    /**
     * Rounds to two decimals, e.g. 1.4567 gives 1.46.
     */
    public static float round(float value) {
        return Math.round(value * 100) / 100f;
    }

    public static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(InputMethodManager manager, View view) {
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity, View view) {
        hideKeyboard(getInputMethodManager(activity), view);
    }

    /**
     * Hides the keyboard from the focused view, or from the window's decor view when none has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, view);
    }

    /**
     * The Activity behind the context, unwrapping ContextWrappers; null when there is none.
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The date of the epoch milliseconds in the device's short date format.
     */
    public static String formatDate(Context context, long time) {
        return DateFormat.getDateFormat(context).format(new Date(time));
    }

    /**
     * The time of the epoch milliseconds in the device's 12 or 24 hour format.
     */
    public static String formatTime(Context context, long time) {
        return DateFormat.getTimeFormat(context).format(new Date(time));
    }

    /**
     * The text with its HTML markup and entities rendered.
     */
    public static Spanned formatText(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        else
            return Html.fromHtml(text);
    }

    /**
     * True when both dates fall on the same calendar day and year in the device locale.
     */
    public static boolean isSameDay(Context context, Date first, Date second) {
        Locale locale = context.getResources().getConfiguration().locale;
        Calendar cal1 = Calendar.getInstance(locale);
        Calendar cal2 = Calendar.getInstance(locale);
        cal1.setTime(first);
        cal2.setTime(second);
        return cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
                && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }
}

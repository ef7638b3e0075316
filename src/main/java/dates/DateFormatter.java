package dates;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

/**
 * Formats a moment (milliseconds) as a date or a time in the device's format.
 */
public final class DateFormatter {

    public static String formatDate(Context context, long millis) {
        return DateFormat.getDateFormat(context).format(new Date(millis));
    }

    public static String formatTime(Context context, long millis) {
        return DateFormat.getTimeFormat(context).format(new Date(millis));
    }
}

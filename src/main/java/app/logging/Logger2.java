/*
 * Static wrappers around android.util.Log that write every message under the one TAG and check the
 * mutable enabled flag on each call. The two-argument forms join label and value with a space.
 * Each alias only forwards: to log for debug level, to i for info level, or to logError and
 * error(Throwable) for error level.
 */
package app.logging;

import android.util.Log;

/**
 * The app's debug log. Nothing is written while enabled is false; the Application turns it off in
 * production.
 */
public final class Logger2 {

    public static final String TAG = "App";

    /**
     * Read on every call, so setting it to false silences all later messages at once.
     */
    public static boolean enabled = true;

    public static void log(String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.d.
        if (enabled) Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        // For example, log("sync", "done") writes "sync done"; a null value becomes "null" through
        // string concatenation.
        if (enabled) Log.d(TAG, tag + " " + message);
    }

    public static void logValue(String label, String value) {
        log(label, value);
    }

    public static void logWithValue(String label, String value) {
        log(label, value);
    }

    public static void logPair(String label, String value) {
        log(label, value);
    }

    public static void i(String label, String value) {
        if (enabled) Log.i(TAG, label + " " + value);
    }

    public static void info(String message) {
        if (enabled) Log.i(TAG, String.valueOf(message));
    }

    public static void info(String label, String value) {
        i(label, value);
    }

    public static void debug(String message) {
        log(message);
    }

    public static void logMessage(String message) {
        log(message);
    }

    public static void warn(String message) {
        if (enabled) Log.w(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        if (enabled) Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        logError(message);
    }

    public static void error(Throwable error) {
        // Logs the throwable with its stack trace; a null message is written as "null", but a null
        // error throws on getMessage.
        if (enabled) Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    public static void logException(Throwable error) {
        error(error);
    }
}

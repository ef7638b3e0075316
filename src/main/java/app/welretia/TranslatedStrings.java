/*
 * Looks up string resources through the application's translate method, which receives the
 * resource's text as its key.
 */
package app.welretia;

import app.listeners.BaseApplication;

public final class TranslatedStrings {

    public static String get(int strId) {
        return BaseApplication.instance
                .translate(BaseApplication.instance.getString(strId));
    }

    public static String translate(String key) {
        return BaseApplication.instance.translate(key);
    }

    /**
     * After translating, turns each %@ placeholder into %s so the text works with String.format;
     * e.g. "Hello %@" becomes "Hello %s".
     */
    public static String getFormat(int strId) {
        return BaseApplication.instance
                .translate(BaseApplication.instance.getString(strId)).replace("%@", "%s");
    }

    public static String getTranslatedString(int strId) {
        return get(strId);
    }

    public static String getTranslatedFormat(int strId) {
        return getFormat(strId);
    }
}

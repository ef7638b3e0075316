package app.text;

public final class StringUtils {

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * True for null and for text made only of white space.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * "" for null, else the text itself.
     */
    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * The url with its spaces encoded, so the image loaders can fetch it; null stays null.
     */
    public static String resolveUrl(String url) {
        return url == null ? null : url.trim().replace(" ", "%20");
    }
}

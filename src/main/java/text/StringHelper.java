package text;

/**
 * Joins subtitle parts with a separator such as " · ".
 */
public final class StringHelper {
    private StringHelper() {
    }

    /**
     * A single part gets the separator appended, ready for the next part: "Cat" gives "Cat · ".
     * A joined text keeps one separator between parts and none at its end: "Cat · 5 · " gives
     * "Cat · 5", and "Cat · #3" stays as it is. An empty text stays empty.
     */
    public static String appendSeparator(String text, String separator) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        if (text.endsWith(separator)) {
            return text.substring(0, text.length() - separator.length());
        }
        if (!text.contains(separator)) {
            return text + separator;
        }
        return text;
    }
}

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
}

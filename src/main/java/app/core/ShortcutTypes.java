package app.core;

/**
 * Helpers for enums stored as ints: a value is the enum's ordinal + 1, and 0 stands for null.
 */
public final class ShortcutTypes {
    private ShortcutTypes() {
    }

    /**
     * The ordinal of the enum value stored as i.
     */
    public static int ordinal(int i) {
        return i - 1;
    }

    /**
     * Whether the stored values a and b are the same enum value.
     */
    public static boolean isType(int a, int b) {
        return a == b;
    }
}

/*
 * Wraps one String in a final field; null is stored unchanged.
 */
package app.model;

public final class StringHolder {
    public final String value;

    public StringHolder(String sValue) {
        value = sValue;
    }
}

/*
 * Holds two immutable strings; the constructor takes first, then second.
 */
package app.model;

public final class StringPair {
    public final String second;
    public final String first;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}

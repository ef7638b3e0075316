/*
 * Holds one string value that cannot be reassigned.
 */
package app.model;

public final class Tag {
    public final String value;

    public Tag(String value) {
        this.value = value;
    }
}

/*
 * Each construction stores itself in the static instance field, replacing any earlier one.
 */
package app.model;

public final class DefaultUserFields extends UserFields {
    public static DefaultUserFields instance;

    public DefaultUserFields() {
        instance = this;
    }
}

/*
 * Each construction stores itself in the static instance field, replacing any earlier one.
 */
package app.model;

public final class ShareTimeTable extends ShareTimeTableBase {
    public static ShareTimeTable instance;

    public ShareTimeTable() {
        instance = this;
    }
}

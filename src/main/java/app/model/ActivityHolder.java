/*
 * Records each newly constructed ActivityHolder in a static field, so the latest one stays
 * reachable.
 */
package app.model;

public final class ActivityHolder extends UserTokenTable {
    public static ActivityHolder instance;

    public ActivityHolder() {
        instance = this;
    }
}

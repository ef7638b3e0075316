/*
 * Records each newly constructed AppContext4 in a static field, so the latest one stays reachable.
 */
package app.model;

public final class AppContext4 extends AppBase {
    public static AppContext4 instance;

    public AppContext4() {
        instance = this;
    }
}

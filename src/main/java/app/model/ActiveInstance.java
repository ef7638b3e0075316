/*
 * Keeps the most recently constructed ActiveInstance in a public static field.
 */
package app.model;

public final class ActiveInstance extends ContextBase {
    // Singleton
    public static ActiveInstance instance;

    public ActiveInstance() {
        instance = this;
    }

}

/*
 * Defers one call that passes the two stored flags, enabled then forced, to owner.g.a, to be made
 * whenever the Runnable is run.
 */
package app.core;

public final class StateUpdateTask implements Runnable {
    public final boolean enabled;
    public final boolean forced;

    public final DocumentFragment owner;

    public StateUpdateTask(DocumentFragment owner, boolean enabled, boolean forced) {
        this.owner = owner;
        this.enabled = enabled;
        this.forced = forced;
    }

    @Override
    public final void run() {
        owner.g.a(this.enabled, this.forced);
    }
}

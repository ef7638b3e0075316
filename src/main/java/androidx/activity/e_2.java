/*
 * Supplier that reports its activity as fully drawn on each get() call and returns null.
 */
package androidx.activity;

import functions.Supplier;

public final class e_2 implements Supplier {
    public final ComponentActivity i;

    public e_2(ComponentActivity activity) {
        this.i = activity;
    }

    @Override
    public final Object get() {
        this.i.reportFullyDrawn();
        return null;
    }
}

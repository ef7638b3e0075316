/*
 * Back-gesture callback that, on back, invokes a BackInvokeAction when kind is 0 or runs target as
 * a Runnable for any other kind.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

import callbacks.BackInvokeAction;

public final class w_2 implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public w_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        switch (this.kind) {
            case 0:
                final BackInvokeAction backInvokeAction = (BackInvokeAction) this.target;
                backInvokeAction.invoke();
                return;
            // Any nonzero kind needs a Runnable target, or the cast throws.
            default:
                ((Runnable) this.target).run();
                return;
        }
    }
}

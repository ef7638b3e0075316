/*
 * Maps the outcome of a capture request onto a completer: completion gives null, cancellation
 * fails it with an h_2 saying the camera is closed, and failure fails it with an o0_2.g_2.
 */
package androidx.camera.core;

import app.util.Formats;

public final class s0_2 extends t.f_2 {
    public final g0.b_2.a_2 a;

    public s0_2(g0.b_2.a_2 completer) {
        this.a = completer;
    }

    @Override
    public final void a() {
        h_2 exception = new h_2("Capture request is cancelled because camera is closed");
        this.a.c(exception);
    }

    @Override
    public final void b(t.h_2 result) {
        this.a.a((Object) null);
    }

    @Override
    public final void c(Formats failure) {
        // The reason text always comes from androidx.activity.l_2.n(1), so the failure argument
        // does not change the message.
        String message = "Capture request failed with reason ".concat(androidx.activity.l_2.n(1));
        o0_2.g_2 exception = new o0_2.g_2(message);
        this.a.c(exception);
    }
}

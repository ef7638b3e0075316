/*
 * Holds two untyped values plus a kind and implements three callback interfaces, each casting the
 * values as it needs. b either stores a completer or gives a surface to a texture view's request,
 * c deletes stored events by id, and map may launch an activity when a result has status 402.
 */
package androidx.camera.core;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Surface;

import features.Features;
import handlers.ResultHandler;
import messaging.ActivityLauncher;
import network.NetworkUtils;
import tasks.Mapper;
import tasks.Result;
import uploads.EventStoreWriter;

import java.util.concurrent.atomic.AtomicReference;

public final class r1_2
    implements g0.b_2.c_2, me.b_2.a_2, Mapper {
    public final int e;
    public final Object f;
    public final Object g;

    /**
     * The kind is the middle argument but is kept in e, while first goes to f and second to g.
     */
    public r1_2(Object first, int kind, Object second) {
        this.e = kind;
        this.f = first;
        this.g = second;
    }

    @Override
    public final String b(g0.b_2.a_2 completer) {
        int kind = this.e;
        Object second = this.g;
        Object first = this.f;
        // Kind 0 only keeps the completer; any other kind hands the surface to the view's request.
        switch (kind) {
            case 0:
                {
                    AtomicReference reference = (AtomicReference) first;
                    String label = (String) second;
                    reference.set(completer);
                    // A label of "preview" returns "preview-Surface".
                    return label + "-Surface";
                }
            default:
                {
                    androidx.camera.view.o_2 textureViewImpl = (androidx.camera.view.o_2) first;
                    Surface surface = (Surface) second;
                    Log.d("TextureViewImpl", "Surface set on Preview.");
                    // The request's outcome is passed straight to the completer with the executor
                    // from NetworkUtils.getDirectExecutor; the returned string only describes the
                    // request and surface.
                    textureViewImpl.g.a(surface, NetworkUtils.getDirectExecutor(), result -> completer.a(result));
                    return "provideSurface[request=" + textureViewImpl.g + " surface=" + surface + "]";
                }
        }
    }

    @Override
    public final Object c() {
        EventStoreWriter writer = (EventStoreWriter) f;
        Iterable ids = (Iterable) g;
        writer.store.deleteEvents(ids);
        return null;
    }

    @Override
    public final Object map(Result result) {
        Context context = (Context) f;
        Intent intent = (Intent) g;
        Object launcher = ActivityLauncher.INSTANCE;
        // The status is read only when the feature flag is on, because && short-circuits; then a
        // 402 launches the intent and chains a continuation, and any other case returns the result
        // unchanged.
        return Features.isEnabled() && ((Integer) result.getStatusCode()).intValue() == 402 ? ActivityLauncher.launch(context, intent).continueWith(new ResultHandler(1), new m0_2(4)) : result;
    }
}

package androidx.camera.core.impl.utils.futures;

import androidx.arch.core.util.Function;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Stand-in for CameraX's future helpers, which are not served here. Every future of the
 * stand-in is already complete, so a transform applies its function at once.
 */
public final class Futures {

    private Futures() {
    }

    public static <V> ListenableFuture<V> immediateFuture(V value) {
        return new ImmediateFuture<>(value, null);
    }

    public static <V> ListenableFuture<V> immediateFailedFuture(Throwable cause) {
        return new ImmediateFuture<>(null, cause);
    }

    public static <I, O> ListenableFuture<O> transform(ListenableFuture<I> input,
            Function<? super I, ? extends O> function, Executor executor) {
        try {
            return new ImmediateFuture<O>(function.apply(input.get()), null);
        } catch (InterruptedException | ExecutionException e) {
            return new ImmediateFuture<O>(null, e.getCause() != null ? e.getCause() : e);
        }
    }
}

package androidx.camera.core;

import android.content.Context;

import androidx.camera.core.impl.utils.futures.Futures;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for CameraX, which is not served here. It behaves as a device whose camera sees one
 * plain colour (see ImageCapture): CameraX is initialised from the start.
 */
public final class CameraX {

    /** Guards initialisation and shutdown. */
    public static final Object INSTANCE_LOCK = new Object();

    private static CameraX sInstance = new CameraX();

    private CameraX() {
    }

    /** The initialised instance, or a failed future after a shutdown. */
    public static ListenableFuture<CameraX> getInstanceLocked() {
        if (sInstance == null) {
            return Futures.immediateFailedFuture(new IllegalStateException("Must call CameraX.initialize() first"));
        }
        return Futures.immediateFuture(sInstance);
    }

    public static void shutdownLocked() {
        sInstance = null;
    }

    public static ListenableFuture<Void> initializeLocked(Context context, CameraXConfig cameraXConfig) {
        sInstance = new CameraX();
        return Futures.immediateFuture(null);
    }
}

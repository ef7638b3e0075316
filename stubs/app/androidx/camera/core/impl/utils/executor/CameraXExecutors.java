package androidx.camera.core.impl.utils.executor;

import java.util.concurrent.Executor;

/** Stand-in for CameraX's executors, which are not served here. */
public final class CameraXExecutors {

    private CameraXExecutors() {
    }

    /** Runs each task on the calling thread. */
    public static Executor directExecutor() {
        return Runnable::run;
    }
}

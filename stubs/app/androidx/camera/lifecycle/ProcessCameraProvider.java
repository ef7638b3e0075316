package androidx.camera.lifecycle;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for CameraX's ProcessCameraProvider, which is not served here. Binding use cases
 * opens nothing: the stand-in camera only takes still pictures (ImageCapture).
 */
public final class ProcessCameraProvider {

    /** The one provider of the process. */
    public static final ProcessCameraProvider sAppInstance = new ProcessCameraProvider();

    private ProcessCameraProvider() {
    }

    /** Would open the selected camera for the use cases while the owner is started. */
    public void bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCase... useCases) {
    }
}

package androidx.camera.core;

/** Stand-in for CameraX (not served here): the configuration CameraX is initialised with. */
public final class CameraXConfig {

    /** Supplies the configuration, e.g. from the Application. */
    public interface Provider {
        CameraXConfig getCameraXConfig();
    }
}

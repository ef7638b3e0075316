package androidx.camera.extensions;

/** Stand-in for CameraX extensions (not served here): the device vendor's extension library. */
public final class ExtensionVersion {

    private ExtensionVersion() {
    }

    /** The vendor library's version, or null when the device has none (as here). */
    public static String getRuntimeVersion() {
        return null;
    }
}

package androidx.camera.core;

/** Stand-in for CameraX (not served here): a condition a camera must meet to be selected. */
public interface CameraFilter {
}

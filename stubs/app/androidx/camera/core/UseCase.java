package androidx.camera.core;

/** Stand-in for CameraX (not served here): what a camera is bound to do (preview, analysis, capture). */
public abstract class UseCase {
}

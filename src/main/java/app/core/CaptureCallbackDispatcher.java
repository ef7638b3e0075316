/*
 * Fans out camera2 capture events: each per-request callback looks up the list stored under that
 * request in the shared map and calls the same method on every callback in it, in list order. A
 * request with no entry gets an empty list, so its events are dropped. Sequence-level events carry
 * no request and are ignored. The map is public and filled by other code; nothing in this class
 * adds or removes entries.
 */
package app.core;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

// Forwards each capture event to the callbacks registered for its request.
public final class CaptureCallbackDispatcher extends CameraCaptureSession.CaptureCallback {
    /**
     * Raw map from CaptureRequest to a List of CaptureCallback; values are cast to List in
     * callbacksFor, so a value of any other type fails with ClassCastException when an event for
     * that request arrives.
     */
    public final HashMap callbacksByRequest = new HashMap<>();

    /**
     * Returns the stored list itself rather than a copy, so changes made to that list affect
     * dispatch right away; a missing key yields an immutable empty list, which turns every loop
     * below into a no-op.
     */
    public final List<CameraCaptureSession.CaptureCallback> callbacksFor(CaptureRequest request) {
        List callbacks = (List) callbacksByRequest.get(request);
        return callbacks == null ? Collections.emptyList() : callbacks;
    }

    /**
     * A lost buffer for one target surface is passed on with that surface and frame number
     * unchanged.
     */
    @Override
    public final void onCaptureBufferLost(CameraCaptureSession session, CaptureRequest request, Surface target, long frameNumber) {
        for (CameraCaptureSession.CaptureCallback callback : callbacksFor(request)) {
            callback.onCaptureBufferLost(session, request, target, frameNumber);
        }
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        for (CameraCaptureSession.CaptureCallback callback : callbacksFor(request)) {
            callback.onCaptureCompleted(session, request, result);
        }
    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        for (CameraCaptureSession.CaptureCallback callback : callbacksFor(request)) {
            callback.onCaptureFailed(session, request, failure);
        }
    }

    /**
     * Partial results can arrive several times per request before onCaptureCompleted, and each one
     * is forwarded as it comes.
     */
    @Override
    public final void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        for (CameraCaptureSession.CaptureCallback callback : callbacksFor(request)) {
            callback.onCaptureProgressed(session, request, partialResult);
        }
    }

    /**
     * Sequence events name only a sequence id, not a request, so there is no key to look up and
     * nothing is forwarded.
     */
    @Override
    public final void onCaptureSequenceAborted(CameraCaptureSession session, int sequenceId) {
    }

    @Override
    public final void onCaptureSequenceCompleted(CameraCaptureSession session, int sequenceId, long frameNumber) {
    }

    @Override
    public final void onCaptureStarted(CameraCaptureSession session, CaptureRequest request, long timestamp, long frameNumber) {
        for (CameraCaptureSession.CaptureCallback callback : callbacksFor(request)) {
            callback.onCaptureStarted(session, request, timestamp, frameNumber);
        }
    }
}

package com.zenmeren.wikiquiz.components;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

/**
 * Receives the result of a capture started by the capture activity and shows it there.
 */
public final class ActivityHolder implements ImageCapture.OnImageSavedCallback {

    public final TakePictureActivity activity;

    public ActivityHolder(TakePictureActivity activity) {
        this.activity = activity;
    }

    // The saved picture replaces the live camera, with accept and retake shown over it (the
    // retake button undoes this).
    @Override
    public void onImageSaved(ImageCapture.OutputFileResults outputFileResults) {
        activity.runOnUiThread(() -> {
            activity.takenPictureView.setImageURI(Uri.fromFile(activity.photoFile));
            activity.takenPictureView.setVisibility(View.VISIBLE);
            activity.acceptButton.setVisibility(View.VISIBLE);
            activity.cancelButton.setVisibility(View.VISIBLE);
            activity.previewOverlay.setVisibility(View.VISIBLE);
            activity.previewView.setVisibility(View.GONE);
            activity.captureButton.setVisibility(View.GONE);
        });
    }

    @Override
    public void onError(ImageCaptureException exception) {
        Log.e("TakePictureActivity", "Photo capture failed", exception);
    }
}

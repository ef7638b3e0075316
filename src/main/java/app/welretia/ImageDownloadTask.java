/*
 * An ImagePicker that also implements its own listener interface, while the listener passed to the
 * constructor is the one handed to the superclass; its own callbacks only log an event for a
 * picked file or an error.
 */
package app.welretia;

import android.app.Activity;
import android.os.Bundle;

import app.logging.Logger2;

public final class ImageDownloadTask extends ImagePicker implements ImagePicker.ImagePickerListener {

    public ImageDownloadTask(
            Activity activity,
            ImagePickerListener pickerListener,
            Bundle activityManagerInstanceBundle) {
        super(activity, pickerListener, activityManagerInstanceBundle);
    }

    @Override
    public final void onImageFile(String file) {
        Logger2.log("on_get_image_file");
    }

    @Override
    public final void onImageError() {
        Logger2.log("on_get_image_error");
    }
}

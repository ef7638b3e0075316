/*
 * A FilePicker that also implements the picker's listener interface, while the listener passed in
 * goes to the superclass; its own video callbacks only log an event for a picked file or an error.
 */
package app.welretia;

import android.app.Activity;
import android.os.Bundle;

import app.logging.Logger2;

public final class VideoDownloadTask extends FilePicker implements FilePicker.FilePickerListener {

    public VideoDownloadTask(
            Activity activity,
            FilePickerListener pickerListener,
            Bundle activityManagerInstanceBundle) {
        super(activity, pickerListener, activityManagerInstanceBundle);
    }

    @Override
    public final void onVideoFile(String file) {
        Logger2.log("on_get_video_file");
    }

    @Override
    public final void onVideoError() {
        Logger2.log("on_get_video_error");
    }
}

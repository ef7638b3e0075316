package app.welretia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a photo or video, or another file, for an activity and hands the copied file to its listener. The
 * activity forwards its results and permission results.
 */
public class FilePicker {

    public static final int REQUEST_PICK_VIDEO = 2002;
    public static final int REQUEST_PICK_FILE = 2003;

    /**
     * Receives the path of the chosen file, or an error.
     */
    public interface FilePickerListener {
        void onVideoFile(String path);

        void onVideoError();
    }

    public final Activity activity;
    public final FilePickerListener listener;

    public FilePicker(Activity activity, FilePickerListener listener, Bundle savedInstanceState) {
        this.activity = activity;
        this.listener = listener;
    }

    public final void open() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] {"image/*", "video/*"});
        this.activity.startActivityForResult(intent, REQUEST_PICK_VIDEO);
    }

    public final void openFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        this.activity.startActivityForResult(intent, REQUEST_PICK_FILE);
    }

    public final void handlePermissionResult(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_PICK_VIDEO && grantResults.length > 0 && grantResults[0] == 0) {
            this.open();
        }
    }

    /**
     * The picked content is copied to a file in the cache directory, named as its provider names
     * it (UploadFileFragment.getFileNameFromUri), and its path goes to the listener.
     */
    public final void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_VIDEO && requestCode != REQUEST_PICK_FILE) {
            return;
        }
        Uri uri = data != null ? data.getData() : null;
        if (resultCode != Activity.RESULT_OK || uri == null) {
            this.listener.onVideoError();
            return;
        }
        String name = new File(app.ui2.UploadFileFragment.getFileNameFromUri(this.activity, uri)).getName();
        File file = new File(this.activity.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try {
            try (InputStream in = this.activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            this.listener.onVideoFile(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onVideoError();
        }
    }
}

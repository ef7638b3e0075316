package app.welretia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera or picks an image from the gallery for an activity, and hands
 * the saved image file to its listener. The activity forwards its results and permission results.
 */
public class ImagePicker {

    public static final int REQUEST_TAKE_PHOTO = 2000;
    public static final int REQUEST_PICK_IMAGE = 2001;
    public static final int REQUEST_PICK_ICON = 5000;
    public static final int REQUEST_TAKE_ICON = 5001;

    /**
     * Receives the path of the chosen image, or an error.
     */
    public interface ImagePickerListener {
        void onImageFile(String path);

        void onImageError();
    }

    public final Activity activity;
    public final ImagePickerListener listener;

    public ImagePicker(Activity activity, ImagePickerListener listener, Bundle savedInstanceState) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Asks for the camera permission first; the photo is taken once it is granted.
     */
    public final void takePhoto() {
        if (this.activity.checkSelfPermission("android.permission.CAMERA") != 0) {
            this.activity.requestPermissions(new String[]{"android.permission.CAMERA"}, REQUEST_TAKE_PHOTO);
            return;
        }
        this.activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PHOTO);
    }

    public final void open() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        this.activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    public final void handlePermissionResult(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_TAKE_PHOTO && grantResults.length > 0 && grantResults[0] == 0) {
            this.takePhoto();
        }
    }

    /**
     * A camera result carries the photo as a bitmap, a gallery result as a content uri; either
     * is saved to a file in the cache directory and its path goes to the listener.
     */
    public final void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_PICK_IMAGE
                && requestCode != REQUEST_PICK_ICON && requestCode != REQUEST_TAKE_ICON) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            this.listener.onImageError();
            return;
        }
        File file = new File(this.activity.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                Uri uri = data.getData();
                if (uri != null) {
                    InputStream in = this.activity.getContentResolver().openInputStream(uri);
                    try {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        in.close();
                    }
                } else {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } finally {
                out.close();
            }
            this.listener.onImageFile(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onImageError();
        }
    }
}

/*
 * Adapts Universal Image Loader's listener to four shorter callbacks. Each default forwards one
 * loader event and drops the uri and the view.
 */
package imaging;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** Image loader callback with started / canceled / success / error steps. */
public interface ImageCallback extends ImageLoadingListener {
    void onLoadStarted();

    void onLoadCanceled();

    void onSuccess(Bitmap bitmap);

    void onError();

    @Override
    default void onLoadingStarted(String imageUri, View view) {
        onLoadStarted();
    }

    @Override
    default void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The FailReason is dropped, so onError carries no cause.
        onError();
    }

    @Override
    default void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only a completed load hands over the bitmap.
        onSuccess(loadedImage);
    }

    @Override
    default void onLoadingCancelled(String imageUri, View view) {
        onLoadCanceled();
    }
}

/*
 * Maps the four Universal Image Loader loading events onto four shorter methods, so implementers
 * write only those. Each default drops the image uri and the view.
 */
package imaging;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** Image loader callback with start / cleared / error / bitmap steps. */
public interface BitmapCallback extends ImageLoadingListener {
    void onStart();

    void onCleared();

    void onError();

    void onBitmapLoaded(Bitmap bitmap);

    @Override
    default void onLoadingStarted(String imageUri, View view) {
        onStart();
    }

    @Override
    default void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The FailReason is discarded, so onError gets no detail about the failure.
        onError();
    }

    @Override
    default void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        onBitmapLoaded(loadedImage);
    }

    @Override
    default void onLoadingCancelled(String imageUri, View view) {
        // A cancelled load is reported as cleared.
        onCleared();
    }
}

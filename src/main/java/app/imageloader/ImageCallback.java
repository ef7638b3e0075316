/*
 * Adapts the image loader's ImageLoadingListener to four simpler callbacks: each default listener
 * method drops the uri and the view and calls its counterpart, so an implementer only writes
 * onStart, onFailed, onCancelled and onBitmapLoaded.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** Image loader callback with start / failed / cancelled / bitmap steps. */
public interface ImageCallback extends ImageLoadingListener {
    void onFailed();

    void onStart();

    void onCancelled();

    void onBitmapLoaded(Bitmap bitmap);

    @Override
    default void onLoadingStarted(String imageUri, View view) {
        onStart();
    }

    @Override
    default void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The FailReason is dropped, so onFailed cannot tell why loading failed.
        onFailed();
    }

    @Override
    default void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        onBitmapLoaded(loadedImage);
    }

    @Override
    default void onLoadingCancelled(String imageUri, View view) {
        onCancelled();
    }
}

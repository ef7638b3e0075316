/*
 * Shows the camera preview in a TextureView placed inside the container. bindPreview creates and
 * installs the view, cancels a surface request that was never served, stores the new request and
 * attaches a listener to its cancellation future, then calls prepareSurface. prepareSurface
 * returns early until the resolution, the SurfaceTexture and a request are all set, so it can be
 * called again once a missing one arrives; it then wraps the texture in a Surface and clears the
 * request so it is served only once. pausePreview and restoreSurfaceTexture together put a kept
 * texture back on the view after a pause.
 */
package androidx.camera.view;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.SwitchingCallback;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import callbacks.CompletionListener;
import app.core.GalleryResultCallback;

import concurrent.ListenableFuture;
import content.DrawableCache;
import futures.AbstractResolvableFuture;
import futures.CallbackToFutureAdapter;

import helpers.SurfaceRequestHelper;

public final class TextureViewImpl extends PreviewViewImpl {
    public TextureView textureView;
    public SurfaceTexture surfaceTexture;
    public CallbackToFutureAdapter.SafeFuture surfaceFuture;
    public SurfaceRequest surfaceRequest;
    /**
     * Texture kept across a pause; restoreSurfaceTexture puts it back on the view and then clears
     * it.
     */
    public SurfaceTexture pendingSurfaceTexture;
    public PreviewViewImpl.Callback callback;
    public boolean paused;
    public final AtomicReference<CallbackToFutureAdapter.Completer<Void>> completer;

    public TextureViewImpl() {
        this.paused = false;
        this.completer = new AtomicReference<CallbackToFutureAdapter.Completer<Void>>();
    }

    @Override
    public final View getPreviewView() {
        return this.textureView;
    }

    @Override
    public final Bitmap getPreviewBitmap() {
        // The bitmap can only be read once the view's surface texture is available, so null is
        // returned before that.
        if (this.textureView != null && this.textureView.isAvailable()) {
            return this.textureView.getBitmap();
        }
        return null;
    }

    @Override
    public final void restoreSurfaceTexture() {
        // Restores only after a pause, when a texture was kept and the view is not already showing
        // it; paused is reset only in that case.
        if (this.paused && this.pendingSurfaceTexture != null && this.textureView.getSurfaceTexture() != this.pendingSurfaceTexture) {
            this.textureView.setSurfaceTexture(this.pendingSurfaceTexture);
            this.pendingSurfaceTexture = null;
            this.paused = false;
        }
    }

    @Override
    public final void pausePreview() {
        this.paused = true;
    }

    @Override
    public final void bindPreview(final SurfaceRequest resolution, final SurfaceRequestCallback callback) {
        this.resolution = resolution.resolution;
        this.callback = callback;
        // getClass makes a missing container or a missing resolution fail with
        // NullPointerException before any view is created.
        this.container.getClass();
        this.resolution.getClass();
        (this.textureView = new TextureView(this.container.getContext())).setLayoutParams(new FrameLayout.LayoutParams(this.resolution.getWidth(), this.resolution.getHeight()));
        this.textureView.setSurfaceTextureListener(new TextureViewListener(this));
        // Any earlier preview view is removed so the container holds only the new TextureView.
        this.container.removeAllViews();
        this.container.addView((View)this.textureView);
        // A request still waiting for a surface is cancelled before it is replaced.
        if (this.surfaceRequest != null) {
            this.surfaceRequest.surfaceCompleter.cancel(new SurfaceRequestHelper.CancellationHandler());
        }
        this.surfaceRequest = resolution;
        Executor uiExecutor = DrawableCache.getExecutor(this.textureView.getContext());
        CompletionListener r = new CompletionListener(this, 2, resolution);

        // The cancellation listener runs on the executor obtained for the view's context and is
        // attached only when the request has a cancellation future.
        AbstractResolvableFuture lf = resolution.cancellationCompleter.cancellationFuture;
        if(lf!=null) lf.addListener(r, uiExecutor);
        this.prepareSurface();
    }

    @Override
    public final ListenableFuture<Void> requestSurface() {
        return CallbackToFutureAdapter.getFuture(new GalleryResultCallback(3, this));
    }

    public final void prepareSurface() {
        if (this.resolution == null || this.surfaceTexture == null || this.surfaceRequest == null) {
            return;
        }
        // The buffer is sized to the requested resolution so frames match it; a 1920x1080
        // resolution gives a 1920x1080 buffer.
        this.surfaceTexture.setDefaultBufferSize(this.resolution.getWidth(), this.resolution.getHeight());
        final Surface surface = new Surface(this.surfaceTexture);
        final CallbackToFutureAdapter.SafeFuture safeFuture = CallbackToFutureAdapter.getFuture(new SwitchingCallback(this, 1, surface));
        (this.surfaceFuture = safeFuture).delegate.addListener(new ResultDispatcher(this, surface, safeFuture, 0), DrawableCache.getExecutor(this.textureView.getContext()));
        // Clearing the request marks it as served, so a repeated call does nothing until
        // bindPreview stores a new one.
        this.surfaceRequest = null;
        this.notifySurfaceReady();
    }
}

/*
 * Turns a wrapper that holds either a bitmap resource or a GIF resource into a resource of
 * BaseDrawable. The bitmap case is passed to the BitmapDrawableTranscoder supplied at
 * construction.
 */
package app.transcode;

import android.graphics.Bitmap;

import app.bitmap.BitmapImageDrawable;
import app.drawable.BaseDrawable;
import app.engine.Resource;
import app.gifbitmap.GifBitmapWrapper;

public final class GifBitmapWrapperDrawableTranscoder implements ResourceTranscoder<GifBitmapWrapper, BaseDrawable> {
    public final ResourceTranscoder<Bitmap, BitmapImageDrawable> bitmapDrawableResourceTranscoder;

    /**
     * The constructor takes the concrete BitmapDrawableTranscoder but stores it under the
     * interface type.
     */
    public GifBitmapWrapperDrawableTranscoder(
        BitmapDrawableTranscoder bitmapDrawableResourceTranscoder) {
        this.bitmapDrawableResourceTranscoder = bitmapDrawableResourceTranscoder;
    }

    /**
     * Java does not allow a direct cast from Resource<X> to Resource<Y>, so each result goes
     * through the raw Resource type. The cast is unchecked and erased at runtime.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Resource<BaseDrawable> transcode(Resource<GifBitmapWrapper> toTranscode) {
        GifBitmapWrapper gifData = toTranscode.get();
        Resource<Bitmap> firstFrame = gifData.bitmapResource;
        // A wrapped bitmap is transcoded to a drawable, otherwise the GIF resource is used as is
        return firstFrame != null
                ? (Resource<BaseDrawable>) (Resource) bitmapDrawableResourceTranscoder.transcode(firstFrame)
                : (Resource<BaseDrawable>) (Resource) gifData.gifResource;
    }

    @Override
    public String getId() {
        return "GifBitmapWrapperDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}

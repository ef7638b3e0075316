/*
 * Wraps a decoded Bitmap resource in a BitmapImageDrawable resource. transcode takes the bitmap
 * out of the incoming resource and builds a drawable state around it. It then creates the drawable
 * with the stored Resources and returns a new resource holding that drawable and the bitmap pool.
 */
package app.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;

import app.bitmap.BitmapImageDrawable;
import app.bitmap.BitmapImageDrawableResource;
import app.engine.Resource;
import app.pool.BitmapPool;

public final class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapImageDrawable> {
    public final Resources resources;
    public final BitmapPool bitmapPool;

    public BitmapDrawableTranscoder(
        Resources resources, BitmapPool bitmapPool) {
        this.resources = resources;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<BitmapImageDrawable> transcode(Resource<Bitmap> toTranscode) {
        Bitmap bitmap = toTranscode.get();
        BitmapImageDrawable.BitmapState state = new BitmapImageDrawable.BitmapState(bitmap);
        BitmapImageDrawable drawable = new BitmapImageDrawable(resources, state);
        return new BitmapImageDrawableResource(drawable, bitmapPool);
    }

    @Override
    public String getId() {
        return "GlideBitmapDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}

package app.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import core.AppContext;

/**
 * Crops an image to the view's size and rounds its corners like a chat bubble. The shape code
 * tells the bubble's side: own messages (4, 8, 13) keep the top-right corner square, the
 * others' messages keep the top-left corner square.
 */
public final class ShapeTransformation extends BitmapTransformation {
    /** Corner radius as a share of the shorter side. */
    private static final float RADIUS_RATIO = 0.08f;

    public final int shape;

    public ShapeTransformation(int shape) {
        super(AppContext.application);
        this.shape = shape;
    }

    public boolean isOwnSide() {
        return shape == 4 || shape == 8 || shape == 13;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(null, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = Math.min(width, height) * RADIUS_RATIO;
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // The square corner: a plain rectangle over the rounded one.
        float left = isOwnSide() ? width - radius : 0;
        canvas.drawRect(left, 0, left + radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        return "ShapeTransformation" + shape;
    }
}

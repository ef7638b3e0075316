/*
 * Draws the view's bitmap drawable center-cropped to the measured size and clipped to a circle,
 * with an optional stroked ring on top. onMeasure records viewWidth and viewHeight, and onDraw
 * uses them for the crop and the radius. onDraw also keeps the last bitmap it found in a field.
 * The synchronized setters change the border state or paint and then invalidate, so the next
 * onDraw picks up the change.
 */
package com.zenmeren.commons.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Imageview circular con borde
 */
public class CircularImageView extends ImageView {

	/**
	 * Last bitmap taken from the drawable; it is kept when the drawable becomes null, so the
	 * previous image keeps being drawn.
	 */
	public Bitmap bitmap;
	public Paint bitmapPaint;
	public Paint borderPaint;

	public boolean borderEnabled;
	/**
	 * Stays zero until a measure pass with an EXACTLY width arrives; onDraw draws nothing while
	 * either size is zero.
	 */
	public int viewWidth;
	public int viewHeight;

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(4.0f);

		borderEnabled = true;
	}

	@Override
	@SuppressLint("DrawAllocation")
	public final void onDraw(Canvas canvas) {
		BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
		if (bitmapDrawable != null) {
			bitmap = bitmapDrawable.getBitmap();
		}

		if (bitmap != null && viewWidth > 0 && viewHeight > 0) {
			// extractThumbnail scales and center-crops to the view size, so the shader maps bitmap
			// pixels one to one onto view pixels from the top-left origin.
			Bitmap cropped = ThumbnailUtils.extractThumbnail(bitmap, viewWidth, viewHeight);
			BitmapShader shader = new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			bitmapPaint.setShader(shader);

			// Only the width sets the circle: a 100-pixel-wide view gets centre (50, 50) and
			// radius 50, or 46 when the border is on.
			int radius = viewWidth / 2;
			int borderWidth = 4;

			if (borderEnabled) {
				// The image circle is inset by 4 pixels so the 4-pixel stroke, which is centred on
				// the same path (44 to 48 for radius 46), stays inside the view.
				canvas.drawCircle(radius, radius, radius - borderWidth, bitmapPaint);
				canvas.drawCircle(radius, radius, radius - borderWidth, borderPaint);
			} else {
				canvas.drawCircle(radius, radius, radius, bitmapPaint);
			}
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int borderWidth = 2;

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		// A width that is not EXACTLY keeps the previous viewWidth, which is 0 before the first
		// exact measure.
		viewWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : viewWidth;

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// An exact height becomes size + 2 after the next line, for example 100 gives 102;
		// otherwise the stored height is reduced by 2 and restored, so 102 stays 102 and 0 becomes
		// 2.
		viewHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : Math.max(viewHeight - borderWidth, 0);

		viewHeight += borderWidth;

		setMeasuredDimension(viewWidth, viewHeight);
	}

	public synchronized void setBorder(boolean enabled) {
		borderEnabled = enabled;
		invalidate();
	}

	public synchronized void setBorderColor(int color) {
		borderPaint.setColor(color);
		invalidate();
	}

	/**
	 * Sets the stroke width of the border paint; the image inset stays as onDraw sets it.
	 */
	public synchronized void setBorderWidth(float width) {
		borderPaint.setStrokeWidth(width);
		invalidate();
	}

}

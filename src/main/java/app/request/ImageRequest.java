package app.request;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * One image to load with Glide: its source (url, file, uri or drawable id) and options. Resource
 * ids left at 0 are not used.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ImageRequest {

    public final Context context;
    public final Object model;
    /** Loaded as a bitmap rather than a drawable (no animated GIFs). */
    public boolean bitmap;
    /** Fades the image in. */
    public boolean animate = true;
    /** Scales the image to fit the view (fit) or to fill it, cropping the rest (crop). */
    public boolean fit;
    public boolean crop;
    public int placeholderResId;
    public int placeholderId;
    public int errorResId;
    public int errorId;
    public RequestListener listener;

    public ImageRequest(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public ImageRequest asBitmap() {
        bitmap = true;
        return this;
    }

    public void listener(RequestListener listener) {
        this.listener = listener;
    }

    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    /** The image fades in when it arrives. */
    public void prepare() {
        animate = true;
    }

    public void start() {
        prepare();
    }

    /** Builds Glide's request with every option set. */
    public GenericRequestBuilder buildRequest() {
        DrawableTypeRequest drawable = Glide.with(context).load(model);
        GenericRequestBuilder request;
        if (bitmap) {
            BitmapRequestBuilder bitmapRequest = drawable.asBitmap();
            request = crop ? bitmapRequest.centerCrop() : fit ? bitmapRequest.fitCenter() : bitmapRequest;
        } else {
            DrawableRequestBuilder drawableRequest = drawable;
            request = crop ? drawableRequest.centerCrop() : fit ? drawableRequest.fitCenter() : drawableRequest;
        }
        int placeholder = placeholderResId != 0 ? placeholderResId : placeholderId;
        if (placeholder != 0) {
            request = request.placeholder(placeholder);
        }
        int error = errorResId != 0 ? errorResId : errorId;
        if (error != 0) {
            request = request.error(error);
        }
        if (!animate) {
            request = request.dontAnimate();
        }
        if (listener != null) {
            request = request.listener(listener);
        }
        return request;
    }

    public void into(ImageView imageView) {
        // A CircularImageView draws a bitmap only.
        bitmap |= imageView instanceof com.zenmeren.commons.widget.CircularImageView;
        buildRequest().into(imageView);
    }

    public void intoTarget(Target target) {
        buildRequest().into(target);
    }
}

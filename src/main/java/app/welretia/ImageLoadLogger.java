package app.welretia;

import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.zenmeren.commons.widget.CircularImageView;

import app.logging.Logger2;

/**
 * Loads remote images into views with Glide and logs each load.
 */
public final class ImageLoadLogger {

    public static ImageLoadLogger instance;

    public static ImageLoadLogger getInstance() {
        if (instance == null) {
            instance = new ImageLoadLogger();
        }
        return instance;
    }

    /** The url's request; a CircularImageView draws a bitmap only, so it gets one (asBitmap). */
    private static GenericRequestBuilder<String, ?, ?, ?> request(ImageView imageView, String url) {
        DrawableTypeRequest<String> request = Glide.with(imageView.getContext()).load(url);
        return imageView instanceof CircularImageView ? request.asBitmap() : request;
    }

    public static void load(ImageView imageView, String url) {
        Logger2.log("[ImageLoadLogger] load: " + url);
        request(imageView, url).into(imageView);
    }

    /**
     * Shows the placeholder while loading and when the url fails.
     */
    public final void load(ImageView imageView, String url, int placeholder) {
        Logger2.log("[ImageLoadLogger] load: " + url);
        request(imageView, url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public final void logLoad(ImageView imageView, String url, int placeholder) {
        this.load(imageView, url, placeholder);
    }

    /**
     * Shows the fallback image when the url is empty or fails.
     */
    public final void loadWithFallback(ImageView imageView, String url, int fallback) {
        Logger2.log("[ImageLoadLogger] load: " + url);
        request(imageView, url).error(fallback).fallback(fallback).into(imageView);
    }

    /**
     * Keeps the image in the disk cache so it shows offline.
     */
    public final void loadCached(ImageView imageView, String url) {
        Logger2.log("[ImageLoadLogger] load cached: " + url);
        request(imageView, url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public final void loadLogged(ImageView imageView, String url) {
        load(imageView, url);
    }

    public final void loadWithLog(ImageView imageView, String url) {
        load(imageView, url);
    }

    public final void loadIcon(ImageView imageView, String url) {
        load(imageView, url);
    }

    public final void loadAvatar(ImageView imageView, String url) {
        load(imageView, url);
    }

    public final void loadAvatarFromUrl(ImageView imageView, String url) {
        load(imageView, url);
    }

    /**
     * Loads the image whose url the icon cache holds for this id.
     */
    public static void loadImage(ImageView imageView, Long imageId) {
        ImageLoader.loadImage(imageView, String.valueOf(imageId));
    }

    public static void loadImageFallback(ImageView imageView, Long imageId) {
        ImageLoader.loadImage(imageView, String.valueOf(imageId));
    }

    /**
     * Loads the image at this url; Glide plays an animated GIF.
     */
    public static void loadImage(ImageView imageView, String url) {
        load(imageView, url);
    }

    public static void loadImageFallback(ImageView imageView, String url) {
        load(imageView, url);
    }
}

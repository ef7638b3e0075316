package app.welretia;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.capcalm.R;

import app.listeners.BaseApplication;
import network.NetworkUtils;
import app.docs.DocumentDownloadManager;
import app.docs.FileNameUtils;
import app.prefs.Preferences;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import app.model.ContentItem;
import app.text.StringUtils;

import java.io.File;

/**
 * Cargador de Imagenes.
 * <p>
 * Se encarga de obtener la URL de un elemento Resource a traves de la cache
 * de iconos y luego delega al objeto de Librerias.
 *
 */
public final class ImageLoader {

    /**
     * Uses the downloaded copy when one exists, otherwise loads the url remotely. Nothing is
     * loaded when Preferences has no url for imageId.
     */
    public static void loadImage(ImageView imageView, String imageId) {
        String imageUrl = Preferences.instance.getUrl(imageId);
        if (!StringUtils.isEmpty(imageUrl) && DocumentDownloadManager
                .hasLocalFile(imageUrl)) {
            // The local copy is looked up under the images directory by the file name taken from
            // the url.
            String filePath = "file:///" + ((WikiQuizApplication) BaseApplication.instance).getImagesDir()
                    + File.separator + FileNameUtils.getFileName(imageUrl);
            File imageFile = new File(filePath);
            String imagePath = imageFile.getPath();
            Glide.with(imageView.getContext()).load(imagePath).into(imageView);
        } else if (!StringUtils.isEmpty(imageUrl)) {
            ImageLoadLogger.getInstance().load(imageView, imageUrl);
        }
    }

    /**
     * Same lookup as loadImage, but a local copy gets a transparent placeholder while it loads.
     * When Preferences has no url and num is not null, ImageLoadLogger.loadWithFallback receives
     * that missing url together with num's int value.
     */
    public static void loadImageWithPlaceholder(String imageId, ImageView imageView,
            Integer num) {
        String imageUrl = Preferences.instance.getUrl(imageId);
        if (!StringUtils.isEmpty(imageUrl) && DocumentDownloadManager
                .hasLocalFile(imageUrl)) {
            String filePath = "file:///" + ((WikiQuizApplication) BaseApplication.instance).getImagesDir()
                    + File.separator + FileNameUtils.getFileName(imageUrl);
            File imageFile = new File(filePath);
            String imagePath = imageFile.getPath();
            DrawableRequestBuilder<String> request = Glide
                    .with(imageView.getContext()).load(imagePath);
            request.placeholder(R.drawable.transparent);
            request.into(imageView);
        } else if (!StringUtils.isEmpty(imageUrl)) {
            ImageLoadLogger.getInstance().load(imageView, imageUrl);
        } else if (num != null) {
            ImageLoadLogger.getInstance().loadWithFallback(imageView, imageUrl, num.intValue());
        }
    }

    /**
     * imageView2 shows the picture and imageView is hidden unless the image cannot be fetched;
     * width and height go to Glide's override to size the result. Sources are tried in this order.
     * With useCache, it uses the file named after imageUrl when the item's own image url is
     * cached. Without useCache, it uses the item's local path when the item is downloaded.
     * Otherwise it uses the resolved remote url.
     */
    public static void loadProgressImage(Context context,
            ContentItem contentItem, String imageUrl, int width, int height, boolean useCache,
            ImageView imageView, ImageView imageView2) {
        imageView.setVisibility(View.GONE);
        imageView2.setVisibility(View.VISIBLE);
        imageView2.setBackgroundColor(Color.WHITE);
        if (useCache && DocumentDownloadManager.hasCachedFile(contentItem.getImageUrl())) {
            File imageFile = new File("file:///" + ((WikiQuizApplication) BaseApplication.instance)
                    .getImagesDir() + File.separator + FileNameUtils.getFileName(imageUrl));
            DrawableRequestBuilder<String> request = Glide
                    .with(context)
                    .load(imageFile.toString());
            request.placeholder(R.drawable.ic_progres_splash);
            request.override(width, height);
            request.into(imageView2);
        } else if (!useCache && contentItem.isDownloaded()) {
            DrawableRequestBuilder<String> request = Glide
                    .with(context)
                    .load(contentItem.getLocalPath());
            request.placeholder(R.drawable.ic_progres_splash);
            request.override(width, height);
            request.into(imageView2);
        } else {
            DrawableRequestBuilder<String> request = Glide
                    .with(context)
                    .load(StringUtils.resolveUrl(imageUrl));
            request.placeholder(R.drawable.ic_progres_splash);
            request.override(width, height);
            request.into(imageView2);
            // Only the remote branch checks this. When offline or with an empty url, Glide is
            // still asked to load, but the first view is shown with the item's style background
            // color, or white when it has no style, and the second view's background becomes
            // transparent.
            if (!NetworkUtils.isConnected(context) || StringUtils.isEmpty(imageUrl)) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setBackgroundColor(
                        contentItem.getStyle() != null ? contentItem.getStyle().getBackgroundColor()
                                : Color.WHITE);
                imageView2.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }
}

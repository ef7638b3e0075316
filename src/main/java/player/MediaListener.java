package player;

import android.view.TextureView;

import app.model.ContentItem;
import welretia.GalleryPageListener;

/**
 * A feed card that shows media: the gallery's page events, and the state of the video player
 * that draws on the card's surface.
 */
public interface MediaListener extends GalleryPageListener {
    void onMuteChanged(boolean muted);

    void onLoadingChanged(boolean loading);

    /**
     * Where the video is drawn.
     */
    TextureView getVideoSurface();

    @Override
    default void onPagerLockChanged(boolean isLocked) {
    }

    @Override
    default void onItemClick(ContentItem section, long position) {
    }

    @Override
    default void onDragStateChanged(boolean isDragging) {
    }
}

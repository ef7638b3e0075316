package welretia;

import app.model.ContentItem;

/**
 * Hears an image gallery pager: the page now shown, locking of the swipe, taps and drags.
 */
public interface GalleryPageListener {
    void onPageChanged(int page, int previousPage);

    void onPagerLockChanged(boolean isLocked);

    default void onItemClick(ContentItem section, long position) {
    }

    void onDragStateChanged(boolean isDragging);
}

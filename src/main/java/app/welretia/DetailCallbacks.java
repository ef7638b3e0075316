package app.welretia;

import app.model.ContentItem;

/**
 * Events of a document detail screen's content: a linked item tapped, metadata loaded, a path
 * position chosen, and the module and index states. A screen handles the ones it shows.
 */
public interface DetailCallbacks {

    default void onContentItemClicked(ContentItem clickedContentItem, long positionClicked) {
    }

    default void metadataLoadComplete() {
    }

    default void onPathSelected(int pathNumber, int pathItems) {
    }

    default void setGoToModuleHidden(boolean hideGoToModule) {
    }

    default void setIndexComplete(boolean indexComplete) {
    }
}

package app.navigation;

import android.content.Context;

import app.documents.DocumentNavigator;
import app.documents.DocumentRepository;
import app.model.ContentItem;

/**
 * Opens a content item of a path by its id, as a full screen (not in a dialog).
 */
public final class ContentOpener {

    /**
     * The item must be in the repository.
     */
    public static void open(Context context, Long contentId) {
        ContentItem item = DocumentRepository.getInstance().getTest(contentId);
        DocumentNavigator.openDocument(item, context, 0, false);
    }
}

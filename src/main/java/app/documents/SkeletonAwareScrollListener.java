/*
 * Loads a folder's next page when the list is scrolled to its bottom and more items exist. In the
 * "newLayout" view mode it holds off while any skeleton placeholder is still among the folder's
 * documents. Requests go through the fragment's callback, numbered by currentPage and gated by
 * loadMoreEnabled.
 */
package app.documents;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ContentItem;
import app.model.DocumentBase;
import app.model.Folder;
import app.model.UserSession;
import types.DocumentType;

import java.util.Iterator;

public final class SkeletonAwareScrollListener extends RecyclerView.OnScrollListener {
    public final DocumentFragment fragment;

    public SkeletonAwareScrollListener(DocumentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (Integer.signum(dy) > 0 && !recyclerView.canScrollVertically(1)) {
            DocumentFragment fragment = this.fragment;
            int loadedCount = fragment.folder.getDocumentItems().size() + fragment.folder.getFolderItems().size();
            Folder folder = fragment.folder;
            // The loaded count is documents plus folders, compared against the folder's totals;
            // while loadMoreEnabled is false, no request is made.
            if (loadedCount < folder.totalDocuments + folder.totalFolders && fragment.loadMoreEnabled) {
                UserSession.getInstance().getClass();
                if (DocumentBase.viewMode.equals("newLayout")) {
                    int skeletonFound = 0;
                    // The loop stops at the first SKELETON_HOME item or when the iterator runs
                    // out, then makes its check once and breaks.
                    Iterator iterator = fragment.folder.documents.iterator();

                    // Skip loading while a skeleton placeholder is still shown
                    while(true) {
                        if (iterator.hasNext()) {
                            if (!((ContentItem)iterator.next()).getType().equals(DocumentType.SKELETON_HOME)) {
                                continue;
                            }

                            skeletonFound = 1;
                        }

                        // With no placeholder left, the flag is cleared before the callback, so
                        // later bottom scrolls do not request the same page again.
                        if (skeletonFound == 0) {
                            fragment.loadMoreEnabled = false;
                            fragment.currentPage = fragment.currentPage + 1;
                            fragment.callback.onValueChanged(fragment.folder.getId(), fragment.currentPage);
                        }
                        break;
                    }
                } else {
                    // Other view modes skip the placeholder scan and request the next page
                    // directly.
                    fragment.loadMoreEnabled = false;
                    fragment.currentPage = fragment.currentPage + 1;
                    fragment.callback.onValueChanged(fragment.folder.getId(), fragment.currentPage);
                }
            }
        }

    }

}

/*
 * Requests the next page of a folder's contents when the list is scrolled down to its bottom and
 * not every item has been loaded. The fragment's autoSnapEnabled flag decides whether a request
 * may go out, and its pendingOffset numbers each request.
 */
package app.documents;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Folder;

public final class EndlessScrollListener2 extends RecyclerView.OnScrollListener {
    public final DocumentListFragment fragment;

    public EndlessScrollListener2(DocumentListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (Integer.signum(dy) > 0 && !recyclerView.canScrollVertically(Integer.signum(1))) {
            DocumentListFragment fragment = this.fragment;

            int loadedCount = fragment.folder.getDocuments().size() + fragment.folder.getFolders().size();
            Folder folder = fragment.folder;
            // Example: 20 documents and 5 folders loaded against totals of 40 means more exist.
            // Clearing autoSnapEnabled before notifying stops later bottom scrolls from asking
            // again while it stays false.
            if (loadedCount < folder.documentCount + folder.folderCount && this.fragment.autoSnapEnabled) {
                fragment.autoSnapEnabled =false;
                fragment.pendingOffset = fragment.pendingOffset + 1;
                fragment.parentCallback.onValueChanged(fragment.folder.getId(), fragment.pendingOffset);
            }
        }

    }
}

/*
 * Requests the next page of a folder's contents when a downward scroll reaches the bottom of the
 * list.
 */
package app.documents;

import androidx.recyclerview.widget.RecyclerView;

public final class PagingScrollListener2 extends RecyclerView.OnScrollListener {
    public final DocumentFragment3 owner;

    public PagingScrollListener2(DocumentFragment3 documentFragment3) {
        this.owner = documentFragment3;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        // i2 is the vertical scroll delta, so only a downward scroll that can go no further
        // triggers a load.
        if (i2 > 0 && !recyclerView.canScrollVertically(1)) {
            DocumentFragment3 documentFragment3 = this.owner;
            // A page is requested only while fewer folders plus documents are loaded than the
            // folder's totals and firstRun is true. Clearing firstRun blocks repeat requests until
            // the owner sets it again. Example: 20 loaded of 35 with scrollMark 1 sends mark 2.
            if (documentFragment3.folder.getFolders().size() + documentFragment3.folder.getDocuments().size() < documentFragment3.folder.folderCount + documentFragment3.folder.documentCount && documentFragment3.firstRun) {
                documentFragment3.firstRun = false;
                documentFragment3.scrollMark++;
                documentFragment3.listener.onValueChanged(documentFragment3.folder.getId(), documentFragment3.scrollMark);
            }
        }
    }
}

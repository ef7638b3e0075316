/*
 * Scroll listener that asks for the next page of the folder when the user scrolls down to the end
 * of the list and fewer items are held than the folder reports.
 */
package app.documents;

import androidx.recyclerview.widget.RecyclerView;

public final class PagingScrollListener extends RecyclerView.OnScrollListener {
	public final DocFolderFragment owner;

	public PagingScrollListener(DocFolderFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

	}

	@Override
	public void onScrolled(RecyclerView view, int dx, int dy) {
		// Only downward scrolls that can no longer move further down count as reaching the end.
		if (dy > 0) {
			if (!view.canScrollVertically(1)) {
				int total = owner.folder.getFolders().size() + owner
						.folder.getDocuments().size();
				// firstLoad is a gate cleared before the request, so repeated scroll events fire
				// one request until it is set again. lastPosition n becomes n+1 and is sent as the
				// page.
				if (total < (owner.folder.folderCount + owner.folder.documentCount)
						&& owner.firstLoad) {
					owner.firstLoad = false;
					owner.lastPosition = owner.lastPosition + 1;

					owner.listener.onValueChanged(owner.folder.getId(),
							owner.lastPosition);
				}
			}
		}
	}
}

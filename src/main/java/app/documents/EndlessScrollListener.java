/*
 * Requests the next page of a folder when the user scrolls down to the bottom of the list, if
 * fewer items are shown than the folder reports and no request is pending.
 */
package app.documents;

import androidx.recyclerview.widget.RecyclerView;

public final class EndlessScrollListener extends RecyclerView.OnScrollListener {
	public final DocumentFeedFragment fragment;

	public EndlessScrollListener(DocumentFeedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (dy > 0 && !recyclerView.canScrollVertically(1)) {
			int displayedCount = fragment.folder.getFolders().size()
					+ fragment.folder.getDocuments().size();
			int remainingCount = fragment.folder.folderCount
					+ fragment.folder.documentCount;

			// canLoadMore is cleared before loading, so repeated scroll events at the bottom send
			// one request; the page number is incremented first, so from page 0 the request is for
			// page 1.
			if (displayedCount < remainingCount && fragment.canLoadMore) {
				fragment.canLoadMore = false;
				fragment.pageNumber++;
				fragment.loader
						.loadPage(fragment.folder.getFolderId(),
								fragment.pageNumber);
			}
		}
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView,
			int newState) {
	}
}

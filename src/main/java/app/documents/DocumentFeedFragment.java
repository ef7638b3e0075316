package app.documents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import app.model.ContentItem;
import app.model.Folder;
import app.network.ServiceResult;
import app.view.ValueCallbacks;
import com.iseazy.capcalm.R;

import java.util.ArrayList;

/**
 * The folder page that DocManagerFragment stacks. It shows a folder's subfolders or documents,
 * loads further pages of documents itself as the list is scrolled (loader), and hands
 * pull-to-refresh and the favourites toggle to the manager.
 */
public class DocumentFeedFragment extends FolderPageFragment implements DocumentBrowser {
    /** Set by the manager for every page; while true only stored documents are listed. */
    public static Boolean offlineMode;
    /** Shared by every page: whether only the favourite documents are listed. */
    public static Boolean showFavourites = false;
    public ValueCallbacks itemChangedListener;
    public ValueCallbacks callbacks;
    public ArrayList<ContentItem> documents = new ArrayList<>();
    /** Filter switches as on the folder page; index 6 keeps only stored documents. */
    public ArrayList<Boolean> flags = new ArrayList<>();
    public DocumentBrowser loader = this;
    public Folder tileConfig;
    public View emptyView;
    public EditText searchInput;
    public ImageView searchIcon;
    public ContentItem currentItem;
    public int sortMode;
    public int pageNumber;
    public boolean canLoadMore = true;
    public boolean singleColumn;
    public boolean loaded;
    public boolean needsRefresh;
    public boolean favouritesShown;
    public boolean layoutPending = true;
    public boolean searchVisible = true;
    public boolean searchActive;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (listener == null) {
            listener = itemChangedListener;
        }
        callbacks = listener;
        super.onCreateView(inflater, container, savedInstanceState);
        tileConfig = folder;
        flags.clear();
        for (int i = 0; i < 8; i++) {
            flags.add(i == 6 && offlineMode != null && offlineMode);
        }
        favouritesShown = showFavourites != null && showFavourites;
        sortMode = worldTabId;
        emptyView = rootView.findViewById(R.id.fragment_doc_bg_view);
        searchInput = rootView.findViewById(R.id.et_document_search);
        searchIcon = rootView.findViewById(R.id.image_search_bar1);
        searchInput.setOnEditorActionListener(new FeedSearchActionListener(this));
        swipeRefresh.setOnRefreshListener(new FeedRefreshListener(this));
        documentList.addOnScrollListener(new EndlessScrollListener(this));
        documentList.getViewTreeObserver().addOnGlobalLayoutListener(new FeedLayoutListener(this));
        refreshDocuments(false, null, null);
        return rootView;
    }

    /** Lists the given folders and documents (null: the folder's own), filtered by the switches. */
    public final void refreshDocuments(boolean refresh, ArrayList<Folder> folders, ArrayList<ContentItem> items) {
        documents = new ArrayList<>();
        for (ContentItem item : items != null ? items : folder.getDocuments()) {
            // Each document is pointed back at this page's folder, as the documentation tab does.
            item.setFolder(folder);
            if ((!favouritesShown || item.isFavorite()) && (!flags.get(6) || item.isStored())) {
                documents.add(item);
            }
        }
        showFolder(folders, documents, searchActive ? queryOf(searchInput) : null);
        canLoadMore = true;
        loaded = true;
        if (refresh) {
            documentList.scrollToPosition(0);
        }
    }

    public final void loadDocuments(boolean refresh, ArrayList<Folder> folders, ArrayList<ContentItem> items) {
        refreshDocuments(refresh, folders, items);
    }

    public final void updateSearchState(boolean refresh, ArrayList<Folder> folders, ArrayList<ContentItem> items) {
        refreshDocuments(refresh, folders, items);
    }

    public final void notifyDataChanged() {
        if (documentList != null && documentList.getAdapter() != null) {
            documentList.getAdapter().notifyDataSetChanged();
        }
    }

    /** Scrolls to item when it is on show. */
    public final void showItem(ContentItem item) {
        int position = shownDocuments.indexOf(item);
        if (position >= 0) {
            documentList.scrollToPosition(position);
        }
    }

    /** Asks for the next page of the current folder. */
    public final void loadMore() {
        pageNumber++;
        loader.loadPage(folder.getFolderId(), pageNumber);
    }

    /** Sets the list's columns once it is laid out: one for singleColumn, else two. */
    public final void refreshLayout(int width, int height) {
        applyListMode(!singleColumn);
    }

    @Override
    public final void loadPage(Long folderId, int page) {
        requestPage(folderId, page, false);
    }

    @Override
    public void onResponse(ServiceResult result, String action) throws Exception {
        super.onResponse(result, action);
        hideLoading();
        // A further page adds its own documents (those it was sent) to the folder's and the list is shown again.
        if (result instanceof DocumentResult && result.success && ((DocumentResult) result).folder != null) {
            final Folder page = ((DocumentResult) result).folder;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    folder.getDocuments().addAll(page.documents);
                    refreshDocuments(false, null, null);
                }
            });
        }
    }
}

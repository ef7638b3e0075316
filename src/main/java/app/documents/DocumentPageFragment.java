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
import app.dialogs.DialogTask;
import com.iseazy.capcalm.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The folder page that DocumentManagerFragment stacks. It shows a folder's subfolders or
 * documents and reloads its folder itself on pull-to-refresh; the replies are applied by
 * DialogTask kind 1 (applyFolderContents, showSearchResults).
 */
public class DocumentPageFragment extends FolderPageFragment {
    /** Set by the manager for every page. */
    public static Boolean helpEnabled;
    /** Whether a new page starts with the search filtering the list. */
    public static Boolean searchEnabledDefault = false;
    /** Shared by every page: grid (true) or list. */
    public static Boolean pageFlag;
    public ValueCallbacks callbacks;
    public ArrayList<ContentItem> items = new ArrayList<>();
    /** Filter switches as on the folder page; index 6 keeps only stored documents. */
    public ArrayList<Boolean> filterFlags = new ArrayList<>();
    public Folder currentFolder;
    public EditText filterInput;
    public ImageView searchButton;
    public int folderColor;
    /** The colour of a folder the manager reloaded (setContent). */
    public int colorValue;
    /** The page of documents asked for last; 0 is the first. */
    public int pageNumber;
    public boolean canLoadMore = true;
    public int splitMode;
    public boolean scrollPending = true;
    public boolean searchingText = true;
    public boolean activeSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        callbacks = listener;
        super.onCreateView(inflater, container, savedInstanceState);
        currentFolder = folder;
        folderColor = parentColor;
        splitMode = worldTabId;
        activeSearch = Boolean.TRUE.equals(searchEnabledDefault);
        for (int i = 0; i < 8; i++) {
            filterFlags.add(false);
        }
        filterInput = rootView.findViewById(R.id.et_document_search);
        searchButton = rootView.findViewById(R.id.image_search_bar1);
        filterInput.setOnEditorActionListener(new SearchEditorActionListener3(this));
        swipeRefresh.setOnRefreshListener(new androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestPage(folder.getFolderId(), 0, true);
            }
        });
        documentList.getViewTreeObserver().addOnGlobalLayoutListener(new PendingScrollLayoutListener(this));
        applyFilters(false, null, null);
        return rootView;
    }

    /** Orders documents for display. */
    public static void sortItems(ArrayList<ContentItem> documents) {
        Collections.sort(documents, new DocScoreComparator());
    }

    /** Ends a load: hides the spinners. */
    public final void resetState() {
        hideLoading();
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /** Lists the given folders and documents (null: the folder's own), filtered by the search. */
    public final void applyFilters(boolean refresh, ArrayList<Folder> folders, ArrayList<ContentItem> documents) {
        items = new ArrayList<>();
        for (ContentItem item : documents != null ? documents : folder.getDocuments()) {
            if (!filterFlags.get(6) || item.isStored()) {
                items.add(item);
            }
        }
        sortItems(items);
        showFolder(folders, items, activeSearch ? queryOf(filterInput) : null);
    }

    /** A reloaded folder replaces the page's. */
    public final void applyFolderContents(boolean refresh, ArrayList<Folder> folders, ArrayList<ContentItem> documents) {
        folder = currentFolder;
        applyFilters(refresh, folders, documents);
    }

    /** The manager reloaded folder: its contents replace the page's. */
    public final void setContent(boolean refresh, ArrayList<Folder> folders, ArrayList<ContentItem> documents) {
        currentFolder = folder;
        folderColor = colorValue;
        applyFilters(refresh, folders, documents);
    }

    public final void refresh() {
        if (documentList != null && documentList.getAdapter() != null) {
            documentList.getAdapter().notifyDataSetChanged();
        }
    }

    public final void showSearchResults(ArrayList<ContentItem> documents) {
        items = documents;
        showFolder(new ArrayList<Folder>(), documents, null);
    }

    /** Once laid out, the list is set to the shared mode. */
    public final void onItemSnapped(int position, int top) {
        applyListMode(Boolean.TRUE.equals(pageFlag));
    }

    public final void toggleMode() {
        pageFlag = !Boolean.TRUE.equals(pageFlag);
        applyListMode(pageFlag);
    }

    /** Turns the search filter on or off and lists again. */
    public final void toggleListMode() {
        activeSearch = !activeSearch;
        applyFilters(false, null, null);
    }

    @Override
    public void onResponse(ServiceResult result, String action) throws Exception {
        super.onResponse(result, action);
        mainHandler.post(new DialogTask(this, result, action, 1));
    }
}

package app.documents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import app.model.ContentItem;
import app.model.Folder;
import com.iseazy.capcalm.R;

import java.util.ArrayList;

/**
 * The folder page that DocManagerFragment2 stacks. It shows a folder's subfolders or documents;
 * the manager loads further pages (asked through listener.onValueChanged) and delivers search
 * results through showDocuments.
 */
public class DocFolderFragment extends FolderPageFragment {
    /** Shared by every page: grid (true) or list. */
    public static Boolean sAdvancedMode;
    /** Set by the manager for every page; while true only stored documents are listed. */
    public static Boolean filterFlag;
    public EditText searchEditText;
    public ImageView searchIcon;
    /** The page of documents asked for last; 0 is the first. */
    public int lastPosition;
    /** Cleared while a further page is on its way, so only one is asked for at a time. */
    public boolean firstLoad = true;
    public boolean firstRun;
    public boolean documentsShown;
    public boolean pendingLayout = true;
    public boolean searchOpen = true;
    public boolean searchActive;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        searchEditText = rootView.findViewById(R.id.et_document_search);
        searchIcon = rootView.findViewById(R.id.image_search_bar1);
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener5(this));
        swipeRefresh.setOnRefreshListener(new ReloadRefreshListener(this));
        documentList.addOnScrollListener(new PagingScrollListener(this));
        documentList.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
        refreshDocuments(false, null, null);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set when the manager reopens this page: it starts again at the top.
        if (firstRun && documentList != null) {
            firstRun = false;
            documentList.scrollToPosition(0);
        }
    }

    public final void toggleAdvancedMode() {
        sAdvancedMode = !Boolean.TRUE.equals(sAdvancedMode);
        applyLayout(0, 0);
    }

    public final void applyLayout(int width, int height) {
        applyListMode(Boolean.TRUE.equals(sAdvancedMode));
    }

    /** Lists the given folders and documents (null: the folder's own), filtered by the search. */
    public final void refreshDocuments(boolean refresh, ArrayList<Folder> folders, ArrayList<ContentItem> documents) {
        ArrayList<ContentItem> shown = new ArrayList<>();
        for (ContentItem document : documents != null ? documents : folder.getDocuments()) {
            if (!Boolean.TRUE.equals(filterFlag) || document.isStored()) {
                shown.add(document);
            }
        }
        showFolder(folders, shown, searchActive ? queryOf(searchEditText) : null);
        firstLoad = true;
    }

    /** Shows search results; total is how many the search found in all. */
    public final void showDocuments(ArrayList documents, int total) {
        showFolder(new ArrayList<Folder>(), documents, null);
    }
}

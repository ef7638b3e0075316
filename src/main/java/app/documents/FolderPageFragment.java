package app.documents;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.feed.Cancelable;
import app.feed.SmartListAdapter;
import app.listing.ListingAdapter;
import app.model.ContentItem;
import app.model.Folder;
import app.model.TileStyle;
import app.request2.ApiRequest;
import app.request.PageRequest;
import app.request2.BasicResponseParser;
import app.request2.BindOptions;
import app.request2.ErrorReport;
import app.state.QuizListener;
import results.ItemResultHandler;
import app.ui.BaseQuizFragment;
import app.view.ValueCallbacks;
import com.iseazy.capcalm.R;

import java.util.ArrayList;

/**
 * One page of a folder manager's stack. It shows the subfolders of ARGS_FOLDER, or its documents
 * when it has no subfolders, and passes folder clicks, pull-to-refresh and paging on to listener
 * (the manager that pushed it). The managers deliver new contents through the subclasses. It hosts
 * its SmartListAdapter as the documentation tab does: a document opened from it reports its
 * progress back here (QuizListener).
 */
public abstract class FolderPageFragment extends BaseQuizFragment implements Cancelable, QuizListener {
    public Folder folder;
    public ValueCallbacks listener;
    public SmartListAdapter adapter;
    public ListingAdapter listingAdapter;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView documentList;
    public TextView titleView;
    /** The documents on show: the folder's, or a search's results. */
    public ArrayList<ContentItem> shownDocuments = new ArrayList<>();
    public TileStyle visualMode;
    public int parentColor;
    public int worldTabId;
    public boolean isRootFolder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doc;
    }

    @Override
    public String getTitle() {
        return folder != null ? folder.getName() : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        // A manager may set folder before the view is created; otherwise it comes in the arguments.
        if (folder == null) {
            folder = args.getParcelable("ARGS_FOLDER");
        }
        visualMode = args.getParcelable("ARGS_VISUAL_MODE");
        isRootFolder = args.getBoolean("ARGS_IS_ROOT_FOLDER");
        if (parentColor == 0) {
            parentColor = args.getInt("ARGS_TILE_PARENT_COLOR");
        }
        worldTabId = args.getInt("WORLD_TAB_ID");
        titleView = rootView.findViewById(R.id.tv_header_fragment_doc_title);
        // A root page is named by its tab (a profile's drafts or favourites), not by its folder.
        titleView.setText(isRootFolder ? "" : getTitle());
        swipeRefresh = rootView.findViewById(R.id.swiperefresh_folders);
        // These pages search from their field alone, with no magnifier to open its bar: it shows.
        rootView.findViewById(R.id.container_search_bar2).setVisibility(View.VISIBLE);
        documentList = rootView.findViewById(R.id.recycler_folders);
        applyListMode(false);
        adapter = new SmartListAdapter(getContext(), this, 1, 0, documentList, null, false, worldTabId, visualMode != null ? visualMode.getTitle() : null);
        listingAdapter = new ListingAdapter(getContext(), listener, folder);
        return rootView;
    }

    /** A grid of two columns when grid is true, else one column. */
    public final void applyListMode(boolean grid) {
        if (documentList != null) {
            documentList.setLayoutManager(grid ? new GridLayoutManager(getContext(), 2) : new LinearLayoutManager(getContext()));
        }
    }

    /**
     * Shows folders, or documents when there are no folders; null lists are read from folder.
     * A non-empty query keeps only the documents whose name contains it, ignoring case.
     */
    public final void showFolder(ArrayList<Folder> folders, ArrayList<ContentItem> documents, String query) {
        if (folders == null) {
            folders = folder.getFolders();
        }
        if (documents == null) {
            documents = folder.getDocuments();
        }
        if (documentList == null) {
            return;
        }
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        if (folders.size() > 0 && (query == null || query.length() == 0)) {
            listingAdapter.setItems(folders);
            documentList.setAdapter(listingAdapter);
            return;
        }
        shownDocuments = new ArrayList<>();
        for (ContentItem document : documents) {
            if (query == null || query.length() == 0 || (document.getName() != null && document.getName().toLowerCase().contains(query.toLowerCase()))) {
                shownDocuments.add(document);
            }
        }
        adapter.setItems(shownDocuments, false);
        documentList.setAdapter(adapter);
    }

    /** The text of a search field, or null when it is empty or missing. */
    public static String queryOf(EditText field) {
        return field != null && field.getText().length() > 0 ? field.getText().toString() : null;
    }

    /** Asks for one page of the folder's documents; the reply comes to onResponse. */
    public final void requestPage(long folderId, int page, boolean refresh) {
        showLoading();
        checkConnectionAndRun(new ApiRequest(page, folderId, refresh), new BasicResponseParser(4), this);
    }

    public final Context getHostContext() {
        return getContext();
    }

    @Override
    public void cancel() {
    }

    @Override
    public int getListHeight() {
        return documentList.getHeight();
    }

    /** Sharing to a chat is not offered from a folder page. */
    @Override
    public void sendToChat(Long documentId) {
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onItemClick() {
    }

    /** A document moved on: its row takes the new progress, as on the documentation tab. */
    @Override
    public void onDocumentProgress(ContentItem document, long value) {
        for (ContentItem shown : shownDocuments) {
            if (shown.getId().equals(document.getId())) {
                shown.setProgress(document.getProgress() == null ? 0 : document.getProgress());
                shown.setCompleted(document.isCompleted());
                shown.setNew(Boolean.FALSE);
            }
        }
        mainHandler.post(adapter::notifyDataSetChanged);
    }

    /** Asks for the path of a path document; the reply comes to onResponse. */
    @Override
    public void onPathRequested(ContentItem document) {
        checkConnectionAndRun(new PageRequest(document.getPathId(), 12), new BindOptions(12), this);
    }

    /** Fetches the whole item of a row that has only its id. */
    @Override
    public void handleResult(ContentItem document) {
        checkConnectionAndRun(new ErrorReport(document.getFolderId().longValue(), 21), new ItemResultHandler(getContext(), document), this);
    }
}

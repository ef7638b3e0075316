package app.documents;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.model.ContentItem;
import app.model.Folder;
import com.iseazy.capcalm.R;

import java.util.ArrayList;

/**
 * The folder page that DocManagerFragment3 stacks. It shows a folder's subfolders or documents;
 * the manager loads further pages (asked through listener.onValueChanged) and delivers the
 * favourites through showFavorites.
 */
public class DocumentFragment2 extends FolderPageFragment {
    /** Shared by every page: grid (true) or list. */
    public static Boolean sListMode;
    /** Set by the manager for every page: whether the search filters the list. */
    public static Boolean searchActive = false;
    public EditText searchInput;
    public ImageView searchIcon;
    /** The page of documents asked for last; 0 is the first. */
    public int lastPosition;
    /** Cleared while a further page is on its way, so only one is asked for at a time. */
    public boolean firstLoad = true;
    public boolean layoutPending = true;
    public boolean searchVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        searchInput = rootView.findViewById(R.id.et_document_search);
        searchIcon = rootView.findViewById(R.id.image_search_bar1);
        searchInput.setOnEditorActionListener(new DocumentListSearchActionListener(this));
        swipeRefresh.setOnRefreshListener(new DocumentListRefreshListener(this));
        documentList.addOnScrollListener(new DocumentListPagingScrollListener(this));
        // In a profile the page lies in the screen's scroll, which takes every drag it is not told
        // of: the page passes its list's drags on to the screen (nested scrolling), so the list has
        // them and what the header and the list leave of a drag scrolls the screen.
        rootView.setNestedScrollingEnabled(true);
        ((CoordinatorLayout.LayoutParams) rootView.findViewById(R.id.detail_event_task_appbar_layout).getLayoutParams()).setBehavior(new AppBarLayout.Behavior() {
            @Override
            public boolean onStartNestedScroll(CoordinatorLayout page, AppBarLayout header, View directTargetChild, View target, int axes, int type) {
                return super.onStartNestedScroll(page, header, directTargetChild, target, axes, type) | page.startNestedScroll(axes);
            }

            @Override
            public void onNestedScroll(CoordinatorLayout page, AppBarLayout header, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
                super.onNestedScroll(page, header, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
                page.dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed - consumed[1], null);
            }

            @Override
            public void onStopNestedScroll(CoordinatorLayout page, AppBarLayout header, View target, int type) {
                super.onStopNestedScroll(page, header, target, type);
                page.stopNestedScroll();
            }
        });
        documentList.getViewTreeObserver().addOnGlobalLayoutListener(new DocumentListLayoutListener(this));
        updateSearchState(false, null, null);
        return rootView;
    }

    public final void toggleAdvancedMode() {
        sListMode = !Boolean.TRUE.equals(sListMode);
        refreshLayout(0, 0);
    }

    public final void refreshLayout(int width, int height) {
        applyListMode(Boolean.TRUE.equals(sListMode));
    }

    /** Lists the given folders and documents (null: the folder's own), filtered by the search. */
    public final void updateSearchState(boolean refresh, ArrayList<Folder> folders, ArrayList<ContentItem> documents) {
        showFolder(folders, documents, Boolean.TRUE.equals(searchActive) ? queryOf(searchInput) : null);
        firstLoad = true;
    }

    /** Shows the favourite documents; total is how many there are in all. */
    public final void showFavorites(ArrayList documents, int total) {
        showFolder(new ArrayList<Folder>(), documents, null);
        firstLoad = true;
    }
}

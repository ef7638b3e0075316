/*
 * Applies a category list response to PlayFragment's list. It ends both loading indicators, then,
 * when the response has categories, puts them in the list's BrowseAdapter and refreshes it.
 */
package app.ui;

import android.view.View;

import java.util.List;

import app.adapters.BrowseAdapter;
import app.categories.CategoryListResponse;
import app.model.Category;
import app.network.ServiceResult;

public final class ListAdapterRefresher implements Runnable {
    public final PlayFragment playFragment;
    public final ServiceResult response;

    public ListAdapterRefresher(PlayFragment playFragment, ServiceResult response) {
        this.playFragment = playFragment;
        this.response = response;
    }

    @Override
    public final void run() {
        // The layout is hidden and the wheel stopped only when both views exist.
        if (playFragment.loadingLayout != null && playFragment.loadingWheel != null) {
            playFragment.loadingLayout.setVisibility(View.GONE);
            playFragment.loadingWheel.stopSpinning();
        }

        // The response must be a CategoryListResponse; any other type throws ClassCastException
        // here, after the loading views are already hidden.
        CategoryListResponse categories = (CategoryListResponse) response;
        playFragment.hideLoading();

        // With a null or empty list the adapter keeps its earlier items, so the list still shows
        // the last categories it had.
        if (categories.categories != null && categories.categories.size() > 0){
            List<Category> gamesInfo = categories.categories;

            // Reutilizo el adaptador de la lista o instancio un nuevo BrowseAdapter
            playFragment.radarAdapter = (BrowseAdapter) playFragment.radarList.getAdapter();
            if (playFragment.radarAdapter == null) {
                // A new adapter, with a null second argument, is created and attached only when
                // the list has none. Later calls reuse it.
                playFragment.radarAdapter = new BrowseAdapter(playFragment.getActivity(), null);
                playFragment.radarList.setAdapter(playFragment.radarAdapter);
            }

            if (gamesInfo != null) {
                playFragment.radarAdapter.allItems.clear();
                playFragment.radarAdapter.allItems.addAll(gamesInfo);
            }

            // visibleItems is rebuilt from allItems, so every category is visible when refresh
            // redraws.
            playFragment.radarAdapter.visibleItems.clear();
            playFragment.radarAdapter.visibleItems.addAll(playFragment.radarAdapter.allItems);
            playFragment.radarAdapter.refresh();
        }
    }
}

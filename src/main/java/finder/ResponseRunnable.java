package finder;

import android.view.View;

import app.contents.ResultListTags;
import app.model.ContentItem;
import app.network.ServiceResult;
import app.responses.StringListResponse;
import app.search.DocumentSearchResponse;

import com.zenmeren.wikiquiz.search.SearchActivity;

import events.UpdateEvent;

import java.util.ArrayList;

/**
 * Handles a reply of the search screen on the main thread. Popular searches fill the tag chips;
 * the documents of a search or of the type-ahead become the results, narrowed by the filters that
 * are on.
 */
public final class ResponseRunnable implements Runnable {

    public final SearchActivity activity;
    public final ServiceResult result;
    public final String url;

    public ResponseRunnable(SearchActivity activity, ServiceResult result, String url) {
        this.activity = activity;
        this.result = result;
        this.url = url;
    }

    @Override
    public final void run() {
        activity.hideLoading();
        if (result == null || !result.success) {
            activity.onError(UpdateEvent.failure(result != null ? result.message : null));
            return;
        }
        if (result instanceof StringListResponse) {
            // POPULAR SEARCHES
            activity.popularTags.clear();
            activity.popularTags.addAll(((StringListResponse) result).items);
            ArrayList<String> tags = activity.tagsAdapter.tags;
            tags.clear();
            tags.addAll(activity.popularTags);
            activity.tagsAdapter.notifyDataSetChanged();
            activity.resultsScroll.setVisibility(View.GONE);
            activity.clearButton.setVisibility(View.GONE);
            activity.tagsRecycler.setVisibility(View.VISIBLE);
        } else if (result instanceof ResultListTags || result instanceof DocumentSearchResponse) {
            // SEARCH RESULTS
            ArrayList<ContentItem> items = result instanceof ResultListTags
                    ? ((ResultListTags) result).data : ((DocumentSearchResponse) result).results;
            activity.results = items != null ? items : new ArrayList<ContentItem>();
            // applyFilters runs the search again when no filter is on, so it is only called
            // while one is.
            if (activity.filterStates.contains(true)) {
                activity.applyFilters();
            } else {
                activity.showResults(activity.results);
            }
        }
    }
}

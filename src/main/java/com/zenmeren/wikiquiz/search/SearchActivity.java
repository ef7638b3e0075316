/*
 * Runs a search screen with a text field, a chip list of tags, a results list and up to eight
 * toggleable filters. The attached SearchTextWatcher reads this activity's handler,
 * pendingSearchTask and searchPending to delay and gate its own requests; performSearch sends the
 * query, and the clear button reloads popular searches. Replies reach onResponse, and their
 * handling is posted onto the main thread through handler. Filters use three lists in the same
 * index order (play, test, completed, favorites, new, share link, download, ranking). applyFilters
 * narrows results locally, or re-runs the search when no filter is on.
 */
package com.zenmeren.wikiquiz.search;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.view.ViewActionListener;

import app.ui.tasks.BaseActivity;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.SafeFlexboxLayoutManager;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.iseazy.capcalm.R;

import core.AppContext;

import app.docs.dialog.DialogFactory;

import types.DocumentType;

import events.UpdateEvent;

import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.ImageLoader;
import app.welretia.TranslatedStrings;

import app.documents.RatingDescComparator;
import finder.ResponseRunnable;
import finder.SearchEditorActionListener;

import java.util.ArrayList;
import java.util.Collections;

import app.model.ContentItem;
import app.model.Folder;
import app.model.Tag;

import app.network.ServiceResult;

import requests.ActionRequest;
import requests.LoginCallback;

import app.state.QuizListener;

import results.ResultsAdapter;

import app.prefs.Preferences;

import app.text.StringUtils;

import app.listing.TagAdapter;

import app.request2.ApiRequest;
import app.request2.BasicResponseParser;

import app.util.ColorUtils;

public class SearchActivity extends BaseActivity implements View.OnClickListener, ViewActionListener, QuizListener, TagAdapter.TagListener {
    public app.docs.PdfDownloadReceiver pdfDownloads;

    public static final int DEFAULT_INDEX = 0;

    // RECYCLER VIEWS
    public RecyclerView tagsRecycler;
    public TagAdapter tagsAdapter;
    public ResultsAdapter resultsAdapter;
    public SafeFlexboxLayoutManager flexLayoutManager;
    public LinearLayoutManager linearLayoutManager;

    // LISTS
    public ArrayList<ImageView> filterIcons;
    /**
     * One flag per filter index 0..7, in the same order as filterPanels and filterIcons; a filter
     * icon's view tag is its position in all three lists.
     */
    public ArrayList<Boolean> filterStates;
    public ArrayList<View> filterPanels;
    public ArrayList<ContentItem> results;
    public ArrayList<String> popularTags;
    public ArrayList<String> recentSearches;

    // VIEWS
    public View playFilter;
    public View testFilter;
    public View completedFilter;
    public View favFilter;
    public View newFilter;
    public View rankingFilter;
    public View shareLinkFilter;

    public View downloadFilter;
    public View filterPanel;
    public TextView searchesTitle, resultsCountText;
    public View searchesContainer;
    public ImageView filtersButton;
    public ScrollView resultsScroll;
    public ImageView completedIcon, playableIcon, testIcon, newIcon, favIcon, rankingIcon, downloadIcon, shareLinkIcon;
    public ImageView clearButton;

    // PROGRESSDIALOG
    public DialogFactory progressDialog2;
    /**
     * Copied from the session once in onCreate; isFilterEnabled combines them with the session's
     * show flags for indices 2, 0 and 1.
     */
    public Boolean showNotSeenFilter;
    public Boolean showPlayFilter;
    public EditText searchInput;

    // OTHERS
    public Handler handler;
    /**
     * The watcher's delayed type-ahead run, kept here so a later edit or prepareSearch can cancel
     * it before it fires.
     */
    public Runnable pendingSearchTask;
    /**
     * True from a sent search until showResults lowers it two seconds later, or until onError
     * lowers it at once; while it is true the watcher sends no type-ahead request.
     */
    public boolean searchPending;
    /**
     * Set in onCreate when at least one filter passes isFilterEnabled.
     */
    public boolean hasVisibleFilters;

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read only here, so a change to these session settings shows after the screen is created
        // again.
        showNotSeenFilter = userSession.isNotSeenEnabled();
        showPlayFilter = userSession.isPlayEnabled();

        // HANDLER
        handler = new Handler();
        // A PDF tapped among the results that is not downloaded downloads, then opens.
        pdfDownloads = new app.docs.PdfDownloadReceiver(this);

        // LISTS
        results = new ArrayList<>();
        popularTags = new ArrayList<>();
        recentSearches = new ArrayList<>();

        filtersButton = findViewById(R.id.iv_filters);
        filterPanel = findViewById(R.id.flexbox_layout);
        filterPanel.setVisibility(View.GONE);
        filtersButton.setOnClickListener(this);

        // FILTERS VIEWS
        findViewById(R.id.container_button_search).setVisibility(View.GONE);
        playFilter = findViewById(R.id.layout_filter_play);
        testFilter = findViewById(R.id.layout_filter_test);
        completedFilter = findViewById(R.id.layout_filter_completed);
        favFilter = findViewById(R.id.layout_filter_fav);
        newFilter = findViewById(R.id.layout_filter_new);
        rankingFilter = findViewById(R.id.layout_filter_ranking);
        downloadFilter = findViewById(R.id.layout_filter_download);
        shareLinkFilter = findViewById(R.id.layout_filter_share_link);

        // FILTER ICONS
        completedIcon = findViewById(R.id.img_document_search_completed_icon);
        playableIcon = findViewById(R.id.img_document_search_playable_icon);
        testIcon = findViewById(R.id.img_document_search_test_icon);
        shareLinkIcon = findViewById(R.id.img_document_search_share_link_icon);
        favIcon = findViewById(R.id.img_document_search_fav_icon);
        rankingIcon = findViewById(R.id.img_document_search_ranking_icon);
        downloadIcon = findViewById(R.id.img_document_search_download_icon);
        newIcon = findViewById(R.id.img_document_search_new_icon);
        ImageLoader.loadImage(rankingIcon, "DOCUMENTATION_TOOLBAR_FILTER_RATE");
        ImageLoader.loadImage(downloadIcon, "DOCUMENTATION_TOOLBAR_FILTER_DOWNLOAD_SEARCH_BAR");
        ImageLoader.loadImage(completedIcon, "DOCUMENTATION_TOOLBAR_FILTER_NOT_SEEN");
        ImageLoader.loadImage(playableIcon, "DOCUMENTATION_TOOLBAR_FILTER_PLAY");
        ImageLoader.loadImage(testIcon, "DOCUMENTATION_TOOLBAR_FILTER_TEST");
        ImageLoader.loadImage(shareLinkIcon, "DOCUMENTATION_TOOLBAR_FILTER_SHARE_LINK");

        // IF FILTER IS SELECTED
        filterStates = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) filterStates.add(false);
        filterPanels = new ArrayList<>();
        filterPanels.add(playFilter);
        filterPanels.add(testFilter);
        filterPanels.add(completedFilter);
        filterPanels.add(favFilter);
        filterPanels.add(newFilter);
        filterPanels.add(shareLinkFilter);
        filterPanels.add(downloadFilter);
        filterPanels.add(rankingFilter);

        // FILTER ICONS
        filterIcons = new ArrayList<>();
        filterIcons.add(playableIcon);
        filterIcons.add(testIcon);
        filterIcons.add(completedIcon);
        filterIcons.add(favIcon);
        filterIcons.add(newIcon);
        filterIcons.add(shareLinkIcon);
        filterIcons.add(downloadIcon);
        filterIcons.add(rankingIcon);

        // Only enabled filters become visible and get this activity as click listener. Storing i
        // as the view tag lets onClick's last branch find the index again. Other panels keep their
        // layout visibility and their icons stay unclickable.
        for (int i = 0; i < filterStates.size(); i++) {
            ImageView filterIcon = filterIcons.get(i);
            View filterPanel = filterPanels.get(i);
            if (isFilterEnabled(i)) {
                hasVisibleFilters = true;
                filterPanel.setVisibility(View.VISIBLE);
                filterIcon.setTag(i);
                filterIcon.setOnClickListener(this);
            }
        }

        // TEXTVIEWS
        searchesTitle = findViewById(R.id.searches_title);
        searchesTitle.setTypeface(FontManager.getInstance().italic);

        resultsCountText = findViewById(R.id.tv_popular_title);
        resultsCountText.setTypeface(FontManager.getInstance().medium);

        searchesContainer = findViewById(R.id.container_searches);

        findViewById(R.id.container_search_searcher).setBackgroundColor(appSettings.getMainColor());

        ImageView backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        clearButton = findViewById(R.id.iv_close_search);
        clearButton.setOnClickListener(this);

        tagsRecycler = findViewById(R.id.tag_searches);
        searchInput = findViewById(R.id.et_search_text);
        searchInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_BUSCAR));
        // Each edit schedules a delayed type-ahead run through pendingSearchTask, so handler must
        // already exist.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        // SCROLL VIEW
        resultsScroll = findViewById(R.id.sv_search);

        // RESULT RECYCLER
        RecyclerView resultsRecycler = this.findViewById(R.id.rv_finder_results);
        resultsRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        resultsRecycler.setAdapter(resultsAdapter = new ResultsAdapter(this, this));

        // LAYOUT MANAGERS
        flexLayoutManager = new SafeFlexboxLayoutManager(this);
        flexLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexLayoutManager.setFlexWrap(FlexWrap.WRAP);
        // SET JUSTIFY CONTENT TO 0 AND REQUEST A NEW LAYOUT WHEN IT CHANGES
        if (flexLayoutManager.getJustifyContent() != 0) {
            flexLayoutManager.setJustifyContent(0);
            flexLayoutManager.requestLayout();
        }

        // TAG ADAPTER
        tagsAdapter = new TagAdapter(this, true);
        tagsAdapter.listener = this;

        tagsRecycler.setLayoutManager(flexLayoutManager);
        tagsRecycler.setAdapter(tagsAdapter);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        tagsRecycler.setLayoutManager(flexLayoutManager);

        // popularTags was just created empty, so the chip list starts with no tags.
        tagsAdapter.selected = true;
        ArrayList<String> tags = tagsAdapter.tags;
        tags.clear();
        tags.addAll(popularTags);
        tagsAdapter.notifyDataSetChanged();

        // Shows the loading state and sends the first request as soon as the screen opens.
        loadPopularSearches();
    }

    /**
     * Resets all search filters to their default state (all filters disabled)
     * Hides the filter panel and removes the filter button background
     * Called when the user taps the filter button while panel is visible
     */
    public final void resetFilters() {
        filterPanel.setVisibility(View.GONE);
        // A fresh list replaces the old one, so every index reads false again, including hidden
        // filters.
        filterStates = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            filterStates.add(false);
        }
        filtersButton.setBackground(null);
        for (View filterIcon : filterIcons) {
            ((ImageView) filterIcon).setBackground(((WikiQuizApplication) AppContext.application).getResources()
                    .getDrawable(R.drawable.bg_corner_gray));
        }
    }

    public final void applyFilters() {
        // If any of the eight flags is on, results are narrowed locally; otherwise the query is
        // sent again so the full list comes back.
        if (filterStates.get(2) || filterStates.get(3) || filterStates.get(4) || filterStates.get(7) || filterStates.get(0) || filterStates.get(1) || filterStates.get(6) || filterStates.get(5)) {
            // FILTER RESULTS
            ArrayList<ContentItem> filteredResults = new ArrayList<>();
            // Each pass starts again from results, not from what is shown. Active filters
            // therefore combine by AND, and turning one off widens the list again. For example,
            // with play and favorites on, a playable non-test favorite stays, while a playable
            // test item is dropped.
            for (ContentItem item : results) {
                boolean add = true;
                // FILTER BY COMPLETED
                if (filterStates.get(2) && !item.isNotSeen()) add = false;

                // FILTER BY PLAYABLE
                if (filterStates.get(0) && (!item.isPlayable() || item.isTest())) add = false;

                // FILTER BY TEST
                if (filterStates.get(1) && (!item.isTest() || !item.isPlayable())) add = false;

                // FILTER BY FAVORITES
                if (filterStates.get(3) && !item.isFavorite()) add = false;

                // FILTER BY NEW
                if (filterStates.get(4) && !item.isNew()) add = false;

                // FILTER BY SHARE LINK
                if (filterStates.get(5) && !item.hasShareLink()) add = false;

                // FILTER BY DOWNLOAD
                if (filterStates.get(6) && !item.isDownloaded() && !Preferences.getInstance().hasDownload(item.getId())) add = false;

                if (add) filteredResults.add(item);
            }
            // NEW ORDER

            if (userSession.isRankingEnabled() && filterStates.get(7))
                Collections.sort(filteredResults, new RatingDescComparator());

            showResults(filteredResults);
        } else {
            // With every filter off, performSearch sends nothing for blank input and leaves the
            // shown list as it is.
            performSearch();
        }
    }

    public final boolean isFilterEnabled(int index) {
        // Indices outside 0..7 match no clause and return false. Test reuses showPlayFilter, and
        // index 4 depends only on showsNewFilter.
        return index == 2 && showNotSeenFilter && userSession.showsNotSeenFilter() ||
                index == 0 && showPlayFilter && userSession.showsPlayFilter() ||
                index == 1 && showPlayFilter && userSession.showsTestFilter() ||
                index == 3 && userSession.isFavoritesEnabled() && userSession.showsFavoritesFilter() ||
                index == 4 && userSession.showsNewFilter() ||
                index == 7 && userSession.isRankingEnabled() && userSession.showsRankingFilter() ||
                index == 6 && userSession.isDownloadEnabled() && userSession.showsDownloadFilter() ||
                index == 5 && userSession.isShareLinkEnabled() && userSession.showsShareLinkFilter();
    }

    public final void loadPopularSearches() {
        showLoading();
        // Replies to this request come back through onResponse, since this activity is passed as
        // listener.
        checkConnectionAndRun(new ActionRequest(), new LoginCallback(3), this);
    }

    /**
     * Called when a tag chip puts its text in the input: drops the type-ahead run that the text
     * change scheduled, since the search follows at once.
     */
    public final void prepareSearch() {
        handler.removeCallbacks(pendingSearchTask);
    }

    public final void performSearch() {
        // Blank or whitespace-only input sends nothing. The flag rises only with a request, as
        // only showResults and onError lower it.
        if (!StringUtils.isEmpty(searchInput.getText().toString().trim())) {
            searchPending = true;
            showLoading();
            ColorUtils.hideKeyboard(this);
            // The trimmed text is read again here and sent wrapped in a Tag; the reply arrives
            // through onResponse.
            Tag tag = new Tag(searchInput.getText().toString().trim());
            checkConnectionAndRun(new ApiRequest(tag), new BasicResponseParser(3), this);
        }
    }

    /**
     * Displays the search results and adjusts the UI accordingly, updating the results count text,
     * setting the results container to visible, and loading the results into the adapter
     */
    public final void showResults(ArrayList<ContentItem> items) {
        // Switches the screen from tag chips to results and shows the clear button, so popular
        // searches can be brought back.
        tagsRecycler.setVisibility(View.GONE);
        clearButton.setVisibility(View.VISIBLE);

        resultsAdapter.setItems(items);
        resultsAdapter.notifyDataSetChanged();
        searchesContainer.setVisibility(View.GONE);
        // With three items the translated count string is formatted with 3; with none the
        // no-results string is shown instead.
        resultsCountText.setText(items.size() > 0 ?
                String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_RESULTADOS), items.size()) :
                TranslatedStrings.getTranslatedString(R.string.TR_NO_RESULTS_FOUND));
        resultsScroll.setVisibility(View.VISIBLE);

        // Keeps type-ahead runs from firing a new request for two seconds after results appear.
        // Each call posts its own runnable, and none is cancelled.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchPending = false;
            }
        }, 2000);
    }

    @Override
    public void onClick(View view) {
        // The clear button empties the field and asks for popular searches again.
        if (view.getId() == R.id.iv_close_search) {
            searchesContainer.setVisibility(View.GONE);
            searchInput.setText("");
            loadPopularSearches();
        } else if (view.getId() == R.id.iv_back) {
            finish();
            overridePendingTransition(0, android.R.anim.fade_out);
        } else if (view.getId() == R.id.iv_filters) {
            // When the panel is open, the tap turns every filter off. applyFilters then re-runs
            // the search with the current text before the panel closes.
            if (filterPanel.getVisibility() == View.VISIBLE) {
                resetFilters();
                applyFilters();
                filterPanel.setVisibility(View.GONE);
                filtersButton.setBackground(null);
            } else {
                filterPanel.setVisibility(View.VISIBLE);
                filtersButton.setBackground(DrawableFactory.create(getResources().getColor(R.color.colorBlackTrans), Color.WHITE, 0, 300));
            }
        } else {
            // Any other view reaching this listener is a filter icon whose tag onCreate set to its
            // index.
            int index = (int) view.getTag();

            // UPDATE STATUS
            filterStates.set(index, !filterStates.get(index));
            boolean enabled = filterStates.get(index);
            ImageView filterIcon = filterIcons.get(index);
            // Dark background only while the filter is both on and enabled; otherwise it goes back
            // to gray.
            filterIcon.setBackground(isFilterEnabled(index) && enabled
                    ? ((WikiQuizApplication) AppContext.application).getResources().getDrawable(R.drawable.bg_corner_dark_gray)
                    : ((WikiQuizApplication) AppContext.application).getResources().getDrawable(R.drawable.bg_corner_gray));

            // FILTER RESULTS
            applyFilters();
        }
    }

    /**
     * This screen takes no action on the following listener callbacks.
     */
    public final void onPageChanged(int items, int loadedItems) {

    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onReset() {

    }

    @Override
    public final void onClear() {

    }

    @Override
    public final void onComplete() {

    }

    public final void onCancelled() {

    }

    public final void onLoadingChanged(boolean loading) {

    }

    public final void onSelectionChanged(boolean selected) {

    }

    @Override
    public final void onToggle(Boolean active) {

    }

    @Override
    public final void onValueChanged(Long value, int i) {

    }

    @Override
    public final void onItemChanged(Folder item, int action) {

    }

    @Override
    public final void onResponse(ServiceResult result, String url) {
        try {
            // If the base handling throws, the stack trace is printed and nothing is posted for
            // this reply.
            super.onResponse(result, url);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // handler was created in onCreate on the main thread, so the reply's handling runs there.
        handler.post(new ResponseRunnable(this, result, url));
    }

    @Override
    public final void onDestroy() {
        // Unregisters the PDF download receiver and closes any progress dialog still open so
        // neither outlives the screen.
        super.onDestroy();
        pdfDownloads.unregister();
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
        }
    }

    @Override
    public final void onDocumentProgress(final ContentItem item, final long size) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A dialog is shown only for non-PATH items with a positive size; each call
                // replaces the dialog reference that onDestroy dismisses.
                if (!item.getType().equals(DocumentType.PATH) && size > 0) {
                    progressDialog2 = DialogFactory.newInstance(SearchActivity.this, size);
                    progressDialog2.show();
                }
            }
        });
    }

    @Override
    public final void onError(UpdateEvent event) {
        // Lowered at once, not after showResults's two-second delay, so the next edit can send a
        // request again.
        searchPending = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    /**
     * A result item needs no handling here.
     */
    @Override
    public final void handleResult(ContentItem item) {

    }
}

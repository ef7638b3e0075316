/*
 * Delays type-ahead requests: each edit cancels the pending run and schedules a new one 400 ms
 * later, so typing three letters quickly sends one request. An empty field reloads popular
 * searches; otherwise the trimmed text is sent only while no search is pending.
 */
package com.zenmeren.wikiquiz.search;

import android.text.Editable;
import android.text.TextWatcher;

import app.model.StringHolder;

import requests.PointsRequest;
import ranking.RankRequest;

public final class SearchTextWatcher implements TextWatcher {
    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        activity.handler.removeCallbacks(activity.pendingSearchTask);
        activity.pendingSearchTask = new Runnable() {
            @Override
            public void run() {
                if (s.length() == 0) {
                    activity.loadPopularSearches();
                } else if (!activity.searchPending) {
                    StringHolder holder = new StringHolder(activity.searchInput.getText().toString().trim());
                    activity.checkConnectionAndRun(new PointsRequest(holder), new RankRequest(3), activity);
                }
            }
        };
        activity.handler.postDelayed(activity.pendingSearchTask, 400);
    }
}

/*
 * Swipe-to-refresh handler for the ranking fragment: it shows the spinner and drops the stored
 * RANKING_GENERAL preference only while attached and online, then reloads the ranking either way.
 */
package app.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import network.NetworkUtils;
import app.prefs.Preferences;

public final class RankingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final RankingFragment fragment;

    public RankingRefreshListener(RankingFragment rankingFragment) {
        this.fragment = rankingFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.swipeRefreshLayout.setRefreshing(true);
        if (this.fragment.getContext() != null && NetworkUtils.isConnected(this.fragment.getContext())) {
            Preferences.getInstance();
            Preferences.remove("RANKING_GENERAL");
        }
        this.fragment.loadRanking(false);
    }
}

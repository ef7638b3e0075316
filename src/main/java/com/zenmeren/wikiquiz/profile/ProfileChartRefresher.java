/*
 * Builds a chart address for the activity's current user from a chart service result, then updates
 * the profile screen with it. The chart id from the result and the activity's user id go into
 * TestFragment.buildUrl. The resulting address is logged, and further work is posted to the
 * activity's handler. On that handler the address becomes the activity's pendingText, and every
 * pager fragment implementing Refreshable is told to refresh, so fragments that read pendingText
 * pick up the new chart.
 */
package com.zenmeren.wikiquiz.profile;

import androidx.fragment.app.Fragment;

import app.chart.ChartResponse;

import app.logging.Logger2;

import app.network.ServiceResult;

import app.util.Refreshable;

import app.welretia.TestFragment;

public final class ProfileChartRefresher implements Runnable {
    public final ProfileActivity activity;
    public final ServiceResult response;

    public ProfileChartRefresher(final ProfileActivity activity, final ServiceResult response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        // The result must be a ChartResponse, or this cast throws.
        ChartResponse mChartData =(ChartResponse)this.response;

        String userId = String.valueOf(this.activity.userId);
        // The user id is passed as a string, built with String.valueOf from the activity's numeric
        // field.
        String asset = TestFragment.buildUrl("full",null, null, null,null, userId,  mChartData.chartId, null);

        final String finalAsset = asset;
        Logger2.debug("[ProfileActivity] CHART_URL: " + finalAsset);

        // Posting makes the field write and the refresh calls run on the handler's thread,
        // whatever thread calls run().
        this.activity.handler.post(new Runnable() {
            @Override
            public final void run() {
                // The "&lightmode=true" parameter is added to what buildUrl produced. It must be
                // set before the loop below so that each refresh() already sees the new value.
                activity.pendingText = finalAsset + "&lightmode=true";
                // The fragments are keyed, so they are read by position through keyAt. Only those
                // that implement Refreshable are refreshed.
                for (int i = 0; i < activity.pagerAdapter.fragments.size(); ++i) {
                   Fragment fragment = activity.pagerAdapter.fragments
                            .get(activity.pagerAdapter.fragments.keyAt(i));

                    if (fragment instanceof Refreshable) {
                        ((Refreshable) fragment).refresh();
                    }
                }
            }
        });
    }
}

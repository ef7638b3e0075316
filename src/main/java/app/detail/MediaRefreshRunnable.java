/*
 * Refreshes the media detail activity's media panel when run, so the refresh can be posted to a
 * handler.
 */
package app.detail;

import com.zenmeren.wikiquiz.docs.details.MediaDetailActivity;

public final class MediaRefreshRunnable implements Runnable {
    public final MediaDetailActivity activity;

    public MediaRefreshRunnable(MediaDetailActivity tdv) {
        activity = tdv;
    }

    @Override
    public void run() {
        activity.mediaPanel.refresh();
    }
}

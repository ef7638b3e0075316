/*
 * Polls document progress once a second. Each run asks the presenter for the document's progress
 * and reposts itself after 1000 ms. Polling stops once the document is disabled or the device is
 * offline, until something posts it again.
 */
package app.detail;

import network.NetworkUtils;

public final class ProgressPoller implements Runnable {
    public final DocumentActivity activity;

    public ProgressPoller(DocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        DocumentActivity activity = this.activity;
        if (!activity.document.isDisabled() && NetworkUtils.isConnected(activity)) {
            activity.presenter.fetchProgress(activity, activity.document.getId());
            activity.delayHandler.postDelayed(this, 1000);
        }
    }
}

/*
 * Reloads the web detail activity and then runs its after-reload step, always in that order.
 */
package app.detail;

import app.callbacks.RefreshCallback;

import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;

public final class WebDetailRefreshCallback implements RefreshCallback {
    public final WebDetailActivity activity;

    public WebDetailRefreshCallback(WebDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback() {
        activity.reload();
        activity.afterReload();
    }
}

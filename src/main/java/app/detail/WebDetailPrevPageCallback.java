/*
 * Moves the activity's PDF view one page back from currentPosition, clamped at page 0, so from
 * page 0 it stays on page 0.
 */
package app.detail;

import app.callbacks.PageCallback;

import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;

public final class WebDetailPrevPageCallback implements PageCallback {
    public final WebDetailActivity activity;

    public WebDetailPrevPageCallback(WebDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback() {
        activity.pdfView.jumpTo(Math.max(0, activity.currentPosition - 1));
    }
}

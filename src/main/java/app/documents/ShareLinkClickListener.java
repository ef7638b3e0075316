/*
 * Submits the share panel's link form. It hides the keyboard and validates the name; on success it
 * shows the creating-link layout, disables the clicked view and, one second later, sends a points
 * request. The request is built from the document id, the typed name, the selected period and the
 * current link id. An empty name shows an info message instead.
 */
package app.documents;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;
import requests.PointsRequest;
import ranking.RankRequest;
import network.NetworkUtils;
import app.ui.tasks.BaseActivity;
import app.util.ColorUtils;
import com.iseazy.capcalm.R;

 // android.view.View$OnClickListener
public final class ShareLinkClickListener implements View.OnClickListener {
    public final ShareLinkPanel panel;

    public ShareLinkClickListener(ShareLinkPanel shareLinkPanel) {
        this.panel = shareLinkPanel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        ShareLinkPanel shareLinkPanel = this.panel;
        ColorUtils.hideKeyboard((Activity) shareLinkPanel.context);
        if (shareLinkPanel.validateName()) {
            shareLinkPanel.creatingLinkLayout.setVisibility(View.VISIBLE);
            // The view stays disabled through the delay, so repeated taps cannot queue several
            // requests; it is re-enabled as the delayed task starts.
            view.setEnabled(false);
            // new Handler() binds to the current thread's looper, which is the UI thread here
            // because this runs inside a click callback.
            new Handler().postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    view.setEnabled(true);
                    ShareLinkPanel shareLinkPanel2 = ShareLinkClickListener.this.panel;
                    Context context = shareLinkPanel2.context;
                    BaseActivity baseActivity = (BaseActivity) context;
                    long itemId = shareLinkPanel2.document.getItemId().longValue();
                    NetworkUtils.isConnected(context);
                    // Name, period and linkId are read when the task runs, not at the click, so
                    // any change made during that second is what gets sent; selectedPeriodId must
                    // be non-null here.
                    PointsRequest pointsRequest = new PointsRequest(itemId, shareLinkPanel2.linkNameInput.getText().toString(), shareLinkPanel2.selectedPeriodId.intValue(), shareLinkPanel2.linkId);
                    RankRequest rankRequest = new RankRequest(2);
                    baseActivity.checkConnectionAndRun(pointsRequest, rankRequest, baseActivity);
                    ShareLinkPanel shareLinkPanel3 = ShareLinkClickListener.this.panel;
                    shareLinkPanel3.updateLinkButton.performHapticFeedback(16, 2);
                    shareLinkPanel3.linkView.setVisibility(View.GONE);
                }
            }, 1000L);
        } else {
            AppStatusDialogs.showInfo(shareLinkPanel.context, TranslatedStrings.getTranslatedString(R.string.TR_COMPLETA_LOS_DATOS));
        }
    }
}

/*
 * Runnable that, given a service response carrying a chart id, builds a compact chart URL from the
 * fragment's document source and that id, then posts the WebView load to the fragment's handler.
 */
package app.ui;

import app.welretia.TestFragment;
import app.network.ServiceResult;
import app.chart.ChartResponse;

public final class WebViewLoader implements Runnable {

    public final PlayFragment fragment;

    public final ServiceResult response;

    public WebViewLoader(PlayFragment playFragment, ServiceResult serviceResult) {
        this.fragment = playFragment;
        this.response = serviceResult;
    }

    @Override
    public final void run() {
        // The response must be a ChartResponse. Any other ServiceResult throws ClassCastException
        // here.
        ChartResponse data = (ChartResponse) response;
        PlayFragment playFragment = this.fragment;
        final String url = TestFragment.buildUrl("compact", playFragment.documentSource, null, null, null, null, data.chartId, null);
        // The WebView calls sit inside the posted task, so they run on the handler's thread, not
        // on the thread running this runnable.
        playFragment.handler.post(new Runnable() {
            @Override
            public final void run() {
                fragment.webView.loadUrl(url);
                // Initial scale is a percentage, so 1 asks for the smallest scale; layer type 1 is
                // View.LAYER_TYPE_SOFTWARE.
                fragment.webView.setInitialScale(1);
                fragment.webView.setLayerType(1, null);
            }
        });
    }
}

/*
 * Runs on the map fragment's handler to finish a chart request, and always hides the loading
 * indicator first. Only for a successful CHART_TOKEN response does it build the chart page URL
 * from the chart id and document id, append the light-mode flag, log it and load it into the web
 * view.
 */
package app.detail;

import app.chart.ChartResponse;
import app.welretia.TestFragment;
import app.network.ServiceResult;
import app.logging.Logger2;

public final class MapChartRunnable implements Runnable {
    public final MapFragment owner;
    public final ServiceResult response;
    public final String token;
    public MapChartRunnable(MapFragment mapFragment, ServiceResult res, String tk) {
        owner = mapFragment;
        response = res;
        token = tk;
    }
    @Override
    public void run() {
        owner.hideLoading();
        if (response != null) {
            if (Boolean.TRUE.equals(response.success)) {
                if ("CHART_TOKEN".equals(token)) {
                    ChartResponse serviceResult = (ChartResponse) response;
                    String finalUrl = TestFragment.buildUrl("document", null, null, null, null, null, serviceResult.chartId, owner.documentId) + "&lightmode=true";
                    Logger2.log("CHART_URL: " + finalUrl);
                    owner.webView.loadUrl(finalUrl);
                }
            }
        }
    }
}

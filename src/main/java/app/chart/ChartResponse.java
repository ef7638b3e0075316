package app.chart;

import app.network.ServiceResult;

/**
 * The reply to CHART_TOKEN: the user's token, which opens the chart pages (TestFragment.buildUrl).
 */
public final class ChartResponse extends ServiceResult {
    public String chartId;
}

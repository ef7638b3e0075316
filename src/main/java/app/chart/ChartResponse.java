package app.chart;

import app.network.ServiceResult;

/**
 * The chart shown on a document's map.
 */
public final class ChartResponse extends ServiceResult {
    public Long chartId;
}

package app.visualization;

import app.network.ServiceResult;

/**
 * Reply of a visualization count increase (VISUALIZATION_INCREASE): the value the server returns
 * for the viewed document.
 */
public class VisualizationResult extends ServiceResult {
    public Long value;
}

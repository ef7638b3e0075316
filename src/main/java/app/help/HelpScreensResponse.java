/*
 * Holds the help screens in data and a cacheable flag; neither is set here.
 */
package app.help;

import app.model.HelpScreen;
import app.network.ServiceResult;

import java.util.ArrayList;

/**
 * The world's help screens.
 */
public final class HelpScreensResponse extends ServiceResult {
    public boolean cacheable;
    public ArrayList<HelpScreen> data;
}

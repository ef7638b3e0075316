package app.progress;

import app.category.CategoryInfo;
import app.network.ServiceResult;

import java.util.ArrayList;

/**
 * Answer counters of the user's progress and the per-category progress. Counters the server did not send read 0.
 */
public final class ProgressResponse extends ServiceResult {
    public int errorCount;
    public int correctCount;
    public int progressPercent;
    public int answeredCount;
    public int totalCount;
    public ArrayList<CategoryInfo> categories;
}

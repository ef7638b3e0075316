package pathdetail;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

import app.data.SingleReference;
import app.model.ContentItem;
import app.model.CourseUnit;
import app.network.ServiceResult;

/**
 * Applies a reply to the path screen on its handler. A loaded path (GET_PATH) becomes the
 * screen's model, with its only item as the alternate document of a single-item path, and the
 * screen is bound again. Failed replies change nothing.
 */
public final class ResponseRunnable implements Runnable {
    public final PathDetailActivity activity;
    public final ServiceResult result;
    public final String tag;

    public ResponseRunnable(PathDetailActivity activity, ServiceResult result, String tag) {
        this.activity = activity;
        this.result = result;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (result == null || !result.success) {
            return;
        }
        if ("GET_PATH".equals(tag)) {
            CourseUnit path = ((SingleReference) result).reference;
            if (path == null) {
                return;
            }
            activity.pathModel = path;
            // The path document carries its path, as the navigator leaves it (the intent drops it).
            activity.document.parentItem = path;
            if (path.isSingleItem() && !path.sections.isEmpty() && !path.sections.get(0).getChildItems().isEmpty()) {
                activity.alternateDocument = (ContentItem) path.sections.get(0).getChildItems().get(0);
            }
            activity.bindPathData();
            activity.updateProgressBar();
        }
    }
}

package pathdetail;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

/**
 * Main button of a path not started yet: opens its first item.
 */
public final class StartCourseListener implements View.OnClickListener {
    public final PathDetailActivity activity;

    public StartCourseListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openDocument(activity.pathModel.findNextItem(), false);
    }
}

package pathdetail;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

/**
 * Main button of a finished path: opens the final test, which shows its results.
 */
public final class ViewResultsListener implements View.OnClickListener {
    public final PathDetailActivity activity;

    public ViewResultsListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openDocument(activity.pathModel.testDocument.item, false);
    }
}

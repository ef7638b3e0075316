package pathdetail;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

/**
 * Main button when every item is done and the final test has no result: opens the test.
 */
public final class StartTestListener implements View.OnClickListener {
    public final PathDetailActivity activity;

    public StartTestListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openDocument(activity.pathModel.testDocument.item, false);
    }
}

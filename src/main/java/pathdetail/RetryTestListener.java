package pathdetail;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

/**
 * Main button when the final test can be tried again: opens the test.
 */
public final class RetryTestListener implements View.OnClickListener {
    public final PathDetailActivity activity;

    public RetryTestListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openDocument(activity.pathModel.testDocument.item, false);
    }
}

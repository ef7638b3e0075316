package pathdetail;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

import app.model.AssessmentSpec;

/**
 * Main button while the level test is pending: opens the level test, or the game when the path has no level test.
 */
public final class TestLevelListener implements View.OnClickListener {
    public final PathDetailActivity activity;

    public TestLevelListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AssessmentSpec spec = activity.pathModel.assessmentDoc != null ? activity.pathModel.assessmentDoc : activity.pathModel.gameDocument;
        activity.openDocument(spec.item, false);
    }
}

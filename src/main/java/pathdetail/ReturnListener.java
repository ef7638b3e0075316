package pathdetail;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

import app.model.ContentItem;

/**
 * Main button of a completed path: opens its first item again.
 */
public final class ReturnListener implements View.OnClickListener {
    public final PathDetailActivity activity;

    public ReturnListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openDocument((ContentItem) activity.pathModel.sections.get(0).getChildItems().get(0), false);
    }
}

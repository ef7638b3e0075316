package pathdetail;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

import app.model.ContentItem;

/**
 * Main button of a path in progress: opens the next item to do.
 */
public final class OpenContentListener implements View.OnClickListener {
    public final PathDetailActivity activity;
    public final ContentItem item;

    public OpenContentListener(PathDetailActivity activity, ContentItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        activity.openDocument(item, false);
    }
}

/*
 * A click opens the path model's first material through the activity's openDocument, passing false
 * as its second argument.
 */
package pathdetail;

import android.view.View;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

/**
 * The important-material banner: opens that material.
 */
public final class ImportantMaterialListener implements View.OnClickListener {
    public final PathDetailActivity activity;

    public ImportantMaterialListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openDocument(activity.pathModel.firstMaterial, false);
    }
}

package pathdetail;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailWizardActivity;

import java.util.ArrayList;

import app.model.ContentItem;

/**
 * Left arrow of the mini wizard: shows the path's previous item in wizard mode.
 */
public final class WizardListener implements View.OnClickListener {
    public final PathDetailActivity activity;

    public WizardListener(PathDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int step = activity.wizardStep - 1;
        ArrayList items = activity.pathModel.sections.get(0).getChildItems();
        if (step >= 0 && step < items.size()) {
            // The wizard shows the steps of this path.
            PathDetailWizardActivity.currentPath = activity.pathModel;
            PathDetailWizardActivity.launch(activity, (ContentItem) items.get(step), step + 1, items.size(), BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}

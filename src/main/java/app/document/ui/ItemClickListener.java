package app.document.ui;

import android.view.View;

import app.course.CourseController;
import app.dialogs.LevelsDialog;

/**
 * Opens the host's item at this row position; host.callback must be a CourseController or the cast
 * throws.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final LevelsDialog host;
    public final int position;

    public ItemClickListener(LevelsDialog host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ((CourseController) this.host.callback).openItem(this.host.item, 0, Integer.valueOf(this.position), null);
    }
}

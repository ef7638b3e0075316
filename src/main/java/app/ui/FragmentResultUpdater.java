/*
 * Passes an upload's document link to the container activity's bottom sheet controller. The item
 * at the given position is updated with the flag false. The class holds just the three values that
 * one call needs.
 */
package app.ui;

import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;

import app.upload.UploadResponse;

public final class FragmentResultUpdater implements Runnable {
    public final FragmentContainerActivity activity;
    public final int position;
    public final UploadResponse item;

    public FragmentResultUpdater(FragmentContainerActivity activity, int position, UploadResponse item) {
        this.activity = activity;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void run() {
        activity.bottomSheetController.updateItem(position, false, item.documentLink);
    }
}

/*
 * Does the same as FragmentResultUpdater, but on MenuActivity's bottom sheet controller. The item
 * at position is updated with false and the upload's document link.
 */
package app.ui;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import app.upload.UploadResponse;

public final class MenuResultUpdater implements Runnable {
    public final MenuActivity activity;
    public final int position;
    public final UploadResponse item;

    public MenuResultUpdater(MenuActivity activity, int position, UploadResponse item) {
        this.activity = activity;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void run() {
        activity.bottomSheetController.updateItem(position, false, item.documentLink);
    }
}

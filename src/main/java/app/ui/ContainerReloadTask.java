/*
 * When run, switches the activity's bottom sheet controller to section 2. Nothing else is reloaded
 * here.
 */
package app.ui;

import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;

public final class ContainerReloadTask implements Runnable {
    public final FragmentContainerActivity activity;

    public ContainerReloadTask(FragmentContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.bottomSheetController.selectSection(2);
    }
}

/*
 * Runnable that, when run, sets the menu activity's bottom sheet controller to state 2.
 */
package app.ui;

import com.zenmeren.wikiquiz.menu.MenuActivity;

public final class MenuNavigationTask implements Runnable {

    public final MenuActivity activity;

    public MenuNavigationTask(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    @Override
    public final void run() {
        this.activity.bottomSheetController.setState(2);
    }
}

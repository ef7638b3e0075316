/*
 * Runnable that rebuilds the menu activity's views by calling initViews when run, as
 * MenuReloadTask does.
 */
package app.ui;

import com.zenmeren.wikiquiz.menu.MenuActivity;

public final class MenuReloadAltTask implements Runnable {

    public final MenuActivity activity;

    public MenuReloadAltTask(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    @Override
    public final void run() {
        this.activity.initViews();
    }
}

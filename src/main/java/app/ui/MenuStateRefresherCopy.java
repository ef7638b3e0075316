/*
 * Runnable with the same logic as MenuStateRefresher: the legal screen when needsLegal, otherwise
 * the help dialog when showHelp, otherwise the pending shortcut, one per run.
 */
package app.ui;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import app.welretia.Navigator;

public final class MenuStateRefresherCopy implements Runnable {

    public final MenuActivity activity;

    public MenuStateRefresherCopy(MenuActivity menuActivity) {
        this.activity = menuActivity;
    }

    @Override
    public final void run() {
        if (this.activity.needsLegal) {
            Navigator.showLegal(this.activity, this.activity.acceptedLegal);
        } else if (this.activity.showHelp) {
            this.activity.showHelpDialog();
        } else {
            this.activity.openPendingShortcut();
        }
    }
}

package app.screens;

import android.app.Activity;

/**
 * The detail screen the user is on; each detail activity records itself when a reply reaches it.
 */
public final class CurrentScreen {
    public static Activity activity;

    private CurrentScreen() {
    }
}

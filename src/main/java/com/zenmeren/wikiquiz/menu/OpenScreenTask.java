package com.zenmeren.wikiquiz.menu;

import app.model.ScreenFactory;

/**
 * Opens a screen of the session that has no page on the home screen, in its own container screen.
 */
public final class OpenScreenTask implements Runnable {
    public final MenuActivity activity;
    public final ScreenFactory screen;

    public OpenScreenTask(MenuActivity activity, ScreenFactory screen) {
        this.activity = activity;
        this.screen = screen;
    }

    @Override
    public final void run() {
        FragmentContainerActivity.start(this.activity, this.screen.getId().intValue(), this.screen.getType(), -1L);
    }
}

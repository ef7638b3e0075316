/*
 * Sets the system UI visibility flags on a ContentExternalDetailActivity's decor view when run;
 * being a Runnable, it can be posted or delayed.
 */
package app.detail;

import com.zenmeren.wikiquiz.docs.details.ContentExternalDetailActivity;

public final class FullscreenHider implements Runnable {
    public final ContentExternalDetailActivity activity;

    public FullscreenHider(ContentExternalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ContentExternalDetailActivity activity = this.activity;
        // Immersive sticky fullscreen: hides status and navigation bars
        activity.getWindow().getDecorView().setSystemUiVisibility(3846);
    }
}

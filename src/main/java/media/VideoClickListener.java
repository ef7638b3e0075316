package media;

import android.view.View;

/** A tap on the video shows or hides its controls. */
public final class VideoClickListener implements View.OnClickListener {
    public final VideoPlayer player;

    public VideoClickListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        player.toggleControls();
    }
}

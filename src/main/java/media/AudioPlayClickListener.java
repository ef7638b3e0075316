package media;

import android.view.View;

/** The play button of the audio question: plays or pauses. */
public final class AudioPlayClickListener implements View.OnClickListener {
    public final AudioPlayer player;

    public AudioPlayClickListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        if (player.playing) {
            player.pause();
        } else {
            player.play();
        }
    }
}

/*
 * VideoPlayer reports loading, progress, playback state, seeks and errors to its listener through
 * these methods.
 */
package media;

/** Events of a {@link VideoPlayer}. */
public interface MediaCallback {
    void onPlay();

    void onBufferingChanged(boolean buffering);

    void onProgress(int progress);

    void onFullscreenChanged(boolean fullscreen);

    void onError();

    void onLoad();

    void onPrepared();

    void onCompletion();

    void onPause();

    void onSeek(int position);

    void onStop();
}

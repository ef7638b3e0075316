package app.media;

/** Events of an {@link media.AudioPlayer}, in the order the player goes through them. */
public interface MediaListener {
    void onBufferingChanged(boolean buffering);

    void onStarted();

    void onCompleted();

    void onStopped();

    void onProgressChanged(int progress);

    void onReset();

    void onIdle();

    void onError();

    void onLoaded();

    void onLoopChanged(boolean looping);

    void onSeek(int position);
}

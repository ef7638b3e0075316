package app.view;

/** A screen that can show its loading dialog while a list item is being opened. */
public interface LoadingView {
    void showProgress();
}

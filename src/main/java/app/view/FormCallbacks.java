package app.view;

/**
 * Display states a form screen can switch to; showCount takes a number.
 */
public interface FormCallbacks {

    void showLoading();

    void hideLoading();

    void showError();

    void showEmpty();

    void showMessage(String message);

    void showRetry();

    void showCount(int count);
}

package app.view;

/**
 * Display states a form screen can switch to; openDetails takes a number.
 */
public interface FormCallbacks {

    void showLoading();

    void hideLoading();

    void showError();

    void showEmpty();

    void handleAction(String message);

    void showRetry();

    void openDetails(int count);
}

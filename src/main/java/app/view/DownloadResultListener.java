package app.view;

/**
 * Marks the download manager as the owner of the result dialog.
 */
public interface DownloadResultListener {
}

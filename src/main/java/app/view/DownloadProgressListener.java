package app.view;

/**
 * Marks the download manager as the receiver of the progress dialog's events.
 */
public interface DownloadProgressListener {
}

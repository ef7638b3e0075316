package app.view;

/**
 * Marks the download manager as the receiver of the confirm dialog's answer.
 */
public interface DownloadConfirmListener {
}

package app.view;

/**
 * Marks the erase manager as the receiver of the confirm dialog's answer.
 */
public interface EraseConfirmListener {
}

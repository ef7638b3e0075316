package app.view;

/**
 * Marks the erase manager as the owner of the erase progress dialog.
 */
public interface EraseProgressListener {
}

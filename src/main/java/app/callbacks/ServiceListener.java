package app.callbacks;

import app.util.Refreshable;

/**
 * A screen that a dialog over it tells to read the dialog's choice (refresh).
 */
public interface ServiceListener extends Refreshable {
}

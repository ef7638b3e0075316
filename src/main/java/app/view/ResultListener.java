package app.view;

import model.ContentItem;

/**
 * Receives ContentItem results, with a separate completion signal.
 */
public interface ResultListener {
    void handleResult(ContentItem result);
    void onComplete();
}

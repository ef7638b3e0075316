/*
 * Receives a content item result and a separate signal when the work completes.
 */
package app.view;

import app.model.ContentItem;

public interface ResultListener {
    void handleResult(ContentItem result);
    void onComplete();
}

/*
 * Runnable that, when run, passes the test's level and priority, together with the page fragment,
 * to Dispatcher.dispatch.
 */
package app.documents;

import app.welretia.Dispatcher;
import app.model.ContentItem;

public final class ResultLoadTask implements Runnable {

    public final ContentItem test;

    public final DocumentPageFragment owner;

    public ResultLoadTask(DocumentPageFragment owner, ContentItem test) {
        this.owner = owner;
        this.test = test;
    }

    @Override
    public final void run() {
        Dispatcher.dispatch(test.getLevel(), test.getPriority(), owner);
    }

}

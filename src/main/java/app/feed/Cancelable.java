package app.feed;

import app.model.ContentItem;

/**
 * The screen that hosts a document list: the list's rows and click handlers reach it through this.
 */
public interface Cancelable {

    /** Stops what the screen has under way before another item opens. */
    void cancel();

    /** Height of the screen's list, which the rows size themselves by. */
    int getListHeight();

    /** Shares the document with a chat. */
    void sendToChat(Long documentId);

    /** The row's item is opening. */
    void onOpen();

    /** A row was tapped. */
    void onItemClick();

    /** A path document in the list has no path yet: the screen asks the server for it. */
    void onPathRequested(ContentItem document);

    /** An item in the list has only its id yet: the screen fetches the whole item. */
    void handleResult(ContentItem document);
}

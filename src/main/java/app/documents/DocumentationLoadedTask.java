/*
 * Runnable posted by DocumentRepository after a folder is cached; it passes the folder's id to the
 * repository's testCallback, which must be set by then.
 */
package app.documents;

import app.model.Folder;

public final class DocumentationLoadedTask implements Runnable {

    public final Folder documentation;

    public final DocumentRepository manager;


    public DocumentationLoadedTask(DocumentRepository manager, Folder documentation) {
        this.manager = manager;
        this.documentation = documentation;
    }


    @Override
    public final void run() {
        manager.testCallback.onDocId(documentation.getId());
    }


}

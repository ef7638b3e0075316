/*
 * Applies an upload result when the broadcast's DOCUMENT extra has the shown document's id:
 * DELETING closes the screen; otherwise, for any type but ARTICLE or URL, the new copy replaces
 * the field, the subclass reloads and the sheet is rebuilt. A missing extra or another document's
 * id changes nothing.
 */
package app.detail;

import android.content.Intent;

import app.model.ContentItem;

public final class UploadFinishedTask implements Runnable {
    public final UploadFinishedReceiver receiver;
    public final Intent intent;

    public UploadFinishedTask(UploadFinishedReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public final void run() {
        ContentItem document = intent.getParcelableExtra("DOCUMENT");
        boolean deleting = intent.getBooleanExtra("DELETING", false);
        intent.getBooleanExtra("EDITING", false);
        if (document != null && document.getId().equals(receiver.activity.document.getId())) {
            if (deleting) {
                receiver.activity.finish();
            } else {
                if (!document.getTypeName().equals("ARTICLE")
                        && !document.getTypeName().equals("URL")) {
                    receiver.activity.document = document;
                    receiver.activity.onDocumentReloaded();
                    DocumentActivity.rebuildBottomSheet(receiver.activity);
                }
            }
        }
    }
}

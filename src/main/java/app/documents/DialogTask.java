package app.documents;

import types.DocumentType;
import app.docs.dialog.DialogFactory;
import app.model.ContentItem;
import app.state.AppState;
import app.ui.tasks.BaseFragment;

/**
 * Shows a progress dialog on one of three fragment types, selected by type.
 */
public final class DialogTask implements Runnable {
    public final int type;
    public final BaseFragment target;
    public final ContentItem document;
    public final long duration;

    /**
     * A type of 0 needs a DocumentFragment2 and 1 a DocFolderFragment; any other value needs a
     * DocumentListFragment, or the cast in run fails.
     */
    public DialogTask(BaseFragment target, ContentItem document, long duration, int type) {
        this.type = type;
        this.target = target;
        this.document = document;
        this.duration = duration;
    }

    // Each case shows the progress dialog only for non-path documents, at least 500 ms after the last event.
    @Override
    public void run() {
        switch (type) {
            case 0: {
                DocumentFragment2 fragment = (DocumentFragment2) target;
                // With lastEventTime at 1000, a dialog can appear only after the clock passes
                // 1500. A duration of zero never shows one.
                if (!document.getType().equals(DocumentType.PATH) && AppState.lastEventTime + 500L < System.currentTimeMillis() && duration > 0L) {
                    (fragment.progressDialog = DialogFactory.createProgressDialog(fragment.getHostContext(), duration)).show();
                }
                break;
            }

            case 1: {
                DocFolderFragment fragment = (DocFolderFragment) target;
                if (!document.getType().equals(DocumentType.PATH) && AppState.lastEventTime + 500L < System.currentTimeMillis() && duration > 0L) {
                    (fragment.progressDialog = DialogFactory.createProgressDialog(fragment.getHostContext(), duration)).show();
                }
                break;
            }

            default: {
                DocumentListFragment fragment = (DocumentListFragment) target;
                if (!document.getType().equals(DocumentType.PATH) && AppState.lastEventTime + 500L < System.currentTimeMillis() && duration > 0L) {
                    (fragment.progressDialog = DialogFactory.createProgressDialog(fragment.getHostContext(), duration)).show();
                }
                break;
            }
        }
    }
}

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
     * The target must be a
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

package app.ui2;

import android.widget.Toast;

import responses.ContentModel;

/**
 * Simple runnable for showing a short Toast with the text of a content model.
 */
public final class ShowToastRunnable implements Runnable {
    public final UploadFileFragment owner;
    public final ContentModel message;

    public ShowToastRunnable(UploadFileFragment owner, ContentModel message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // Toast needs a Looper thread, normally the main thread. The owner's context is read when
        // run, not when the runnable is built.
        Toast.makeText(owner.context, message.text, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Runnable that stops EraseDownloadsService and unbinds its shared static connection from the
 * owner's context; stopErasing runs it directly.
 */
package app.docs;

import android.content.Intent;

import com.zenmeren.wikiquiz.docs.download.EraseDownloadsService;

public final class StopEraseService implements Runnable {
    public final DocumentEraseManager owner;

    public StopEraseService(DocumentEraseManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Intent intent = new Intent(owner.context, EraseDownloadsService.class);
        owner.context.stopService(intent);
        // The static connection must currently be bound to this context, since unbindService
        // throws IllegalArgumentException otherwise.
        owner.context.unbindService(EraseDownloadsService.connection);
    }
}

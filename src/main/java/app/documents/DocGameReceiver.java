/*
 * Applies a recorded game, test or poll attempt, delivered as an UPDATE_DOC_GAME broadcast, to the
 * matching entries of a DocumentFragment's documents list. It reads the document id, the attempt
 * and the own-record parcel from the extras, appends the attempt to that record and stores the
 * record as the entry's only own record. It then has the fragment rebind the row and posts a
 * DocGameUpdateRunnable on the fragment's handler, which opens the detail of games and polls when
 * OPEN_DOC_DETAIL is set.
 */
package app.documents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.model.AttemptResult;
import app.model.ContentItem;
import app.model.ExamResult;
import app.model.DocumentOwnGame;
import app.model.WorldDetails;
import types.DocumentType;

import java.util.ArrayList;

/**
 * Receives updates when a test or game attempt is recorded.
 * Updates the matching document and triggers details if requested.
 */
public final class DocGameReceiver extends BroadcastReceiver {
    public final DocumentFragment owner;

    public DocGameReceiver(DocumentFragment host) {
        owner = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle payload = intent.getExtras();
        long docId = payload.getLong("DOC_ID");
        ExamResult attempt = payload.getParcelable("DOC_GAME");
        boolean showDetail = payload.getBoolean("OPEN_DOC_DETAIL", false);

        if (owner.documents != null) {
            for (int i = 0; i < owner.documents.size(); i++) {
                ContentItem target = owner.documents.get(i);
                // There is no break, so every entry with this id is updated and rebound, and each
                // gets its own runnable.
                if (target.getId().equals(docId)) {
                    DocumentOwnGame ownGame = null;
                    AttemptResult ownTest = null;
                    WorldDetails ownPoll = null;

                    // The same DOCUMENT_OWN extra is read as a different parcel class by type; any
                    // type other than GAME or TEST, POLL included, is read as WorldDetails.
                    if (target.getType().equals(DocumentType.GAME)) {
                        ownGame = payload.getParcelable("DOCUMENT_OWN");
                    } else if (target.getType().equals(DocumentType.TEST)) {
                        ownTest = payload.getParcelable("DOCUMENT_OWN");
                    } else {
                        ownPoll = payload.getParcelable("DOCUMENT_OWN");
                    }

                    // A null attempt or own record leaves the entry unchanged, but the row is
                    // still rebound and the runnable still posted.
                    if (ownGame != null && attempt != null) {
                        ownGame.addGame(attempt);
                        ArrayList<DocumentOwnGame> owns = new ArrayList<>();
                        owns.add(ownGame);
                        target.setOwnGames(owns);
                    } else if (ownTest != null && attempt != null) {
                        ownTest.addGame(attempt);
                        ArrayList<AttemptResult> owns = new ArrayList<>();
                        owns.add(ownTest);
                        target.setOwnTests(owns);
                    } else if (ownPoll != null && attempt != null) {
                        ownPoll.addGame(attempt);
                        ArrayList<WorldDetails> owns = new ArrayList<>();
                        owns.add(ownPoll);
                        target.setOwnPolls(owns);
                    }

                    if (owner.adapter != null) {
                        owner.notifyItemChanged(i);
                    }

                    owner.handler.post(new DocGameUpdateRunnable(this, target, showDetail));
                }
            }
        }
    }
}

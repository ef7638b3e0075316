/*
 * Folds a finished game into the matching documents of a DocumentListFragment's list, from a local
 * broadcast that carries DOC_ID, a DOC_GAME result, a DOCUMENT_OWN record and an OPEN_DOC_DETAIL
 * flag. For each match, the document's type decides which record class is read and whether it
 * becomes the own games, tests or polls list. The row is then refreshed, and a DocGameOpenTask
 * with the flag is posted on the owner's handler.
 */
package app.documents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.model.AttemptResult;
import app.model.ContentItem;
import app.model.DocumentOwnGame;
import app.model.ExamResult;
import app.model.WorldDetails;
import types.DocumentType;

import java.util.ArrayList;

/**
 * Updates the own game, test or poll data of a listed document.
 */
public final class DocGameReceiver2 extends BroadcastReceiver {
    public final DocumentListFragment owner;

    public DocGameReceiver2(DocumentListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        long id = bundle.getLong("DOC_ID");
        ExamResult testOwn = bundle.getParcelable("DOC_GAME");
        boolean showDocument = bundle.getBoolean("OPEN_DOC_DETAIL", false);

        if (owner.documents != null) {
            for (int i = 0; i < owner.documents.size(); i++) {
                ContentItem d = owner.documents.get(i);
                // Matching is by the item's folder id, not its own id. The loop does not stop at
                // the first hit, so every row carrying that id is updated.
                if (d.getFolderId().equals(id)) {


                    AttemptResult own = null;
                    DocumentOwnGame pollOwn = null;
                    WorldDetails folderOwn = null;
                    // GAME reads the extra as a DocumentOwnGame, TEST as an AttemptResult, and any
                    // other type as WorldDetails, so at most one of the three locals is non-null.
                    if (d.getType().equals(DocumentType.GAME))
                        pollOwn = bundle.getParcelable("DOCUMENT_OWN");
                    else
                    if (d.getType().equals(DocumentType.TEST))
                        own = bundle.getParcelable("DOCUMENT_OWN");
                    else
                        folderOwn = bundle.getParcelable("DOCUMENT_OWN");
                    // The stored list becomes a one-element list holding the record with the new
                    // game added. Without a DOC_GAME extra the record is left alone, but the row
                    // is still refreshed and the task still posted.
                    if (pollOwn != null && testOwn != null) {
                        pollOwn.addGame(testOwn);
                        ArrayList games = new ArrayList();
                        games.add(pollOwn);
                        d.setOwnGames(games);
                    } else
                    if (own != null && testOwn != null) {
                        own.addGame(testOwn);
                        ArrayList games = new ArrayList();
                        games.add(own);
                        d.setOwnTests(games);
                    } else
                    if (folderOwn != null && testOwn != null) {
                        folderOwn.addGame(testOwn);
                        ArrayList games = new ArrayList();
                        games.add(folderOwn);
                        d.setOwnPolls(games);

                    }

                    if (owner.adapter != null) {
                        owner.refreshItemAt(i);
                    }
                    owner.handler.post(new DocGameOpenTask(this, d, showDocument));

                }
            }
        }
    }

}

/*
 * Merges a finished attempt received by broadcast into the matching document shown by the
 * fragment, then posts an optional detail opening to the fragment's main handler. The extras carry
 * the document id, the new attempt under DOC_GAME, the owner record under DOCUMENT_OWN and an
 * open-detail flag. The document's type decides which record class DOCUMENT_OWN is read as.
 */
package documents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.model.AttemptResult;
import app.model.ContentItem;
import app.documents.DocumentFragment3;
import app.model.DocumentOwnGame;
import app.model.ExamResult;
import app.model.WorldDetails;
import types.DocumentType;

import java.util.ArrayList;

public final class DocGameReceiver extends BroadcastReceiver {
    public final DocumentFragment3 fragment;

    public DocGameReceiver(DocumentFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, final Intent rawIntent) {
        final Intent intent = rawIntent;
        // A missing DOC_ID reads as 0, and a missing OPEN_DOC_DETAIL reads as false.
        Bundle b = intent.getExtras();
        long docId = b.getLong("DOC_ID");
        ExamResult offlineGame = b.getParcelable("DOC_GAME");
        boolean openDetail = b.getBoolean("OPEN_DOC_DETAIL", false);

        if (fragment.documents != null) {
            // The loop does not stop at the first match, so every document with this id is updated
            // and gets its own posted runnable.
            for (int i = 0; i < fragment.documents.size(); i++) {
                ContentItem d = fragment.documents.get(i);
                if (d.getId().equals(docId)) {
                    DocumentOwnGame docGame = null;
                    AttemptResult offlineOwnGame = null;
                    WorldDetails offlineOwnPoll = null;
                    // The stored result type depends on the document type
                    if (d.getType().equals(DocumentType.GAME)) {
                        docGame = b.getParcelable("DOCUMENT_OWN");
                    } else if (d.getType().equals(DocumentType.TEST)) {
                        offlineOwnGame = b.getParcelable("DOCUMENT_OWN");
                    } else {
                        offlineOwnPoll = b.getParcelable("DOCUMENT_OWN");
                    }
                    // The new attempt is appended to the owner record, and that single record then
                    // replaces the document's whole own list. If either parcelable is absent, the
                    // document is left unchanged but is still refreshed and posted.
                    if (docGame != null && offlineGame != null) {
                        docGame.addGame(offlineGame);
                        ArrayList<DocumentOwnGame> ownGames = new ArrayList<>();
                        ownGames.add(docGame);
                        d.setOwnGames(ownGames);
                    } else if (offlineOwnGame != null && offlineGame != null) {
                        offlineOwnGame.addGame(offlineGame);
                        ArrayList<AttemptResult> ownGames = new ArrayList<>();
                        ownGames.add(offlineOwnGame);
                        d.setOwnTests(ownGames);
                    } else if (offlineOwnPoll != null && offlineGame != null) {
                        offlineOwnPoll.addGame(offlineGame);
                        ArrayList<WorldDetails> ownPolls = new ArrayList<>();
                        ownPolls.add(offlineOwnPoll);
                        d.setOwnPolls(ownPolls);
                    }
                    // Only the changed row is refreshed, and only once an adapter exists.
                    if (fragment.adapter != null) {
                        fragment.notifyItemChanged(i);
                    }
                    // Open the document detail afterwards when requested
                    fragment.mainHandler.post(new DocGameRunnable(this, d, openDetail));
                }
            }
        }
    }
}

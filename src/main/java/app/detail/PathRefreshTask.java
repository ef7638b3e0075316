/*
 * Runs one second after a path animation broadcast: marks sharedState's current item subscribed
 * and enabled, and unblocks the next item and the repository's test for the current id. It then
 * rebinds the activity's navigation arrows from sharedState. Any failure there is printed and
 * skipped, and the completion animation for the activity's document item id is posted either way.
 */
package app.detail;

import app.documents.DocumentRepository;

public final class PathRefreshTask implements Runnable {
    public final AnimationReceiver receiver;

    public PathRefreshTask(AnimationReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        try {
            DocumentActivity.sharedState.first.setSubscribed(Boolean.TRUE);
            DocumentActivity.sharedState.first.setEnabled(Boolean.TRUE);
            if (DocumentActivity.sharedState.second != null) {
                DocumentActivity.sharedState.second.blocked = false;
            }
            DocumentRepository.getInstance().getTest(DocumentActivity.sharedState.first.getId()).blocked = false;

            receiver.activity.bindNavigation(DocumentActivity.sharedState.first, DocumentActivity.sharedState.second,
                    DocumentActivity.sharedState.third);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final long docId = receiver.activity.document.getItemId();
        receiver.activity.handler.post(new CompletionAnimator(receiver.activity, docId));
    }
}

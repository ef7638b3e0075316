/*
 * Runs at once on a path animation broadcast. When the activity has a path document, it enables
 * the repository's test for sharedState's current item and refreshes the path screen that is open:
 * PathDetailActivity gets the new path model and the sheet's progress view is updated, or in mode
 * three the current PathViewHolder is rebound. It then broadcasts UPDATE_PATH_DOCUMENTS_STATUS
 * with the path id. Any exception in that block ends the task, so the second block, which marks
 * the current item subscribed and enabled and unblocks the next item and the test, runs only after
 * the first succeeds or when there is no path document.
 */
package app.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.broadcast.LocalBroadcast;
import app.document.ui.PathViewHolder;
import app.documents.DocumentRepository;

import com.zenmeren.wikiquiz.document_path.PathDetailActivity;

public final class PathUpdateTask implements Runnable {
    public final AnimationReceiver receiver;
    public final Context context;

    public PathUpdateTask(AnimationReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final void run() {
        DocumentActivity activity = receiver.activity;
        try {
            if (activity.getPathDocument() != null) {
                // Throws, and so ends the task, when sharedState has not been set.
                DocumentRepository.getInstance().getTest(DocumentActivity.sharedState.first.getId()).setEnabled(Boolean.TRUE);
                PathDetailActivity path = PathDetailActivity.currentInstance;
                if (path != null) {
                    if (!path.pathModel.isModeThree()) {
                        path.pathModel = activity.getPathDocument();
                        path.bindPathData();
                        activity.bottomSheet.pathProgress = activity.getPathDocument();
                        activity.bottomSheet.updateProgressView();
                    } else {
                        PathViewHolder holder = PathViewHolder.current;
                        if (holder != null) {
                            holder.rebind(activity.getPathDocument());
                        }
                    }
                }
                String pathId = activity.getPathDocument().getId();
                Intent intent = new Intent();
                intent.setAction("UPDATE_PATH_DOCUMENTS_STATUS");
                Bundle bundle = new Bundle();
                bundle.putString("PATH_ID", pathId);
                intent.putExtras(bundle);
                LocalBroadcast.getInstance(context).sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            DocumentActivity.sharedState.first.setSubscribed(Boolean.TRUE);
            DocumentActivity.sharedState.first.setEnabled(Boolean.TRUE);
            if (DocumentActivity.sharedState.second != null) {
                DocumentActivity.sharedState.second.blocked = false;
            }
            DocumentRepository.getInstance().getTest(DocumentActivity.sharedState.first.getId()).blocked = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

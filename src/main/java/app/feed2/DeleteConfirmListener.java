/*
 * On a click of the confirmation dialog, wraps the holder's comment id in a JSON object under
 * comment_id and passes it, with the holder's adapter context, to the application's AppState as a
 * delete_comment_request.
 */
package app.feed2;

import android.content.DialogInterface;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import org.json.JSONException;
import org.json.JSONObject;

import app.state.AppState;

/**
 * Confirms the deletion of the holder's comment: the request goes out over the app's socket.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ChatAdapter.ChatMessageHolder holder;

    public DeleteConfirmListener(ChatAdapter.ChatMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final AppState appState = WikiQuizApplication.component;
        try {
            final JSONObject data = new JSONObject();
            data.put("comment_id", holder.comment.getCommentId());
            appState.sendRequest(holder.adapter.context, "delete_comment_request", data.toString());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}

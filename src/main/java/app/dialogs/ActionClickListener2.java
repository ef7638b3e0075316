/*
 * Click handler for two unrelated uses, where kind picks the branch and owner, data and extra are
 * cast to the types that branch expects. Kind 0 navigates with a feed table id and then closes a
 * GenericDialog. Any other kind toggles the current user's like on a chat comment, sends the
 * change to the server and updates the like icon.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.capcalm.R;

import app.welretia.SessionManager;
import app.feed2.ChatAdapter;
import app.model.Comment;
import app.navigation.MenuNavigator;
import app.state.AppState;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionClickListener2 implements View.OnClickListener {

    public final int kind;

    public final Object owner;
    public final Object data;
    public final Object extra;

    /**
     * The payloads are stored untyped, so a kind paired with the wrong payload types fails only at
     * click time, with a ClassCastException.
     */
    public ActionClickListener2(Object owner, Comment data, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                GenericDialog genericDialog = (GenericDialog) owner;
                Context context = view.getContext();
                Long feedTableId = (Long) extra;
                MenuNavigator.instance.navigate(context, feedTableId);
                // This goes through GenericDialog.dismiss, which closes its inner builder-made
                // dialog.
                genericDialog.dismiss();
                break;
            }

            default: {
                ChatAdapter adapter = (ChatAdapter) owner;
                Comment comment = (Comment) data;
                ChatAdapter.ChatMessageHolder holder = (ChatAdapter.ChatMessageHolder) extra;

                final ImageView likeIcon = holder.likeIcon;

                // The direction is decided before the list changes. If the user already liked the
                // comment, sendLike is false and their id is removed; otherwise their id is added.
                final Boolean sendLike = !comment.isLikedByMe();
                if (sendLike) {
                    comment.likeUserIds.add(SessionManager.getInstance().getUserId());
                } else {
                    comment.likeUserIds.remove(SessionManager.getInstance().getUserId());
                }

                AppState appState = WikiQuizApplication.component;
                Context context = adapter.context;
                Long commentId = comment.getCommentId();
                comment.isLikedByMe();
                try {
                    JSONObject object = new JSONObject();
                    // The body carries only comment_id, not the new like state. The local list has
                    // already changed either way, and a JSONException is only logged without
                    // undoing that change.
                    object.put("comment_id", commentId);
                    appState.sendRequest(context, "set_like_comment_request", object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Efecto animación
                if (comment.isLikedByMe()) {
                    likeIcon.setImageResource(R.drawable.ic_gif_like_frame_10);
                    // isLikedByMe is read again after the list edit, so the icon shows the new
                    // state. Only a new like makes the Lottie view visible and plays it; an unlike
                    // just resets the icon to the first frame.
                    final LottieAnimationView likeAnimation = holder.likeAnimation;
                    likeAnimation.setVisibility(View.VISIBLE);
                    likeAnimation.playAnimation();

                } else {
                    likeIcon.setImageResource(R.drawable.ic_gif_like_frame_1);
                }
                likeIcon.performHapticFeedback(16, 2);
                break;
            }
        }
    }
}

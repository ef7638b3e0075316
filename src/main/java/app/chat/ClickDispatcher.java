/*
 * Routes a click to one of five actions chosen by an integer type fixed at construction: opening a
 * content item, starting a challenge for a category, submitting an edited comment, toggling a
 * favorite, or copying a document location to the clipboard. One listener class serves many views.
 * The target and payload objects are untyped and cast inside onClick, so the pair given to the
 * constructor must match the branch that the type selects. Nothing is kept between clicks.
 */
package app.chat;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.analytics.EventTracker;

import app.category.CategoryPathViewHolder;

import app.challenge.ChallengeDraft;

import app.util.ColorUtils;

import app.documents.DocumentNavigator;
import app.documents.EditCommentDialog;

import app.document.ui.DocumentViewHolder2;
import app.document.ui.PathViewHolder;

import app.model.Category;
import app.model.Comment;
import app.model.ContentItem;
import app.model.UserSession;

import app.welretia.Navigator;

import app.state.AppState;

import app.text.EditTextHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickDispatcher implements View.OnClickListener
{
    /**
     * Type picks the branch in onClick: 0 to 3 have their own cases and any other value falls to
     * the copy-location branch. Target is the adapter, holder or dialog the branch works on, and
     * payload is what it acts on. A wrong class for either throws ClassCastException when the view
     * is clicked, not when the listener is built.
     */
    public final int    type;
    public final Object target;
    public final Object payload;

    public ClickDispatcher(Object target, int type, Object payload)
    {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view)
    {
        int type = this.type;
        Object payload  = this.payload;
        Object target = this.target;
        switch (type) {
            case 0:
                final MessageListAdapter messageListAdapter = (MessageListAdapter) target;
                final ContentItem payloadItem = (ContentItem)payload;

                // Tests and empty games open through the navigator
                if (payloadItem.isTestAvailable() || payloadItem.isEmptyGame()) {
                    Navigator.openGameItem(messageListAdapter.context, payloadItem, null, false, false, false, false, false);
                    return;
                }

                // Any item that is neither a test nor an empty game opens as a document instead.
                DocumentNavigator.openDocumentChecked(false, messageListAdapter.context, payloadItem, -1, 0, 0, false, null, false, false, false);
                return;

            case 1:
                final Category category = (Category) payload;
                final CategoryPathViewHolder categoryPathViewHolder = (CategoryPathViewHolder) target;
                String mode = UserSession.getInstance().getMode();
                // Clicks do nothing in ASSESSMENT mode. In any other mode the category goes into
                // the shared challenge draft first, so the draft already holds it when
                // startChallenge runs. The holder's context must be an Activity or the cast
                // throws.
                if (!mode.equals("ASSESSMENT"))
                {
                    ChallengeDraft.current.category = category;
                    Navigator.startChallenge((Activity) categoryPathViewHolder.activityContext);
                }
                return;

            case 2:

                final EditCommentDialog editCommentDialog = (EditCommentDialog) target;
                final Comment comment = (Comment) payload;
                MentionsEditText mentionsEditText = editCommentDialog.commentEditText;
                // Hiding the keyboard is best effort: any failure is only printed and the edit is
                // still sent.
                try
                {
                    Context context = mentionsEditText.getContext();
                    ColorUtils.hideKeyboard(ColorUtils.getInputMethodManager(context), mentionsEditText);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                final AppState appState = WikiQuizApplication.component;
                long commentId = comment.getCommentId();
                // The text is read from the field at click time, so the request carries whatever
                // the field holds when the button is pressed.
                final String commentText = EditTextHelper.getText(mentionsEditText);
                // The request body is a JSON object such as {"comment_id":42,"comment":"new
                // text"}. If building it fails, no request is sent, but the dialog is still
                // dismissed below.
                try
                {
                    final JSONObject data = new JSONObject();
                    data.put("comment_id", commentId);
                    data.put("comment", commentText);
                    appState.sendRequest(mentionsEditText.getContext(), "edit_comment_request", data.toString());
                }
                catch (JSONException ex2)
                {
                    ex2.printStackTrace();
                }
                editCommentDialog.dismiss();
                return;
            case 3:
                final PathViewHolder pathViewHolder = (PathViewHolder) target;
                final ContentItem contentItem = (ContentItem) payload;
                String pathId = pathViewHolder.course.getPathId();
                // Tracks event 5 with the path id before anything changes, then gives haptic
                // feedback on the like icon.
                EventTracker.track(5, pathViewHolder.context, pathId);
                pathViewHolder.likeIcon.performHapticFeedback(16, 2);
                pathViewHolder.toggleFavorite(contentItem);
                // Checked after toggleFavorite, so it sees the state that call leaves. The
                // animation plays only when the item ends up a favorite, not when it is removed.
                if (contentItem.isFavorite())
                {
                    LottieAnimationView animationView = pathViewHolder.favoriteAnimation;
                    animationView.setVisibility(View.VISIBLE);
                    animationView.playAnimation();
                }
                return;
            default:
                DocumentViewHolder2 documentViewHolder = (DocumentViewHolder2)target;
                Context context = (Context)payload;
                ArrayList completedIds = DocumentViewHolder2.completedIds;
                ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("location", documentViewHolder.document.getLocation()));
                return;
        }
    }
}

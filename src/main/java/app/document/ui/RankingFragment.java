/*
 * Document row holder that also serves as the action, reply and form callback for one question
 * item. The constructor calls startSkeleton right after the base holder is built. runQuery sends
 * each request through its own HttpService. handleAction routes comment and share actions into
 * onReply with the current question.
 */
package app.document.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.iseazy.capcalm.R;

import events.UpdateEvent;
import app.welretia.ActionListener;
import responses.ContentModel;
import app.model.ContentItem;
import app.network.HttpService;
import app.network.ResponseParser;
import app.network.ServiceCallback;
import app.network.ServiceRequest;
import app.network.ServiceResult;
import app.view.FormCallbacks;
import app.view.ReplyListener;

public final class RankingFragment extends DocumentViewHolder implements ActionListener, ReplyListener, FormCallbacks, View.OnClickListener {
    /**
     * Starts true; onClick on arrow_down loads arrow_up while expanded and arrow_down otherwise.
     */
    public boolean expanded = true;
    /**
     * The item whose actions this holder handles; handleAction and onClick read it, so it must be
     * set before either runs.
     */
    public ContentItem question;

    @Override
    public final void onError(UpdateEvent p) {
    }


    @Override
    public final void showEmpty() {
        throw null;
    }

    @Override
    public final void showRetry() {
        throw null;
    }

    @Override
    public final void openDetails(int p) {

    }

    @Override
    public final void showError() {
        throw null;
    }

    @Override
    public final void onClick(View view) {
        // Only the arrow_down view toggles; any other clicked view checks whether the question is
        // blocked.
        if (view.getId() == R.id.arrow_down) {
            if (this.expanded) {
                Drawable arrowUp = context.getResources().getDrawable(R.drawable.arrow_up);
                throw null;
            } else {
                Drawable arrowDown = context.getResources().getDrawable(R.drawable.arrow_down);
                throw null;
            }
        } else {
            ContentItem item = this.question;
            boolean blocked = false;
            item.getClass();
            try {
                blocked = item.blocked;
            } catch (Exception e) {
            }

            if (!blocked) {
                throw null;
            }
            throw null;
        }
    }

    @Override
    public final void setLoadingState(boolean loading) {
    }

    @Override
    public final void setSelected(boolean p) {

    }

    @Override
    public final void onReply(ContentItem item, String action) {
        // A null action fails here with NullPointerException; unrecognised actions fall to default
        // and return.
        action.getClass();
        switch (action) {
            case "SHOW_RATING_CONTAINER":
            case "SHOW_RATING_CONTAINER_OPEN_DETAILS":
                throw null;
            case "MAKE_COMMENT":
            case "SHARE_LINK":
            case "VIEW_LAST_COMMENT":
            case "SHARE_LINK_OPEN_DETAILS":
                throw null;
            default:
                return;
        }
    }

    @Override
    public final void onResponse(ServiceResult p, String t) throws Exception {
        // The result must be a ContentModel, or the cast throws ClassCastException.
        ContentModel model = (ContentModel) p;
    }

    @Override
    public final void onResult(int requestCode, int resultCode) {
        if (requestCode != -1) {
            throw null;
        }
    }

    @Override
    public final void handleAction(String p) {
        // Unknown actions match no case and do nothing; the four comment and share actions fall
        // through to onReply.
        switch (p) {
            case "SEND_TO_CHAT":
                this.question.getFolderId().longValue();
                throw null;
            case "MAKE_COMMENT":
            case "SHARE_LINK":
            case "VIEW_LAST_COMMENT":
            case "SHARE_LINK_OPEN_DETAILS":
                this.onReply(this.question, p);
        }
    }

    @Override
    public final void hideLoading() {
    }

    @Override
    public final void showLoading() {
    }

    /**
     * A new HttpService is built for each call and carries the given parser; the callback passed
     * in, not this holder, receives the result.
     */
    @Override
    public final <T> void runQuery(ServiceRequest request, ResponseParser<T> parser, ServiceCallback callback) {
        (new HttpService(parser)).enqueue(request, callback);
    }

    public RankingFragment(Context context, DocumentViewHolder.ItemListener callback, View view) {
        super(context, callback, view);
        this.startSkeleton();
    }


}

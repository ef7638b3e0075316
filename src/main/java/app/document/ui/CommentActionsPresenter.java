/*
 * A DocumentViewHolder that also serves as query runner, reply listener, form callbacks and click
 * listener for comment actions. runQuery builds a new HttpService around the given parser for each
 * request and enqueues the request with the caller's callback. handleAction forwards the four
 * comment and share keys to onReply with a null item, while most of the loading, selection and
 * error callbacks do nothing.
 */
package app.document.ui;

import android.content.Context;
import android.view.View;

import events.UpdateEvent;
import app.welretia.QueryRunner;
import app.model.ContentItem;
import app.network.HttpService;
import app.network.ResponseParser;
import app.network.ServiceCallback;
import app.network.ServiceRequest;
import app.network.ServiceResult;
import app.query.QueryResult;
import app.view.FormCallbacks;
import app.view.ReplyListener;

import com.iseazy.capcalm.R;

public final class CommentActionsPresenter extends DocumentViewHolder implements QueryRunner, ReplyListener, FormCallbacks, View.OnClickListener {
    /**
     * Starts true, and onClick reads it to choose between the up and down arrow drawables.
     */
    public boolean expanded = true;

    public CommentActionsPresenter(Context context, DocumentViewHolder.ItemListener callback, View parent) {
        super(context, callback, parent);
        // This runs only after super has returned, so it acts on a fully constructed base holder.
        this.startSkeleton();
    }

    @Override
    public <E> void runQuery(ServiceRequest request, ResponseParser<E> parser, ServiceCallback callback) {
        // Each call builds its own HttpService from the given parser. The result goes to callback,
        // not to this presenter, unless callback is this object.
        new HttpService<>(parser).enqueue(request, callback);
    }

    @Override
    public void setChecked(boolean checked) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showProgress(int i, int i1) {
        if (i != -1) {
            throw null;
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError() {
        throw null;
    }

    @Override
    public void showEmpty() {
        throw null;
    }

    @Override
    public void handleAction(String key) {
        // A switch on a null String key throws NullPointerException, and keys not listed here have
        // no effect.
        switch (key) {
            case "MAKE_COMMENT":
            case "SHARE_LINK":
            case "VIEW_LAST_COMMENT":
            case "SHARE_LINK_OPEN_DETAILS":
                this.onReply(null, key);
                break;
            case "SEND_TO_CHAT":
                throw null;
        }
    }

    @Override
    public void onError(UpdateEvent event) {

    }

    @Override
    public void showRetry() {
        throw null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.arrow_down) {
            throw null;
        }
        if (this.expanded) {
            this.context.getResources().getDrawable(R.drawable.arrow_up);
        } else {
            this.context.getResources().getDrawable(R.drawable.arrow_down);
        }
        throw null;
    }

    @Override
    public void openDetails(int i) {
    }

    @Override
    public void setSelected(boolean val) {

    }

    @Override
    public void onReply(ContentItem item, String type) {
        switch (type) {
            case "SHOW_RATING_CONTAINER":
            case "SHOW_RATING_CONTAINER_OPEN_DETAILS":
            case "VIEW_LAST_COMMENT":
            case "MAKE_COMMENT":
            case "SHARE_LINK":
            case "SHARE_LINK_OPEN_DETAILS":
                throw null;
            // Any type not listed above is ignored.
            default:
                break;
        }
    }

    @Override
    public void onResponse(ServiceResult result, String requestKey) throws Exception {
        // The result must be a QueryResult, or this cast throws ClassCastException.
        QueryResult query = (QueryResult) result;
    }

}

package app.feed2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

import java.util.ArrayList;

import app.chat.listeners.ResponseDispatcher;
import app.model.Comment;
import app.network.ServiceResult;
import app.request.PageRequest;
import app.request2.GameResponseParser;
import app.broadcast.LocalBroadcast;
import app.welretia.TranslatedStrings;

/**
 * Comments tab of the document info sheet: the comments of the document in DOCUMENT_ID, loaded a
 * page at a time (GET_COMMENTS). Responses are applied by ResponseDispatcher kind 2.
 */
public final class CommentsFragment extends SectionFragment {

    public CommentListView listView;
    public ChatAdapter adapter;
    public ArrayList<Comment> comments;
    public TextView emptyText;
    public long documentId;
    public int offset;
    public boolean hasMore;

    /**
     * The comments list; maxItems is the number of comments the document has (TOTAL_COMMENTS).
     */
    public static class CommentListView extends RecyclerView {
        public int maxItems;

        public CommentListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public int getMaxItems() {
            return maxItems;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doc_comments;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = this.rootView;
        listView = view.findViewById(R.id.recycler_doc_comments);
        emptyText = view.findViewById(R.id.tv_doc_comments_empty);
        Bundle args = getArguments();
        if (args != null) {
            documentId = args.getLong("DOCUMENT_ID");
            listView.maxItems = (int) args.getLong("TOTAL_COMMENTS", Integer.MAX_VALUE);
        }
        listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new ChatAdapter(getContext(), false, false);
        listView.setAdapter(adapter);
        loadComments();
        return view;
    }

    /** Asks for the document's comments from offset on. */
    public void loadComments() {
        showLoading();
        PageRequest request = new PageRequest(documentId, 26);
        request.putParam("offset", String.valueOf(offset));
        request.putParam("limit", "50");
        checkConnectionAndRun(request, new GameResponseParser(3), this);
    }

    /**
     * A comment of this document was added, edited, deleted or liked (UPDATE_COMMENT, as AppState
     * tells it from the socket): the list is asked for again from the first page.
     */
    public final BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getLongExtra("DOC_ID", -1L) == documentId && adapter != null) {
                offset = 0;
                adapter.items.clear();
                adapter.notifyDataSetChanged();
                loadComments();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcast.getInstance(getContext()).registerReceiver(commentReceiver, new IntentFilter("UPDATE_COMMENT"));
    }

    @Override
    public void onStop() {
        LocalBroadcast.getInstance(getContext()).unregisterReceiver(commentReceiver);
        super.onStop();
    }

    @Override
    public void onResponse(ServiceResult serviceResult, String originalRequest) throws Exception {
        mainHandler.post(new ResponseDispatcher(this, serviceResult, originalRequest, 2));
    }

    /** Shows the comments of the last page after those already listed (a comment listed already stays once). */
    public void renderComments() {
        emptyText.setVisibility(View.GONE);
        for (Comment comment : comments) {
            adapter.items.removeIf(listed -> listed.getCommentId().equals(comment.getCommentId()));
        }
        adapter.items.addAll(comments);
        adapter.notifyDataSetChanged();
        hideLoading();
        showCount();
    }

    /** Shows the empty text when nothing is listed. */
    public void showEmpty() {
        hideLoading();
        emptyText.setText(TranslatedStrings.getTranslatedString(R.string.TR_DEJA_UN_COMENTARIO));
        emptyText.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        showCount();
    }

    /** Writes the title with the number of comments listed into the sheet's comments tab (the second). */
    public void showCount() {
        com.google.android.material.tabs.TabLayout tabs = rootView.getRootView().findViewById(R.id.tablayout_doc_info);
        ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tv_item_tablayout_title)).setText(getTitle());
    }

    @Override
    public void onSelected() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The tab's title with the number of comments listed in its placeholder (%s); before they load, the document's number. */
    @Override
    public String getTitle() {
        app.model.ContentItem document = getArguments().getParcelable("ARGS_DOCUMENT");
        return String.format(TranslatedStrings.getTranslatedString(R.string.TR_VER_LOS_X_COMENTARIOS), adapter == null ? document.getCommentCount() : Long.valueOf(adapter.getItemCount()));
    }
}

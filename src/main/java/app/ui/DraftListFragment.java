/*
 * Shows a list of documents in a RecyclerView and keeps each row in sync with local broadcasts.
 * onCreateView builds the handler and adapter and registers six receivers, one per update action;
 * onDestroyView unregisters them, so they run only while the view exists. Each receiver finds the
 * documents in documents with the broadcast id, patches their fields and posts a single-row
 * refresh through refreshItem onto the handler's thread. Progress updates go through
 * updateDocument, which refreshes the whole list and also backs onDocumentProgress, which shows a
 * download dialog for items that are not paths.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.capcalm.R;

import app.broadcast.LocalBroadcast;
import app.dialogs.LoadingDialog;
import app.docs.dialog.DialogFactory;
import app.welretia.FontManager;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;
import app.feed.Cancelable;
import app.feed.SmartListAdapter;
import app.model.Comment;
import app.model.ContentItem;
import app.model.Document;
import app.network.ServiceResult;
import app.state.AppState;
import app.state.QuizListener;
import types.DocumentType;
import app.view.LoadingView;

import java.util.ArrayList;

public class DraftListFragment extends BaseQuizFragment implements LoadingView, Cancelable, QuizListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Copies the broadcast item's state onto every listed document with the same id, then
     * refreshes that row. Two fields merge instead of being overwritten: subscribed can only turn
     * on here, never off, and level only moves down. Example: a listed level of 3 with an incoming
     * level of 1 becomes 1, an incoming 5 keeps 3, and a null incoming level is ignored.
     */
    public final BroadcastReceiver documentReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            ContentItem documentResult = (ContentItem) intent.getExtras().getParcelable("DOCUMENT");
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    Document document = (Document) documents.get(i);
                    if (document.getDocumentId().equals(documentResult.getDocumentId())) {
                        document.setLastComment(documentResult.getLastComment());
                        document.setPinned(documentResult.getPinned());
                        document.setReleaseDate(documentResult.getReleaseDate());
                        document.setArchived(documentResult.getArchived());
                        document.setRating(documentResult.getRating());
                        document.setVersion(documentResult.getVersion());
                        document.setOwnerId(documentResult.getOwnerId());
                        document.setStatus(documentResult.getStatus());
                        if (!document.getSubscribed()) {
                            document.setSubscribed(documentResult.getSubscribed());
                        }
                        if (documentResult.getLevel() != null && documentResult.getLevel().intValue() < document.getLevel().intValue()) {
                            document.setLevel(documentResult.getLevel());
                        }
                        document.setHidden(documentResult.getHidden());
                        document.setEnabled(documentResult.isDisabled());
                        DraftListFragment.refreshItem(DraftListFragment.this, i);
                    }
                }
            }
        }
    };
    /**
     * Each receiver and updateDocument do nothing while this is null; entries are cast to
     * Document, so an entry of another type throws ClassCastException.
     */
    public ArrayList<ContentItem> documents;
    /**
     * Applies a comment change to the matching document's last comment, keyed by the
     * COMMENT_ACTION string: add replaces it, edit copies text and mentions, and like adds or
     * removes the current user's id among its likers. Remove and unknown actions leave the comment
     * alone, but every action still overwrites the comment count with TOTAL_COMMENTS.
     */
    public final BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            Comment comment = (Comment) extras.getParcelable("COMMENT");
            long docId = extras.getLong("DOC_ID");
            boolean liked = extras.getBoolean("like");
            extras.getLongArray("REMOVED_COMMENTS");
            String string = extras.getString("COMMENT_ACTION");
            long totalComments = extras.getLong("TOTAL_COMMENTS");
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    Document d = (Document) documents.get(i);
                    if (d.getDocumentId().equals(docId)) {
                        if (string.equals("COMMENT_ACTION_ADD")) {
                            d.setLastComment(comment);
                        } else if (string.equals("COMMENT_ACTION_EDIT")) {
                            Comment previousComment = d.getLastComment();
                            // Edits and likes touch the last comment only when it is the comment
                            // that changed, matched by id.
                            if (previousComment.getId().equals(comment.getId())) {
                                previousComment.setText(comment.getText());
                                previousComment.mentions = comment.mentions;
                            }
                        } else if (string.equals("COMMENT_ACTION_REMOVE")) {
                        } else {
                            if (string.equals("COMMENT_ACTION_LIKE")) {
                                Comment previousComment2 = d.getLastComment();
                                if (previousComment2.getId().equals(comment.getId())) {
                                    if (liked) {
                                        SessionManager.getInstance();
                                        previousComment2.likeUserIds.add(SessionManager.getUserId());
                                    } else {
                                        SessionManager.getInstance();
                                        previousComment2.likeUserIds.remove(SessionManager.getUserId());
                                    }
                                }
                            }
                        }
                        d.setCommentCount(totalComments);
                        DraftListFragment.refreshItem(DraftListFragment.this, i);
                    }
                }
            }
        }
    };
    public TextView titleView;
    public LoadingDialog loadingDialog;
    public RecyclerView recyclerView;
    public Handler handler;
    public DialogFactory progressDialog;
    public SmartListAdapter adapter;
    public AppState appState;
    /**
     * Mirrors the favourite flag onto the matching document's archived field. A missing DOC_ID
     * defaults to -1, which matches only a document whose id is -1.
     */
    public final BroadcastReceiver favouriteReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            boolean favourite = extras.getBoolean("favourite");
            long docId = extras.getLong("DOC_ID", -1);
            if (DraftListFragment.this.documents != null) {
                for (int i = 0; i < DraftListFragment.this.documents.size(); i++) {
                    Document d = (Document) DraftListFragment.this.documents.get(i);
                    if (d.getDocumentId().longValue() == docId) {
                        d.setArchived(favourite);
                        DraftListFragment.refreshItem(DraftListFragment.this, i);
                    }
                }
            }
        }
    };
    /**
     * Same shape as the favourite receiver, but stores the like flag in the document's flagged
     * field.
     */
    public final BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            boolean liked = extras.getBoolean("like");
            long docId = extras.getLong("DOC_ID", -1);
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    Document d = (Document) documents.get(i);
                    if (d.getDocumentId().longValue() == docId) {
                        d.setFlagged(liked);
                        DraftListFragment.refreshItem(DraftListFragment.this, i);
                    }
                }
            }
        }
    };
    public final BroadcastReceiver pathReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            long docId = intent.getExtras().getLong("DOC_ID", -1);
            if (documents != null) {
                int i = 0;
                while (i < documents.size()) {
                    if (((Document) documents.get(i)).getDocumentId().longValue() != docId) {
                        i++;
                    } else {
                        DraftListFragment.this.getClass();
                        return;
                    }
                }
            }
        }
    };
    /**
     * Hands the broadcast item to updateDocument, which refreshes the whole list instead of one
     * row.
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            DraftListFragment.this.updateDocument((ContentItem) intent.getExtras().getParcelable("DOCUMENT"));
        }
    };

    /**
     * Posts the row refresh to the handler instead of calling the adapter directly, so the adapter
     * is touched only on the handler's thread. Nothing is posted while the adapter is null; any
     * exception, such as one from a null handler, is printed and swallowed.
     */
    public static void refreshItem(DraftListFragment fragment, int i) {
        try {
            if (fragment.adapter != null) {
                fragment.handler.post(new AdapterItemRefresher(fragment, i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getLayoutId() {
        // Layout whose root becomes rootView; it must contain the tv_popular_title and
        // recycler_draft views that onCreateView looks up.
        return R.layout.fragment_draft;
    }

    @Override
    public final String getTitle() {
        return TranslatedStrings.getTranslatedString(R.string.TR_PUBLICACIONES);
    }

    @Override
    public final void onOpen() {
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void onItemClick() {
    }

    @Override
    public final int getListHeight() {
        // Height in pixels of the list view; 0 until it has been laid out.
        return this.recyclerView.getHeight();
    }

    /**
     * Applies progress state to the first document whose id matches and then stops, while the
     * receivers update every match. A null level becomes 0, hidden is always cleared, and the
     * whole adapter is notified instead of one row. Unlike refreshItem, this runs directly on the
     * caller's thread.
     */
    public final void updateDocument(ContentItem documentResult) {
        Integer num;
        if (documentResult.getLevel() == null) {
            num = Integer.valueOf(0);
        } else {
            num = documentResult.getLevel();
        }
        int intValue = num.intValue();
        if (documents != null) {
            int i = 0;
            while (i < documents.size()) {
                Document document = (Document) documents.get(i);
                if (document.getDocumentId().equals(documentResult.getDocumentId())) {
                    document.setLevel(intValue);
                    document.setSubscribed(documentResult.getSubscribed());
                    document.setEnabled(documentResult.isDisabled());
                    document.setHidden(Boolean.valueOf(false));
                    adapter.notifyDataSetChanged();
                    return;
                }
                i++;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The no-argument Handler binds to the looper of the thread running onCreateView, so
        // posted row refreshes and dialogs run on that thread.
        this.handler = new Handler();
        this.titleView = (TextView) this.rootView.findViewById(R.id.tv_popular_title);
        this.titleView.setTypeface(FontManager.getInstance().medium);
        this.recyclerView = (RecyclerView) this.rootView.findViewById(R.id.recycler_draft);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.appState = WikiQuizApplication.component;
        // The adapter exists before any receiver is registered below, since receivers post
        // refreshes through it.
        this.adapter = new SmartListAdapter(getContext(), this, 1, 0, this.recyclerView, null, false, -1, null);
        this.recyclerView.setAdapter(this.adapter);
        // A fixed size lets the list skip measuring itself again when items change.
        this.recyclerView.setHasFixedSize(true);
        // Each receiver gets its own filter with a single action, so it sees only its kind of
        // update.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UPDATE_PATH");
        LocalBroadcast.getInstance(getContext()).registerReceiver(pathReceiver, intentFilter);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("UPDATE_COMMENT");
        LocalBroadcast.getInstance(getContext()).registerReceiver(commentReceiver, intentFilter2);
        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("UPDATE_FAVOURITE");
        LocalBroadcast.getInstance(getContext()).registerReceiver(favouriteReceiver, intentFilter3);
        IntentFilter intentFilter4 = new IntentFilter();
        intentFilter4.addAction("UPDATE_LIKE");
        LocalBroadcast.getInstance(getContext()).registerReceiver(likeReceiver, intentFilter4);
        IntentFilter intentFilter5 = new IntentFilter();
        intentFilter5.addAction("UPDATE_PROGRESS");
        LocalBroadcast.getInstance(getContext()).registerReceiver(progressReceiver, intentFilter5);
        IntentFilter intentFilter6 = new IntentFilter();
        intentFilter6.addAction("UPDATE_DOCUMENT");
        LocalBroadcast.getInstance(getContext()).registerReceiver(documentReceiver, intentFilter6);
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        // Unregisters the six receivers from onCreateView so no update reaches a fragment without
        // views; this is skipped when there is no context. The fragment then stops listening to
        // appState and closes any open download dialog.
        super.onDestroyView();
        if (getContext() != null) {
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(favouriteReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(likeReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(commentReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(progressReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(documentReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(pathReceiver);
        }
        this.appState.removeListener(this);
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Closes a loading dialog left by showProgress when the fragment returns to the
        // foreground.
        if (this.loadingDialog != null) {
            this.loadingDialog.cancel();
        }
    }

    @Override
    public final void onResponse(ServiceResult result, String message) {
        // If the base class throws, the exception is printed and hideLoading is skipped, so the
        // loading state stays shown.
        try {
            super.onResponse(result, message);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        hideLoading();
    }

    @Override
    public final void showProgress() {
        // Each call replaces the field with a new dialog, so an earlier dialog that is still
        // showing loses its reference here.
        this.loadingDialog = new LoadingDialog(getContext());
        this.loadingDialog.show();
    }

    @Override
    public final void onDocumentProgress(final ContentItem documentResult, final long downloadId) {
        // The document list is updated at once on the caller's thread, while the download dialog
        // is posted and appears later on the handler's thread. Items of type PATH get no dialog,
        // and the dialog kept in progressDialog is dismissed in onDestroyView.
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                if (!documentResult.getType().equals(DocumentType.PATH)) {
                    DraftListFragment.this.progressDialog = DialogFactory.create(DraftListFragment.this.getContext(), downloadId);
                    DraftListFragment.this.progressDialog.show();
                }
            }
        });
        updateDocument(documentResult);
    }

    @Override
    public final void sendToChat(Long id) {
    }

    @Override
    public final void onPathRequested(ContentItem document) {
    }

    @Override
    public final void handleResult(ContentItem document) {
    }
}

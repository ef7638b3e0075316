/*
 * Shows one folder's contents, either as subfolders or as document cards, and keeps those cards in
 * step with changes made elsewhere in the app. Broadcast receivers registered in onCreateView
 * patch entries of the documents list by id and rebind their rows through notifyItemChanged, which
 * posts the rebind to a later loop pass. Filter icons and the search field feed updateSearchState,
 * which either sends a PageRequest or rebuilds the adapters locally in refreshDocuments. With view
 * type 7, onItemSnapped drives the snapped card's player and its started, seen and completed
 * marks, sharing currentDocument, viewing and pendingPosition with onPause and onResume.
 */
package app.documents;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.state.AppState;
import app.state.QuizListener;
import app.broadcast.LocalBroadcast;
import feed.ListCallbacks;
import app.ui2.ActionClickListener;
import app.ui2.ActionClickListener2;
import app.ui2.DispatchClickListener;
import results.ItemResultHandler;
import app.dialogs.AlertDialogs;
import app.dialogs.LoadingDialog;
import app.docs.DocumentDownloadManager;
import app.docs.DocumentEraseManager;
import app.docs.dialog.DialogFactory;
import app.document.ui.DocumentViewHolder4;
import app.drawables.BackgroundUtils;
import welretia.ViewAnimations;
import app.welretia.AppStatusDialogs;
import app.welretia.Dispatcher;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.ImageLoadLogger;
import app.welretia.ImageLoader;
import app.welretia.Navigator;
import app.welretia.ScreenUtils;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;
import app.feed.Cancelable;
import app.feed.SmartListAdapter;
import app.util.ColorUtils;
import app.listeners.BaseApplication;
import app.listing.ActionCallback;
import app.listing.ListingAdapter;
import app.model.AppSettings;
import app.model.Comment;
import app.model.ContentItem;
import app.model.DocumentBase;
import app.model.ExamResult;
import app.model.Folder;
import app.model.TileStyle;
import app.model.UserSession;
import app.model.ScreenFactory;
import network.NetworkUtils;
import media.VideoPlayer;
import app.request.PageRequest;
import app.responses.ServiceResponse;
import app.request2.ErrorReport;
import app.network.ServiceResult;
import app.request2.BindOptions;
import swipe.SwipeActionHelper;
import app.tutorial.TutorialOverlay;
import types.DocumentType;
import app.ui.BaseQuizFragment;
import app.ui.ChallengeCallbacks;
import app.logging.Logger2;
import app.util.Formats;
import app.view.ValueCallbacks;
import app.view.ViewActionListener;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.utils.AdvancedDocumentListRecyclerView;
import com.zenmeren.wikiquiz.utils.FixAppBarLayoutBehavior;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.iseazy.capcalm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class DocumentFragment extends BaseQuizFragment implements Cancelable, ViewActionListener, QuizListener, DocumentDownloadManager.DownloadCallbacks, DocumentEraseManager.EraseCallbacks, ListCallbacks {
    /**
     * Static, so the choice made by toggleListMode is shared by every instance and outlives this
     * one; null until the first toggle, and onCreateView reads null as false.
     */
    public static Boolean advancedModeEnabled;
    public DialogFactory dialog;
    public AppSettings theme;
    /**
     * The single pending auto-hide timer; onSectionChanged cancels it before it starts another
     * one.
     */
    public CountDownTimer hideTimer;
    public SwipeRefreshLayout swipeRefresh;
    public ViewGroup headerContainer;
    public AdvancedDocumentListRecyclerView documentList;
    /**
     * Measured height of the header; 0 means not yet measured, and onScrollDirectionChanged then
     * measures it on demand.
     */
    public int headerHeight;
    public View colorView;
    public View searchersContainer;
    public ImageView backgroundImage;
    /**
     * Height of one search bar row; 0 until measured, in which case onScrollDirectionChanged falls
     * back to 50 dp.
     */
    public int searchBarHeight;
    /**
     * Adapter for document cards. Each refreshDocuments call without notify builds a new one, and
     * its defaultViewType decides whether onItemSnapped does anything.
     */
    public SmartListAdapter adapter;
    public FlexboxLayout flexboxLayout;
    public Folder folder;
    public View searchBar2;
    /**
     * From ARGS_IS_ROOT_FOLDER. A root folder hides the header's back arrow, and
     * updateHeaderVisibility always hides its header.
     */
    public Boolean isRootFolder;
    /**
     * Mirrors whether swipeRefresh is enabled. setSearchVisible can turn it on, while onResume
     * only keeps it on when it was already on and the device is online.
     */
    public boolean swipeEnabled;
    public ValueCallbacks listener;
    /**
     * Loading dialog shown by onRefresh and cancelled by onResume.
     */
    public LoadingDialog progressDialog;
    public EditText searchInput;
    public int parentColor;
    /**
     * True while the second search icon shows its clear state for non-empty text; a click on that
     * icon then clears the text instead of searching.
     */
    public boolean searchActive;
    /**
     * Eight selection flags by index: 0 play, 1 test, 2 completed, 3 favourites, 4 new, 5 share
     * link, 6 download, 7 ranking. Null until onCreateView fills it, and updateSearchState returns
     * early while it is null.
     */
    public ArrayList<Boolean> filterStates;
    public ArrayList<ImageView> filterIcons;
    public ImageView completedIcon, favIcon, playIcon, testIcon, newIcon, shareIcon, rankingIcon, downloadIcon;
    /**
     * Whether the text search row is expanded under the filter icons; only a TAG_SEARCH_BUTTON
     * click toggles it.
     */
    public boolean searchOpen;
    public Boolean progressEnabled;
    public View searchButton;
    public ImageView searchIcon1;
    public ImageView searchIcon2;
    public Boolean gamesEnabled;
    public ArrayList<View> filterLayouts;
    public View playFilter, testFilter, completedFilter, favFilter, newFilter, shareFilter, rankingFilter, downloadFilter;
    /**
     * The list the receivers search by id, whose indexes match adapter rows. refreshDocuments
     * points it at the folder's documents after sorting and skeleton removal.
     */
    public ArrayList<ContentItem> documents;
    /**
     * True for the single-card list view. It selects view type 7 in refreshDocuments, and leaving
     * this mode or pausing in it ends the current viewing.
     */
    public boolean listMode;
    public Boolean advancedEnabled;
    public View currentView;
    /**
     * App-wide action component set in onCreateView. It marks documents started, seen and
     * completed, and this page registers with it as a listener.
     */
    public AppState documentActions;
    /**
     * Document of the card last handled by onItemSnapped. It is assigned on a posted runnable, so
     * it still holds the previous document while onItemSnapped runs.
     */
    public ContentItem currentDocument;
    /**
     * Position that onResume snaps to again; assigned together with currentDocument.
     */
    public Integer pendingPosition;
    /**
     * The context when it implements ChallengeCallbacks, otherwise null; every use here checks for
     * null first.
     */
    public ChallengeCallbacks host;
    public boolean listShown;
    /** Set by the manager after it reloaded the folder under this page. */
    public boolean needsRefresh;
    public boolean restoring;
    /**
     * Holder of the last snapped card. When it is a DocumentViewHolder4, PAUSE_VIDEO, onPause and
     * search button clicks pause its player.
     */
    public RecyclerView.ViewHolder currentHolder;
    /**
     * True from markStarted in onItemSnapped until markDocumentSeen, so a document is started once
     * and finishView is sent once per viewing.
     */
    public boolean viewing;
    /**
     * Set by onPause and cleared by the next onItemSnapped that handles a different view; while it
     * is set, a snap onto the unchanged currentView is skipped.
     */
    public boolean resumed;
    public AppBarLayout appBar;
    /**
     * From WORLD_TAB_ID. In newLayout the tab with this id decides the view type, and the id is
     * also passed to the adapter and to DocumentNavigator.
     */
    public int worldTabId;
    /**
     * Main-thread handler created in onCreateView; DocGameReceiver and onResponse post work on it,
     * so both rely on onCreateView having run.
     */
    public Handler handler;
    public DocumentEraseManager downloadTask;
    /**
     * Download started from a swipe action; countdownReceiver forwards its progress to it.
     */
    public DocumentDownloadManager exportTask;
    /** The document that exportTask downloads to open it (DocumentManagerFragment2.downloadDocReceiver). */
    public ContentItem openWhenDownloaded;
    public int updateCount;
    public boolean pendingAck = true;
    public ActionCallback listingActions;
    public ListingAdapter listingAdapter;
    public TutorialOverlay tutorialOverlay = null;
    /** The session whose switches decide which filters and actions the page offers. */
    public UserSession config = UserSession.getInstance();
    /**
     * Kept so that setupItemDecoration can detach the previous swipe helper and decoration before
     * it attaches new ones.
     */
    private ItemTouchHelper swipeTouchHelper;
    private RecyclerView.ItemDecoration swipeDecoration;

    /**
     * UPDATE_PROGRESS hands the DOCUMENT parcel to updateDocumentProgress, which patches the first
     * entry with that id.
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ContentItem d = intent.getExtras().getParcelable("DOCUMENT");
            updateDocumentProgress(d);
        }
    };

    /**
     * UPDATE_DOCUMENT copies the broadcast document's fields onto every entry with the same id and
     * rebinds each one. Two fields merge instead of being overwritten: a flagged entry stays
     * flagged, and progress is replaced only when the broadcast value is lower. For example, 40
     * arriving over a stored 70 gives 40, while 90 arriving leaves 70.
     */
    public final BroadcastReceiver documentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ContentItem d = intent.getExtras().getParcelable("DOCUMENT");
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem document = documents.get(i);
                    if (document.getType().equals(DocumentType.INTERNAL_LINK))
                        Logger2.log("ye");
                    if (document.getId().equals(d.getId())) {
                        document.setTitle(d.getTitle());
                        document.setTries(d.getTries());
                        document.setFavourite(d.isFavourite());
                        document.setRating(d.getRating());
                        document.setBestScore(d.getBestScore());
                        document.setMaxScore(d.getMaxScore());
                        document.setOwnerId(d.getOwnerId());
                        if (!document.getFlagged())
                            document.setFlagged(d.getFlagged());
                        if (d.getProgress() != null && d.getProgress() < document.getProgress())
                            document.setProgress(d.getProgress());
                        document.setNew(d.isNew());
                        document.setCompleted(d.isCompleted());
                        notifyItemChanged(i);
                    }
                }
            }
        }

    };

    /**
     * REMOVE_NEW clears the new flag on each entry with DOC_ID and rebinds that entry's row.
     */
    public final BroadcastReceiver removeNewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An absent DOC_ID reads as 0, which is Bundle.getLong's default, so only an entry
            // with id 0 would match.
            long docId = intent.getExtras().getLong("DOC_ID");
            if (documents != null) {
                Iterator<ContentItem> iterator = documents.iterator();

                while (iterator.hasNext()) {
                    ContentItem document = iterator.next();
                    if (document.getId().equals(docId)) {
                        document.setNew(Boolean.FALSE);
                        if (adapter != null) {
                            // indexOf turns the entry back into its adapter position. The rebind
                            // is posted for later, so the running iteration is not disturbed.
                            notifyItemChanged(documents.indexOf(document));
                        }
                    }
                }
            }
        }
    };

    /**
     * PAUSE_VIDEO pauses the player only when the last snapped holder is a DocumentViewHolder4.
     */
    public final BroadcastReceiver pauseVideoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (currentHolder != null && currentHolder instanceof DocumentViewHolder4) {
                ((DocumentViewHolder4) currentHolder).videoPlayer.pause();
            }
        }
    };

    /**
     * UPDATE_TEST_BARS: a missing TRIES reads as -1 and leaves tries unchanged. A present DOC_GAME
     * replaces the whole games list with a one-element list holding that result, and is the own
     * test's latest attempt, which the test's detail shows.
     */
    public final BroadcastReceiver testBarsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            long docId = data.getLong("DOC_ID");
            long tries = data.getLong("TRIES", -1);
            ExamResult game = data.getParcelable("DOC_GAME");
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem d = documents.get(i);
                    if (d.getId().equals(docId)) {
                        if (tries != -1) {
                            d.setTries(tries);
                        }
                        if (game != null) {
                            ArrayList<ExamResult> games = new ArrayList<>();
                            games.add(game);
                            d.setGames(games);
                            d.getGames().set(0, game);
                            d.getGames().get(0).setTarget(game.getTarget());
                            // The result is inserted at index 0, ahead of older attempts; this
                            // step is skipped when the own tests list is empty.
                            if (!d.getOwnTests().isEmpty()) d.getOwnTests().get(0).getGames().add(0, game);
                        }
                        if (adapter != null) {
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }

    };
    /**
     * Receiver for UPDATE_DOC_GAME. It reads documents, adapter and handler from this fragment, so
     * those must be set before broadcasts arrive.
     */
    public final DocGameReceiver docGameReceiver = new DocGameReceiver(this);

    /**
     * UPDATE_COMMENT: ADD appends the comment, while EDIT and LIKE touch only the document's last
     * comment, and only when its created time equals the broadcast comment's. Every matching entry
     * then takes TOTAL_COMMENTS as its count, which reads 0 when absent, and is rebound. An
     * unknown action string changes only the count.
     */
    public final BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            Comment newComment = extras.getParcelable("COMMENT");
            long docId = extras.getLong("DOC_ID");
            boolean isChecked = extras.getBoolean("like");
            String action = extras.getString("COMMENT_ACTION");
            long totalComments = extras.getLong("TOTAL_COMMENTS");
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem document = documents.get(i);
                    if (document.getId().equals(docId)) {
                        switch (action) {
                            case "COMMENT_ACTION_ADD":
                                document.addComment(newComment);
                                break;
                            case "COMMENT_ACTION_EDIT":
                                Comment currentComment = document.getLastComment();
                                if (newComment != null && currentComment != null && currentComment.getCreatedTime() == newComment.getCreatedTime()) {
                                    currentComment.setNote(newComment.getNote());
                                    currentComment.mentions = newComment.mentions;
                                }
                                break;
                            case "COMMENT_ACTION_LIKE":
                                currentComment = document.getLastComment();
                                if (newComment != null && currentComment != null && currentComment.getCreatedTime() == newComment.getCreatedTime()) {
                                    // A like adds the signed-in user's id and an unlike removes
                                    // it, so only this user's entry in the like list changes.
                                    if (isChecked) {
                                        currentComment.likeUserIds.add(SessionManager.getUserId());
                                    } else {
                                        currentComment.likeUserIds.remove(SessionManager.getUserId());
                                    }
                                }
                                break;
                        }
                        document.setCommentCount(totalComments);
                        notifyItemChanged(i);
                    }
                }
            }
        }

    };

    /**
     * UPDATE_FAVOURITE sets the flag and moves the count by one per broadcast. For example, 5
     * becomes 6 on a favourite and 4 on an unfavourite, and a repeated broadcast moves it again.
     * An absent DOC_ID reads as -1.
     */
    public final BroadcastReceiver favouriteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle args = intent.getExtras();
            boolean favourized = args.getBoolean("favourite");
            long docId = args.getLong("DOC_ID", -1);
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem document = documents.get(i);
                    // The boxed id is unboxed against the primitive long, so this compares values.
                    if (document.getId() == docId) {
                        document.setFavourite(favourized);
                        document.setFavoriteCount(document.getFavoriteCount() + (favourized ? 1 : -1));
                        notifyItemChanged(i);
                    }
                }
            }
        }

    };

    /**
     * UPDATE_LIKE works like the favourite receiver: each broadcast sets the like flag and moves
     * the like count one up or one down.
     */
    public final BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle args = intent.getExtras();
            boolean liked = args.getBoolean("like");
            long docId = args.getLong("DOC_ID", -1);
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem document = documents.get(i);
                    if (document.getId() == docId) {
                        document.setLiked(liked);
                        document.setLikeCount(document.getLikeCount() + (liked ? 1 : -1));
                        notifyItemChanged(i);
                    }
                }
            }
        }

    };

    /**
     * UPDATE_PATH asks the server for the path of each entry with DOC_ID through onPathRequested,
     * and the answer comes back in onResponse.
     */
    public final BroadcastReceiver pathReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long docId = intent.getExtras().getLong("DOC_ID", -1);
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem document = documents.get(i);
                    if (document.getId().longValue() == docId) {
                        onPathRequested(document);
                    }
                }
            }
        }
    };

    /**
     * Registered only between onEraseCancelled and onEraseComplete. It forwards progress and the
     * two byte figures, defaulting to 0, 100 and 100, to downloadTask, which holds the
     * DocumentEraseManager.
     */
    public final BroadcastReceiver eraseProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            float cursor = extras.getFloat("PROGRESS", 0);
            float InternalDownload = extras.getFloat("B_DOWNLOADED", 100);
            float ExternalDownload = extras.getFloat("B_TOTAL", 100);
            extras.getBoolean("ERROR", false);

            downloadTask.updateEraseProgress(cursor, InternalDownload, ExternalDownload);
        }
    };

    /**
     * Listens to countdown_broadcast, registered by onDialogShown. It forwards progress (default
     * 0), the downloaded figure (default 100) and the error flag to exportTask; B_TOTAL is read
     * but not passed on.
     */
    public final BroadcastReceiver countdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            float cursor = extras.getFloat("PROGRESS", 0);
            float InternalDownload = extras.getFloat("B_DOWNLOADED", 100);
            extras.getFloat("B_TOTAL", 100);
            boolean error = extras.getBoolean("ERROR", false);

            exportTask.updateProgress(cursor, InternalDownload, error);
        }
    };

    /**
     * Drops SKELETON_HOME placeholder entries in place through the iterator, but only when the
     * list has more than one entry. So a lone [SKELETON_HOME] is kept, while [SKELETON_HOME, A,
     * SKELETON_HOME] becomes [A].
     */
    public static void removeSkeletonHome(ArrayList<ContentItem> list) {
        Iterator<ContentItem> iterator = list.iterator();
        if (list.size() > 1) {
            while (iterator.hasNext()) {
                if (!iterator.next().getType().equals(DocumentType.SKELETON_HOME)) continue;
                iterator.remove();
            }
        }
    }

    @Override
    public void cancel() {
    }

    /**
     * Stops a pull-to-refresh spinner that is still running when the page leaves the screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Stops the pull-to-refresh spinner once a reply has come back.
     */
    public void stopRefreshing() {
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doc;
    }

    @Override
    public int getListHeight() {
        return this.documentList.getHeight();
    }

    /**
     * Runs an ItemResultHandler for the document once the connection check passes; onItemSnapped
     * calls this for media cards.
     */
    @Override
    public void handleResult(ContentItem document) {
        checkConnectionAndRun(new ErrorReport(document.getId().longValue(), 21), new ItemResultHandler(getContext(), document), this);
    }

    /**
     * Request code 1 brings a finished attempt back. A TRIES of -1 means absent and keeps the
     * count, and DOC_GAME becomes currentDocument's one-element games list. Every row with that
     * document's id is then rebound, so currentDocument must be set when such a result arrives.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (data != null) {
                long tries = data.getLongExtra("TRIES", -1);
                if (tries != -1) {
                    currentDocument.setTries(tries);
                }
                ExamResult game = data.getParcelableExtra("DOC_GAME");
                if (game != null) {
                    ArrayList<ExamResult> games = new ArrayList<>();
                    games.add(game);
                    currentDocument.setGames(games);
                    currentDocument.getGames().set(0, game);
                    currentDocument.getGames().get(0).setTarget(game.getTarget());
                }
                if (documents != null) {
                    for (int i = 0; i < documents.size(); i++) {

                        if (documents.get(i).getId().equals(currentDocument.getId())) {
                            notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    @Override
    public String getTitle() {
        return TranslatedStrings.getTranslatedString(R.string.TR_DOCUMENTACION);
    }

    @Override
    public void onValueChanged(Long value, int position) {
    }

    @Override
    public void onItemClick() {
    }

    /**
     * Flips the static mode; null counts as false, so the first toggle turns list mode on. Leaving
     * list mode ends the current viewing through markDocumentSeen. updateSearchState then fetches
     * or rebuilds the list with the new view type, and the listener is told the new value.
     */
    public void toggleListMode() {
        DocumentFragment.advancedModeEnabled = !Boolean.TRUE.equals(advancedModeEnabled);
        listMode = advancedModeEnabled;
        if (!listMode && currentDocument != null) {
            markDocumentSeen(currentDocument);
        }
        this.updateSearchState(false, null, null);
        listener.onToggle(advancedModeEnabled);
    }

    /**
     * On a hide, it collapses, in order of preference, the host's shared panel, a visible
     * searchers container, or the header. On a show, and only when the list is back at its top, it
     * opens the host panel (with the header for a non-root folder), the header, or the searchers
     * container. Both heights are measured lazily the first time they are needed.
     */
    public void onScrollDirectionChanged(boolean show) {
        View buttonContainer = rootView.findViewById(R.id.container_button_search);
        if (headerHeight == 0) {
            headerHeight = headerContainer.getMeasuredHeight();
        }
        if (searchBarHeight == 0) {
            searchBarHeight = Formats.dp(getContext(), 50);
        }
        if (!show) {
            if (getContext() instanceof MenuActivity && MenuActivity.sharedHeader) {
                if (host != null) {
                    host.showPanel(false, null, 0);
                }
            } else if (searchersContainer.getVisibility() == View.VISIBLE) {
                View container = searchersContainer;
                ViewAnimations.animateWithButton(false, container, container.getMeasuredHeight(), 0, 1.0f, 0.0f, 200, buttonContainer, rootView, false);
                setSearchVisible(false);
            } else if (headerContainer.getVisibility() == View.VISIBLE) {
                ViewAnimations.animate(false, headerContainer, headerHeight, 0, 1.0f, 0.0f, 200);
            }
        } else if (!documentList.canScrollVertically(-1)) {
            if (getContext() instanceof MenuActivity && !MenuActivity.sharedHeader && !DrawableFactory.isOverlapping(headerContainer, rootView) && headerContainer.getVisibility() == View.GONE && !isRootFolder) {
                if (host != null) {
                    host.showPanel(true, headerContainer, headerHeight);
                    ViewAnimations.animate(true, headerContainer, 0, headerHeight, 0.0f, 1.0f, 200);
                }
            } else if (getContext() instanceof MenuActivity && !MenuActivity.sharedHeader) {
                if (host != null) {
                    host.showPanel(true, null, 0);
                }
            } else if (!DrawableFactory.isOverlapping(headerContainer, rootView) && headerContainer.getVisibility() == View.GONE && !isRootFolder) {
                ViewAnimations.animate(true, headerContainer, 0, headerHeight, 0.0f, 1.0f, 200);
            } else if (!DrawableFactory.isOverlapping(searchersContainer, rootView) && searchersContainer.getVisibility() == View.GONE) {
                // An open search with text needs two rows, so the container grows to twice the bar
                // height. An empty open search is first closed by clicking the search button, and
                // the container then shows one row.
                if (searchOpen && searchInput != null && androidx.activity.n_2.textLength(searchInput) > 0) {
                    ViewAnimations.animateWithButton(true, searchersContainer, 0, searchBarHeight * 2, 0.0f, 1.0f, 200, buttonContainer, rootView, true);
                } else {
                    if (searchOpen) {
                        searchButton.callOnClick();
                    }
                    ViewAnimations.animateWithButton(true, searchersContainer, 0, searchBarHeight, 0.0f, 1.0f, 200, buttonContainer, rootView, true);
                }
                setSearchVisible(true);
            }
        }
    }

    /**
     * Every filter click, search action and mode toggle ends here. With search text or any of the
     * eight filters on, it sends a PageRequest that is answered in onResponse. Otherwise it
     * rebuilds the list locally through refreshDocuments with the given arguments. In both cases
     * the header and its visibility are refreshed afterwards.
     */
    public void updateSearchState(boolean isSearching, ArrayList<Folder> hierarchy, ArrayList<ContentItem> home) {
        if (getActivity() != null) {
            ColorUtils.hideKeyboard(getActivity(), searchInput);
        }
        if (searchOpen) {
            // Once an open search has text, the second search icon switches to its clear state, so
            // the next click on it clears the text.
            if (searchInput != null && searchInput.getText() != null && androidx.activity.n_2.textLength(searchInput) > 0) {
                ImageView icon = this.searchIcon2;
                androidx.activity.l_2.setDrawable((WikiQuizApplication) BaseApplication.instance, 2131231034, icon);
                this.searchIcon2.setColorFilter(new PorterDuffColorFilter(this.getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                searchActive = true;
            }
        }
        // Null before onCreateView builds the filter lists; in that case the header is also left
        // untouched.
        if (filterStates == null) {
            return;
        }
        if ((searchOpen && searchInput != null && searchInput.getText() != null && androidx.activity.n_2.textLength(searchInput) > 0) || filterStates.get(2) || filterStates.get(3) || filterStates.get(4) || filterStates.get(7) || filterStates.get(0) || filterStates.get(1) || filterStates.get(6) || filterStates.get(5)) {
            // The flags are passed in the order test, play, favourites, completed, new, share
            // link, ranking, and the text goes in as typed. Closing the search row clears that
            // text first.
            PageRequest request = new PageRequest(filterStates.get(1), filterStates.get(0), filterStates.get(3), filterStates.get(2), filterStates.get(4), filterStates.get(5), filterStates.get(7), folder.getId(), searchInput.getText().toString(), false);
            showLoading();
            checkConnectionAndRun(request, new BindOptions(4), this);
        } else {
            refreshDocuments(isSearching, hierarchy, home);
        }
        updateHeader(rootView);
        updateHeaderVisibility();
    }

    /**
     * The order matters here. The handler and documentActions exist before any receiver is
     * registered, and the filter lists exist before refreshDocuments. refreshDocuments runs before
     * the header post because its updateHeader call is what assigns headerContainer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        super.onCreateView(inflater, container, args);
        handler = new Handler();
        documentActions = WikiQuizApplication.component;
        if (getContext() instanceof ChallengeCallbacks) {
            host = (ChallengeCallbacks) getContext();
        }
        theme = AppSettings.getInstance();

        if (this.getContext() != null) {
            // Receivers are registered only when a context exists, and onDestroy applies the same
            // guard before unregistering them.
            IntentFilter filter = androidx.activity.l_2.intentFilter("UPDATE_PATH");
            LocalBroadcast.getInstance(this.getContext()).registerReceiver(pathReceiver, filter);
            filter = new IntentFilter();
            filter.addAction("UPDATE_COMMENT");
            LocalBroadcast.getInstance(this.getContext()).registerReceiver(commentReceiver, filter);
            filter = new IntentFilter();
            filter.addAction("UPDATE_FAVOURITE");
            LocalBroadcast.getInstance(this.getContext()).registerReceiver(favouriteReceiver, filter);
            filter = new IntentFilter();
            filter.addAction("UPDATE_LIKE");
            LocalBroadcast.getInstance(this.getContext()).registerReceiver(likeReceiver, filter);
            filter = new IntentFilter();
            filter.addAction("UPDATE_PROGRESS");
            LocalBroadcast.getInstance(this.getContext()).registerReceiver(progressReceiver, filter);
            filter = new IntentFilter();
            filter.addAction("REMOVE_NEW");
            LocalBroadcast.getInstance(this.getContext()).registerReceiver(removeNewReceiver, filter);
            filter = new IntentFilter();
            filter.addAction("UPDATE_DOCUMENT");
            LocalBroadcast.getInstance(this.getContext()).registerReceiver(documentReceiver, filter);
            filter = new IntentFilter();
            filter.addAction("UPDATE_TEST_BARS");
            LocalBroadcast.getInstance(this.getContext()).registerReceiver(testBarsReceiver, filter);
            filter = new IntentFilter();
            filter.addAction("UPDATE_DOC_GAME");
            LocalBroadcast.getInstance(this.getContext()).registerReceiver(docGameReceiver, filter);
            filter = new IntentFilter();
            filter.addAction("PAUSE_VIDEO");
            LocalBroadcast.getInstance(this.getContext()).registerReceiver(pauseVideoReceiver, filter);

        }
        appBar = rootView.findViewById(R.id.detail_event_task_appbar_layout);

        searchersContainer = rootView.findViewById(R.id.container_searchers);
        flexboxLayout = rootView.findViewById(R.id.flexbox_layout);
        searchBar2 = rootView.findViewById(R.id.container_search_bar2);

        if (DocumentBase.viewMode.equals("newLayout")) {
            appBar.setVisibility(View.GONE);
        } else {
            CoordinatorLayout.LayoutParams appBarParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
            appBarParams.setBehavior(new FixAppBarLayoutBehavior());
        }

        newIcon = rootView.findViewById(R.id.img_document_search_new_icon);


        searchButton = rootView.findViewById(R.id.container_search_bar1_in);
        searchIcon1 = rootView.findViewById(R.id.image_search_bar1);
        searchIcon2 = rootView.findViewById(R.id.image_search_bar2);
        completedIcon = rootView.findViewById(R.id.img_document_search_completed_icon);
        playIcon = rootView.findViewById(R.id.img_document_search_playable_icon);
        testIcon = rootView.findViewById(R.id.img_document_search_test_icon);
        shareIcon = rootView.findViewById(R.id.img_document_search_share_link_icon);

        playFilter = rootView.findViewById(R.id.layout_filter_play);
        testFilter = rootView.findViewById(R.id.layout_filter_test);
        completedFilter = rootView.findViewById(R.id.layout_filter_completed);
        favFilter = rootView.findViewById(R.id.layout_filter_fav);
        newFilter = rootView.findViewById(R.id.layout_filter_new);

        rankingFilter = rootView.findViewById(R.id.layout_filter_ranking);
        downloadFilter = rootView.findViewById(R.id.layout_filter_download);
        shareFilter = rootView.findViewById(R.id.layout_filter_share_link);
        favIcon = rootView.findViewById(R.id.img_document_search_fav_icon);
        rankingIcon = rootView.findViewById(R.id.img_document_search_ranking_icon);
        downloadIcon = rootView.findViewById(R.id.img_document_search_download_icon);

        ImageLoader.loadImage(rankingIcon, "DOCUMENTATION_TOOLBAR_FILTER_RATE");
        ImageLoader.loadImage(downloadIcon, "DOCUMENTATION_TOOLBAR_FILTER_DOWNLOAD_SEARCH_BAR");
        ImageLoader.loadImage(searchIcon1, "DOCUMENTATION_TOOLBAR_FILTER_SEARCH");

        ImageLoader.loadImage(completedIcon, "DOCUMENTATION_TOOLBAR_FILTER_NOT_SEEN");
        ImageLoader.loadImage(playIcon, "DOCUMENTATION_TOOLBAR_FILTER_PLAY");
        ImageLoader.loadImage(testIcon, "DOCUMENTATION_TOOLBAR_FILTER_TEST");
        ImageLoader.loadImage(shareIcon, "DOCUMENTATION_TOOLBAR_FILTER_SHARE_LINK");
        if (rootView.findViewById(R.id.recycler_folders) != null) {
            documentList = rootView.findViewById(R.id.recycler_folders);
            documentList.setItemViewCacheSize(10);
            documentList.getViewTreeObserver().addOnGlobalLayoutListener(new DocumentLayoutListener(this));
            documentList.setCallback(this);
            RecyclerView.ItemAnimator animator = documentList.getItemAnimator();

            if (animator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
        }
        colorView = rootView.findViewById(R.id.recycler_color);
        if (rootView.findViewById(R.id.recycler_background) != null) {
            backgroundImage = rootView.findViewById(R.id.recycler_background);
        }
        swipeRefresh = rootView.findViewById(R.id.swiperefresh_folders);
        // The list's bottom margin is zeroed in three cases: the classic layout, newLayout with
        // fewer than two tabs, and a hide_margin argument. Without an arguments bundle, getBoolean
        // throws, and the exception is only printed.
        if (!DocumentBase.viewMode.equals("newLayout")) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
            params.bottomMargin = 0;
            swipeRefresh.setLayoutParams(params);
        }
        if (DocumentBase.viewMode.equals("newLayout") && MenuActivity.tabLayout.getTabCount() < 2) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
            params.bottomMargin = 0;
            swipeRefresh.setLayoutParams(params);
        }
        try {
            if (getArguments().getBoolean("hide_margin")) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
                params.bottomMargin = 0;
                swipeRefresh.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchInput = rootView.findViewById(R.id.et_document_search);
        searchInput.setTypeface(FontManager.getInstance().regular);
        if (documentList != null) {
            documentList.setMotionEventSplittingEnabled(false);
            documentList.setHasFixedSize(true);
        }
        swipeRefresh.setOnRefreshListener(new DocumentRefreshListener(this));
        // Unlike the block above, this line does not check for null, so recycler_folders must
        // exist in the layout.
        documentList.addOnScrollListener(new DocumentPagingScrollListener(this));

        if (theme != null && theme.getMainColor() != 0) {
            swipeRefresh.setColorSchemeColors(theme.getMainColor());
        }
        setSearchVisible(false);
        // Filter layouts, states and icons share the same index order.
        filterLayouts = new ArrayList<>();
        filterLayouts.add(playFilter);
        filterLayouts.add(testFilter);
        filterLayouts.add(completedFilter);
        filterLayouts.add(favFilter);
        filterLayouts.add(newFilter);
        filterLayouts.add(shareFilter);
        filterLayouts.add(downloadFilter);
        filterLayouts.add(rankingFilter);
        filterStates = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            filterStates.add(Boolean.FALSE);
        }
        filterIcons = new ArrayList<>();
        filterIcons.add(playIcon);
        filterIcons.add(testIcon);
        filterIcons.add(completedIcon);
        filterIcons.add(favIcon);
        filterIcons.add(newIcon);
        filterIcons.add(shareIcon);
        filterIcons.add(downloadIcon);
        filterIcons.add(rankingIcon);

        // A folder that is already set is kept. Otherwise it comes from ARGS_FOLDER, and its tile
        // styles are replaced by the single ARGS_VISUAL_MODE style, which refreshDocuments and
        // updateHeader read at index 0.
        if (folder == null) {
            folder = getArguments().getParcelable("ARGS_FOLDER");
            folder.setTileStyles(new ArrayList<>());
            folder.getTileStyles().add((TileStyle) getArguments().getParcelable("ARGS_VISUAL_MODE"));
        }
        advancedEnabled = UserSession.getInstance().isAdvancedEnabled();
        isRootFolder = getArguments().getBoolean("ARGS_IS_ROOT_FOLDER");
        // With advanced mode on, list mode follows the static toggle, except in a root folder
        // without subfolders. There, and without advanced mode, the folder's isShowHidden decides,
        // and null means false.
        if (advancedEnabled && (!isRootFolder || folder.folderCount != 0)) {
            listMode = advancedModeEnabled == null ? false : advancedModeEnabled;
        } else if (folder.isShowHidden() != null) {
            listMode = folder.isShowHidden();
        } else {
            listMode = false;
        }
        this.progressEnabled = config.isProgressEnabled();
        this.gamesEnabled = config.isGamesEnabled();
        // 0 means unset, so a colour set earlier survives; an absent ARGS_TILE_PARENT_COLOR also
        // reads as 0.
        if (parentColor == 0) {
            parentColor = getArguments().getInt("ARGS_TILE_PARENT_COLOR");
        }
        worldTabId = getArguments().getInt("WORLD_TAB_ID");

        getActivity().getWindow().setSoftInputMode(3);
        searchInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_BUSCAR_DOCUMENTO));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        searchIcon2.setTag("SEARCH");
        searchIcon2.setOnClickListener(this);
        searchBar2.setTag("SEARCH");
        searchBar2.setOnClickListener(this);
        searchButton.setTag("TAG_SEARCH_BUTTON");
        searchButton.setOnClickListener(this);
        searchIcon1.setTag("TAG_SEARCH_BUTTON");
        searchIcon1.setOnClickListener(this);
        // Only filters allowed by isFilterEnabled are made visible. Each gets its index as its
        // tag, which onClick reads back as the filterStates index.
        for (int i = 0; i < filterStates.size(); i++) {
            final ImageView image = filterIcons.get(i);
            View layout = filterLayouts.get(i);
            if (isFilterEnabled(i)) {
                layout.setVisibility(View.VISIBLE);

                image.setTag(i);
                image.setOnClickListener(this);
            }
        }
        refreshDocuments(false, null, null);
        searchActive = false;
        // These heights are read after layout, when getMeasuredHeight returns real values; until
        // then the fields stay 0.
        searchersContainer.post(new Runnable() {
            @Override
            public void run() {
                searchBarHeight = searchersContainer.getMeasuredHeight();
            }
        });

        headerContainer.post(new Runnable() {
            @Override
            public void run() {
                headerHeight = headerContainer.getMeasuredHeight();
            }
        });
        return rootView;
    }

    /**
     * Counts six swipe filter switches (play, test, completed, favourites, new, share) and
     * installs a SwipeActionHelper only when at least one is on or advanced mode is on. With
     * neither, nothing changes and an earlier helper stays attached. Each callback looks up its
     * document in documents by adapter position, so that list must still match the rows when the
     * swipe ends.
     */
    public void setupItemDecoration() {
        int filters = UserSession.getInstance().isPlayFilterEnabled() ? 1 : 0;
        if (UserSession.getInstance().isTestFilterEnabled()) {
            filters++;
        }
        if (UserSession.getInstance().isCompletedFilterEnabled()) {
            filters++;
        }
        if (UserSession.getInstance().isFavFilterEnabled()) {
            filters++;
        }
        if (UserSession.getInstance().isNewFilterEnabled()) {
            filters++;
        }
        if (UserSession.getInstance().isShareFilterEnabled()) {
            filters++;
        }
        boolean advancedModeEnabled = UserSession.getInstance().isAdvancedMode();
        boolean swipeEnabled2 = filters > 0;
        if (swipeEnabled2 || advancedModeEnabled) {
            final SwipeActionHelper swipeCallback = new SwipeActionHelper(swipeEnabled2, advancedModeEnabled, getContext(), filters, new androidx.fragment.app.w_2() {

                // Requests the favourite flip from the app-wide actions; the row itself is not
                // changed here.
                @Override
                public void A(int position) {
                    ContentItem document = documents.get(position);
                    documentActions.setFavourite(getContext(), document.getId(), !document.isFavourite());
                }

                @Override
                public void B(int position) {
                    // A stored document is erased. Otherwise, when online, it is downloaded with
                    // its downloadable flag passed along; offline, an alert says a connection is
                    // needed.
                    ContentItem document = documents.get(position);
                    if (document.isStored()) {
                        downloadTask = new DocumentEraseManager(getContext(), DocumentFragment.this, new Handler(), document);
                        downloadTask.start();
                    } else if (getContext() != null && NetworkUtils.isConnected(getContext())) {
                        exportTask = new DocumentDownloadManager(getContext(), DocumentFragment.this, new Handler(), document.isDownloadable(), document);
                        exportTask.start();
                    } else {
                        AlertDialogs.create(getContext(),
                                TranslatedStrings.getTranslatedString(R.string.TR_ATENCION),
                                TranslatedStrings.getTranslatedString(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD),
                                null, null).show();
                    }
                }

                @Override
                public void g(int position) {
                    // Opens the document at tab 0 with the MAKE_COMMENT action; the two callbacks
                    // below do the same with the rating and share-link actions.
                    openDocument(documents.get(position), 0, 0, "MAKE_COMMENT");
                }

                @Override
                public void h(int position) {
                    // Passes the entry's id to the host's onDocumentSelectedById through
                    // onFolderSelected.
                    onFolderSelected(documents.get(position).getId());
                }

                @Override
                public void i(int position) {
                    openDocument(documents.get(position), 0, 0, "SHOW_RATING_CONTAINER_OPEN_DETAILS");
                }

                @Override
                public void m(int position) {
                    ContentItem document = documents.get(position);
                    documentActions.loadDocument(getContext(), document.getId());
                }

                @Override
                public void y(int position) {
                    openDocument(documents.get(position), 0, 0, "SHARE_LINK_OPEN_DETAILS");
                }
            }, Formats.dp(87), ScreenUtils.getScreenWidth(getContext()) / 7);
            // The touch helper and decoration from an earlier call are removed before the new
            // ones are added.
            if (swipeTouchHelper != null)
                swipeTouchHelper.attachToRecyclerView(null);
            if (swipeDecoration != null)
                documentList.removeItemDecoration(swipeDecoration);
            swipeTouchHelper = new ItemTouchHelper(swipeCallback);
            swipeTouchHelper.attachToRecyclerView(documentList);
            swipeDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void onDrawOver(Canvas c, RecyclerView parent) {
                    // Swipe buttons are drawn only outside list mode, although the helper stays
                    // attached in both modes.
                    if (!listMode) {
                        swipeCallback.drawButtons(c);
                    }
                }
            };
            documentList.addItemDecoration(swipeDecoration);
        }
    }

    /**
     * Looks the header up again in the given view and stores it in headerContainer before styling
     * it. The icon and title colour stays -1 unless the folder's first tile style has a non-empty
     * icon URL; then its canvas colour is used. The list-mode button shows ic_advanced_mode in
     * list mode and ic_list_mode otherwise.
     */
    public void updateHeader(View view) {
        headerContainer = view.findViewById(R.id.container_fragment_doc_header);
        TileStyle tileStyle;
        if (headerContainer != null) {
            (view.findViewById(R.id.container_text)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    documentList.smoothScrollToPosition(0);
                }
            });
            ImageView backArrow = view.findViewById(R.id.img_header_fragment_doc_back_arrow);
            TextView title = view.findViewById(R.id.tv_header_fragment_doc_title);
            View backContainer = view.findViewById(R.id.container_back_arrow);
            ImageView listModeSize = view.findViewById(R.id.img_header_fragment_change_list_mode);
            int iconColor = -1;
            if (folder.getTileStyles().size() != 0 && (tileStyle = folder.getTileStyles().get(0)) != null) {
                if (tileStyle.getIconUrl() != null && !tileStyle.getIconUrl().equals("")) {
                    iconColor = tileStyle.getCanvasColorValue();
                }
            }
            headerContainer.setBackgroundColor(folder.getColorValue());
            boolean newLayout = DocumentBase.viewMode.equals("newLayout");
            if (newLayout) {
                // The button is hidden without an adapter, with the folder adapter (ActionCallback
                // in newLayout, ListingAdapter otherwise), with advanced mode off, or with no
                // rows.
                if (documentList.getAdapter() == null || documentList.getAdapter() instanceof ActionCallback || !advancedEnabled || documentList.getAdapter().getItemCount() == 0) {
                    listModeSize.setVisibility(View.GONE);
                } else {
                    listModeSize.setVisibility(View.VISIBLE);
                    if (listMode) {
                        listModeSize.setImageResource(R.drawable.ic_advanced_mode);
                    } else {
                        listModeSize.setImageResource(R.drawable.ic_list_mode);
                    }
                    listModeSize.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
                    listModeSize.setOnClickListener(new ActionClickListener(5, this));
                }
            } else if (documentList.getAdapter() == null || documentList.getAdapter() instanceof ListingAdapter || !advancedEnabled || documentList.getAdapter().getItemCount() == 0) {
                listModeSize.setVisibility(View.GONE);
            } else {
                listModeSize.setVisibility(View.VISIBLE);
                if (listMode) {
                    listModeSize.setImageResource(R.drawable.ic_advanced_mode);
                } else {
                    listModeSize.setImageResource(R.drawable.ic_list_mode);
                }
                listModeSize.setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN));
                listModeSize.setOnClickListener(new ActionClickListener2(11, this));
            }
            backContainer.setVisibility(isRootFolder ? View.GONE : View.VISIBLE);
            backArrow.setOnClickListener(new DispatchClickListener(9, this));
            if (documentList.getAdapter() != null) {
                // The title shows the folder name with documents and subfolders added together;
                // for example, Maths with 3 documents and 4 subfolders reads Maths (7). Without an
                // adapter, the old text stays.
                title.setText(String.format("%s (%s)", folder.getName(), folder.documentCount + folder.folderCount));
            }

            title.setTextColor(iconColor);
        }

    }

    @Override
    public void sendToChat(Long documentId) {
    }

    /**
     * Unregisters the ten receivers from onCreateView, and the countdown and erase receivers if
     * their callbacks left them registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getContext() != null) {
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(favouriteReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(likeReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(commentReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(progressReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(documentReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(testBarsReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(docGameReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(pauseVideoReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(pathReceiver);
            try {
                LocalBroadcast.getInstance(getContext()).unregisterReceiver(countdownReceiver);
            } catch (IllegalArgumentException e) {
                Logger2.log("IllegalArgumentException catched: broadcastDownloadProgress receiver is not registered");
            }
            try {
                LocalBroadcast.getInstance(getContext()).unregisterReceiver(eraseProgressReceiver);
            } catch (IllegalArgumentException e) {
                Logger2.log("IllegalArgumentException catched: broadcastEraseProgress receiver is not registered");
            }
        }
        // Pairs with the addListener calls in onResume, openDocument and DocGameUpdateRunnable.
        documentActions.removeListener(this);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Each filterStates index needs its own session switch, and some also need a feature switch.
     * Index 4 (new) needs only isNewFilterEnabled, while 0 and 1 also need games enabled and 2
     * needs progress enabled. progressEnabled and gamesEnabled are read in onCreateView, so this
     * must not run before then.
     */
    public boolean isFilterEnabled(int index) {
        return index == 2 && progressEnabled && config.isCompletedFilterEnabled()
                || index == 0 && gamesEnabled && config.isPlayFilterEnabled()
                || index == 1 && gamesEnabled && config.isTestFilterEnabled()
                || index == 3 && config.isFavouritesEnabled() && config.isFavFilterEnabled()
                || index == 4 && config.isNewFilterEnabled()
                || index == 7 && config.isRankingEnabled() && config.isRankingFilterEnabled()
                || index == 6 && config.isDownloadEnabled() && config.isDownloadFilterEnabled()
                || index == 5 && config.isShareLinkEnabled() && config.isShareFilterEnabled();
    }

    @Override
    public void onOpen() {
    }

    /**
     * Posts the rebind to the current thread's looper instead of rebinding now, so it runs after
     * the caller returns, including after a receiver finishes its loop. Nothing is posted while
     * adapter is null, and any exception is only printed.
     */
    public void notifyItemChanged(int position) {
        try {
            if (adapter != null) {
                new Handler().post(new DelayedAction(position, 1, this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In list mode this ends the current card's viewing, and it pauses that card's video. resumed
     * tells the next onItemSnapped that the page is coming back from a pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = true;
        if (listMode && getContext() != null && currentDocument != null) {
            markDocumentSeen(currentDocument);
        }
        if (currentHolder != null && currentHolder instanceof DocumentViewHolder4) {
            ((DocumentViewHolder4) currentHolder).videoPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        appBar.animate();
        Logger2.log("DocFragment onResume");
        // Here swipe refresh is only kept or turned off: a disabled one stays off, and an enabled
        // one is turned off while offline.
        if (!swipeEnabled || getContext() != null && !NetworkUtils.isConnected(getContext())) {
            swipeEnabled = false;
            swipeRefresh.setEnabled(false);
        } else {
            swipeEnabled = true;
            swipeRefresh.setEnabled(true);
        }
        // Snaps again to the last card; restoring keeps that snap from muting the player for
        // autoplay.
        if (pendingPosition != null) {
            restoring = true;
            onItemSnapped(pendingPosition, -1);
        }
        documentActions.addListener(this);
    }

    /**
     * With notify set, it appends a new page of folders or documents to the existing adapters.
     * Otherwise it builds new adapters and picks the view type, background and layout manager. It
     * then shows subfolders, document cards, the single-card list, or in newLayout a skeleton or
     * placeholder list. In a rebuild, selection only decides whether the all-task view type
     * applies.
     */
    public void refreshDocuments(boolean notify, ArrayList<Folder> exportPath, ArrayList<ContentItem> selection) {
        View view = this.rootView;
        try {
            // The tutorial overlay is created once, for a loaded folder that does not start with a
            // SKELETON_HOME entry; any exception is only printed.
            if (tutorialOverlay == null && UserSession.getInstance() != null && UserSession.getInstance().isTutorialEnabled() && folder != null && folder.isLoaded() && (folder.documents.size() == 0 || !folder.documents.get(0).getKind().equals("SKELETON_HOME"))) {
                View fab = view.findViewById(R.id.container_fab_upload_documentation);
                View layout = view.findViewById(R.id.fragment_doc_bg_view);
                Context context = this.getContext();
                tutorialOverlay = new TutorialOverlay(fab, layout, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int size = folder.getDocuments().size();
        int total = folder.getFolders().size() + size;
        // noPaging becomes true once everything counted is loaded. For example, 20 documents and
        // no subfolders loaded, against 45 and 0 counted, gives 20 < 45, so the adapter is told
        // that more pages follow.
        boolean noPaging = total >= folder.documentCount + folder.folderCount;
        ArrayList<ContentItem> skelFolders;
        Folder tempFolder;
        if (notify) {
            if (folder.folderCount > 0) {
                if (DocumentBase.viewMode.equals("newLayout")) {
                    listingActions.appendFolders(exportPath);
                    listingActions.refresh();
                } else {
                    listingAdapter.appendFolders(exportPath);
                    listingAdapter.refresh();
                }
            } else if (folder.getDocuments().size() != 0) {
                skelFolders = folder.getDocuments();
                // With ranking enabled and its filter on, documents are sorted by
                // DocScoreComparator before they become the list the receivers use.
                if (config.isRankingEnabled() && filterStates.get(7)) {
                    Collections.sort(skelFolders, new DocScoreComparator());
                }
                documents = skelFolders;
                adapter.addItems(selection, !noPaging);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (DocumentBase.viewMode.equals("newLayout")) {
                listingActions = new ActionCallback(getActivity(), this);
                listingActions.callback = this;
            } else {
                listingAdapter = new ListingAdapter(getActivity(), DocumentFragment.this, folder);
            }
            // View type 7 is the single-card list that onItemSnapped drives. In newLayout the
            // world tab with worldTabId decides instead: code 25 gives 7, and any other code gives
            // 1.
            int defaultViewType = !listMode ? 1 : 7;
            if (DocumentBase.viewMode.equals("newLayout")) {
                ArrayList<ScreenFactory> tabs = DocumentBase.observers;

                for (int i = 0; i < tabs.size(); i++) {
                    ScreenFactory tab = tabs.get(i);

                    if (tab.getId().longValue() == worldTabId) {
                        defaultViewType = tab.getCode().intValue() == 25 ? 7 : 1;
                        break;
                    }
                }
            }
            if (DocumentBase.viewMode.equals("newLayout") && selection != null) {
                // An empty selection does not count as all-task; only a non-empty page made up
                // entirely of TASK entries switches to view type 24.
                boolean onlyTasks = selection.size() != 0;
                for (int i = 0; selection.size() > i; i++) {
                    if (!selection.get(i).getKind().equals("TASK")) {
                        onlyTasks = false;
                        break;
                    }
                }
                if (onlyTasks) {
                    defaultViewType = 24;
                }
            }
            // The folder's tile styles must hold at least one entry here, because index 0 is read
            // without a check.
            adapter = new SmartListAdapter(getContext(), this, defaultViewType, 0, documentList, null, false, worldTabId, folder.getTileStyles().get(0).getLayoutName());
            adapter.setShowHeader(false);
            TileStyle modifiers = null;
            if (folder.getTileStyles() != null && folder.getTileStyles().size() > 0) {
                modifiers = folder.getTileStyles().get(0);
            }
            if (colorView != null) {
                colorView.setBackgroundColor(0);
            }
            // A cached background loads through loadLogged and an uncached one through
            // loadWithLog. With a tint, the colour view gets the folder colour passed through
            // withAlpha with the style's tint value.
            if (modifiers != null && modifiers.isBackgroundEnabled() && modifiers.getBackgroundUrl() != null) {
                if (DocumentDownloadManager.hasCachedFile(modifiers.getBackgroundUrl()) && backgroundImage != null) {
                    ImageLoadLogger.getInstance().loadLogged(backgroundImage, modifiers.getBackgroundUrl());
                } else {
                    if (backgroundImage != null) {
                        ImageLoadLogger.getInstance().loadWithLog(backgroundImage, modifiers.getBackgroundUrl());
                    }
                }
                if (modifiers.hasTint() && colorView != null) {
                    colorView.setBackgroundColor(DrawableFactory.withAlpha(folder.getColorValue(), modifiers.getTintValue()));
                }
            } else {
                if (colorView != null) {
                    if (DocumentBase.viewMode.equals("newLayout")) {
                        colorView.setBackgroundColor(-1);
                    } else {
                        colorView.setBackgroundColor(folder.getColorValue());
                    }
                }
            }
            // Subfolders take precedence over documents: any folder count above 0 shows the folder
            // adapter, as a list in newLayout and otherwise as a two-column grid.
            if (folder.folderCount > 0) {
                if (DocumentBase.viewMode.equals("newLayout")) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    documentList.setLayoutManager(layoutManager);
                } else {
                    GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 2);
                    documentList.setLayoutManager(layoutManager2);
                }
                if (DocumentBase.viewMode.equals("newLayout")) {
                    documentList.setAdapter(listingActions);
                } else {
                    documentList.setAdapter(listingAdapter);
                }
                documentList.setBackgroundColor(0);
                if (DocumentBase.viewMode.equals("newLayout")) {
                    // The newLayout folder list starts with a Folder built from the current
                    // folder, followed by the subfolders.
                    ArrayList<Folder> skelFolders2 = new ArrayList<>();
                    skelFolders2.add(new Folder(folder));
                    skelFolders2.addAll(folder.getFolders());
                    listingActions.setFolders(skelFolders2);
                    listingActions.refresh();
                } else {
                    listingAdapter.setItems(folder.getFolders());
                    listingAdapter.parentColor = parentColor;
                    listingAdapter.folder = folder;
                    listingAdapter.refresh();
                }
                documentList.scrollToPosition(0);
            } else if (folder.getDocuments().size() != 0 && !listMode) {
                documentList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                documentList.setAdapter(adapter);
                setupItemDecoration();
                androidx.activity.n_2.applyCanvasColor(folder.getTileStyles().get(0), documentList);
                if (colorView != null) {
                    colorView.setBackgroundColor(-1);
                }
                for (ContentItem document : folder.getDocuments()) {
                    document.setFolder(folder);
                }
                skelFolders = folder.getDocuments();
                if (config.isRankingEnabled() && filterStates.get(7)) {
                    Collections.sort(skelFolders, new DocScoreComparator());
                }
                removeSkeletonHome(skelFolders);
                documents = skelFolders;
                adapter.setItems(skelFolders, !noPaging);
                adapter.notifyDataSetChanged();
                documentList.scrollToPosition(0);
            } else if (folder.getDocuments().size() != 0 && listMode) {
                documentList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                documentList.setAdapter(adapter);
                androidx.activity.n_2.applyCanvasColor(folder.getTileStyles().get(0), documentList);
                if (colorView != null) {
                    colorView.setBackgroundColor(-1);
                }
                for (ContentItem document : folder.getDocuments()) {
                    document.setFolder(folder);
                }
                skelFolders = folder.getDocuments();
                if (config.isRankingEnabled() && filterStates.get(7)) {
                    Collections.sort(skelFolders, new DocScoreComparator());
                }
                removeSkeletonHome(skelFolders);
                adapter.setItems(skelFolders, !noPaging);
                documents = skelFolders;
                adapter.notifyDataSetChanged();
                listShown = true;
                documentList.scrollToPosition(0);
            } else {
                if (DocumentBase.viewMode.equals("newLayout")) {
                    documentList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    documentList.setAdapter(adapter);
                    androidx.activity.n_2.applyCanvasColor(folder.getTileStyles().get(0), documentList);
                    if (colorView != null) {
                        colorView.setBackgroundColor(-1);
                    }
                    for (ContentItem document : folder.getDocuments()) {
                        document.setFolder(folder);
                    }
                    ArrayList<ContentItem> skelFolders2;
                    try {
                        tempFolder = getArguments().getParcelable("folder_skeleton");
                    } catch (Exception e) {
                        e.printStackTrace();
                        tempFolder = null;
                    }
                    if (tempFolder != null) {
                        skelFolders2 = tempFolder.getDocuments();
                    } else {
                        skelFolders2 = folder.getDocuments();
                    }
                    for (ContentItem document : skelFolders2) {
                        document.setFolder(folder);
                    }
                    if (config.isRankingEnabled() && filterStates.get(7)) {
                        Collections.sort(skelFolders2, new DocScoreComparator());
                    }
                    if (DocumentBase.viewMode.equals("newLayout")) {
                        if (skelFolders2.size() == 0) {
                            skelFolders2.add(new ContentItem(folder, worldTabId, "EMPTY_DOCUMENTS_LIST_PLACEHOLDER"));
                        }
                    }
                    removeSkeletonHome(skelFolders2);
                    adapter.setItems(skelFolders2, !noPaging);
                    adapter.notifyDataSetChanged();
                    listShown = true;
                    documentList.scrollToPosition(0);
                }
            }
            documentList.bringToFront();
            updateHeader(rootView);
            updateHeaderVisibility();
        }
    }

    /**
     * A document whose locked field cannot be read counts as unlocked, and a locked one opens
     * nothing. Regular documents open through DocumentNavigator after this page subscribes for
     * updates. External links, internal links and linked files are prepared, marked started and
     * handed to Navigator instead.
     */
    public void openDocument(ContentItem document, int position, Integer tab, String action) {
        boolean locked = false;
        try {
            locked = document.locked;
        } catch (Exception e) {
        }
        if (!locked) {
            if (!document.isExternalLink() && !document.isInternalLink() && !document.isLinkedFile()) {
                documentActions.addListener(this);
                DocumentNavigator.openDocumentChecked(false, getContext(), document, -1, 0, tab, false, action, false, false, false);
            } else {
                documentActions.prepareDocument(getContext(), document);
                documentActions.markStarted(getContext(), document);
                Navigator.openDocument(getContext(), document, null, false, false, false, false, false);
            }
        }
    }

    /**
     * Switches pull-to-refresh and swipeEnabled. Both are off when visible is false, or when a
     * context exists and reports no connection; otherwise both are on.
     */
    public void setSearchVisible(boolean visible) {
        if (!visible || this.getContext() != null && !NetworkUtils.isConnected(this.getContext())) {
            this.swipeEnabled = false;
            this.swipeRefresh.setEnabled(false);
        } else {
            this.swipeEnabled = true;
            this.swipeRefresh.setEnabled(true);
        }
    }

    /**
     * A root folder never shows its header. Otherwise, once the list has children, the header
     * shows only while the list cannot scroll further up; before that, it shows.
     */
    public void updateHeaderVisibility() {
        if (headerContainer != null && documentList != null && documentList.getLayoutManager() != null && documentList.getChildAt(0) != null) {
            boolean isPositionZero = !documentList.canScrollVertically(-1);
            headerContainer.setVisibility(isRootFolder ? View.GONE : (isPositionZero ? View.VISIBLE : View.GONE));
        } else {
            if (headerContainer != null) {
                headerContainer.setVisibility(isRootFolder ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Ends a viewing begun in onItemSnapped. finishView is sent and dispatched only while viewing
     * is true, so repeated calls send it only once.
     */
    public void markDocumentSeen(ContentItem document) {
        if (this.viewing) {
            this.documentActions.finishView(this.getContext(), document);
            Dispatcher.dispatch();
            this.viewing = false;
        }
    }

    @Override
    public void onDownloadStarted() {
    }

    /**
     * A null incoming progress counts as 0. Only the first entry with the id is patched and marked
     * not new, with a PAYLOAD_PROGRESS update posted for its row, and the whole list is rebound
     * afterwards.
     */
    public void updateDocumentProgress(ContentItem document) {
        int progress = document.getProgress() == null ? 0 : document.getProgress();
        if (documents != null) {
            for (int i = 0; i < documents.size(); i++) {
                ContentItem d = documents.get(i);
                if (d.getId().equals(document.getId())) {
                    d.setProgress(progress);
                    d.setFlagged(document.getFlagged());
                    d.setCompleted(document.isCompleted());
                    d.setNew(Boolean.FALSE);
                    try {
                        if (adapter != null) {
                            (new Handler(Looper.getMainLooper())).post(new ShowMessageTask(this, i, "PAYLOAD_PROGRESS"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a loading dialog, which onResume cancels.
     */
    @Override
    public void onRefresh() {
        progressDialog = new LoadingDialog(getContext());
        progressDialog.show();
    }

    /**
     * completedOnly takes the place of the completed filter flag and the text is empty, so only
     * the filters shape this request.
     */
    public void requestSearch(boolean searching, boolean completedOnly) {
        PageRequest request = new PageRequest(this.filterStates.get(1), this.filterStates.get(0), this.filterStates.get(3), completedOnly, this.filterStates.get(4), this.filterStates.get(5), this.filterStates.get(7), this.folder.getId(), "", searching);
        this.checkConnectionAndRun(request, new BindOptions(4), this);
    }

    /**
     * Starts listening to countdown_broadcast while a download dialog is shown;
     * onDownloadCancelled and onDestroy unregister the receiver.
     */
    @Override
    public void onDialogShown() {
        if (this.getContext() != null) {
            IntentFilter filter = androidx.activity.l_2.intentFilter("countdown_broadcast");
            LocalBroadcast.getInstance(this.getContext()).registerReceiver(this.countdownReceiver, filter);
        }
    }

    /**
     * Handles the card that settled after a snap, and only for view type 7. It ends the previous
     * viewing, prepares the snapped card's player and records the card as current on a posted
     * runnable. It also clears the card's new flag, and for gallery, image, video and audio cards
     * it starts a viewing and runs handleResult. top is a child index, or -1 to reuse currentView,
     * as onResume does.
     */
    @Override
    public void onItemSnapped(final int position, int top) {
        if (adapter.getItemCount() != 0 && position < adapter.getItemCount()) {
            onSectionChanged(false);
            if (currentHolder != null && currentHolder instanceof DocumentViewHolder4) {
                ((DocumentViewHolder4) currentHolder).videoPlayer.showImage();
            }
            if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                return;
            }

            documentList.setSnapTime(false);
            documentList.setLastSnap(position);
            // At the last position, with no child at index 1, the first child is used instead.
            View child = top == -1 ? currentView : documentList.getChildAt(top);

            final View view = position == documentList.getAdapter().getItemCount() - 1 && child == null && top == 1 ? documentList.getChildAt(0) : child;

            if (adapter.defaultViewType == 7) {
                // After a pause, a snap onto the unchanged currentView skips everything below,
                // including the reset of resumed.
                if (!resumed || currentView == null || !currentView.equals(view)) {
                    if (currentDocument != null) {
                        markDocumentSeen(currentDocument);
                    }
                    // -1 means the view has no adapter position, and then nothing else is done for
                    // it.
                    int pos = documentList.getChildAdapterPosition(view);
                    if (pos != -1) {
                        final ContentItem document = ((SmartListAdapter) documentList.getAdapter()).getItem(pos);
                        if (document.getId() != -1 && documentList.getChildViewHolder(view) instanceof DocumentViewHolder4) {
                            final DocumentViewHolder4 holder = (DocumentViewHolder4) documentList.getChildViewHolder(view);
                            try {
                                holder.videoPlayer.owner = this;
                                UserSession settings = UserSession.getInstance();
                                VideoPlayer player = holder.videoPlayer;
                                // An autoplay start is muted only on wifi or for a stored
                                // document, and never on a restoring snap.
                                if (settings != null && !restoring && UserSession.getInstance().isAutoPlay() && (NetworkUtils.isWifi(getContext()) || document.isStored())) {
                                    player.setMuted(true);
                                } else {
                                    player.setMuted(false);
                                }
                                player.setItem(document);
                                restoring = false;
                                if (UserSession.getInstance() != null && document.getType().equals(DocumentType.GALLERY)) {
                                    holder.onPageChanged(0, 0);
                                }
                                // A downloaded playable document plays from its local file. A
                                // playable one that is not downloaded streams getUrl2 when online,
                                // and otherwise shows its image with an offline message.
                                // Non-playable documents show their image.
                                if (!document.isPlayableMedia() || !document.isDownloaded()) {
                                    if (getContext() != null && document.isPlayableMedia() && NetworkUtils.isConnected(getContext())) {
                                        player.loadUrl(document.getUrl2());
                                    } else {
                                        if (document.isPlayableMedia()) {
                                            player.showImage();
                                            AppStatusDialogs.showMessage(getContext(), TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                                        } else {
                                            player.showImage();
                                        }
                                    }
                                } else {
                                    player.loadUrl("file:///" + document.getLocalPath());
                                }
                                try {
                                    if (adapter != null) {
                                        (new Handler(Looper.getMainLooper())).post(new ShowMessageTask(this, position, "PAYLOAD_ALPHA"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (document.getId() != -1) {
                            final RecyclerView.ViewHolder tempHolder = documentList.getChildViewHolder(view);
                            (new Handler()).post(new Runnable() {
                                @Override
                                public void run() {
                                    currentDocument = document;
                                    pendingPosition = position;
                                    currentView = view;
                                    currentHolder = tempHolder;
                                }
                            });
                            // The new flag is cleared through removeNew and also locally at once,
                            // without a rebind here.
                            if (document.isNew()) {
                                documentActions.removeNew(getContext(), document);
                                document.setNew(Boolean.FALSE);
                            }
                            if (UserSession.getInstance() != null && (document.getType().equals(DocumentType.GALLERY) || document.getType().equals(DocumentType.IMAGE) || document.getType().equals(DocumentType.VIDEO) || document.getType().equals(DocumentType.AUDIO))) {
                                if (document.getType().equals(DocumentType.IMAGE)) {
                                    WikiQuizApplication.component.markPlayed(getContext(), document);
                                }
                                // A viewing starts once per card, and only when online or
                                // available offline. The document is flagged and marked started;
                                // if it auto-completes and is not yet complete, ProgressUpdateTask
                                // runs 1000 ms later.
                                if (!viewing && getContext() != null && (NetworkUtils.isConnected(getContext()) || document.isAvailableOffline())) {
                                    document.setFlagged(Boolean.TRUE);
                                    documentActions.markStarted(getContext(), document);
                                    viewing = true;
                                    if (!document.isCompleted() && document.isAutoComplete()) {
                                        (new Handler()).postDelayed(new ProgressUpdateTask(DocumentFragment.this, document), 1000);
                                    }
                                }
                                handleResult(document);
                            }
                        }
                    }
                    resumed = false;
                }
            }
        }
    }

    public void onFolderSelected(long id) {
        if (host != null) {
            host.onDocumentSelectedById(id);
        }

    }

    @Override
    public void onDownloadDismissed() {
    }

    @Override
    public void onDownloadCancelled() {
        if (this.getContext() != null) {
            try {
                LocalBroadcast.getInstance(this.getContext()).unregisterReceiver(this.countdownReceiver);
            } catch (IllegalArgumentException e) {
                Logger2.log("IllegalArgumentException catched: broadcastDownloadProgress receiver is not registered");
            }
        }
        // Called at the download's end too: a document downloaded to be opened opens from its file.
        ContentItem document = openWhenDownloaded;
        // Cleared before opening, so a second call cannot open the same document again.
        openWhenDownloaded = null;
        if (document != null && document.isDownloaded()) {
            DocumentNavigator.openDocument(document, getContext(), worldTabId, false);
        }
    }

    /**
     * Three kinds of tag arrive here: SEARCH from the second search icon and bar,
     * TAG_SEARCH_BUTTON from the first, and an Integer filter index from a filter icon.
     * getTag().toString() turns that index into text such as 3 before the two string checks.
     */
    @Override
    public void onClick(View view) {
        String tag = view.getTag().toString();
        if (!tag.equals("SEARCH")) {
            if (!tag.equals("TAG_SEARCH_BUTTON")) {
                int index = (Integer) view.getTag();
                boolean selected = filterStates.get(index);
                // Filter clicks are ignored until the document adapter exists. A toggled filter
                // gets the dark background when on and the light one when off, and the search then
                // runs again.
                if (adapter != null) {
                    if (!selected) {
                        filterStates.set(index, Boolean.TRUE);
                    } else {
                        filterStates.set(index, Boolean.FALSE);
                    }
                    boolean nowSelected = filterStates.get(index);
                    View icon = filterIcons.get(index);
                    if (isFilterEnabled(index) && nowSelected) {
                        BackgroundUtils.setBackground((WikiQuizApplication) BaseApplication.instance, R.drawable.bg_corner_dark_gray, icon);
                    } else if (isFilterEnabled(index)) {
                        BackgroundUtils.setBackground((WikiQuizApplication) BaseApplication.instance, R.drawable.bg_corner_gray, icon);
                    }
                    updateSearchState(false, null, null);
                }
            } else {
                if (currentHolder != null && currentHolder instanceof DocumentViewHolder4) {
                    ((DocumentViewHolder4) currentHolder).videoPlayer.pause();
                }
                // Opening grows the searchers container by one bar height below the filter row.
                // Closing shrinks it back, clears the text and the icon state, and runs the search
                // again without text.
                if (!searchOpen) {
                    searchOpen = true;
                    BackgroundUtils.setBackground((WikiQuizApplication) BaseApplication.instance, R.drawable.bg_corner_dark_gray, searchButton);
                    searchBar2.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchersContainer.getLayoutParams();
                    params.height = flexboxLayout.getMeasuredHeight() + searchBarHeight;
                    searchersContainer.setLayoutParams(params);
                } else {
                    searchOpen = false;
                    BackgroundUtils.setBackground((WikiQuizApplication) BaseApplication.instance, R.drawable.bg_corner_gray, searchButton);
                    searchBar2.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchersContainer.getLayoutParams();
                    params.height = flexboxLayout.getMeasuredHeight();
                    searchersContainer.setLayoutParams(params);
                    searchInput.setText("");
                    androidx.activity.l_2.setDrawable((WikiQuizApplication) BaseApplication.instance, R.drawable.ico_filter_search, searchIcon2);
                    searchIcon2.setColorFilter(null);
                    searchActive = false;
                    updateSearchState(false, null, null);
                }
            }
        } else {
            // The SEARCH click switches the icon to its clear state when an open search has text;
            // in that state, the next click clears the text. Both paths rerun updateSearchState.
            if (!searchActive) {
                if (searchOpen) {
                    if (searchInput != null && searchInput.getText().length() > 0) {
                        androidx.activity.l_2.setDrawable((WikiQuizApplication) BaseApplication.instance, 2131231034, searchIcon2);
                        searchIcon2.setColorFilter(new PorterDuffColorFilter(getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                        searchActive = true;
                    }
                }
            } else {
                searchInput.setText("");
                androidx.activity.l_2.setDrawable((WikiQuizApplication) BaseApplication.instance, R.drawable.ico_filter_search, searchIcon2);
                searchIcon2.setColorFilter(null);
                searchActive = false;
            }
            updateSearchState(false, null, null);
        }
    }

    /**
     * The dialog task is posted for later, while the list entry is patched at once.
     */
    @Override
    public void onDocumentProgress(ContentItem document, long value) {
        handler.post(new PathShowDialogTask(this, document, value, 2));
        updateDocumentProgress(document);
    }

    @Override
    public void onEraseComplete() {
        if (getContext() != null) {
            try {
                // Pairs with onEraseCancelled; an unregistered receiver throws
                // IllegalArgumentException, which is only logged.
                LocalBroadcast.getInstance(getContext()).unregisterReceiver(eraseProgressReceiver);
            } catch (IllegalArgumentException e) {
                Logger2.log("IllegalArgumentException catched: broadcastEraseProgress receiver is not registered");
            }
        }

    }

    /**
     * With show set, a hidden header of a non-root folder that isOverlapping reports as clear is
     * animated open over 400 ms. Any running hide timer is replaced, so each call pushes the
     * auto-hide back by the full 2500 ms.
     */
    public void onSectionChanged(boolean show) {
        if (show && !DrawableFactory.isOverlapping(this.headerContainer, this.rootView) && this.headerContainer.getVisibility() == View.GONE && !this.isRootFolder) {
            ViewAnimations.animate(true, this.headerContainer, 0, this.headerHeight, 0.0f, 1.0f, 400);
        }
        CountDownTimer timer = this.hideTimer;
        if (timer != null) {
            timer.cancel();
        }
        // Hides the header again after a short idle period while the list is scrolled.
        this.hideTimer = new CountDownTimer(2500L, 2500L) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            // Hides the header only when the list is idle (scroll state 0), and the first item is
            // scrolled past or off the root view. The header must also be visible on screen and
            // the list still able to scroll up.
            @Override
            public void onFinish() {
                int scrollState = DocumentFragment.this.documentList.getScrollState();
                LinearLayoutManager layoutManager = (LinearLayoutManager) DocumentFragment.this.documentList.getLayoutManager();
                boolean firstHidden = layoutManager.findViewByPosition(0) != null && !DrawableFactory.isOverlapping(layoutManager.findViewByPosition(0), DocumentFragment.this.rootView);
                if (scrollState == 0 && (layoutManager.findFirstVisibleItemPosition() > 0 || firstHidden) && DrawableFactory.isVisibleOnScreen(DocumentFragment.this.headerContainer, DocumentFragment.this.rootView) && DocumentFragment.this.headerContainer.getVisibility() == View.VISIBLE && DocumentFragment.this.documentList.canScrollVertically(-1)) {
                    ViewAnimations.animate(false, DocumentFragment.this.headerContainer, DocumentFragment.this.headerHeight, 0, 1.0f, 0.0f, 400);
                }
            }
        };
        this.hideTimer.start();
    }

    public int getWorldTabId() {
        return this.worldTabId;
    }

    @Override
    public void onToggle(Boolean enabled) {
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onComplete() {
        WikiQuizApplication.component.prepareDocument(this.getContext(), this.currentDocument);
    }

    @Override
    public void onEraseCancelled() {
        if (getContext() != null) {
            IntentFilter filter = androidx.activity.l_2.intentFilter("SEND_ERASE_PROGRESS");
            // Pairs with onEraseComplete.
            LocalBroadcast.getInstance(getContext()).registerReceiver(eraseProgressReceiver, filter);
        }
    }

    /**
     * Marks the current document completed only when it is not completed yet and the device is
     * online.
     */
    public void onMarkSeen() {
        if (this.currentDocument != null && !this.currentDocument.isCompleted() && this.getContext() != null && NetworkUtils.isConnected(this.getContext())) {
            this.documentActions.markCompleted(this.getContext(), this.currentDocument.getId());
        }
    }

    @Override
    public void onItemChanged(Folder openedFolder, int position) {
        if (listener != null) {
            listener.onItemChanged(openedFolder, position);
        }
    }

    /**
     * The result of this path request comes back through onResponse.
     */
    @Override
    public void onPathRequested(ContentItem document) {
        checkConnectionAndRun(new PageRequest(document.getPathId(), 12), new BindOptions(12), this);
    }

    /**
     * Exceptions from the base handler are printed, so the posted ResultDispatcher still runs on
     * the handler.
     */
    @Override
    public void onResponse(ServiceResult response, String message) {
        try {
            super.onResponse(response, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.handler.post(new androidx.camera.view.ResultDispatcher(this, response, message, 5));
    }
}

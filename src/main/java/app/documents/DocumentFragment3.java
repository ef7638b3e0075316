/*
 * Shows one folder as a simple swipeable list, a folder grid or a snapping tile feed, and keeps
 * the shown documents in step with changes made elsewhere. onCreateView binds the views, registers
 * local broadcast receivers, builds the eight filter switches and then calls loadDocuments.
 * loadDocuments picks the adapter and layout from the folder's subfolders, its documents and
 * tileMode, and stores the shown list in documents; receivers, swipe actions and the snap handler
 * all index that list by adapter position. Search text and filters go through refreshDocuments,
 * which either reloads the folder locally or sends a PageRequest whose answer comes back through
 * onResponse. In tile mode, onItemSnapped plays, marks and tracks the snapped document.
 */
package app.documents;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.utils.AdvancedDocumentListRecyclerView;
import com.zenmeren.wikiquiz.utils.FixAppBarLayoutBehavior;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;

import com.iseazy.capcalm.R;

import app.model.AppSettings;
import app.model.Comment;
import app.model.ContentItem;
import documents.DocGameReceiver;
import app.model.ExamResult;
import app.model.Folder;
import app.model.TileStyle;
import app.model.UserSession;

import app.docs.DocumentDownloadManager;
import app.docs.DocumentEraseManager;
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
import welretia.ViewAnimations;
import app.dialogs.AlertDialogs;
import app.dialogs.DialogTask;
import app.dialogs.LoadingDialog;
import app.dialogs.BaseDialog2;
import app.listeners.BaseApplication;
import app.chat.listeners.ActionClickListener;
import app.ui2.ActionClickListener2;
import app.ui2.DispatchClickListener;
import app.ui.ChallengeCallbacks;
import feed.ListCallbacks;
import app.feed.Cancelable;
import app.feed.SmartListAdapter;
import app.listing.ActionCallback;
import app.listing.ListingAdapter;
import app.view.ValueCallbacks;
import app.view.ViewActionListener;
import app.ui.tasks.BaseFragment;
import app.network.ServiceResult;
import app.request2.BindOptions;
import app.request2.ErrorReport;
import app.document.ui.DocumentViewHolder4;

import network.NetworkUtils;
import app.util.ColorUtils;
import app.util.Formats;
import app.logging.Logger2;
import app.broadcast.LocalBroadcast;
import app.request.PageRequest;

import app.state.AppState;
import app.state.QuizListener;
import types.DocumentType;
import app.drawables.BackgroundUtils;
import swipe.SwipeActionHelper;
import results.ItemResultHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

/**
 * Implements the list, cancel, view-action, quiz, download and erase callbacks so that adapters,
 * the document controller and the download and erase managers can call back into this page;
 * several of these callbacks have empty bodies.
 */
public class DocumentFragment3 extends BaseFragment implements ListCallbacks, Cancelable, ViewActionListener, QuizListener, DocumentDownloadManager.DownloadCallbacks, DocumentEraseManager.EraseCallbacks {

    /**
     * Static, so the last tile-or-list choice is shared by every instance and outlives a
     * re-created page. Null counts as list mode, both in onCreateView and in toggleTileMode.
     */
    public static Boolean sSplitMode;
    public ImageView shareLinkIcon;
    public ImageView rankingIcon;
    public ImageView downloadIcon;
    public boolean searchOpen;
    /**
     * Read from the session's status-filter switch in onCreateView. isFilterAvailable unboxes it
     * for position 2 only, so it must be set before that position is checked.
     */
    public Boolean filtersEnabled;
    public View searchBar1;
    public ImageView searchBar1Icon;
    public ImageView searchBar2Icon;
    /**
     * Read from the session's type-filter switch in onCreateView and unboxed by isFilterAvailable
     * for positions 0 and 1.
     */
    public Boolean textFiltersEnabled;
    /**
     * Filter rows by index: 0 play, 1 test, 2 completed, 3 favourite, 4 new, 5 share link, 6
     * download, 7 ranking. filterIcons and filterStates use the same indices, and the icons carry
     * that index as their click tag.
     */
    public ArrayList<View> filterLayouts;
    public View playFilterLayout;
    public View testFilterLayout;
    public View completedFilterLayout;
    public View favFilterLayout;
    public View newFilterLayout;
    public View shareLinkFilterLayout;
    public View rankingFilterLayout;
    public View downloadFilterLayout;
    /**
     * The list the adapter currently shows, held by reference. Receivers and swipe callbacks index
     * it by adapter position, so it has to be replaced together with the adapter's items, as
     * loadDocuments and showDocuments do.
     */
    public ArrayList<ContentItem> documents;
    /**
     * True when documents are shown as a snapping tile feed (adapter view type 7) and false for
     * the simple list (view type 1), which is the only one that gets swipe actions.
     */
    public boolean tileMode;
    /**
     * The session's advanced switch, unboxed in bindHeader and onCreateView. When it is on, the
     * header offers the list-mode toggle and tileMode follows sSplitMode.
     */
    public Boolean advancedMode;
    /**
     * The view snapped last. onItemSnapped skips a snap onto the same view unless scrollPending is
     * set, and an offset of -1 reuses this view.
     */
    public View lastSnapView;
    public AppState documentController;
    /**
     * The document of the last handled tile snap, set one loop turn after onItemSnapped.
     * onActivityResult with request code 1, onComplete and refreshCurrentDocument act on it.
     */
    public ContentItem currentDocument;
    /**
     * Adapter position of the last handled snap. onResume re-snaps to it with autoplay suppressed,
     * and removeNewReceiver refreshes that row.
     */
    public Integer pendingPosition;
    public ChallengeCallbacks activityCallback;
    public boolean hasLoaded;
    /**
     * Set by onResume so that the re-snap it triggers binds the player with autoplay off. It is
     * cleared as soon as a player has been bound.
     */
    public boolean skipNextPlay;
    public RecyclerView.ViewHolder currentViewHolder;
    /**
     * True from markStarted on a snapped playable document until releaseCurrentDocument calls
     * finishView. While it is true, another snapped document is not started.
     */
    public boolean documentOpenPending;
    /**
     * Set in onPause so that the next snap is handled even when it lands on the same view as
     * before. Cleared after each tile-feed snap.
     */
    public boolean scrollPending;
    public AppBarLayout appBarLayout;
    public BaseDialog2 progressDialog;
    public AppSettings userSettings;
    /**
     * One 2.5 s timer that hides the header bar once scrolling has settled. Each
     * scheduleScrollTopHide call cancels the previous timer, so only the latest one fires.
     */
    public CountDownTimer hideTimer;
    public SwipeRefreshLayout swipeRefresh;
    public ViewGroup scrollTopContainer;
    public AdvancedDocumentListRecyclerView documentList;
    /**
     * Measured header bar height used as an animation target. 0 means not yet measured; a posted
     * measurement in onCreateView fills it, and toggleSearchBar measures it itself if the value is
     * still 0.
     */
    public int scrollTopHeight;
    public View colorBackground;
    public View searchContainer;
    public ImageView backgroundImage;
    /**
     * Height of the collapsed search bar. 0 means not yet measured, in which case toggleSearchBar
     * uses 50 dp; opening the bar adds the flexbox height to it.
     */
    public int searchBarHeight;
    public SmartListAdapter adapter;
    public FlexboxLayout flexboxLayout;
    public Folder folder;
    public View searchBar2Container;
    public Boolean isRootFolder;
    /**
     * Whether pull-to-refresh is wanted. It is applied to swipeRefresh only while the device is
     * connected, both in setRefreshEnabled and in onResume.
     */
    public boolean refreshEnabled;
    public ValueCallbacks listener;
    public LoadingDialog loadingDialog;
    public EditText searchEditText;
    public int worldTabId;
    /**
     * Read from ARGS_TILE_PARENT_COLOR only while still 0, so a value set before onCreateView is
     * kept. The folder list adapter receives it.
     */
    public int parentColor;
    public Handler mainHandler;
    public boolean searchActive;
    /**
     * Created for each erase swipe. eraseProgressReceiver dereferences it, so it has to exist
     * before erase progress broadcasts arrive.
     */
    public DocumentEraseManager eraseTask;
    /**
     * On/off state of each filter by index. All eight start false and are flipped by taps on the
     * filter icons; any true entry makes refreshDocuments query the server.
     */
    public ArrayList<Boolean> filterStates;
    /**
     * Created for each download swipe. downloadProgressReceiver dereferences it, so it has to
     * exist before progress broadcasts arrive.
     */
    public DocumentDownloadManager downloadTask;
    public ArrayList<ImageView> filterIcons;
    public int scrollMark;
    public ImageView completedIcon;
    public ImageView favIcon;
    public ActionCallback gridAdapter;
    public ImageView playableIcon;
    public ListingAdapter listAdapter;
    public android.app.Dialog pathDialog;
    /** The session whose switches decide which filters and actions the page offers. */
    public UserSession userPreferences = UserSession.getInstance();
    public ImageView testIcon;
    public ImageView newIcon;
    public boolean firstRun = true;
    /**
     * Kept so that a later setupSwipeActions call can detach the previous helper and remove the
     * previous decoration; without that, each reload would stack another swipe handler and another
     * button drawing.
     */
    private androidx.recyclerview.widget.ItemTouchHelper swipeTouchHelper;
    private RecyclerView.ItemDecoration swipeDecoration;

    /**
     * UPDATE_PROGRESS: passes the DOCUMENT extra to updateDocumentProgress.
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent rawIntent) {
            final Intent intent = rawIntent;
            Bundle b = intent.getExtras();
            ContentItem document = b.getParcelable("DOCUMENT");
            updateDocumentProgress(document);
        }
    };

    /**
     * UPDATE_DOCUMENT: copies the fresh state from the DOCUMENT extra into every listed document
     * with the same id and refreshes those rows.
     */
    public final BroadcastReceiver documentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent rawIntent) {
            final Intent intent = rawIntent;
            Bundle b = intent.getExtras();
            ContentItem document = b.getParcelable("DOCUMENT");
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem d = documents.get(i);
                    if (d.getType().equals(DocumentType.INTERNAL_LINK)) {
                        Logger2.log("ye");
                    }
                    if (d.getId().equals(document.getId())) {
                        // Copy the new state into the listed document
                        d.setTitle(document.getTitle());
                        d.setTries(document.getTries());
                        d.setFavourite(document.isFavourite());
                        d.setRank(document.getRank());
                        d.setPlayCount(document.getPlayCount());
                        d.setStatus(document.getStatus());
                        d.setCreatedAt(document.getCreatedAt());
                        // Completion only moves forward. Once the listed document is completed, a
                        // broadcast cannot clear it.
                        if (!d.isCompleted()) {
                            d.setCompleted(document.isCompleted());
                        }
                        // The score is replaced only by a non-null lower value. For example,
                        // listed 80 and broadcast 60 gives 60, while listed 60 and broadcast 80
                        // keeps 60. The listed score is unboxed here, so it must be non-null
                        // whenever the broadcast one is.
                        if (document.getScore() != null && document.getScore().intValue() < d.getScore().intValue()) {
                            d.setScore(document.getScore());
                        }
                        d.setNew(document.isNew());
                        d.setDisabled(document.isDisabled());
                        notifyItemChanged(i);
                    }
                }
            }
        }
    };

    /**
     * REMOVE_NEW: clears the new flag of every listed document whose id is DOC_ID. The row it
     * refreshes is pendingPosition, the last snapped tile, and nothing is refreshed before a snap
     * has happened.
     */
    public final BroadcastReceiver removeNewReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent rawIntent) {
            final Intent intent = rawIntent;
            Bundle b = intent.getExtras();
            long docId = b.getLong("DOC_ID");
            if (documents != null) {
                for (ContentItem d : documents) {
                    if (d.getId().equals(docId)) {
                        d.setNew(false);
                        if (adapter != null && pendingPosition != null) {
                            notifyItemChanged(pendingPosition);
                        }
                    }
                }
            }
        }
    };

    /**
     * PAUSE_VIDEO: stops the player of the tracked tile if that tile is a DocumentViewHolder4.
     */
    public final BroadcastReceiver pauseVideoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (currentViewHolder != null && currentViewHolder instanceof DocumentViewHolder4) {
                ((DocumentViewHolder4) currentViewHolder).player.stop();
            }
        }
    };

    /**
     * UPDATE_TEST_BARS: a TRIES of -1, which is also the value when the extra is absent, leaves
     * tries unchanged. A DOC_GAME extra replaces the games with a one-element list holding that
     * result, and the row is refreshed either way.
     */
    public final BroadcastReceiver testBarsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent rawIntent) {
            final Intent intent = rawIntent;
            Bundle b = intent.getExtras();
            long docId = b.getLong("DOC_ID");
            long tries = b.getLong("TRIES", -1);
            ExamResult exam = b.getParcelable("DOC_GAME");
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem d = documents.get(i);
                    if (d.getId().equals(docId)) {
                        if (tries != -1) {
                            d.setTries(tries);
                        }
                        if (exam != null) {
                            ArrayList<ExamResult> games = new ArrayList<>();
                            games.add(exam);
                            d.setGames(games);
                            d.getGames().set(0, exam);
                            d.getGames().get(0).setScore(exam.getScore());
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
     * Handles UPDATE_DOC_GAME in its own class, with this page as owner.
     */
    public final DocGameReceiver docGameReceiver = new DocGameReceiver(this);

    /**
     * UPDATE_COMMENT: adds a comment, edits one or changes a like according to COMMENT_ACTION,
     * then copies TOTAL_COMMENTS into the document's count whatever the action was.
     */
    public final BroadcastReceiver commentReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent rawIntent) {
            final Intent intent = rawIntent;
            Bundle b = intent.getExtras();
            Comment comment = b.getParcelable("COMMENT");
            long docId = b.getLong("DOC_ID");
            boolean like = b.getBoolean("like");
            String action = b.getString("COMMENT_ACTION");
            long totalComments = b.getLong("TOTAL_COMMENTS");
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem d = documents.get(i);
                    if (d.getId().equals(docId)) {
                        // COMMENT_ACTION must be present, because a switch on a null string throws
                        // NullPointerException. Unknown actions only update the count.
                        switch (action) {
                            case "COMMENT_ACTION_ADD":
                                d.addComment(comment);
                                break;
                            case "COMMENT_ACTION_EDIT":
                                // Edits and likes touch only the document's last comment, and only
                                // when its id matches the broadcast comment's id.
                                Comment localComment = d.getLastComment();
                                if (comment != null && localComment != null && localComment.getId().equals(comment.getId())) {
                                    localComment.setContent(comment.getContent());
                                    localComment.mentions = comment.mentions;
                                }
                                break;
                            case "COMMENT_ACTION_LIKE":
                                Comment lastComment = d.getLastComment();
                                if (comment != null && lastComment != null && lastComment.getId().equals(comment.getId())) {
                                    // The likes are a set of user ids. Adding the current user
                                    // twice leaves one entry, and removing a user who is not there
                                    // does nothing.
                                    HashSet<Long> likeUserIds = lastComment.likeUserIds;
                                    if (like) {
                                        likeUserIds.add(SessionManager.getInstance().getCurrentUserId());
                                    } else {
                                        likeUserIds.remove(SessionManager.getInstance().getCurrentUserId());
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                        d.setCommentCount(totalComments);
                        notifyItemChanged(i);
                    }
                }
            }
        }
    };

    /**
     * UPDATE_FAVOURITE: sets the flag and moves the local count by one without asking the server.
     * For example, 4 becomes 5 on favourite and 3 on unfavourite.
     */
    public final BroadcastReceiver favouriteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent rawIntent) {
            final Intent intent = rawIntent;
            Bundle b = intent.getExtras();
            boolean favourite = b.getBoolean("favourite");
            long docId = b.getLong("DOC_ID", -1);
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem d = documents.get(i);
                    if (d.getId().longValue() == docId) {
                        d.setFavourite(favourite);
                        // Update the local count
                        d.setFavouriteCount(d.getFavouriteCount() + (favourite ? 1 : -1));
                        notifyItemChanged(i);
                    }
                }
            }
        }
    };

    /**
     * UPDATE_LIKE: same pattern as favourites. For example, a like count of 7 becomes 8 on like
     * and 6 on unlike, and the row is refreshed.
     */
    public final BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent rawIntent) {
            final Intent intent = rawIntent;
            Bundle b = intent.getExtras();
            boolean like = b.getBoolean("like");
            long docId = b.getLong("DOC_ID", -1);
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem d = documents.get(i);
                    if (d.getId().longValue() == docId) {
                        d.setLiked(like);
                        d.setLikeCount(d.getLikeCount() + (like ? 1 : -1));
                        notifyItemChanged(i);
                    }
                }
            }
        }
    };

    /**
     * UPDATE_PATH: asks the server for the path of each listed document whose id is DOC_ID.
     */
    public final BroadcastReceiver updatePathReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long docId = intent.getExtras().getLong("DOC_ID", -1);
            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem d = documents.get(i);
                    if (d.getId().longValue() == docId) {
                        requestDocumentPath(d);
                    }
                }
            }
        }
    };

    /**
     * SEND_ERASE_PROGRESS is registered in onEraseStarted and dropped in onEraseComplete. It
     * forwards progress to the running erase task, with both byte counts defaulting to 100 when
     * missing.
     */
    public final BroadcastReceiver eraseProgressReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            float progress = b.getFloat("PROGRESS", 0);
            float downloaded = b.getFloat("B_DOWNLOADED", 100);
            float total = b.getFloat("B_TOTAL", 100);
            boolean error = b.getBoolean("ERROR", false);

            eraseTask.updateEraseProgress(progress, downloaded, total);
        }
    };

    /**
     * countdown_broadcast is registered in onDialogShown and dropped in onDownloadCancelled. It
     * forwards progress and the error flag to the running download task.
     */
    public final BroadcastReceiver downloadProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent rawIntent) {
            final Intent intent = rawIntent;
            Bundle b = intent.getExtras();
            float progress = b.getFloat("PROGRESS", 0);
            float downloaded = b.getFloat("B_DOWNLOADED", 100);
            float total = b.getFloat("B_TOTAL", 100);
            boolean error = b.getBoolean("ERROR", false);

            downloadTask.updateProgress(progress, downloaded, error);
        }
    };

    /**
     * Shows search or filter results as a simple list. It inserts a header item at position 0
     * carrying the folder, tab and total count, so position 0 of documents is that header for the
     * receivers as well.
     */
    public void showDocuments(ArrayList<ContentItem> data, int totalDocuments) {
        swipeRefresh.setRefreshing(false);
        // Add an item to the top of the list that operates as header
        data.add(0, new ContentItem(folder, worldTabId, totalDocuments, TranslatedStrings.getTranslatedString(R.string.TR_PUBLICACIONES)));

        // A new adapter is built for every result, with view type 1 like loadDocuments' simple
        // list. The folder must have a tile style at index 0.
        adapter = new SmartListAdapter(getContext(), this, 1, 0, documentList, null, false, worldTabId, folder.getTileStyles().get(0).getTitle());
        adapter.setShowHeader(false);
        getContext();
        documentList.setLayoutManager(new LinearLayoutManager(getContext()));
        documentList.setAdapter(adapter);
        // Swipe actions are attached only outside tile mode, matching loadDocuments.
        if (!tileMode) {
            setupSwipeActions();
        }
        androidx.activity.n_2.applyCanvasColor(folder.getTileStyles().get(0), documentList);
        if (colorBackground != null)
            colorBackground.setBackgroundColor(Color.WHITE);

        // Unlike loadDocuments, which passes whether the folder still has unloaded items, results
        // are set with false.
        adapter.setItems(data, false);
        // Save the list for the progressReceiver
        documents = data;
        adapter.notifyDataSetChanged();
        documentList.scrollToPosition(0);
        hasLoaded = true;
    }

    @Override
    public void cancel() {
    }

    /**
     * Counts the enabled like, share, comment, rating, download and open actions; for example,
     * like and share on give 2. Any count above 0 enables one swipe side and favourites enable the
     * other; with neither, nothing is attached. The callbacks index documents by the swiped
     * position, so documents must be the adapter's list.
     */
    public void setupSwipeActions() {
        int filterCount = 0;
        if (UserSession.getInstance().isLikeActionEnabled())
            filterCount++;
        if (UserSession.getInstance().isShareActionEnabled())
            filterCount++;
        if (UserSession.getInstance().isCommentActionEnabled())
            filterCount++;
        if (UserSession.getInstance().isRatingActionEnabled())
            filterCount++;
        if (UserSession.getInstance().isDownloadActionEnabled())
            filterCount++;
        if (UserSession.getInstance().isOpenActionEnabled())
            filterCount++;
        boolean hasFav = UserSession.getInstance().isFavouriteActionEnabled();
        final boolean rightEnabled = filterCount > 0;
        final boolean leftEnabled = hasFav;

        if (rightEnabled || leftEnabled) {
            final SwipeActionHelper helper = new SwipeActionHelper(rightEnabled, leftEnabled, getContext(), filterCount, new androidx.fragment.app.w_2() {
                @Override
                public void A(int index) {
                    // Sends the opposite of the document's current favourite flag to the
                    // controller.
                    ContentItem document = documents.get(index);
                    documentController.setFavourite(getContext(), document.getId(), !document.isFavourite());
                }

                @Override
                public void B(int index) {
                    ContentItem document = documents.get(index);
                    // A stored document is erased, otherwise it is downloaded
                    if (document.isStored()) {
                        eraseTask = new DocumentEraseManager(getContext(), DocumentFragment3.this, new Handler(), document);
                        eraseTask.start();
                    } else {
                        // Downloading needs a context and a connection; without them an alert is
                        // shown and no task is created.
                        if (getContext() != null && NetworkUtils.isConnected(getContext())) {
                            downloadTask = new DocumentDownloadManager(getContext(), DocumentFragment3.this, new Handler(), document.isDownloadable(), document);
                            downloadTask.start();
                        } else {
                            AlertDialogs.showAlert(getContext(),
                                    TranslatedStrings.getTranslatedString(R.string.TR_ATENCION),
                                    TranslatedStrings.getTranslatedString(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD),
                                    null, null).show();
                        }
                    }
                }

                @Override
                public void g(int index) {
                    // Opens the document with the MAKE_COMMENT action.
                    openDocument(documents.get(index), 0, 0, "MAKE_COMMENT");
                }

                @Override
                public void h(int index) {
                    // Opens the detail of the document through the activity callback.
                    openDocumentDetail(documents.get(index).getId());
                }

                @Override
                public void i(int index) {
                    // Opens the document with the rating action.
                    openDocument(documents.get(index), 0, 0, "SHOW_RATING_CONTAINER_OPEN_DETAILS");
                }

                @Override
                public void m(int index) {
                    ContentItem document = documents.get(index);
                    // Sends a like for the document through the controller.
                    documentController.sendLike(getContext(), document.getId());
                }

                @Override
                public void y(int index) {
                    // Opens the document with the share-link action.
                    openDocument(documents.get(index), 0, 0, "SHARE_LINK_OPEN_DETAILS");
                }
            }, Formats.dp(87), ScreenUtils.getScreenWidth(getContext()) / 7);
            // The touch helper and decoration from an earlier call are removed before the new
            // ones are added.
            if (swipeTouchHelper != null)
                swipeTouchHelper.attachToRecyclerView(null);
            if (swipeDecoration != null)
                documentList.removeItemDecoration(swipeDecoration);
            swipeTouchHelper = new androidx.recyclerview.widget.ItemTouchHelper(helper);
            swipeTouchHelper.attachToRecyclerView(documentList);

            // Add a decorator to the documentList in which we will draw the buttons
            swipeDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void onDrawOver(Canvas c, RecyclerView parent) {
                    // The decoration stays attached when tile mode is switched on, so the buttons
                    // are drawn only while tileMode is off.
                    if (!tileMode)
                        helper.drawButtons(c);
                }
            };
            documentList.addItemDecoration(swipeDecoration);
        }
    }

    /**
     * Sets up the folder header. A tap on the title scrolls to the top, the back arrow is hidden
     * on the root folder, and the title reads name plus documents and folders, e.g. Maths (12) for
     * 10 documents and 2 folders. The list-mode toggle shows only when advancedMode is on and a
     * non-empty document adapter is set. Does nothing when the layout has no header container.
     */
    public void bindHeader(View v) {
        scrollTopContainer = v.findViewById(R.id.container_fragment_doc_header);
        if (scrollTopContainer != null) {
            // Manage arrow navigation and title
            v.findViewById(R.id.container_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    documentList.smoothScrollToPosition(0);
                }
            });
            ImageView btnGoback = v.findViewById(R.id.img_header_fragment_doc_back_arrow);
            TextView txtTitle = v.findViewById(R.id.tv_header_fragment_doc_title);
            ImageView btnChangeListMode = v.findViewById(R.id.img_header_fragment_change_list_mode);

            // The text colour stays white unless the first tile style has a non-empty image url,
            // in which case the style's canvas colour is used. With no tile style it stays white.
            int textColor = Color.WHITE;
            View layoutGoBack = v.findViewById(R.id.container_back_arrow);
            TileStyle visualMode;
            if (folder.getTileStyles().size() != 0) {
                visualMode = folder.getTileStyles().get(0);
                if (visualMode != null) {
                    if (visualMode.getImageUrl() != null && !visualMode.getImageUrl().equals("")) {
                        textColor = visualMode.getCanvasColorValue();
                    } else {
                        textColor = Color.WHITE;
                    }
                }
            }
            scrollTopContainer.setBackgroundColor(folder.getColorValue());

            // The two layouts differ in which adapter counts as the folder list and in the click
            // handler wired to the toggle. While a folder adapter is shown, the toggle is hidden.
            if (UserSession.getInstance().viewMode.equals("newLayout")) {
                if (documentList.getAdapter() != null && !(documentList.getAdapter() instanceof ActionCallback)) {
                    int documentCount = documentList.getAdapter().getItemCount();
                    // advancedMode is unboxed here, so bindHeader must run after onCreateView has
                    // read it.
                    if (advancedMode && documentCount != 0) {
                        btnChangeListMode.setVisibility(View.VISIBLE);
                        if (tileMode)
                            btnChangeListMode.setImageResource(R.drawable.ic_advanced_mode);
                        else
                            btnChangeListMode.setImageResource(R.drawable.ic_list_mode);
                        btnChangeListMode.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
                        btnChangeListMode.setOnClickListener(new ActionClickListener2(10, this));
                    } else {
                        btnChangeListMode.setVisibility(View.GONE);
                    }
                } else {
                    btnChangeListMode.setVisibility(View.GONE);
                }
            }
            else {
                if (documentList.getAdapter() != null && !(documentList.getAdapter() instanceof ListingAdapter)) {
                    int documentCount = documentList.getAdapter().getItemCount();
                    if (advancedMode && documentCount != 0) {
                        btnChangeListMode.setVisibility(View.VISIBLE);
                        if (tileMode)
                            btnChangeListMode.setImageResource(R.drawable.ic_advanced_mode);
                        else
                            btnChangeListMode.setImageResource(R.drawable.ic_list_mode);
                        btnChangeListMode.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
                        btnChangeListMode.setOnClickListener(new DispatchClickListener(8, this));
                    } else {
                        btnChangeListMode.setVisibility(View.GONE);
                    }
                } else {
                    btnChangeListMode.setVisibility(View.GONE);
                }
            }

            // Display or hide the backArrow depending if is the root folder or not
            layoutGoBack.setVisibility(isRootFolder ? View.GONE : View.VISIBLE);

            // Manage the on click
            btnGoback.setOnClickListener(new ActionClickListener(8, this));

            // The count appears in the title only once an adapter is set.
            if (documentList.getAdapter() != null)
                txtTitle.setText(String.format("%s (%s)", folder.getName(), (folder.documentCount + folder.folderCount)));
            txtTitle.setTextColor(textColor);
        }
    }

    /**
     * Whether the filter at the given position can be shown
     */
    public boolean isFilterAvailable(int position) {
        // Each position needs its own switches. 0 play and 1 test need the type filters; 2
        // completed needs the status filters; 3 favourite, 5 share link, 6 download and 7 ranking
        // need the feature and its filter switch; 4 new needs only its filter switch. Any other
        // position is unavailable.
        return (position == 2 && filtersEnabled && userPreferences.isCompletedFilterEnabled()) || (position == 0 && textFiltersEnabled && userPreferences.isPlayFilterEnabled()) || (position == 1 && textFiltersEnabled && userPreferences.isTestFilterEnabled()) ||
                (position == 3 && userPreferences.isFavouriteEnabled() && userPreferences.isFavouriteFilterEnabled()) || (position == 4 && userPreferences.isNewFilterEnabled()) || (position == 7 && userPreferences.isRankingEnabled() &&
                userPreferences.isRankingFilterEnabled()) || (position == 6 && userPreferences.isDownloadEnabled() && userPreferences.isDownloadFilterEnabled()) || (position == 5 && userPreferences.isShareLinkEnabled() && userPreferences.isShareLinkFilterEnabled());
    }

    @Override
    public int getListHeight() {
        // The list's current laid-out height, reported to callers of the list callbacks.
        return documentList.getHeight();
    }

    /**
     * Posts the row update through a new Handler on the calling thread's looper instead of
     * updating at once, so updates from receivers or snaps land on a later loop turn. Nothing is
     * posted while there is no adapter.
     */
    public void notifyItemChanged(int position) {
        try {
            if (adapter != null)
                new Handler().post(new DispatchRunnable(this, position, 3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a request keyed on the document id through checkConnectionAndRun, with an
     * ItemResultHandler for that document and this page as callback. onItemSnapped calls it for
     * each snapped playable tile.
     */
    @Override
    public void handleResult(ContentItem document) {
        // Update the document before starting its game
        checkConnectionAndRun(new ErrorReport(document.getId().longValue(), 21),
                new ItemResultHandler(getContext(), document),
                this);
    }

    /**
     * Load the folder content into the list
     */
    public void loadDocuments(boolean reset, ArrayList<Folder> localFolders, ArrayList<ContentItem> localDocuments) {
        // Check if the folder has all its elements
        boolean allLoaded = folder.getDocuments().size() + folder.getFolders().size() >= folder.documentCount + folder.folderCount;
        // Create the adapters
        if (UserSession.getInstance().viewMode.equals("newLayout"))
            gridAdapter = new ActionCallback(getContext(), this);
        else
            listAdapter = new ListingAdapter(getContext(), this, folder);

        // 7 is the tile feed's view type and 1 the simple list's. onItemSnapped only plays and
        // tracks items when the adapter's default is 7.
        int defaultViewType = 7;
        if (!tileMode)
            defaultViewType = 1;
        // The document adapter is built on every load, even when the branch below shows a folder
        // adapter. The folder must have a tile style at index 0; onCreateView adds one when it
        // reads the folder from its arguments.
        adapter = new SmartListAdapter(getContext(), this, defaultViewType, 0, documentList, null, false, worldTabId, folder.getTileStyles().get(0).getTitle());
        adapter.setShowHeader(false);

        TileStyle visualMode = null;
        if (folder.getTileStyles() != null && folder.getTileStyles().size() > 0)
            visualMode = folder.getTileStyles().get(0);

        // The background starts transparent. The branches below then set an image with an optional
        // colour overlay, plain white, or the folder colour.
        if (colorBackground != null)
            colorBackground.setBackgroundColor(Color.TRANSPARENT);

        // An image background loads from the cached file when one exists and from the network
        // otherwise. A style canvas colour is overlaid on the folder colour.
        if (visualMode != null && visualMode.isImageBackground() && visualMode.getBackgroundUrl() != null) {
            // Use the cached image when it exists, otherwise load it through the network
            if (DocumentDownloadManager.hasCachedFile(visualMode.getBackgroundUrl()) && backgroundImage != null)
                ImageLoadLogger.getInstance().loadCached(backgroundImage, visualMode.getBackgroundUrl());
            else if (backgroundImage != null)
                ImageLoadLogger.getInstance().load(backgroundImage, visualMode.getBackgroundUrl());

            if (visualMode.hasCanvasColor()) {
                if (colorBackground != null)
                    colorBackground.setBackgroundColor(DrawableFactory.getColorOverlay(folder.getColorValue(), visualMode.getCanvasColorValue()));
            }
        } else {
            if (colorBackground != null) {
                if(UserSession.getInstance().viewMode.equals("newLayout")) {
                    colorBackground.setBackgroundColor(Color.WHITE);
                }
                else {
                    colorBackground.setBackgroundColor(folder.getColorValue());
                }
            }
        }

        // Manage list adapters
        if (folder.folderCount > 0) {
            // The branches are checked in order. A folder with subfolders shows a folder adapter,
            // single-column in newLayout and a two-column grid otherwise. Documents outside
            // tileMode get the swipeable list, and documents in tileMode get the tile feed.
            // Anything else, only in newLayout, gets a list led by a FRONTLINERS_HEADER item;
            // otherwise the list view keeps its previous adapter.
            if(UserSession.getInstance().viewMode.equals("newLayout")) {
                getContext();
                documentList.setLayoutManager(new LinearLayoutManager(getContext()));
            }
            else {
                getContext();
                documentList.setLayoutManager(new GridLayoutManager(getContext(), 2));
            }

            if(UserSession.getInstance().viewMode.equals("newLayout")) {
                documentList.setAdapter(gridAdapter);
            }
            else
                documentList.setAdapter(listAdapter);

            documentList.setBackgroundColor(Color.TRANSPARENT);
            if(UserSession.getInstance().viewMode.equals("newLayout")) {
                // The folder itself goes first, followed by its children
                ArrayList list = new ArrayList<>();
                // In newLayout a copy of the folder heads the list, followed by its subfolders.
                Folder copy = new Folder(folder);
                list.add(copy);
                list.addAll(folder.getFolders());
                gridAdapter.setItems(list);
                gridAdapter.refresh();
            }
            else {
                listAdapter.setItems(folder.getFolders());
                // The grid adapter also gets the parent colour and the folder before refreshing.
                listAdapter.parentColor = parentColor;
                listAdapter.folder = folder;
                listAdapter.refresh();
            }
            documentList.scrollToPosition(0);
        } else if (folder.getDocuments().size() != 0 && !tileMode) { // simple list
            getContext();
            documentList.setLayoutManager(new LinearLayoutManager(getContext()));
            documentList.setAdapter(adapter);

            setupSwipeActions();
            androidx.activity.n_2.applyCanvasColor(folder.getTileStyles().get(0), documentList);
            if (colorBackground != null)
                colorBackground.setBackgroundColor(Color.WHITE);

            // Each document is pointed back at this folder before display.
            for (ContentItem document : folder.getDocuments()) {
                document.setFolder(folder);
            }
            ArrayList<ContentItem> localList = folder.getDocuments();
            // With ranking enabled and filter 7 on, the folder's own list is sorted in place by
            // ScoreComparator3, so the folder keeps the new order too.
            if (userPreferences.isRankingEnabled() && filterStates.get(7)) {
                Collections.sort(localList, new ScoreComparator3());
            }
            // Save the list for the progressReceiver
            documents = localList;
            // The second argument tells the adapter whether more items exist. For example, 20
            // documents and 3 folders loaded against totals of 25 and 3 gives allLoaded false, so
            // true is passed.
            adapter.setItems(localList, !allLoaded);
            adapter.notifyDataSetChanged();

            documentList.scrollToPosition(0);
        } else if (folder.getDocuments().size() != 0 && tileMode) { // tile mode
            // The tile feed uses the same list setup but no swipe actions; rows snap and are
            // handled in onItemSnapped.
            getContext();
            documentList.setLayoutManager(new LinearLayoutManager(getContext()));
            documentList.setAdapter(adapter);
            androidx.activity.n_2.applyCanvasColor(folder.getTileStyles().get(0), documentList);
            if (colorBackground != null)
                colorBackground.setBackgroundColor(Color.WHITE);

            for (ContentItem document : folder.getDocuments()) {
                document.setFolder(folder);
            }
            // Sort the list if it is requested
            ArrayList<ContentItem> localList = folder.getDocuments();
            if (userPreferences.isRankingEnabled() && filterStates.get(7)) {
                Collections.sort(localList, new ScoreComparator3());
            }
            adapter.setItems(localList, !allLoaded);
            // Save the list for the progressReceiver
            documents = localList;
            adapter.notifyDataSetChanged();
            hasLoaded = true;

            documentList.scrollToPosition(0);
        } else {
            if(UserSession.getInstance().viewMode.equals("newLayout")) {
                getContext();
                documentList.setLayoutManager(new LinearLayoutManager(getContext()));
                documentList.setAdapter(adapter);
                androidx.activity.n_2.applyCanvasColor(folder.getTileStyles().get(0), documentList);
                if (colorBackground != null)
                    colorBackground.setBackgroundColor(Color.WHITE);
                for (ContentItem document : folder.getDocuments()) {
                    document.setFolder(folder);
                }
                // A folder skeleton passed in the arguments takes the place of the folder documents
                Folder sCenter = null;
                try {
                    // A null arguments bundle throws here and is caught, leaving no skeleton. A
                    // skeleton's documents replace the folder's own.
                    sCenter = getArguments().getParcelable("folder_skeleton");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ArrayList<ContentItem> localList;
                if (sCenter != null) {
                    localList = sCenter.getDocuments();
                } else {
                    localList = folder.getDocuments();
                }
                for (ContentItem document : localList)
                    document.setFolder(folder);
                // Sort the list if it is requested
                if (userPreferences.isRankingEnabled() && filterStates.get(7)) {
                    Collections.sort(localList, new ScoreComparator3());
                }
                // The header item goes in only when one is not already first. The folder's own
                // list is changed in place, so repeated loads do not stack headers.
                if (localList.size() == 0 || !localList.get(0).getType().equals(DocumentType.FRONTLINERS_HEADER))
                    localList.add(0, new ContentItem(folder, worldTabId, "FRONTLINERS_HEADER"));
                documents = localList;
                adapter.setItems(localList, !allLoaded);
                adapter.notifyDataSetChanged();
                hasLoaded = true;

                documentList.scrollToPosition(0);
            }
        }

        // After any branch, the list is raised above the background views, and the header and
        // header bar are refreshed for the new adapter.
        documentList.bringToFront();
        bindHeader(rootView);
        updateScrollTopButton();
    }

    /**
     * Blocked documents are ignored, and a failure while reading the flag counts as not blocked.
     * Ordinary documents go through DocumentNavigator with the given action string after this page
     * registers for controller callbacks. External, internal and file links are prepared, marked
     * started and opened in the player directly.
     */
    public void openDocument(ContentItem document, int position, Integer integer, String action) {
        boolean blocked = false;
        try {
            blocked = document.blocked;
        } catch (Exception e) {
        }
        if (!blocked) {
            if (!document.isExternalLink() && !document.isInternalLink() && !document.isFileLink()) {
                documentController.addListener(this);
                DocumentNavigator.openDocumentChecked(false, getContext(), document, -1, 0, integer, false, action, false, false, false);
            } else {
                documentController.prepareDocument(getContext(), document);
                documentController.markStarted(getContext(), document);
                Navigator.openInPlayer(getContext(), document, null, false, false, false, false, false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1 && intent != null) {
            long tries = intent.getLongExtra("TRIES", -1L);
            if (tries != -1L) {
                currentDocument.setTries(tries);
            }
            ExamResult exam = intent.getParcelableExtra("DOC_GAME");
            if (exam != null) {
                ArrayList<ExamResult> games = new ArrayList<>();
                games.add(exam);
                currentDocument.setGames(games);
                currentDocument.getGames().set(0, exam);
                currentDocument.getGames().get(0).setScore(exam.getScore());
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

    public void setRefreshEnabled(boolean enabled) {
        // Refresh is switched on only when asked and connected. With no context the connection is
        // not checked and refresh is switched on.
        if (enabled && (getContext() == null || NetworkUtils.isConnected(getContext()))) {
            refreshEnabled = true;
            swipeRefresh.setEnabled(true);
        } else {
            refreshEnabled = false;
            swipeRefresh.setEnabled(false);
        }
    }

    @Override
    public void onValueChanged(Long value, int action) {
    }

    @Override
    public void sendToChat(Long documentId) {
    }

    /**
     * Once the list has children, the header bar shows only when the list is at its top and this
     * is not the root folder. Before that, it shows for any non-root folder.
     */
    public void updateScrollTopButton() {
        if (scrollTopContainer != null && documentList != null && documentList.getLayoutManager() != null && documentList.getChildAt(0) != null) {
            boolean scrollTopVisible = !documentList.canScrollVertically(-1);
            scrollTopContainer.setVisibility(!isRootFolder && scrollTopVisible ? View.VISIBLE : View.GONE);
        } else {
            if (scrollTopContainer != null)
                scrollTopContainer.setVisibility(!isRootFolder ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides or reveals one header element at a time. Hiding tries, in order, the activity's panel,
     * the search bar, then the header bar. Revealing happens only with the list at its top and
     * tries, in order, the panel with the header bar, the panel alone, the header bar, then the
     * search bar, which also turns refresh on.
     */
    public void toggleSearchBar(boolean show) {
        View searchButton = rootView.findViewById(R.id.container_button_search);
        // Falls back to measuring now if the posted measurement has not run. The search bar height
        // defaults to 50 dp.
        if (scrollTopHeight == 0) {
            scrollTopHeight = scrollTopContainer.getMeasuredHeight();
        }
        if (searchBarHeight == 0) {
            searchBarHeight = Formats.dp(getContext(), 50);
        }
        if (!show) {
            if (getContext() instanceof MenuActivity && MenuActivity.headerVisible) {
                if (activityCallback != null)
                    activityCallback.showPanel(false, null, 0);
            } else if (searchContainer.getVisibility() == View.VISIBLE) {
                ViewAnimations.animateWithButton(false, searchContainer, searchContainer.getMeasuredHeight(), 0, 1f, 0f, 200, searchButton, rootView, false);
                setRefreshEnabled(false);
            } else if (scrollTopContainer.getVisibility() == View.VISIBLE) {
                ViewAnimations.animate(false, scrollTopContainer, scrollTopHeight, 0, 1f, 0f, 200);
            }
        } else if (!documentList.canScrollVertically(-1)) {
            // Only one element is shown at a time, and only when it does not overlap the list
            if (getContext() instanceof MenuActivity && !MenuActivity.headerVisible && !DrawableFactory.isOverlapping(scrollTopContainer, rootView) && scrollTopContainer.getVisibility() == View.GONE && !isRootFolder) {
                if (activityCallback != null) {
                    activityCallback.showPanel(true, scrollTopContainer, scrollTopHeight);
                    ViewAnimations.animate(true, scrollTopContainer, 0, scrollTopHeight, 0f, 1f, 200);
                }
            } else if (getContext() instanceof MenuActivity && !MenuActivity.headerVisible) {
                if (activityCallback != null)
                    activityCallback.showPanel(true, null, 0);
            } else if (!DrawableFactory.isOverlapping(scrollTopContainer, rootView) && scrollTopContainer.getVisibility() == View.GONE && !isRootFolder) {
                ViewAnimations.animate(true, scrollTopContainer, 0, scrollTopHeight, 0f, 1f, 200);
            } else if (!DrawableFactory.isOverlapping(searchContainer, rootView) && searchContainer.getVisibility() == View.GONE) {
                // With text already typed, the bar opens at double height to leave room for the
                // second search row. Otherwise an open bar is first collapsed through a click on
                // its button, which clears the search, and then opens at single height.
                if (searchOpen && searchEditText != null && androidx.activity.n_2.textLength(searchEditText) > 0)
                    ViewAnimations.animateWithButton(true, searchContainer, 0, searchBarHeight * 2, 0f, 1f, 200, searchButton, rootView, true);
                else {
                    if (searchOpen)
                        searchBar1.callOnClick();
                    ViewAnimations.animateWithButton(true, searchContainer, 0, searchBarHeight, 0f, 1f, 200, searchButton, rootView, true);
                }
                setRefreshEnabled(true);
            }
        }
    }

    /**
     * Finishes the started document at most once per start: finishView and the Dispatcher reset
     * run only while documentOpenPending is set.
     */
    public void releaseCurrentDocument(ContentItem item) {
        if (documentOpenPending) {
            documentController.finishView(getContext(), item);
            Dispatcher.reset();
            documentOpenPending = false;
        }
    }

    /**
     * Copies progress (null becomes 0), completion and disabled state into the first listed
     * document with the same id. It clears that document's new flag and posts a PAYLOAD_PROGRESS
     * update for the row on the main looper.
     */
    public void updateDocumentProgress(ContentItem document) {
        Integer score = document.getProgress() == null ? 0 : document.getProgress();
        if (documents != null) {
            for (int i = 0; i < documents.size(); i++) {
                ContentItem d = documents.get(i);
                if (d.getId().equals(document.getId())) {
                    // Set the new state
                    d.setProgress(score);
                    d.setCompleted(document.isCompleted());
                    d.setDisabled(document.isDisabled());
                    d.setNew(false);

                    // Use payloads to animate the updated item
                    try {
                        if (adapter != null) {
                            new Handler(Looper.getMainLooper()).post(new CallbackRunnable(this, i, "PAYLOAD_PROGRESS"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Stops at the first match, so a duplicate id later in the list keeps its old
                    // progress.
                    break;
                }
            }
        }
    }

    /**
     * Order matters. Receivers and views are bound, the filters built, the folder, tileMode and
     * switches read, and only then does loadDocuments run, because it needs filterStates, the
     * folder's tile style and advancedMode. refreshDocuments returns early until filterStates
     * exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        mainHandler = new Handler();
        // The application-wide component serves as the controller for favourites, likes, starts,
        // finishes and loads.
        documentController = WikiQuizApplication.component;
        if (getContext() instanceof ChallengeCallbacks) {
            // Set only when the host implements ChallengeCallbacks. Otherwise panel changes and
            // document details opened from this page are skipped.
            activityCallback = (ChallengeCallbacks) getContext();
        }

        userSettings = AppSettings.getInstance();

        // Receivers are registered only with a context. The download and erase progress receivers
        // are registered later, when a task reports that it started.
        if (getContext() != null) {
            IntentFilter intentUpdatePathFilter = androidx.activity.l_2.intentFilter("UPDATE_PATH");
            IntentFilter intentUpdateCommentFilter = new IntentFilter();
            intentUpdateCommentFilter.addAction("UPDATE_COMMENT");
            IntentFilter intentUpdateFavouriteFilter = new IntentFilter();
            intentUpdateFavouriteFilter.addAction("UPDATE_FAVOURITE");
            IntentFilter intentUpdateLikeFilter = new IntentFilter();
            intentUpdateLikeFilter.addAction("UPDATE_LIKE");
            IntentFilter intentUpdateProgressFilter = new IntentFilter();
            intentUpdateProgressFilter.addAction("UPDATE_PROGRESS");
            IntentFilter intentRemoveNew = new IntentFilter();
            intentRemoveNew.addAction("REMOVE_NEW");
            IntentFilter intentUpdateDocumentFilter = new IntentFilter();
            intentUpdateDocumentFilter.addAction("UPDATE_DOCUMENT");
            IntentFilter intentUpdateDocumentTestBarFilter = new IntentFilter();
            intentUpdateDocumentTestBarFilter.addAction("UPDATE_TEST_BARS");
            IntentFilter intentUpdateDocumentGameFilter = new IntentFilter();
            intentUpdateDocumentGameFilter.addAction("UPDATE_DOC_GAME");
            IntentFilter intentPauseVideoFilter = new IntentFilter();
            intentPauseVideoFilter.addAction("PAUSE_VIDEO");

            // Register to receive messages.
            LocalBroadcast.getInstance(getContext()).registerReceiver(updatePathReceiver, intentUpdatePathFilter);
            LocalBroadcast.getInstance(getContext()).registerReceiver(commentReceiver, intentUpdateCommentFilter);
            LocalBroadcast.getInstance(getContext()).registerReceiver(favouriteReceiver, intentUpdateFavouriteFilter);
            LocalBroadcast.getInstance(getContext()).registerReceiver(likeReceiver, intentUpdateLikeFilter);
            LocalBroadcast.getInstance(getContext()).registerReceiver(progressReceiver, intentUpdateProgressFilter);
            LocalBroadcast.getInstance(getContext()).registerReceiver(removeNewReceiver, intentRemoveNew);
            LocalBroadcast.getInstance(getContext()).registerReceiver(documentReceiver, intentUpdateDocumentFilter);
            LocalBroadcast.getInstance(getContext()).registerReceiver(testBarsReceiver, intentUpdateDocumentTestBarFilter);
            LocalBroadcast.getInstance(getContext()).registerReceiver(docGameReceiver, intentUpdateDocumentGameFilter);
            LocalBroadcast.getInstance(getContext()).registerReceiver(pauseVideoReceiver, intentPauseVideoFilter);
        }

        appBarLayout = this.rootView.findViewById(R.id.detail_event_task_appbar_layout);
        searchContainer = this.rootView.findViewById(R.id.container_searchers);
        flexboxLayout = this.rootView.findViewById(R.id.flexbox_layout);
        searchBar2Container = this.rootView.findViewById(R.id.container_search_bar2);
        // newLayout hides the app bar entirely; the other layout gives it FixAppBarLayoutBehavior.
        if (UserSession.getInstance().viewMode.equals("newLayout")) {
            appBarLayout.setVisibility(View.GONE);
        } else {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            params.setBehavior(new FixAppBarLayoutBehavior());
        }

        newIcon = this.rootView.findViewById(R.id.img_document_search_new_icon);
        searchBar1 = this.rootView.findViewById(R.id.container_search_bar1_in);
        searchBar1Icon = this.rootView.findViewById(R.id.image_search_bar1);
        searchBar2Icon = this.rootView.findViewById(R.id.image_search_bar2);
        completedIcon = this.rootView.findViewById(R.id.img_document_search_completed_icon);
        playableIcon = this.rootView.findViewById(R.id.img_document_search_playable_icon);
        testIcon = this.rootView.findViewById(R.id.img_document_search_test_icon);
        shareLinkIcon = this.rootView.findViewById(R.id.img_document_search_share_link_icon);
        playFilterLayout = this.rootView.findViewById(R.id.layout_filter_play);
        testFilterLayout = this.rootView.findViewById(R.id.layout_filter_test);
        completedFilterLayout = this.rootView.findViewById(R.id.layout_filter_completed);

        favFilterLayout = this.rootView.findViewById(R.id.layout_filter_fav);
        newFilterLayout = this.rootView.findViewById(R.id.layout_filter_new);
        rankingFilterLayout = this.rootView.findViewById(R.id.layout_filter_ranking);
        downloadFilterLayout = this.rootView.findViewById(R.id.layout_filter_download);
        shareLinkFilterLayout = this.rootView.findViewById(R.id.layout_filter_share_link);

        favIcon = this.rootView.findViewById(R.id.img_document_search_fav_icon);
        rankingIcon = this.rootView.findViewById(R.id.img_document_search_ranking_icon);
        downloadIcon = this.rootView.findViewById(R.id.img_document_search_download_icon);

        ImageLoader.loadImage(rankingIcon, "DOCUMENTATION_TOOLBAR_FILTER_RATE");
        ImageLoader.loadImage(downloadIcon, "DOCUMENTATION_TOOLBAR_FILTER_DOWNLOAD_SEARCH_BAR");
        ImageLoader.loadImage(searchBar1Icon, "DOCUMENTATION_TOOLBAR_FILTER_SEARCH");
        ImageLoader.loadImage(completedIcon, "DOCUMENTATION_TOOLBAR_FILTER_NOT_SEEN");
        ImageLoader.loadImage(playableIcon, "DOCUMENTATION_TOOLBAR_FILTER_PLAY");
        ImageLoader.loadImage(testIcon, "DOCUMENTATION_TOOLBAR_FILTER_TEST");
        ImageLoader.loadImage(shareLinkIcon, "DOCUMENTATION_TOOLBAR_FILTER_SHARE_LINK");

        if (this.rootView.findViewById(R.id.recycler_folders) != null) {
            documentList = this.rootView.findViewById(R.id.recycler_folders);
            // Keeps up to ten offscreen rows bound. Change animations are off, so the frequent
            // notifyItemChanged calls rebind rows without a cross-fade.
            documentList.setItemViewCacheSize(10);
            documentList.getViewTreeObserver().addOnGlobalLayoutListener(new PendingScrollListener(this));
            documentList.setCallback(this);
            RecyclerView.ItemAnimator anim = documentList.getItemAnimator();
            if (anim instanceof androidx.recyclerview.widget.SimpleItemAnimator)
                ((androidx.recyclerview.widget.SimpleItemAnimator) anim).setSupportsChangeAnimations(false);
        }
        colorBackground = this.rootView.findViewById(R.id.recycler_color);
        if (this.rootView.findViewById(R.id.recycler_background) != null)
            backgroundImage = this.rootView.findViewById(R.id.recycler_background);
        swipeRefresh = this.rootView.findViewById(R.id.swiperefresh_folders);

        // The bottom margin is removed in the older layout, in newLayout when the menu has fewer
        // than two tabs, and when the hide_margin argument is true.
        if (!UserSession.getInstance().viewMode.equals("newLayout")) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
            params.bottomMargin = 0;
            swipeRefresh.setLayoutParams(params);
        }

        if(UserSession.getInstance().viewMode.equals("newLayout") && MenuActivity.tabLayout.getTabCount() < 2) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
            params.bottomMargin = 0;
            swipeRefresh.setLayoutParams(params);
        }

        // A missing hide_margin key reads as false. A null arguments bundle throws and is caught,
        // and the margin stays.
        try {
            if (getArguments().getBoolean("hide_margin")) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
                params.bottomMargin = 0;
                swipeRefresh.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        searchEditText = this.rootView.findViewById(R.id.et_document_search);
        searchEditText.setTypeface(FontManager.getInstance().regular);

        if (documentList != null) {
            documentList.setMotionEventSplittingEnabled(false);
            documentList.setHasFixedSize(true);
        }

        // Pull to refresh
        swipeRefresh.setOnRefreshListener(new LoadRefreshListener(this));
        // Scroll listener of the document list
        documentList.addOnScrollListener(new PagingScrollListener2(this));

        if (userSettings != null && userSettings.getAccentColor() != 0)
            swipeRefresh.setColorSchemeColors(userSettings.getAccentColor());

        // Pull-to-refresh starts off; toggleSearchBar and onResume turn it on later.
        setRefreshEnabled(false);

        // Init the filters
        filterLayouts = new ArrayList<>();
        filterLayouts.add(playFilterLayout);
        filterLayouts.add(testFilterLayout);
        filterLayouts.add(completedFilterLayout);
        filterLayouts.add(favFilterLayout);
        filterLayouts.add(newFilterLayout);
        filterLayouts.add(shareLinkFilterLayout);
        filterLayouts.add(downloadFilterLayout);
        filterLayouts.add(rankingFilterLayout);
        filterStates = new ArrayList<>();
        // One false state per filter index, eight in all, matching filterLayouts and filterIcons.
        for (int i = 0; i < 8; i++) {
            filterStates.add(false);
        }
        filterIcons = new ArrayList<>();
        filterIcons.add(playableIcon);
        filterIcons.add(testIcon);
        filterIcons.add(completedIcon);
        filterIcons.add(favIcon);
        filterIcons.add(newIcon);
        filterIcons.add(shareLinkIcon);
        filterIcons.add(downloadIcon);
        filterIcons.add(rankingIcon);

        // Load the base folder from the arguments
        if (this.folder == null) {
            // A folder set before the view is created is kept. One read from ARGS_FOLDER gets a
            // single tile style from ARGS_VISUAL_MODE, which loadDocuments and bindHeader read at
            // index 0.
            folder = getArguments().getParcelable("ARGS_FOLDER");
            folder.setTileStyles(new ArrayList<>());
            folder.getTileStyles().add((TileStyle) getArguments().getParcelable("ARGS_VISUAL_MODE"));
        }
        advancedMode = UserSession.getInstance().isAdvancedEnabled();
        isRootFolder = getArguments().getBoolean("ARGS_IS_ROOT_FOLDER");
        // With advanced mode on, tileMode follows the shared sSplitMode. With advanced mode off,
        // or on a root folder without subfolders, it takes the folder's own flag, false when
        // unset.
        if (advancedMode && (!isRootFolder || folder.folderCount != 0))
            tileMode = sSplitMode == null ? false : sSplitMode;
        else {
            if (folder.getAdvancedMode() != null)
                tileMode = folder.getAdvancedMode();
            else
                tileMode = false;
        }

        filtersEnabled = userPreferences.areStatusFiltersEnabled();
        textFiltersEnabled = userPreferences.areTypeFiltersEnabled();

        if (parentColor == 0)
            parentColor = getArguments().getInt("ARGS_TILE_PARENT_COLOR");
        // Passed to every adapter and header item built by this page.
        worldTabId = getArguments().getInt("WORLD_TAB_ID");

        // Keep the keyboard hidden
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        searchEditText.setHint(TranslatedStrings.getTranslatedString(R.string.TR_BUSCAR_DOCUMENTO));
        // Manage the search field
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener4(this));

        // Tags route clicks through onClick: SEARCH toggles the search filter, TAG_SEARCH_BUTTON
        // opens or closes the search bar, and filter icons get their index as an Integer tag.
        searchBar2Icon.setTag("SEARCH");
        searchBar2Icon.setOnClickListener(this);
        searchBar2Container.setTag("SEARCH");
        searchBar2Container.setOnClickListener(this);
        searchBar1.setTag("TAG_SEARCH_BUTTON");
        searchBar1.setOnClickListener(this);
        searchBar1Icon.setTag("TAG_SEARCH_BUTTON");
        searchBar1Icon.setOnClickListener(this);

        // Only available filters become visible and clickable; the others get neither a tag nor a
        // listener.
        for (int i = 0; i < filterStates.size(); i++) {
            ImageView v = filterIcons.get(i);
            View currentLayout = filterLayouts.get(i);
            // Only the available filters are shown and clickable
            if (isFilterAvailable(i)) {
                currentLayout.setVisibility(View.VISIBLE);
                v.setTag(i);
                v.setOnClickListener(this);
            }
        }

        // Load the list now to make sure all variables are initialized
        loadDocuments(false, null, null);

        // Clear the search filter
        searchActive = false;
        // Get the search layout height
        searchContainer.post(new Runnable() {
            @Override
            public void run() {
                // Posted so that it runs after layout, when the measured height is known.
                searchBarHeight = searchContainer.getMeasuredHeight();
            }
        });

        scrollTopContainer.post(new Runnable() {
            @Override
            public void run() {
                scrollTopHeight = scrollTopContainer.getMeasuredHeight();
            }
        });

        return rootView;
    }

    @Override
    public void onItemClick() {
    }

    @Override
    public void onDestroy() {
        // Unregisters every receiver, including the progress ones that may not be registered, and
        // removes this page as controller listener. Any progress dialog is dismissed.
        super.onDestroy();
        if (getContext() != null) {
            // Unregister since the fragment is about to be destroyed.
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(favouriteReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(likeReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(commentReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(progressReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(documentReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(testBarsReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(pauseVideoReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(updatePathReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(docGameReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(downloadProgressReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(eraseProgressReceiver);
        }
        documentController.removeListener(this);

        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // scrollPending makes the next snap be handled again. In tile mode the started document is
        // finished, and any tracked player is stopped.
        scrollPending = true;

        if (tileMode && getContext() != null && currentDocument != null)
            releaseCurrentDocument(currentDocument);

        if (currentViewHolder != null && currentViewHolder instanceof DocumentViewHolder4) {
            ((DocumentViewHolder4) currentViewHolder).player.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels the loading dialog that onRefresh shows.
        if (loadingDialog != null)
            loadingDialog.cancel();
        appBarLayout.animate();
        Logger2.log("DocFragment onResume");
        // Enable/Disable swipe refresh depending the current network state
        if (refreshEnabled && (getContext() == null || NetworkUtils.isConnected(getContext()))) {
            refreshEnabled = true;
            swipeRefresh.setEnabled(true);
        } else {
            refreshEnabled = false;
            swipeRefresh.setEnabled(false);
        }
        // Select the item that was active before pausing, without autoplay
        if (pendingPosition != null) {
            skipNextPlay = true;
            onItemSnapped(pendingPosition, -1);
        }

        // Registers again on each resume; openDocument also registers before navigating.
        documentController.addListener(this);
    }

    @Override
    public void onDownloadStarted() {
    }

    @Override
    public void onRefresh() {
        (loadingDialog = new LoadingDialog(getContext())).show();
    }

    /**
     * Requests the folder's items with filters 1, 0 and 3, scrollTopAfterReset in the fourth slot,
     * then filters 4, 5 and 7, the folder id, an empty search text and showProgress.
     */
    public void reload(boolean showProgress, boolean scrollTopAfterReset) {
        checkConnectionAndRun(
                new PageRequest(
                        filterStates.get(1),
                        filterStates.get(0),
                        filterStates.get(3),
                        scrollTopAfterReset,
                        filterStates.get(4),
                        filterStates.get(5),
                        filterStates.get(7),
                        folder.getId(),
                        "",
                        showProgress
                ),
                new BindOptions(4),
                this
        );
    }

    @Override
    public void onDialogShown() {
        if (getContext() != null) {
            IntentFilter filter = androidx.activity.l_2.intentFilter("countdown_broadcast");
            LocalBroadcast.getInstance(getContext()).registerReceiver(downloadProgressReceiver, filter);
        }
    }

    /**
     * Handles a tile becoming the snapped one and ignores positions outside the adapter. offset
     * selects the snapped child, with -1 meaning lastSnapView. Only tile feeds (view type 7) go
     * further, and only when the snapped view changed or scrollPending is set. In that case the
     * previous document is finished, the new one's player is bound and played or paused, and
     * playable types are started and marked.
     */
    @Override
    public void onItemSnapped(final int position, int offset) {
        if (adapter.getItemCount() != 0 && position < adapter.getItemCount()) {
            // Each snap restarts the header bar's hide timer.
            scheduleScrollTopHide(false);

            RecyclerView.ViewHolder itemLayoutView = this.currentViewHolder;
            if (itemLayoutView != null && itemLayoutView instanceof DocumentViewHolder4) {
                ((DocumentViewHolder4) itemLayoutView).player.pause();
            }

            // Nothing else is done while the hosting activity is finishing.
            if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing())
                return;

            documentList.setSnapTime(false);
            documentList.setLastSnap(position);

            View view;
            if (offset == -1)
                view = lastSnapView;
            else
                view = documentList.getChildAt(offset);

            // On the last position the snapped view may be the first child
            final View snappedView = position == documentList.getAdapter().getItemCount() - 1 && view == null && offset == 1
                    ? documentList.getChildAt(0) : view;

            if (adapter.defaultViewType == 7) {
                // For example, resnapping the same view after no pause is skipped, but the same
                // view after onPause is handled because scrollPending is set.
                if (scrollPending || lastSnapView == null || !lastSnapView.equals(snappedView)) {
                    if (currentDocument != null)
                        releaseCurrentDocument(currentDocument);

                    int pos = documentList.getChildAdapterPosition(snappedView);
                    if (pos != -1) {
                        SmartListAdapter adapter2 = (SmartListAdapter) documentList.getAdapter();
                        final ContentItem item = adapter2.getItem(pos);

                        // Items with id -1 are neither played nor tracked.
                        if (item.getId() != -1 && documentList.getChildViewHolder(snappedView) instanceof DocumentViewHolder4) {
                            try {
                                final DocumentViewHolder4 vh = (DocumentViewHolder4) documentList.getChildViewHolder(snappedView);
                                vh.player.listener = this;
                                // Autoplay requires no suppression from onResume, the session's
                                // autoplay switch, and either Wi-Fi or a stored copy.
                                if (UserSession.getInstance() != null && !skipNextPlay && UserSession.getInstance().isAutoPlayEnabled() && (NetworkUtils.isWifi(getContext()) || item.isStored())) {
                                    vh.player.setAutoPlay(true);
                                } else
                                    vh.player.setAutoPlay(false);
                                vh.player.bindItem(item);
                                skipNextPlay = false;

                                if (UserSession.getInstance() != null && item.getType().equals(DocumentType.GALLERY)) {
                                    vh.onPageChanged(0, 0);
                                }
                                // Playback uses the downloaded file when present, or the stream
                                // when connected. Otherwise playable media is paused with an
                                // offline message, and anything else is simply paused.
                                if (item.isPlayableMedia() && item.isDownloaded()) {
                                    vh.player.play("file:///" + item.getLocalPath());
                                } else if (getContext() != null && item.isPlayableMedia() && NetworkUtils.isConnected(getContext())) {
                                    vh.player.play(item.getStreamUrl());
                                } else if (item.isPlayableMedia()) {
                                    vh.player.pause();
                                    AppStatusDialogs.showMessage(getContext(), TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                                } else {
                                    vh.player.pause();
                                }

                                try {
                                    if (adapter != null)
                                        new Handler(Looper.getMainLooper()).post(new CallbackRunnable(this, position, "PAYLOAD_ALPHA"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (item.getId() != -1) {
                            final RecyclerView.ViewHolder snappedHolder = documentList.getChildViewHolder(snappedView);
                            // The tracking fields are set one loop turn later. Until then,
                            // receivers reading pendingPosition or currentViewHolder still see the
                            // previous tile.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    currentDocument = item;
                                    pendingPosition = position;
                                    lastSnapView = snappedView;
                                    currentViewHolder = snappedHolder;
                                }
                            });

                            // The new flag is cleared on the server through removeNew and locally
                            // at once.
                            if (item.isNew()) {
                                documentController.removeNew(getContext(), item);
                                item.setNew(false);
                            }

                            boolean isPlayable = (UserSession.getInstance() != null &&
                                    (item.getType().equals(DocumentType.GALLERY) ||
                                            item.getType().equals(DocumentType.IMAGE) ||
                                            item.getType().equals(DocumentType.VIDEO) ||
                                            item.getType().equals(DocumentType.AUDIO)));

                            if (isPlayable) {
                                if (item.getType().equals(DocumentType.IMAGE)) {
                                    WikiQuizApplication.component.markPlayed(getContext(), item);
                                }
                                // A playable item starts only when no document is pending, a
                                // context exists, and there is a connection or a local copy. It is
                                // marked completed locally, and for enabled items with a duration
                                // a DocumentTask is posted one second later.
                                if (!documentOpenPending && getContext() != null && (NetworkUtils.isConnected(getContext()) || item.isAvailableLocally())) {
                                    item.setCompleted(true);
                                    documentController.markStarted(getContext(), item);
                                    documentOpenPending = true;
                                    if (!item.isDisabled() && item.hasDuration()) {
                                        new Handler().postDelayed(new DocumentTask(this, item), 1000);
                                    }
                                }
                                // handleResult runs for every playable snap, whether or not the
                                // item was started above.
                                handleResult(item);
                            }
                        }
                    }
                }
                // Cleared for every handled tile-feed snap, so later snaps onto the same view are
                // skipped again.
                scrollPending = false;
            }
        }
    }

    /**
     * Does nothing when the host does not implement ChallengeCallbacks.
     */
    public void openDocumentDetail(long documentId) {
        if (activityCallback != null) {
            activityCallback.onDocumentSelectedById(documentId);
        }
    }

    @Override
    public void onEraseCancelled() {
    }

    @Override
    public void onDownloadCancelled() {
        if (getContext() != null) {
            try {
                LocalBroadcast.getInstance(getContext()).unregisterReceiver(downloadProgressReceiver);
            } catch (IllegalArgumentException e) {
                Logger2.log("IllegalArgumentException catched: broadcastDownloadProgress receiver is not registered");
            }
        }
    }

    /**
     * Routes by tag: SEARCH, TAG_SEARCH_BUTTON, or an Integer filter index in the default branch.
     * Every view using this listener needs a tag, because a null tag throws here.
     */
    @Override
    public void onClick(View v) {
        // Obtain the view tag
        String tag = v.getTag().toString();
        switch (tag) {
            case "SEARCH":
                // With no active search, it activates only when the bar is open and text is typed,
                // and the icon switches to its active look. With an active search, the text and
                // icon are cleared. Either way the list is refreshed.
                if (!searchActive) {
                    if (searchOpen) {
                        if (searchEditText != null) {
                            if (searchEditText.getText().length() > 0) {
                                androidx.activity.l_2.setDrawable((WikiQuizApplication) BaseApplication.instance, 2131231034, searchBar2Icon);
                                searchBar2Icon.setColorFilter(new PorterDuffColorFilter(getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                                searchActive = true;
                            }
                        }
                    }
                } else {
                    searchEditText.setText("");
                    androidx.activity.l_2.setDrawable((WikiQuizApplication) BaseApplication.instance, R.drawable.ico_filter_search, searchBar2Icon);
                    searchBar2Icon.setColorFilter(null);
                    searchActive = false;
                }
                refreshDocuments(false, null, null);
                break;
            case "TAG_SEARCH_BUTTON":
                // Any tracked player is stopped before the bar opens or closes.
                if (currentViewHolder != null && currentViewHolder instanceof DocumentViewHolder4) {
                    ((DocumentViewHolder4) currentViewHolder).player.stop();
                }
                // Opening grows the container to searchBarHeight plus the flexbox height; for
                // example, a 120-px bar over a 96-px flexbox gives 216. Closing shrinks it to the
                // flexbox alone, clears the search and reloads.
                if (!searchOpen) {
                    searchOpen = true;
                    BackgroundUtils.setBackground((WikiQuizApplication) BaseApplication.instance, R.drawable.bg_corner_dark_gray, searchBar1);
                    searchBar2Container.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchContainer.getLayoutParams();
                    // Add the flexbox measured height to the search bar
                    params.height = searchBarHeight + flexboxLayout.getMeasuredHeight();
                    searchContainer.setLayoutParams(params);
                } else {
                    searchOpen = false;
                    BackgroundUtils.setBackground((WikiQuizApplication) BaseApplication.instance, R.drawable.bg_corner_gray, searchBar1);
                    searchBar2Container.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchContainer.getLayoutParams();
                    params.height = flexboxLayout.getMeasuredHeight();
                    searchContainer.setLayoutParams(params);

                    searchEditText.setText("");
                    // Restore the search icon
                    androidx.activity.l_2.setDrawable((WikiQuizApplication) BaseApplication.instance, R.drawable.ico_filter_search, searchBar2Icon);
                    searchBar2Icon.setColorFilter(null);
                    searchActive = false;
                    refreshDocuments(false, null, null);
                }
                break;
            default:
                // Flips the filter at the tag's index, but does nothing before an adapter exists.
                // Available filters get a dark background when on and a light one when off, and
                // then the list is refreshed.
                boolean filterStatus = (filterStates.get((int) v.getTag()));
                if (adapter == null)
                    return;
                if (!filterStatus) {
                    filterStates.set((int) v.getTag(), true);
                } else {
                    filterStates.set((int) v.getTag(), false);
                }
                filterStatus = filterStates.get((int) v.getTag());
                ImageView icon = filterIcons.get((int) v.getTag());
                if (isFilterAvailable((int) v.getTag()) && filterStatus)
                    BackgroundUtils.setBackground((WikiQuizApplication) BaseApplication.instance, R.drawable.bg_corner_dark_gray, icon);
                else if (isFilterAvailable((int) v.getTag()))
                    BackgroundUtils.setBackground((WikiQuizApplication) BaseApplication.instance, R.drawable.bg_corner_gray, icon);
                refreshDocuments(false, null, null);
                break;
        }
    }

    @Override
    public void onDocumentProgress(ContentItem document, long updatedAt) {
        mainHandler.post(new PathShowDialogTask(this, document, updatedAt, 1));
        updateDocumentProgress(document);
    }

    @Override
    public void onEraseComplete() {
        // The receiver may not be registered; the exception from unregistering is caught and
        // logged.
        if (getContext() != null) {
            try {
                LocalBroadcast.getInstance(getContext()).unregisterReceiver(eraseProgressReceiver);
            } catch (IllegalArgumentException e) {
                Logger2.log("IllegalArgumentException catched: broadcastEraseProgress receiver is not registered");
            }
        }
    }

    /**
     * force first shows the header bar when it is hidden, not overlapping and not on the root
     * folder. The 2.5 s timer then restarts. When it ends with the list idle, and either past the
     * first item or with the first item's view not overlapping the page, a visible header bar is
     * hidden unless the list is back at its top.
     */
    public void scheduleScrollTopHide(boolean force) {
        if (force) {
            if (!DrawableFactory.isOverlapping(scrollTopContainer, rootView) && scrollTopContainer.getVisibility() == View.GONE && !isRootFolder) {
                ViewAnimations.animate(true, scrollTopContainer, 0, scrollTopHeight, 0f, 1f, 400);
            }
        }
        if (hideTimer != null)
            hideTimer.cancel();
        hideTimer = new CountDownTimer(2500, 2500) {
            @Override
            public void onFinish() {
                boolean hiddenPathTop = false;
                int scrollState = documentList.getScrollState();

                // The cast holds for both layout managers used here, since the grid manager
                // extends the linear one.
                LinearLayoutManager layoutManager = (LinearLayoutManager) documentList.getLayoutManager();
                if (layoutManager.findViewByPosition(0) != null)
                    hiddenPathTop = !DrawableFactory.isOverlapping(layoutManager.findViewByPosition(0), rootView);

                if (scrollState == RecyclerView.SCROLL_STATE_IDLE
                        && (layoutManager.findFirstVisibleItemPosition() > 0 || hiddenPathTop)) {
                    if (DrawableFactory.isInsideParent(scrollTopContainer, rootView) && scrollTopContainer.getVisibility() == View.VISIBLE) {
                        if (documentList.canScrollVertically(-1))
                            ViewAnimations.animate(false, scrollTopContainer, scrollTopHeight, 0, 1f, 0f, 400);
                    }
                }
            }

            @Override
            public void onTick(long millis) {
            }
        }.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doc;
    }

    @Override
    public void onToggle(Boolean isTileMode) {
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onDownloadDismissed() {
    }

    @Override
    public void onComplete() {
        // Asks the application component to prepare currentDocument.
        WikiQuizApplication.component.prepareDocument(this.getContext(), currentDocument);
    }

    public void onEraseStarted() {
        if (getContext() != null) {
            // Starts listening for erase progress once an erase has started.
            IntentFilter filter = androidx.activity.l_2.intentFilter("SEND_ERASE_PROGRESS");
            LocalBroadcast.getInstance(getContext()).registerReceiver(eraseProgressReceiver, filter);
        }
    }

    /** The context the page's dialogs are shown in. */
    public Context getHostContext() {
        return getContext();
    }

    public void toggleTileMode() {
        // listener must be set; a split mode never set counts as off. Leaving tile mode releases
        // the started document.
        sSplitMode = !Boolean.TRUE.equals(sSplitMode);
        // The refresh rebuilds the list in the new mode before the listener is told of it.
        tileMode = sSplitMode;
        if (!tileMode && currentDocument != null)
            releaseCurrentDocument(currentDocument);
        refreshDocuments(false, null, null);

        listener.onToggle(sSplitMode);
    }

    /**
     * Reloads only an enabled current document, and only while connected.
     */
    public void refreshCurrentDocument() {
        if (currentDocument != null && !currentDocument.isDisabled()) {
            if (getContext() != null && NetworkUtils.isConnected(getContext())) {
                documentController.loadDocument(getContext(), currentDocument.getId());
            }
        }
    }

    @Override
    public void onItemChanged(Folder selectedFolder, int position) {
        // Forwards to the manager's listener when one is set.
        if (listener != null) {
            listener.onItemChanged(selectedFolder, position);
        }
    }

    /**
     * Refresh the document list with the current search text and filters
     */
    public void refreshDocuments(boolean scrollToTop, ArrayList localDocuments, ArrayList localSCenterLms) {
        // Hide the keyboard
        if (getContext() != null) {
            // Hides the keyboard whenever the list is refreshed by search or filters.
            ColorUtils.hideKeyboard(requireActivity(), searchEditText);
        }

        // Typed text in an open bar makes the search active by itself. This method never clears
        // searchActive; only the SEARCH and TAG_SEARCH_BUTTON handlers do.
        if (searchOpen && searchEditText != null && searchEditText.getText() != null && androidx.activity.n_2.textLength(searchEditText) > 0) {
            androidx.activity.l_2.setDrawable((WikiQuizApplication) BaseApplication.instance, 2131231034, searchBar2Icon);
            searchBar2Icon.setColorFilter(new PorterDuffColorFilter(getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
            searchActive = true;
        }

        // filterStates is null until onCreateView builds it, so an earlier call only updates the
        // search icon.
        if (filterStates == null)
            return;
        boolean searching = searchOpen && searchEditText != null && searchEditText.getText() != null && androidx.activity.n_2.textLength(searchEditText) > 0;
        boolean filtering = (filterStates.get(2) || filterStates.get(3) || filterStates.get(4) || filterStates.get(7) || filterStates.get(0) || filterStates.get(1) ||
                filterStates.get(6) || filterStates.get(5));
        // With no text and no filter on, the folder is shown locally through loadDocuments.
        // Otherwise a PageRequest goes out with filters 1, 0, 3, 2, 4, 5 and 7, the folder id and
        // the typed text, and its result arrives through onResponse.
        if (!searching && !filtering) {
            loadDocuments(false, null, null);
        } else {
            checkConnectionAndRun(new PageRequest(
                            filterStates.get(1),
                            filterStates.get(0),
                            filterStates.get(3),
                            filterStates.get(2),
                            filterStates.get(4),
                            filterStates.get(5),
                            filterStates.get(7),
                            folder.getId(),
                            searchEditText.getText().toString(),
                            false
                    ),
                    new BindOptions(4),
                    this
            );
        }
        // The header and header bar are refreshed right away, before any server result has
        // arrived.
        bindHeader(rootView);
        updateScrollTopButton();
    }

    public void requestDocumentPath(ContentItem document) {
        // Sends a request built from the document's path through checkConnectionAndRun, with this
        // page as callback.
        checkConnectionAndRun(new PageRequest(document.getPath(), 12),
                new BindOptions(12),
                this);
    }

    @Override
    public void onPathRequested(ContentItem document) {
        // Called for documents whose path must be fetched again.
        requestDocumentPath(document);
    }

    @Override
    public void onResponse(ServiceResult result, String action) {
        // The base class handles the result first, with failures printed and ignored. DialogTask
        // is then posted to the handler created on the main thread in onCreateView, so it acts on
        // the result there.
        try {
            super.onResponse(result, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mainHandler.post(new DialogTask(this, result, action, 2));
    }
}

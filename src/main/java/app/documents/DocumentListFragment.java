/*
 * Shows one folder's contents: either a list or grid of its subfolders, or a list of documents
 * that in advanced mode snaps item by item and plays the media of the snapped item. onCreateView
 * binds the views, registers local broadcast receivers, reads the folder and mode from the
 * arguments and builds the first list through refreshDocumentList. Filter and search taps go
 * through onClick to applyFilters, which either sends a PageRequest through checkConnectionAndRun
 * or rebuilds locally. Broadcast receivers patch matching entries of documents, the list the
 * adapter shows, and refresh their rows by position. The snap state recorded by onItemSnapped is
 * shared with onPause, onResume and the search and swipe actions.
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
import androidx.recyclerview.widget.ItemTouchHelper;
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

import app.ui.tasks.BaseFragment;
import app.broadcast.LocalBroadcast;
import app.ui.ChallengeCallbacks;
import app.ui2.ActionClickListener2;
import app.ui2.DispatchClickListener;
import app.util.Formats;
import app.logging.Logger2;
import app.state.AppState;
import app.state.QuizListener;
import app.listeners.BaseApplication;
import swipe.SwipeActionHelper;
import app.dialogs.AlertDialogs;
import app.dialogs.LoadingDialog;
import app.request2.ErrorReport;
import app.docs.DocumentDownloadManager;
import app.docs.DocumentEraseManager;
import app.drawables.BackgroundUtils;
import app.feed.Cancelable;
import app.feed.SmartListAdapter;
import app.listing.ActionCallback;
import app.listing.ListingAdapter;
import app.document.ui.DocumentViewHolder4;
import app.docs.dialog.DialogFactory;
import app.view.ValueCallbacks;
import app.view.ViewActionListener;
import app.model.AppSettings;
import app.model.Comment;
import app.model.ContentItem;
import app.model.ExamResult;
import app.model.Folder;
import app.model.DocumentBase;
import app.model.TileStyle;
import app.model.UserSession;
import app.chat.listeners.ActionClickListener;
import network.NetworkUtils;
import app.request.PageRequest;
import media.VideoPlayer;
import results.ItemResultHandler;
import app.request2.BindOptions;
import app.network.ServiceResult;
import types.DocumentType;
import app.util.ColorUtils;
import app.welretia.AppStatusDialogs;
import app.welretia.FontManager;
import app.welretia.ImageLoadLogger;
import app.welretia.ImageLoader;
import app.welretia.Navigator;
import app.welretia.ScreenUtils;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;
import welretia.ViewAnimations;
import app.welretia.Dispatcher;
import feed.ListCallbacks;
import app.welretia.DrawableFactory;

import java.util.ArrayList;
import java.util.Collections;

/**
 * <p>
 * This fragment is used to show a list of documents when opening a folder.
 * </p>
 */
public class DocumentListFragment extends BaseFragment implements Cancelable, ViewActionListener, QuizListener,
        DocumentDownloadManager.DownloadCallbacks, DocumentEraseManager.EraseCallbacks, ListCallbacks {

    /**
     * Advanced mode shared by every page; newInstance and toggleAdvancedMode write it, and
     * onCreateView reads it only when the mode toggle is allowed. Null counts as off.
     */
    public static Boolean sharedAdvancedMode;

    /**
     * Receives onToggle and onItemChanged; toggleAdvancedMode calls it without a null check, so
     * setParentCallback must run before the mode can be toggled.
     */
    public ValueCallbacks parentCallback;

    /**
     * Loading dialog opened by onRefresh and cancelled on the next onResume.
     */
    public android.app.Dialog progressDialog;

    public AppBarLayout appBarLayout;

    public SwipeRefreshLayout swipeRefresh;
    public View colorBackgroundView;

    public ViewGroup headerContainer;

    /**
     * Tab id read from WORLD_TAB_ID and passed to every SmartListAdapter and to the header items
     * built for the list.
     */
    public int worldTabId;

    public View searchContainer;

    public ImageView backgroundImage;
    public Folder folder;
    /**
     * True selects view type 7, snapping and media playback; false selects the plain list with
     * swipe buttons.
     */
    public boolean advancedMode;
    /**
     * Read from the arguments only while still 0, so a value set before onCreateView is kept.
     */
    public int parentColor;
    /**
     * True while the search icon shows its clear state after search text was applied.
     */
    public boolean searchActive;
    public Boolean isRootFolder;
    /**
     * Heights cached for the show and hide animations; 0 means not measured yet, and
     * toggleSearchBar then measures the header or falls back to 50dp for the panel.
     */
    public int searchPanelHeight, headerHeight;
    public EditText searchEditText;
    /**
     * Document adapter, replaced on every rebuild. Its positions must match documents, since
     * receivers, swipe actions and row refreshes all use the same index for both.
     */
    public SmartListAdapter adapter;
    /**
     * Folder adapters used only when the folder has subfolders: gridAdapter in newLayout view
     * mode, listAdapter in the other mode.
     */
    public ActionCallback gridAdapter;
    public ListingAdapter listAdapter;
    /** The session whose switches decide which filters and actions the page offers. */
    public UserSession settings = UserSession.getInstance();
    public Handler handler;
    public AppState controller;
    /**
     * Copied from the session in onCreateView; isFilterAvailable and bindHeaderViews unbox them,
     * so they must be set before either runs.
     */
    public Boolean completedAvailable, playFiltersEnabled, modeToggleEnabled;

    public View searchBarInner, searchBarExtended, favFilterLayout, newFilterLayout, playFilterLayout, testFilterLayout,
            completedFilterLayout, shareLinkFilterLayout, downloadFilterLayout, rankingFilterLayout;

    public FlexboxLayout filterFlexbox;
    public ImageView
            searchBarIcon1, searchBarIcon2, playableIcon, testIcon, completedIcon, favIcon, shareLinkIcon, newIcon, downloadIcon, rankingIcon;
    /**
     * filterLayouts, filterIcons and filterStates share one index: 0 play, 1 test, 2 completed, 3
     * fav, 4 new, 5 share link, 6 download, 7 ranking, following the order in which onCreateView
     * fills them.
     */
    public ArrayList<View> filterLayouts;
    /**
     * One-shot timer that hides the header 2.5 s after the last snap; scheduleHeaderHide cancels
     * and restarts it.
     */
    public CountDownTimer hideBarTimer;

    public AdvancedDocumentListRecyclerView documentList;

    /**
     * The items the adapter shows, the same list object handed to setItems, so edits to its
     * entries change the rows once they are refreshed.
     */
    public ArrayList<ContentItem> documents;
    /**
     * Set by the swipe download action: the erase manager for sync-enabled items, the download
     * manager otherwise. The progress receivers call them without null checks, so they must be set
     * before their receivers are registered.
     */
    public DocumentEraseManager offlineDownloadTask;
    public DocumentDownloadManager onlineDownloadTask;
    /**
     * Snap state written one looper pass after onItemSnapped. pendingSnapPosition lets onResume
     * replay the snap, and lastSnappedView stands in for the page when the adapter position is -1.
     */
    public ContentItem currentDocument;
    public RecyclerView.ViewHolder currentViewHolder;
    public Integer pendingSnapPosition;
    public View lastSnappedView;
    public AppSettings themeSettings;
    /**
     * suppressAutoPlay makes the next snap load unmuted; viewMarked means a view was started and
     * not yet finished; snapPending lets the next snap run even on the same view; searchOpen means
     * the extended search bar is shown.
     */
    public boolean suppressAutoPlay, autoSnapEnabled, viewMarked, refreshEnabled, snapPending, searchOpen;
    public boolean firstLoad = true;
    public int pendingOffset;
    public DialogFactory infoDialog;
    public ArrayList<ImageView> filterIcons;
    public ArrayList<Boolean> filterStates;
    public ChallengeCallbacks challengeListener;
    private ItemTouchHelper filterTouchHelper;
    private RecyclerView.ItemDecoration filterDecoration;

    /**
     * UPDATE_PROGRESS: hands the carried item to updateDocumentProgress, which copies level,
     * subscription and completion onto the matching entry.
     */
    public final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            ContentItem document = bundle.getParcelable("DOCUMENT");

            updateDocumentProgress(document);
        }
    };

    /**
     * UPDATE_DOCUMENT: copies the state of the carried item onto every listed entry with the same
     * folder id and refreshes each such row.
     */
    public final BroadcastReceiver documentReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            ContentItem document = bundle.getParcelable("DOCUMENT");
            if (documents != null)
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem d = documents.get(i);
                    if (d.getType().equals(DocumentType.INTERNAL_LINK)) {
                        Logger2.log("ye");
                    }
                    if (d.getFolderId().equals(document.getFolderId())) {
                        d.setPinned(document.getPinned());
                        d.setTries(document.getTries());
                        d.setFavourite(document.isFavourite());
                        d.setRating(document.getRating());
                        d.setVersion(document.getVersion());
                        d.setOwnerId(document.getOwnerId());
                        d.setStatus(document.getStatus());
                        // Subscription is only ever switched on by an update, never cleared.
                        if (!d.getSubscribed())
                            d.setSubscribed(document.getSubscribed());
                        // Level only moves down: an incoming 2 over a listed 5 gives 2, an
                        // incoming 7 leaves 5, and a null level keeps the old value.
                        if (document.getLevel() != null && document.getLevel() < d.getLevel())
                            d.setLevel(document.getLevel());
                        d.setNew(document.isNew());
                        d.setCompleted(document.isCompleted());
                        refreshItemAt(i);
                    }
                }

        }
    };

    /**
     * REMOVE_NEW: clears the new flag of every listed item whose folder id equals DOC_ID.
     */
    public final BroadcastReceiver removeNewReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            long id = bundle.getLong("DOC_ID");

            if (documents != null) {
                for (ContentItem d : documents) {
                    if (d.getFolderId().equals(id)) {
                        d.setNew(Boolean.FALSE);

                        // Refreshes the last snapped row rather than the matched index, and only
                        // once a snap has been recorded.
                        if (adapter != null && pendingSnapPosition != null) {
                            refreshItemAt(pendingSnapPosition);
                        }

                    }
                }
            }
        }
    };

    /**
     * PAUSE_VIDEO: pauses the player of the last snapped holder when it is a media holder.
     */
    public final BroadcastReceiver pauseVideoReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (currentViewHolder != null && currentViewHolder instanceof DocumentViewHolder4) {
                ((DocumentViewHolder4) currentViewHolder).videoPlayer.pause();
            }
        }
    };

    /**
     * UPDATE_TEST_BARS: updates the tries and the latest test result of every listed item with the
     * given id.
     */
    public final BroadcastReceiver testBarsReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            long id = bundle.getLong("DOC_ID");
            long tries = bundle.getLong("TRIES", -1L);
            ExamResult testOwn = bundle.getParcelable("DOC_GAME");

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem d = documents.get(i);
                    if (d.getFolderId().equals(id)) {

                        // -1 is the default when TRIES is absent, so a missing extra leaves the
                        // tries unchanged.
                        if (tries != -1L) d.setTries(tries);
                        if (testOwn != null) {
                            // The games list is replaced by a one-element list holding the
                            // incoming result, whose elapsed time is then set from its own amount.
                            ArrayList games = new ArrayList();
                            games.add(testOwn);
                            d.setGames(games);
                            ((ArrayList) d.getGames()).set(0, testOwn);
                            ((ExamResult) d.getGames().get(0)).setElapsedTime(testOwn.getAmount());
                        }
                        if (adapter != null) {
                            refreshItemAt(i);
                        }

                    }
                }
            }
        }
    };

    /**
     * Receiver for UPDATE_DOC_GAME, created with this page as its owner.
     */
    public final DocGameReceiver2 docGameReceiver = new DocGameReceiver2(this);

    /**
     * UPDATE_COMMENT: updates the last comment shown for every listed item with DOC_ID, according
     * to COMMENT_ACTION.
     */
    public final BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            Comment comment = bundle.getParcelable("COMMENT");
            long id = bundle.getLong("DOC_ID");
            boolean like = bundle.getBoolean("like");
            String action = bundle.getString("COMMENT_ACTION");
            long totalComments = bundle.getLong("TOTAL_COMMENTS");

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem d = documents.get(i);
                    if (d.getFolderId().equals(id)) {
                        // ADD replaces the last comment. EDIT and LIKE only touch it when its
                        // display name equals that of the incoming comment; a LIKE adds or removes
                        // the current user's id from the likes. Any other action changes no
                        // comment.
                        switch (action) {
                            case "COMMENT_ACTION_ADD":
                                d.setLastComment(comment);
                                break;
                            case "COMMENT_ACTION_EDIT": {
                                Comment lastComment = d.getLastComment();
                                if (comment != null && lastComment != null && lastComment.getDisplayName().equals(comment.getDisplayName())) {
                                    lastComment.setText(comment.getText());
                                    lastComment.mentions = comment.mentions;
                                }
                                break;
                            }
                            case "COMMENT_ACTION_LIKE": {
                                Comment lastComment = d.getLastComment();
                                if (comment != null && lastComment != null && lastComment.getDisplayName().equals(comment.getDisplayName())) {
                                    if (like)
                                        lastComment.likeUserIds.add(SessionManager.getUserId());
                                    else lastComment.likeUserIds.remove(SessionManager.getUserId());
                                }
                                break;
                            }
                            default:
                                break;
                        }


                        // The total comment count is stored for every action, including unknown
                        // ones, and the row is refreshed.
                        d.setGroupId(totalComments);
                        refreshItemAt(i);
                    }

                }
            }
        }
    };
    /**
     * UPDATE_FAVOURITE: sets the flag and moves the source id counter by one, e.g. 4 becomes 5 on
     * favourite and 3 on unfavourite. DOC_ID defaults to -1 when absent.
     */
    public final BroadcastReceiver favouriteReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            boolean favourite = bundle.getBoolean("favourite");
            long id = bundle.getLong("DOC_ID", -1L);

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem d = documents.get(i);
                    if (d.getFolderId() == id) {
                        d.setFavourite(favourite);
                        d.setSourceId(d.getSourceId() + (favourite ? 1 : -1));
                        refreshItemAt(i);
                    }

                }
            }

        }
    };

    /**
     * UPDATE_LIKE: sets the flagged state and stores the target id plus or minus one as the target
     * ref, then refreshes the row.
     */
    public final BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            boolean like = bundle.getBoolean("like");
            long id = bundle.getLong("DOC_ID", -1L);

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem d = documents.get(i);
                    if (d.getFolderId() == id) {
                        d.setFlagged(like);
                        d.setTargetRef(d.getTargetId() + (like ? 1 : -1));
                        refreshItemAt(i);
                    }

                }
            }

        }
    };
    /**
     * Reloads the details of a document when its path has been updated.
     */
    public final BroadcastReceiver pathReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            long id = bundle.getLong("DOC_ID", -1L);

            if (documents != null) {
                for (int i = 0; i < documents.size(); i++) {
                    ContentItem d = documents.get(i);
                    if (d.getFolderId() == id) {
                        // Each match triggers its own path request, so an id listed twice sends
                        // two requests.
                        onPathRequested(d);
                    }

                }
            }

        }
    };
    /**
     * Registered in onEraseCancelled under SEND_ERASE_PROGRESS and unregistered in
     * onEraseComplete. offlineDownloadTask must already be set by the swipe download action.
     * Missing byte extras default to 100 each and a missing percentage to 0.
     */
    public final BroadcastReceiver eraseProgressReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            float percentage = bundle.getFloat("PROGRESS", 0.0F);
            float downloadedBytes = bundle.getFloat("B_DOWNLOADED", 100.0F);
            float totalBytes = bundle.getFloat("B_TOTAL", 100.0F);
            bundle.getBoolean("ERROR", false);
            offlineDownloadTask.updateEraseProgress(percentage, downloadedBytes, totalBytes);
        }
    };
    /**
     * Registered in onDialogShown under countdown_broadcast and removed in onDownloadCancelled and
     * onDestroy; onlineDownloadTask must already be set. A missing PROGRESS gives 0 and a missing
     * B_DOWNLOADED gives 100.
     */
    public final BroadcastReceiver downloadProgressReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            float percentage = bundle.getFloat("PROGRESS", 0.0F);
            float downloadedBytes = bundle.getFloat("B_DOWNLOADED", 100.0F);
            bundle.getFloat("B_TOTAL", 100.0F);
            boolean error = bundle.getBoolean("ERROR", false);
            onlineDownloadTask.updateProgress(percentage, downloadedBytes, error);
        }
    };

    /**
     * Shows a supplied list in the plain view type 1. The list gets a header item for total
     * inserted at index 0 and becomes documents, so every document sits one position further down.
     * Needs at least one tile style in the folder's games.
     */
    public final void showDocuments(ArrayList<ContentItem> document, int total) {

        swipeRefresh.setRefreshing(false);
        ContentItem placeholder = new ContentItem(folder, worldTabId, total, TranslatedStrings.getTranslatedString(R.string.TR_LIKED));
        document.add(0, placeholder);

        adapter = new SmartListAdapter(getContext(), this, 1, 0, documentList, null, false, worldTabId, folder.getGames().get(0).getCode());

        adapter.setShowHeader(false);
        documentList.setLayoutManager(new LinearLayoutManager(getContext()));
        documentList.setAdapter(adapter);
        // Swipe buttons are only attached outside advanced mode.
        if (!advancedMode) {
            setupFilterDecoration();
        }
        androidx.activity.n_2.applyCanvasColor(folder.getGames().get(0), documentList);
        if (colorBackgroundView != null)
            colorBackgroundView.setBackgroundColor(Color.WHITE);
        adapter.setItems(document, false);
        documents = document;
        adapter.notifyDataSetChanged();
        documentList.scrollToPosition(0);
        autoSnapEnabled = true;
    }

    @Override
    public final void onClear() {

    }

    /**
     * Rebuilds the swipe actions. The previous helper and decoration are detached first, so
     * repeated calls never stack buttons or touch handlers on the list.
     */
    public final void setupFilterDecoration() {
        if (filterTouchHelper != null) {
            filterTouchHelper.attachToRecyclerView(null);
            filterTouchHelper = null;
        }
        if (filterDecoration != null) {
            documentList.removeItemDecoration(filterDecoration);
            filterDecoration = null;
        }
        // columns counts the enabled actions, e.g. comments, likes and download enabled gives 3.
        // topHeader is true for any count above 0, and the dialog switch decides bottomRadius.
        int columns = UserSession.getInstance().isCommentsEnabled() ? 1 : 0;
        if (UserSession.getInstance().isLikesEnabled())
            columns++;
        if (UserSession.getInstance().isFavouritesEnabled())
            columns++;
        if (UserSession.getInstance().isRankingEnabled())
            columns++;
        if (UserSession.getInstance().isDownloadEnabled())
            columns++;
        if (UserSession.getInstance().isShareLinkEnabled())
            columns++;
        boolean bottomRadius = UserSession.getInstance().isDialogEnabled();

        boolean topHeader = columns > 0 ? true : false;
        // With no action and no dialog enabled nothing is attached, and the list has no swipe
        // handling at all.
        if (topHeader || bottomRadius) {
            // Every callback receives an adapter position and reads documents at it, so documents
            // must mirror the adapter. Buttons are 87dp wide and the last argument is a seventh of
            // the screen width.
            SwipeActionHelper decoration = new SwipeActionHelper(topHeader, bottomRadius, getContext(), columns, new androidx.fragment.app.w_2() {
                @Override
                public final void A(int position) {
                    // Asks the controller to invert the item's favourite state.
                    ContentItem d = documents.get(position);
                    controller.setFavourite(DocumentListFragment.this.getContext(), d.getFolderId(), !d.isFavourite());
                }

                @Override
                public final void g(int position) {
                    // Opens the detail with a mode code asking for a new comment; the other detail
                    // actions below differ only in this code.
                    openDocumentDetail(documents.get(position), 0, 0, "MAKE_COMMENT");
                }

                @Override
                public final void h(int position) {
                    // Hands the item's id to the host activity, if it implements
                    // ChallengeCallbacks.
                    onDocumentSelectedById(documents.get(position).getFolderId());
                }

                @Override
                public final void y(int position) {
                    openDocumentDetail(documents.get(position), 0, 0, "SHARE_LINK_OPEN_DETAILS");
                }

                @Override
                public final void m(int position) {
                    ContentItem d = documents.get(position);
                    controller.shareLink(DocumentListFragment.this.getContext(), d.getFolderId());
                }

                @Override
                public final void i(int position) {
                    openDocumentDetail(documents.get(position), 0, 0, "SHOW_RATING_CONTAINER_OPEN_DETAILS");
                }


                @Override
                public final void B(int position) {
                    Context context = DocumentListFragment.this.getContext();
                    ContentItem document = documents.get(position);
                    // Sync-enabled items go to the erase manager without a connection check; the
                    // others need a connection for the download manager, or an alert is shown
                    // instead.
                    if (document.isSyncEnabled()) {
                        offlineDownloadTask = new DocumentEraseManager(context, DocumentListFragment.this, new Handler(), document);
                        offlineDownloadTask.start();
                    } else {
                        if (context != null && NetworkUtils.isConnected(context)) {
                            onlineDownloadTask = new DocumentDownloadManager(context, DocumentListFragment.this, new Handler(), document.isDownloadable(), document);
                            onlineDownloadTask.start();
                        } else {
                            AlertDialogs.create(context, TranslatedStrings.getTranslatedString(R.string.TR_ATENCION),
                                    TranslatedStrings.getTranslatedString(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD), null, null).show();
                        }

                    }
                }
            }, Formats.dp(87), ScreenUtils.getScreenWidth(getContext()) / 7);
            filterTouchHelper = new ItemTouchHelper(decoration);
            filterTouchHelper.attachToRecyclerView(documentList);
            // The decoration draws the buttons over the rows and checks advancedMode on each draw,
            // so the buttons stay hidden after a switch to advanced mode even though the
            // decoration remains attached.
            filterDecoration = new RecyclerView.ItemDecoration() {

                @Override
                public final void onDrawOver(Canvas c, RecyclerView parent) {
                    if (!advancedMode) decoration.drawButtons(c);
                }
            };
            documentList.addItemDecoration(filterDecoration);
        }

    }

    /**
     * Binds the folder header: title with item count, back arrow and the list mode toggle. Returns
     * at once when the layout has no header container.
     */
    public final void bindHeaderViews(View rootView) {
        headerContainer = (ViewGroup) rootView.findViewById(R.id.container_fragment_doc_header);
        if (headerContainer == null)
            return;
        View clickableText = rootView.findViewById(R.id.container_text);
        clickableText.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                documentList.smoothScrollToPosition(0);
            }
        });
        ImageView arrow = (ImageView) rootView.findViewById(R.id.img_header_fragment_doc_back_arrow);
        TextView title = (TextView) rootView.findViewById(R.id.tv_header_fragment_doc_title);
        View back = rootView.findViewById(R.id.container_back_arrow);
        ImageView changeModelayout = (ImageView) rootView.findViewById(R.id.img_header_fragment_change_list_mode);

        // Text and icon colour default to white; a first tile style with a non-empty name supplies
        // its own colour instead.
        int textColor = Color.WHITE;
        if (folder.getGames().size() != 0) {
            TileStyle tileStyle = folder.getGames().get(0);

            if (tileStyle != null && tileStyle.getName() != null && !tileStyle.getName().equals("")) {
                textColor = tileStyle.getColorValue();
            }
        }
        headerContainer.setBackgroundColor(folder.getColorValue());

        // The mode toggle icon reflects the current visualization mode
        if (DocumentBase.viewMode.equals("newLayout")) {

            // The toggle is hidden with no adapter, while the folder adapter is showing, when the
            // toggle is not allowed, or when the list is empty. newLayout and the other mode
            // differ only in the folder adapter type checked and in the click listener.
            if (documentList.getAdapter() == null || documentList.getAdapter() instanceof ActionCallback || !modeToggleEnabled || documentList.getAdapter().getItemCount() == 0) {
                changeModelayout.setVisibility(View.GONE);
            } else {
                changeModelayout.setVisibility(View.VISIBLE);


                // The icon shows the mode the page is in now.
                if (advancedMode) {
                    changeModelayout.setImageResource(R.drawable.ic_advanced_mode);
                } else {
                    changeModelayout.setImageResource(R.drawable.ic_list_mode);
                }

                changeModelayout.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
                changeModelayout.setOnClickListener(new ActionClickListener2(9, this));
            }

        } else {
            if (documentList.getAdapter() == null || documentList.getAdapter() instanceof ListingAdapter || !modeToggleEnabled || documentList.getAdapter().getItemCount() == 0) {
                changeModelayout.setVisibility(View.GONE);
            } else {
                changeModelayout.setVisibility(View.VISIBLE);

                if (advancedMode) {
                    changeModelayout.setImageResource(R.drawable.ic_advanced_mode);
                } else {
                    changeModelayout.setImageResource(R.drawable.ic_list_mode);
                }

                changeModelayout.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
                changeModelayout.setOnClickListener(new DispatchClickListener(7, this));
            }
        }
        // Unboxes isRootFolder, so onCreateView must have set it first.
        back.setVisibility(isRootFolder ? View.GONE : View.VISIBLE);
        arrow.setOnClickListener(new ActionClickListener(7, this));
        if (documentList.getAdapter() != null)
            title.setText(String.format("%s (%s)", folder.getName(), folder.documentCount + folder.folderCount));

        title.setTextColor(textColor);
    }

    /**
     * True when a filter index can be offered. Indices 0 and 1 also need playFiltersEnabled, index
     * 2 needs completedAvailable, and each index needs its pair of session switches; any index
     * outside 0 to 7 gives false.
     */
    public final boolean isFilterAvailable(int filterIndex) {
        return (filterIndex == 2 && completedAvailable && settings.getCompletedEnabled()) ||
                (filterIndex == 0 && playFiltersEnabled && settings.getPlayEnabled()) ||
                (filterIndex == 1 && playFiltersEnabled && settings.getTestEnabled()) ||
                (filterIndex == 3 && settings.getFavEnabled() && settings.getNewEnabled())
                || (filterIndex == 4 && settings.getRankingEnabled())
                || (filterIndex == 7 && settings.getDownloadEnabled() && settings.getShareEnabled())
                || (filterIndex == 6 && settings.getNewestEnabled() && settings.getRankingFilterEnabled())
                || (filterIndex == 5 && settings.getFavouriteEnabled() && settings.getShareLinkEnabled());
    }

    @Override
    public final int getListHeight() {
        return documentList.getHeight();
    }

    /** A row was tapped: nothing to do on this page. */
    @Override
    public final void onItemClick() {
    }

    /** Sharing to a chat is not offered from this page. */
    @Override
    public final void sendToChat(Long documentId) {
    }

    /**
     * Posts a refresh of one row, code 2 of DispatchRunnable, to the looper of the calling thread;
     * nothing happens without an adapter. A thread without a looper makes the Handler constructor
     * throw, which is caught and logged.
     */
    public final void refreshItemAt(int position) {
        try {
            if (adapter != null)
                new Handler().post(new DispatchRunnable(this, position, 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A page for the folder with the arguments onCreateView reads; advancedMode becomes the shared
     * advanced mode of every page.
     */
    public static DocumentListFragment newInstance(Folder folder, TileStyle visualMode, boolean isRootFolder,
                                                   int parentColor, int worldTabId, boolean hideMargin, Boolean advancedMode) {
        DocumentListFragment fragment = new DocumentListFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARGS_FOLDER", folder);
        // onCreateView appends this visual mode to the folder's games list when it reads the
        // folder.
        args.putParcelable("ARGS_VISUAL_MODE", visualMode);
        args.putBoolean("ARGS_IS_ROOT_FOLDER", isRootFolder);
        args.putInt("ARGS_TILE_PARENT_COLOR", parentColor);
        args.putInt("WORLD_TAB_ID", worldTabId);
        args.putBoolean("hide_margin", hideMargin);
        fragment.setArguments(args);
        sharedAdvancedMode = advancedMode;
        return fragment;
    }

    public final void setParentCallback(ValueCallbacks parentCallback) {
        this.parentCallback = parentCallback;
    }

    /** The context the page's dialogs are shown in. */
    public final Context getHostContext() {
        return getContext();
    }

    @Override
    public final void handleResult(ContentItem document) {
        // Runs a request built from the item's folder id and code 21 through
        // checkConnectionAndRun, with an ItemResultHandler for the item.
        checkConnectionAndRun(new ErrorReport(document.getFolderId().longValue(), 21), new ItemResultHandler(getContext(), document), this);
    }

    public final void refreshDocumentList(boolean scrollToLiked, ArrayList<Folder> subFolders, ArrayList<ContentItem> loadedDocuments) {
        // allItems is true once the loaded documents and subfolders reach the folder's counts,
        // e.g. 20 loaded of 25 documents gives false; setItems receives its negation.
        boolean allItems = (folder.getDocuments().size() + folder.getSubFolders().size()) >= folder.documentCount + folder.folderCount;
        if (DocumentBase.viewMode.equals("newLayout")) {

            gridAdapter = new ActionCallback(getContext(), this);

        } else {
            listAdapter = new ListingAdapter(getContext(), this, folder);
        }
        // View type 7 is the snapping mode that onItemSnapped requires for playback; 1 is the
        // plain list.
        int viewType;

        if (!advancedMode)
            viewType = 1;
        else
            viewType = 7;
        adapter = new SmartListAdapter(getContext(), this, viewType, 0, documentList, null, false, worldTabId, folder.getGames().get(0).getCode());

        adapter.setShowHeader(false);
        TileStyle model = null;
        if (folder.getGames() != null && folder.getGames().size() > 0)
            model = folder.getGames().get(0);
        if (colorBackgroundView != null) {
            colorBackgroundView.setBackgroundColor(Color.TRANSPARENT);
        }
        // A selected first tile style with a root id supplies a background image, animated or not,
        // and, if its colour index is set, an overlay of the folder colour with its priority as
        // alpha. Without it the overlay is white in newLayout and the folder colour otherwise.
        if (model != null && model.isSelected() && model.getRootId() != null) {

            if (DocumentDownloadManager.isAnimatedImage(model.getRootId()) && backgroundImage != null) {
                ImageLoadLogger.loadImage(backgroundImage, model.getRootId());
            } else if (backgroundImage != null) {
                ImageLoadLogger.loadImageFallback(backgroundImage, model.getRootId());
            }
            if (model.getColorIndex()) {
                if (colorBackgroundView != null) {
                    colorBackgroundView.setBackgroundColor(DrawableFactory.withAlpha(folder.getColorValue(), model.getPriority()));
                }
            }
        } else {
            if (colorBackgroundView != null) {
                if (DocumentBase.viewMode.equals("newLayout")) {
                    colorBackgroundView.setBackgroundColor(Color.WHITE);
                } else {
                    colorBackgroundView.setBackgroundColor(folder.getColorValue());
                }
            }
        }

        // Any subfolder makes this a folder page: one column in newLayout, two columns otherwise,
        // and the folder's documents are not shown.
        if (folder.folderCount > 0) {
            if (DocumentBase.viewMode.equals("newLayout")) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                documentList.setLayoutManager(layoutManager);
            } else {
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
                documentList.setLayoutManager(layoutManager);
            }

            if (DocumentBase.viewMode.equals("newLayout")) {
                documentList.setAdapter(gridAdapter);
            } else {
                documentList.setAdapter(listAdapter);
            }
            documentList.setBackgroundColor(Color.TRANSPARENT);


            if (DocumentBase.viewMode.equals("newLayout")) {
                // newLayout puts a copy of the folder itself before its subfolders.
                ArrayList folderArrayList = new ArrayList<>();
                folderArrayList.add(new Folder(folder));
                folderArrayList.addAll(folder.getSubFolders());
                gridAdapter.setItems(folderArrayList);
                gridAdapter.refresh();
            } else {
                listAdapter.setItems(folder.getSubFolders());
                listAdapter.parentColor = parentColor;
                listAdapter.folder = folder;
                listAdapter.refresh();
            }
            documentList.scrollToPosition(0);


        } else if (folder.getDocuments().size() != 0 && !advancedMode) {
            // Plain document list: the only branch that attaches swipe buttons.
            documentList.setLayoutManager(new LinearLayoutManager(getContext()));
            documentList.setAdapter(adapter);
            setupFilterDecoration();
            androidx.activity.n_2.applyCanvasColor(folder.getGames().get(0), documentList);
            if (colorBackgroundView != null) colorBackgroundView.setBackgroundColor(Color.WHITE);
            for (ContentItem document : folder.getDocuments()) {
                document.setFolder(folder);
            }
            ArrayList<ContentItem> adaptedList = folder.getDocuments();
            // Filter 7 on with downloads enabled sorts the folder's documents in place with
            // ScoreComparator2.
            if (settings.getDownloadEnabled() && filterStates.get(7)) {
                Collections.sort(adaptedList, new ScoreComparator2());
            }
            documents = adaptedList;
            adapter.setItems(adaptedList, !allItems);
            adapter.notifyDataSetChanged();
            documentList.scrollToPosition(0);


        } else if (folder.getDocuments().size() != 0 && advancedMode) {

            // Advanced mode: the same list set-up without swipe buttons, with autoSnapEnabled set
            // so snapping can start.
            documentList.setLayoutManager(new LinearLayoutManager(getContext()));
            documentList.setAdapter(adapter);
            androidx.activity.n_2.applyCanvasColor(folder.getGames().get(0), documentList);
            if (colorBackgroundView != null) colorBackgroundView.setBackgroundColor(Color.WHITE);
            for (ContentItem document : folder.getDocuments()) {
                document.setFolder(folder);
            }
            ArrayList<ContentItem> adaptedList = folder.getDocuments();
            if (settings.getDownloadEnabled() && filterStates.get(7)) {
                Collections.sort(adaptedList, new ScoreComparator2());

            }
            adapter.setItems(adaptedList, !allItems);
            documents = adaptedList;
            adapter.notifyDataSetChanged();
            autoSnapEnabled = true;
            documentList.scrollToPosition(0);


        } else {
            // Empty folder: only newLayout rebuilds; the other mode keeps the current adapter and
            // items.
            if (DocumentBase.viewMode.equals("newLayout")) {
                documentList.setLayoutManager(new LinearLayoutManager(getContext()));
                documentList.setAdapter(adapter);
                androidx.activity.n_2.applyCanvasColor(folder.getGames().get(0), documentList);
                if (colorBackgroundView != null) colorBackgroundView.setBackgroundColor(Color.WHITE);
                for (ContentItem document : folder.getDocuments()) {
                    document.setFolder(folder);
                }

                ArrayList<ContentItem> adaptedList = null;
                Folder skeletonFolder = null;
                try {
                    // A skeleton folder in the arguments, if any, supplies the items in place of
                    // the folder's own; a missing argument bundle is caught and logged.
                    skeletonFolder = getArguments().getParcelable("folder_skeleton");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (skeletonFolder != null)
                    adaptedList = skeletonFolder.getDocuments();
                else
                    adaptedList = folder.getDocuments();
                for (ContentItem document : adaptedList) {
                    document.setFolder(folder);
                }
                if (settings.getDownloadEnabled() && filterStates.get(7)) {
                    Collections.sort(adaptedList, new ScoreComparator2());
                }
                // Adds the header item only when the first item is not one already, so rebuilding
                // the same list never stacks headers.
                if (adaptedList.size() == 0 || !adaptedList.get(0).getType().equals(DocumentType.FRONTLINERS_HEADER))
                    adaptedList.add(0, new ContentItem(folder, worldTabId, "FRONTLINERS_HEADER"));
                documents = adaptedList;
                adapter.setItems(adaptedList, !allItems);
                adapter.notifyDataSetChanged();
                autoSnapEnabled = true;
                documentList.scrollToPosition(0);


            }

        }

        // Keeps the list drawn above the background views.
        documentList.bringToFront();
        bindHeaderViews(rootView);
        updateHeaderVisibility();
    }

    /**
     * Opens a document unless its opening flag is set. Playable media, tests and empty games are
     * prepared, marked started and opened directly. Other items go through DocumentNavigator, with
     * ratingModeCode choosing which part of the detail to show, after this page is registered with
     * the controller.
     */
    public final void openDocumentDetail(ContentItem document, int platformId, Integer subFolders, String ratingModeCode) {
        boolean opening = false;
        // Reading the flag is guarded; any failure counts as not opening.
        try {
            opening = document.opening;
        } catch (Exception e) {
        }
        if (opening) return;

        if (document.isPlayableMedia() || document.isTestAvailable() || document.isEmptyGame()) {
            controller.prepareDocument(getContext(), document);
            controller.markStarted(getContext(), document);
            Navigator.openDocument(getContext(), document, null, false, false, false, false, false);
        } else {
            controller.register(this);
            DocumentNavigator.openDocumentChecked(false, getContext(), document, -1, 0, subFolders, false, ratingModeCode, false, false, false);
        }


    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries the same TRIES and DOC_GAME extras as UPDATE_TEST_BARS, applied
        // to currentDocument, which must be set when data arrives. Every listed row with the same
        // id is then refreshed.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    long tries = data.getLongExtra("TRIES", -1L);
                    if (tries != -1L) currentDocument.setTries(tries);
                    ExamResult testOwn = (ExamResult) data.getParcelableExtra("DOC_GAME");
                    if (testOwn != null) {
                        ArrayList games = new ArrayList();
                        games.add(testOwn);
                        currentDocument.setGames(games);
                        ((ArrayList) currentDocument.getGames()).set(0, testOwn);
                        ((ExamResult) currentDocument.getGames().get(0)).setElapsedTime(testOwn.getAmount());
                    }
                    if (documents != null) {
                        for (int i = 0; i < documents.size(); i++) {
                            ContentItem d = documents.get(i);
                            if (d.getFolderId().equals(currentDocument.getFolderId())) {
                                refreshItemAt(i);
                            }
                        }
                    }
                }
                break;

        }


    }

    public final void setRefreshEnabled(boolean refreshEnabled) {
        // Pull to refresh is only enabled when asked and connected; a detached page with no
        // context counts as connected.
        if (refreshEnabled && (getContext() == null || NetworkUtils.isConnected(getContext()))) {
            this.refreshEnabled = true;
            swipeRefresh.setEnabled(true);
        } else {
            this.refreshEnabled = false;
            swipeRefresh.setEnabled(false);
        }

    }

    @Override
    public final void onValueChanged(Long d, int viewId) {

    }

    @Override
    public final void onOpen() {

    }

    /**
     * The header shows only for non-root folders: once a child is laid out, only while the list is
     * at its top; before that, always.
     */
    public final void updateHeaderVisibility() {
        if (headerContainer != null && documentList != null && documentList.getLayoutManager() != null && documentList.getChildAt(0) != null) {
            boolean firstVisible = !documentList.canScrollVertically(-1);

            headerContainer.setVisibility(!isRootFolder && firstVisible ? View.VISIBLE : View.GONE);
        } else if (headerContainer != null) {
            headerContainer.setVisibility(!isRootFolder ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or hides the header or search panel as the list scrolls; heights are measured lazily
     * on first use.
     */
    public final void toggleSearchBar(boolean show) {
        View btnSearch = rootView.findViewById(R.id.container_button_search);
        if (headerHeight == 0) headerHeight = headerContainer.getMeasuredHeight();
        if (searchPanelHeight == 0) searchPanelHeight = Formats.dp(getContext(), 50);

        // Hiding picks the first that applies: the activity panel while the menu header is
        // visible, the search container if shown, otherwise the header.
        if (!show) {
            // Hide the panel
            if (getContext() instanceof MenuActivity && MenuActivity.headerVisible) {
                if (challengeListener != null)
                    challengeListener.showPanel(false, null, 0);
            } else if (searchContainer.getVisibility() == View.VISIBLE) {
                ViewAnimations.animateWithButton(false, searchContainer, searchContainer.getMeasuredHeight(), 0, 1f, 0f, 200,
                        btnSearch, rootView, false);
                setRefreshEnabled(false);
            } else if (headerContainer.getVisibility() == View.VISIBLE) {
                ViewAnimations.animate(false, headerContainer, headerHeight, 0, 1f, 0f, 200);
            }

        } else {
            // Showing only happens with the list scrolled to its top.
            if (!documentList.canScrollVertically(-1)) {
                // Order: activity panel plus header for a non-root page whose hidden header
                // overlaps the root view; the activity panel alone; the header alone; then the
                // search container.
                if (getContext() instanceof MenuActivity && !MenuActivity.headerVisible && DrawableFactory.isOverlapping(headerContainer, rootView) && headerContainer.getVisibility() == View.GONE && !isRootFolder) {
                    if (challengeListener != null) {
                        challengeListener.showPanel(true, headerContainer, headerHeight);
                        ViewAnimations.animate(true, headerContainer, 0, headerHeight, 0f, 1f, 200);
                    }
                } else if (getContext() instanceof MenuActivity && !MenuActivity.headerVisible) {
                    if (challengeListener != null)
                        challengeListener.showPanel(true, null, 0);
                } else if (DrawableFactory.isOverlapping(headerContainer, rootView) && headerContainer.getVisibility() == View.GONE && !isRootFolder) {
                    ViewAnimations.animate(true, headerContainer, 0, headerHeight, 0f, 1f, 200);
                } else if (DrawableFactory.isOverlapping(searchContainer, rootView) && searchContainer.getVisibility() == View.GONE) {

                    // With search text the container opens to twice the panel height, leaving room
                    // for the extended bar. Otherwise an open but empty search is first closed
                    // through the search button, and the container opens to one panel height.
                    if (searchOpen && searchEditText != null && androidx.activity.n_2.textLength(searchEditText) > 0) {
                        ViewAnimations.animateWithButton(true, searchContainer, 0, searchPanelHeight * 2, 0f, 1f, 200, btnSearch, rootView, true);
                    } else {
                        if (searchOpen)
                            searchBarInner.callOnClick();
                        ViewAnimations.animateWithButton(true, searchContainer, 0, searchPanelHeight, 0f, 1f, 200, btnSearch, rootView, true);
                    }
                    setRefreshEnabled(true);
                }
            }
        }

    }

    /**
     * Reports the given document as viewed, once per marked view.
     */
    public final void notifyDocumentOpened(ContentItem document) {
        // onItemSnapped sets viewMarked when it starts a view; clearing it here lets the next
        // snapped media item start a new one.
        if (viewMarked) {
            controller.finishView(getContext(), document);
            Dispatcher.reset();
            viewMarked = false;
        }
    }


    /**
     * Copies progress onto the first listed entry with the same id, treating a null level as 0,
     * and always clears its new flag. The PAYLOAD_PROGRESS refresh is posted to the main looper,
     * so the row update runs on the main thread.
     */
    public final void updateDocumentProgress(ContentItem document) {

        int newLevel = document.getLevel() == null ? 0 : document.getLevel();
        if (documents != null) {
            for (int i = 0; i < documents.size(); i++) {
                ContentItem d = documents.get(i);
                if (d.getFolderId().equals(document.getFolderId())) {
                    d.setLevel(newLevel);
                    d.setSubscribed(document.getSubscribed());
                    d.setCompleted(document.isCompleted());
                    d.setNew(Boolean.FALSE);
                    try {

                        if (adapter != null)
                            new Handler(Looper.getMainLooper()).post(new ShowMessageTask2(this, i, "PAYLOAD_PROGRESS"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Stops at the first match, unlike the receivers, which refresh every match.
                    break;
                }
            }
        }

    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        handler = new Handler();
        // Application-wide component used as controller for starting, finishing and downloading
        // documents and for listener registration.
        controller = WikiQuizApplication.component;
        // The host activity receives panel and selection calls only if it implements
        // ChallengeCallbacks.
        if (getContext() instanceof ChallengeCallbacks) {
            challengeListener = (ChallengeCallbacks) getContext();
        }

        themeSettings = AppSettings.getInstance();

        // The ten receivers registered here are removed in onDestroy; the download and erase
        // progress receivers are registered later, on demand.
        if (getContext() != null) {
            IntentFilter pathFilter = androidx.activity.l_2.intentFilter("UPDATE_PATH");
            LocalBroadcast.getInstance(getContext()).registerReceiver(pathReceiver, pathFilter);

            IntentFilter filter2 = new IntentFilter();
            filter2.addAction("UPDATE_COMMENT");
            LocalBroadcast.getInstance(getContext()).registerReceiver(commentReceiver, filter2);

            IntentFilter favouriteFilter = new IntentFilter();
            favouriteFilter.addAction("UPDATE_FAVOURITE");
            LocalBroadcast.getInstance(getContext()).registerReceiver(favouriteReceiver, favouriteFilter);

            IntentFilter likeFilter = new IntentFilter();
            likeFilter.addAction("UPDATE_LIKE");
            LocalBroadcast.getInstance(getContext()).registerReceiver(likeReceiver, likeFilter);

            IntentFilter progressFilter = new IntentFilter();
            progressFilter.addAction("UPDATE_PROGRESS");
            LocalBroadcast.getInstance(getContext()).registerReceiver(progressReceiver, progressFilter);

            IntentFilter newFilter = new IntentFilter();
            newFilter.addAction("REMOVE_NEW");
            LocalBroadcast.getInstance(getContext()).registerReceiver(removeNewReceiver, newFilter);

            IntentFilter updateDocumentFilter = new IntentFilter();
            updateDocumentFilter.addAction("UPDATE_DOCUMENT");
            LocalBroadcast.getInstance(getContext()).registerReceiver(documentReceiver, updateDocumentFilter);

            IntentFilter testBarsFilter = new IntentFilter();
            testBarsFilter.addAction("UPDATE_TEST_BARS");
            LocalBroadcast.getInstance(getContext()).registerReceiver(testBarsReceiver, testBarsFilter);

            IntentFilter docGameFilter = new IntentFilter();
            docGameFilter.addAction("UPDATE_DOC_GAME");
            LocalBroadcast.getInstance(getContext()).registerReceiver(docGameReceiver, docGameFilter);

            IntentFilter pauseVideoFilter = new IntentFilter();
            pauseVideoFilter.addAction("PAUSE_VIDEO");
            LocalBroadcast.getInstance(getContext()).registerReceiver(pauseVideoReceiver, pauseVideoFilter);
        }
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.detail_event_task_appbar_layout);

        searchContainer = rootView.findViewById(R.id.container_searchers);
        filterFlexbox = (FlexboxLayout) rootView.findViewById(R.id.flexbox_layout);
        searchBarExtended = rootView.findViewById(R.id.container_search_bar2);
        // newLayout hides the app bar; the other mode gives it FixAppBarLayoutBehavior.
        if (DocumentBase.viewMode.equals("newLayout")) {
            appBarLayout.setVisibility(View.GONE);
        } else {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            FixAppBarLayoutBehavior appBarLayoutBehavior = new FixAppBarLayoutBehavior();
            params.setBehavior(appBarLayoutBehavior);
        }

        newIcon = (ImageView) rootView.findViewById(R.id.img_document_search_new_icon);

        searchBarInner = rootView.findViewById(R.id.container_search_bar1_in);

        searchBarIcon1 = (ImageView) rootView.findViewById(R.id.image_search_bar1);

        searchBarIcon2 = (ImageView) rootView.findViewById(R.id.image_search_bar2);
        completedIcon = (ImageView) rootView.findViewById(R.id.img_document_search_completed_icon);
        playableIcon = (ImageView) rootView.findViewById(R.id.img_document_search_playable_icon);
        testIcon = (ImageView) rootView.findViewById(R.id.img_document_search_test_icon);
        shareLinkIcon = (ImageView) rootView.findViewById(R.id.img_document_search_share_link_icon);


        playFilterLayout = rootView.findViewById(R.id.layout_filter_play);
        testFilterLayout = rootView.findViewById(R.id.layout_filter_test);
        completedFilterLayout = rootView.findViewById(R.id.layout_filter_completed);
        favFilterLayout = rootView.findViewById(R.id.layout_filter_fav);
        newFilterLayout = rootView.findViewById(R.id.layout_filter_new);
        rankingFilterLayout = rootView.findViewById(R.id.layout_filter_ranking);
        downloadFilterLayout = rootView.findViewById(R.id.layout_filter_download);
        shareLinkFilterLayout = rootView.findViewById(R.id.layout_filter_share_link);


        favIcon = (ImageView) rootView.findViewById(R.id.img_document_search_fav_icon);
        rankingIcon = (ImageView) rootView.findViewById(R.id.img_document_search_ranking_icon);
        downloadIcon = (ImageView) rootView.findViewById(R.id.img_document_search_download_icon);


        ImageLoader.loadImage(rankingIcon, "DOCUMENTATION_TOOLBAR_FILTER_RATE");
        ImageLoader.loadImage(downloadIcon, "DOCUMENTATION_TOOLBAR_FILTER_DOWNLOAD_SEARCH_BAR");
        ImageLoader.loadImage(searchBarIcon1, "DOCUMENTATION_TOOLBAR_FILTER_SEARCH");
        ImageLoader.loadImage(completedIcon, "DOCUMENTATION_TOOLBAR_FILTER_NOT_SEEN");
        ImageLoader.loadImage(playableIcon, "DOCUMENTATION_TOOLBAR_FILTER_PLAY");
        ImageLoader.loadImage(testIcon, "DOCUMENTATION_TOOLBAR_FILTER_TEST");
        ImageLoader.loadImage(shareLinkIcon, "DOCUMENTATION_TOOLBAR_FILTER_SHARE_LINK");

        if (rootView.findViewById(R.id.recycler_folders) != null) {
            documentList = (AdvancedDocumentListRecyclerView) rootView.findViewById(R.id.recycler_folders);

            // Keeps up to 10 off-screen rows ready for reuse.
            documentList.setItemViewCacheSize(10);
            documentList.getViewTreeObserver().addOnGlobalLayoutListener(new InitialScrollLayoutListener(this));
            documentList.setCallback(this);

            RecyclerView.ItemAnimator animator = documentList.getItemAnimator();
            // Change animations are turned off so row refreshes redraw in place without a
            // cross-fade.
            if (animator instanceof androidx.recyclerview.widget.SimpleItemAnimator) {
                ((androidx.recyclerview.widget.SimpleItemAnimator) animator).setSupportsChangeAnimations(false);

            }
        }
        colorBackgroundView = rootView.findViewById(R.id.recycler_color);
        if (rootView.findViewById(R.id.recycler_background) != null)
            backgroundImage = (ImageView) rootView.findViewById(R.id.recycler_background);


        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swiperefresh_folders);
        // The bottom margin is dropped outside newLayout, in newLayout with fewer than two tabs,
        // or when hide_margin is set.
        if (!DocumentBase.viewMode.equals("newLayout")) {
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
            param.bottomMargin = 0;
            swipeRefresh.setLayoutParams(param);
        }

        if (DocumentBase.viewMode.equals("newLayout") && MenuActivity.tabLayout.getTabCount() < 2) {
            ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
            param.bottomMargin = 0;
            swipeRefresh.setLayoutParams(param);
        }
        try {
            if (getArguments().getBoolean("hide_margin")) {
                ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) swipeRefresh.getLayoutParams();
                param.bottomMargin = 0;
                swipeRefresh.setLayoutParams(param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        searchEditText = (EditText) rootView.findViewById(R.id.et_document_search);
        searchEditText.setTypeface(FontManager.getInstance().regular);

        if (documentList != null) {
            documentList.setMotionEventSplittingEnabled(false);
            documentList.setHasFixedSize(true);
        }
        swipeRefresh.setOnRefreshListener(new SwipeRefreshListener2(this));
        documentList.addOnScrollListener(new EndlessScrollListener2(this));
        if (themeSettings != null && themeSettings.getAccentColor() != 0) {
            swipeRefresh.setColorSchemeColors(themeSettings.getAccentColor());
        }
        // Pull to refresh starts disabled; toggleSearchBar enables it when the search panel opens.
        setRefreshEnabled(false);


        // These lists must be filled in the filter index order used by filterStates.
        filterLayouts = new ArrayList<>();
        filterLayouts.add(playFilterLayout);
        filterLayouts.add(testFilterLayout);
        filterLayouts.add(completedFilterLayout);
        filterLayouts.add(favFilterLayout);
        filterLayouts.add(newFilterLayout);

        filterLayouts.add(shareLinkFilterLayout);
        filterLayouts.add(downloadFilterLayout);
        filterLayouts.add(rankingFilterLayout);
        // All eight filters start off.
        filterStates = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            filterStates.add(Boolean.FALSE);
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
        // The folder comes from the arguments only when not set already. Its documents start empty
        // and the visual mode is appended to its games, so games.get(0) is that mode only when the
        // parcelled folder carried no games.
        if (folder == null) {
            folder = getArguments().getParcelable("ARGS_FOLDER");
            folder.setDocuments(new ArrayList<>());
            folder.getGames().add((TileStyle) getArguments().getParcelable("ARGS_VISUAL_MODE"));
        }
        modeToggleEnabled = UserSession.getInstance().isAdvancedModeAllowed();
        isRootFolder = getArguments().getBoolean("ARGS_IS_ROOT_FOLDER");
        // When the toggle is not allowed, or a root folder has no subfolders, the folder's own
        // compact flag decides, null meaning off; otherwise the shared mode decides, null also
        // meaning off.
        if (!modeToggleEnabled || isRootFolder && folder.folderCount == 0) {
            if (folder.getCompact() != null)
                advancedMode = folder.getCompact();
            else advancedMode = false;
        } else {
            advancedMode = sharedAdvancedMode == null ? false : sharedAdvancedMode;
        }
        completedAvailable = settings.getCompletedAvailable();
        playFiltersEnabled = settings.getPlayFiltersEnabled();
        if (parentColor == 0)
            parentColor = getArguments().getInt("ARGS_TILE_PARENT_COLOR");
        worldTabId = getArguments().getInt("WORLD_TAB_ID");

        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        searchEditText.setHint(TranslatedStrings.getTranslatedString(R.string.TR_BUSCAR_DOCUMENTO));

        searchEditText.setOnEditorActionListener(new SearchEditorActionListener2(this));
        searchBarIcon2.setTag("SEARCH");
        searchBarIcon2.setOnClickListener(DocumentListFragment.this);
        searchBarExtended.setTag("SEARCH");
        searchBarExtended.setOnClickListener(DocumentListFragment.this);
        searchBarInner.setTag("TAG_SEARCH_BUTTON");
        searchBarInner.setOnClickListener(DocumentListFragment.this);
        searchBarIcon1.setTag("TAG_SEARCH_BUTTON");
        searchBarIcon1.setOnClickListener(DocumentListFragment.this);

        // Only available filters are shown and get a click listener, tagged with the index that
        // onClick reads back.
        for (int i = 0; i < filterStates.size(); i++) {
            ImageView filterIcon = filterIcons.get(i);
            View filterIconLayout = filterLayouts.get(i);
            if (isFilterAvailable(i)) {
                filterIconLayout.setVisibility(View.VISIBLE);
                filterIcon.setTag(Integer.valueOf(i));
                filterIcon.setOnClickListener(DocumentListFragment.this);
            }
        }
        refreshDocumentList(false, null, null);

        searchActive = false;
        // Measured heights replace the lazy values once layout has run.
        searchContainer.post(new Runnable() {
            @Override
            public final void run() {
                // Now the view is fully measured.
                searchPanelHeight = searchContainer.getMeasuredHeight();
            }
        });
        headerContainer.post(new Runnable() {
            @Override
            public final void run() {
                // Now the view is fully measured.
                headerHeight = headerContainer.getMeasuredHeight();
            }
        });
        return rootView;
    }

    @Override
    public final void cancel() {

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (getContext() != null) {
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(favouriteReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(likeReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(commentReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(progressReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(removeNewReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(documentReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(testBarsReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(pauseVideoReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(pathReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(docGameReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(downloadProgressReceiver);
            LocalBroadcast.getInstance(getContext()).unregisterReceiver(eraseProgressReceiver);

        }
        // Also drops this page from the controller's listeners and closes the info dialog.
        controller.removeListener(this);
        if (infoDialog != null)
            infoDialog.dismiss();

    }

    @Override
    public final void onReset() {

    }

    @Override
    public final void onPause() {
        super.onPause();
        // snapPending lets the snap that onResume replays run even on the same view.
        snapPending = true;
        // Finishes the view of the current item in advanced mode before the page leaves.
        if (advancedMode && getContext() != null && currentDocument != null)
            notifyDocumentOpened(currentDocument);

        // Pause current video playback
        if (currentViewHolder != null && currentViewHolder instanceof DocumentViewHolder4) {
            ((DocumentViewHolder4) currentViewHolder).videoPlayer.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Closes the loading dialog opened by onRefresh.
        if (progressDialog != null)
            progressDialog.cancel();
        appBarLayout.animate();
        Logger2.log("DocFragment onResume");

        setRefreshEnabled(refreshEnabled);
        // Replays the last snap with adapter position -1, which reuses lastSnappedView;
        // suppressAutoPlay makes that load unmuted.
        if (pendingSnapPosition != null) {
            suppressAutoPlay = true;
            onItemSnapped(pendingSnapPosition, -1);
        }
        // Registered again on every resume, paired with removeListener in onDestroy.
        controller.register(this);

    }

    @Override
    public final void onDownloadStarted() {

    }

    @Override
    public final void onRefresh() {
        Context context = getContext();

        // Shows a loading dialog that onResume cancels.
        progressDialog = new LoadingDialog(context);
        progressDialog.show();
    }

    public final void loadFilteredDocuments(boolean scrollToLiked, boolean resetFilters) {
        // Same request as applyFilters, but resetFilters takes the slot applyFilters fills with
        // filter 2 and the search text is empty; response code 4.
        PageRequest request = new PageRequest(filterStates.get(1), filterStates.get(0), filterStates.get(3), resetFilters, filterStates.get(4), filterStates.get(5), filterStates.get(7), folder.getFolderId().longValue(), "", scrollToLiked);
        BindOptions referenceRequest = new BindOptions(4);
        checkConnectionAndRun(request, referenceRequest, this);
    }

    @Override
    public final void onDialogShown() {
        if (getContext() != null) {
            // Starts download progress updates; onDownloadCancelled removes the registration.
            IntentFilter filter = androidx.activity.l_2.intentFilter("countdown_broadcast");
            LocalBroadcast.getInstance(getContext()).registerReceiver(downloadProgressReceiver, filter);
        }
    }

    @Override
    public final void onItemSnapped(int position, int adapterPosition) {
        // Ignores positions outside the adapter, e.g. position 5 of a five-item list.
        if (adapter.getItemCount() == 0 || position >= adapter.getItemCount()) return;

        scheduleHeaderHide(false);

        // Stop current playback before switching
        if (currentViewHolder != null && currentViewHolder instanceof DocumentViewHolder4) {
            ((DocumentViewHolder4) currentViewHolder).videoPlayer.reset();
        }

        // Nothing to play while the activity is closing
        if (getContext() instanceof Activity &&
                ((Activity) getContext()).isFinishing()) {

            return;
        }

        documentList.setSnapTime(false);
        documentList.setLastSnap(position);
        // -1 comes from onResume and reuses the last snapped view. At the last item with no child
        // at index 1, child 0 is used instead, e.g. the last of 5 items with a single child laid
        // out.
        View page = adapterPosition == -1 ? lastSnappedView : documentList.getChildAt(adapterPosition);
        if (position == documentList.getAdapter().getItemCount() - 1 && page == null && adapterPosition == 1) {
            page = documentList.getChildAt(0);
        }
        if (adapter.defaultViewType != 7)
            return;

        // Without snapPending, settling again on the same view does nothing more.
        if (!snapPending && lastSnappedView != null && lastSnappedView.equals(page))
            return;
        if (currentDocument != null)
            notifyDocumentOpened(currentDocument);
        int centerPosition = documentList.getChildAdapterPosition(page);

        if (centerPosition != -1) {
            SmartListAdapter smartListAdapter = (SmartListAdapter) documentList.getAdapter();
            final ContentItem document = smartListAdapter.getItem(centerPosition);
            // Items with folder id -1 are skipped; only media holders get a player.
            if (document.getFolderId() != -1L && documentList.getChildViewHolder(page) instanceof DocumentViewHolder4) {
                DocumentViewHolder4 smartViewHolder = (DocumentViewHolder4) documentList.getChildViewHolder(page);
                try {
                    smartViewHolder.videoPlayer.owner = this;
                    UserSession session = UserSession.getInstance();

                    VideoPlayer youtubeNew = smartViewHolder.videoPlayer;

                    // Muted while preloading is on, playback is not suppressed, and the device is
                    // on wifi or the item is sync enabled; otherwise unmuted.
                    if (session != null && !suppressAutoPlay && UserSession.getInstance().isPreloadEnabled() && (NetworkUtils.isWifi(getContext()) || document.isSyncEnabled()))
                        youtubeNew.setMuted(true);
                    else youtubeNew.setMuted(false);
                    youtubeNew.setItem(document);
                    suppressAutoPlay = false;
                    if (UserSession.getInstance() != null && document.getType().equals(DocumentType.GALLERY))
                        smartViewHolder.onPageChanged(0, 0);
                    // Source order: the downloaded local file, then the cached remote file when
                    // connected, else a not-available-offline message; items not playable offline
                    // just get a reset player.
                    if (document.isPlayableOffline() && document.isDownloaded())
                        youtubeNew.load("file:///" + document.getLocalPath());
                    else if (getContext() != null && document.isPlayableOffline() && NetworkUtils.isConnected(getContext()))
                        youtubeNew.load(document.getCacheFile());
                    else if (document.isPlayableOffline()) {
                        youtubeNew.reset();
                        AppStatusDialogs.showMessage(getContext(), TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    } else {
                        youtubeNew.reset();
                    }

                    try {
                        // Posts PAYLOAD_ALPHA for the snapped position on the main looper.
                        if (adapter != null)
                            new Handler(Looper.getMainLooper()).post(new ShowMessageTask2(this, position, "PAYLOAD_ALPHA"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (document.getFolderId() != -1L) {


                final View finalPage = page;
                final RecyclerView.ViewHolder viewHolder = documentList.getChildViewHolder(page);
                // Remember the snapped item once the current frame is done
                new Handler().post(new Runnable() {
                    @Override
                    public final void run() {

                        currentDocument = document;
                        pendingSnapPosition = position;
                        lastSnappedView = finalPage;
                        currentViewHolder = viewHolder;
                    }
                });

                // The new flag is cleared through the controller and on the local item.
                if (document.isNew()) {
                    controller.removeNew(getContext(), document);
                    document.setNew(Boolean.FALSE);
                }
                // Gallery, image, video and audio items count as views. Images are marked played
                // at once; while no view is marked, one is started if connected or the player is
                // embedded, and items not completed that have a duration schedule TestLoadTask
                // after one second.
                if (UserSession.getInstance() != null && (document.getType().equals(DocumentType.GALLERY) || document.getType().equals(DocumentType.IMAGE) || document.getType().equals(DocumentType.VIDEO) || document.getType().equals(DocumentType.AUDIO))) {

                    if (document.getType().equals(DocumentType.IMAGE))
                        WikiQuizApplication.component.markPlayed(getContext(), document);
                    if (!viewMarked)
                        if (getContext() != null && (NetworkUtils.isConnected(getContext()) || document.isEmbeddedPlayer())) {
                            document.setSubscribed(Boolean.TRUE);
                            controller.markStarted(getContext(), document);
                            viewMarked = true;

                            if (!document.isCompleted() && document.hasDuration())
                                new Handler().postDelayed(new TestLoadTask(this, document), 1000L);
                        }
                    // Runs for every snapped media item, whether or not a view was started.
                    handleResult(document);
                }
            }
        }
        // The early returns above leave snapPending as it was.
        snapPending = false;

    }

    public final void onDocumentSelectedById(long id) {
        if (challengeListener != null)
            challengeListener.onDocumentSelectedById(id);
    }

    @Override
    public final void onDownloadDismissed() {

    }

    @Override
    public final void onDownloadCancelled() {
        if (getContext() != null) {
            try {
                // Guarded because the receiver is only registered once onDialogShown has run.
                LocalBroadcast.getInstance(getContext()).unregisterReceiver(downloadProgressReceiver);

            } catch (IllegalArgumentException e) {
                Logger2.log("IllegalArgumentException catched: broadcastDownloadProgress receiver is not registered");
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Dispatches on the view tag: the strings SEARCH and TAG_SEARCH_BUTTON, otherwise an
        // Integer filter index whose text, e.g. 3 as "3", falls to default.
        String viewTag = view.getTag().toString();
        WikiQuizApplication application = (WikiQuizApplication) BaseApplication.instance;
        switch (viewTag) {
            case "SEARCH":
                // An active search is cleared; otherwise it becomes active only while the bar is
                // open with text. Both paths end in applyFilters.
                if (searchActive) {
                    // Clear the search filter
                    searchEditText.setText("");
                    androidx.activity.l_2.setDrawable(application, R.drawable.ico_filter_search, searchBarIcon2);
                    searchBarIcon2.setColorFilter(null);

                    searchActive = false;
                } else {
                    if (searchOpen && searchEditText != null && searchEditText.getText().length() > 0) {
                        androidx.activity.l_2.setDrawable(application, 2131231034, searchBarIcon2);
                        searchBarIcon2.setColorFilter(new PorterDuffColorFilter(getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
                        searchActive = true;

                    }
                }

                applyFilters(false, null, null);
                break;
            case "TAG_SEARCH_BUTTON":
                // Pauses the snapped video before the search bar opens or closes.
                RecyclerView.ViewHolder viewHolder = currentViewHolder;
                if (viewHolder != null && viewHolder instanceof DocumentViewHolder4) {
                    ((DocumentViewHolder4) viewHolder).videoPlayer.pause();
                }
                if (!searchOpen) {
                    searchOpen = true;
                    BackgroundUtils.setBackground(application, R.drawable.bg_corner_dark_gray, searchBarInner);
                    searchBarExtended.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) searchContainer.getLayoutParams();
                    // Open: the container is the panel plus the filter row tall. Closed: only the
                    // filter row, with the text cleared and the filters applied again.
                    lp2.height = searchPanelHeight + filterFlexbox.getMeasuredHeight();

                    searchContainer.setLayoutParams(lp2);


                } else {

                    searchOpen = false;
                    BackgroundUtils.setBackground(application, R.drawable.bg_corner_gray, searchBarInner);
                    searchBarExtended.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) searchContainer.getLayoutParams();
                    lp2.height = filterFlexbox.getMeasuredHeight();
                    searchContainer.setLayoutParams(lp2);

                    searchEditText.setText("");

                    androidx.activity.l_2.setDrawable(application, R.drawable.ico_filter_search, searchBarIcon2);
                    searchBarIcon2.setColorFilter(null);
                    searchActive = false;
                    applyFilters(false, null, null);
                }
                break;
            default:
                // Flips one filter; with no adapter yet the tap is ignored and the state stays as
                // it was.
                int filterIndex = (Integer) view.getTag();
                boolean isActive = filterStates.get(filterIndex);
                if (adapter == null)
                    break;
                if (!isActive) {
                    filterStates.set(filterIndex, Boolean.TRUE);
                } else {
                    filterStates.set(filterIndex, Boolean.FALSE);
                }
                isActive = filterStates.get(filterIndex);
                View filterIcon = filterIcons.get(filterIndex);

                // The background shows the new state; unavailable filters keep theirs.
                if (isFilterAvailable(filterIndex) && isActive) {
                    BackgroundUtils.setBackground(application, R.drawable.bg_corner_dark_gray, filterIcon);
                } else if (isFilterAvailable(filterIndex)) {
                    BackgroundUtils.setBackground(application, R.drawable.bg_corner_gray, filterIcon);
                }
                applyFilters(false, null, null);
                break;
        }

    }

    @Override
    public final void onDocumentProgress(ContentItem data, long code) {
        // Posts DialogTask code 2 on the page handler, then updates the listed item straight away.
        handler.post(new DialogTask(this, data, code, 2));
        updateDocumentProgress(data);
    }

    @Override
    public final void onEraseComplete() {
        if (getContext() != null) {
            try {
                LocalBroadcast.getInstance(getContext()).unregisterReceiver(eraseProgressReceiver);

            } catch (IllegalArgumentException e) {
                Logger2.log("IllegalArgumentException catched: broadcastEraseProgress receiver is not registered");
            }
        }
    }

    /**
     * Optionally reveals the header, then restarts a one-shot 2.5 s timer; interval and duration
     * are equal, so onTick adds nothing and onFinish does the work.
     */
    public final void scheduleHeaderHide(boolean showHeader) {
        if (showHeader && DrawableFactory.isOverlapping(headerContainer, rootView) && headerContainer.getVisibility() == View.GONE && !isRootFolder)
            ViewAnimations.animate(true, headerContainer, 0, headerHeight, 0f, 1f, 400);
        if (hideBarTimer != null) hideBarTimer.cancel();
        hideBarTimer = new CountDownTimer(2500L, 2500L) {

            @Override
            public final void onTick(long millisUntilFinished) {
            }

            @Override
            public final void onFinish() {

                int scrollState = documentList.getScrollState();
                // The cast also holds for the two-column grid, since GridLayoutManager extends
                // LinearLayoutManager.
                LinearLayoutManager manager = (LinearLayoutManager) documentList.getLayoutManager();
                boolean containsMargin = (manager.findViewByPosition(0) != null && DrawableFactory.isOverlapping(manager.findViewByPosition(0), rootView));
                // Hides the header only when the list is idle, past item 0 or with item 0
                // overlapping the root view, the header lies inside the root and is visible, and
                // the list can still scroll up.
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE && (manager.findFirstVisibleItemPosition() > 0 || containsMargin) && DrawableFactory.isInsideParent(headerContainer, rootView) && headerContainer.getVisibility() == View.VISIBLE && documentList.canScrollVertically(-1)) {
                    ViewAnimations.animate(false, headerContainer, headerHeight, 0, 1f, 0f, 400);
                }
            }
        }.start();

    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_doc;
    }

    @Override
    public final void onToggle(Boolean viewMode) {
    }

    @Override
    public final void onComplete() {
        // Prepares the current document again; currentDocument must be set.
        WikiQuizApplication.component.prepareDocument(getContext(), currentDocument);
    }

    /**
     * Registers for SEND_ERASE_PROGRESS; onEraseComplete removes the registration.
     */
    @Override
    public final void onEraseCancelled() {
        if (getContext() != null) {
            IntentFilter filter1 = androidx.activity.l_2.intentFilter("SEND_ERASE_PROGRESS");
            LocalBroadcast.getInstance(getContext()).registerReceiver(eraseProgressReceiver, filter1);
        }
    }

    public final void toggleAdvancedMode() {
        // Flips the shared mode, null counting as off so the first flip turns it on.
        advancedMode = sharedAdvancedMode == null || !sharedAdvancedMode;
        sharedAdvancedMode = advancedMode;

        // Leaving advanced mode finishes the view of the current item.
        if (!advancedMode) {
            ContentItem d = currentDocument;
            if (d != null)
                notifyDocumentOpened(d);
        }

        // applyFilters rebuilds the list with the new view type before the parent is told.
        applyFilters(false, null, null);
        parentCallback.onToggle(sharedAdvancedMode);
    }

    public final void downloadCurrentDocument() {
        // Asks for a download only when the current item is not completed and the device is
        // connected; otherwise nothing happens.
        if (currentDocument != null && !currentDocument.isCompleted() && getContext() != null) {
            if (NetworkUtils.isConnected(getContext()))
                controller.downloadDocument(getContext(), currentDocument.getFolderId());
        }
    }

    @Override
    public final void onItemChanged(Folder item, int viewId) {
        if (parentCallback != null)
            parentCallback.onItemChanged(item, viewId);
    }

    public final void applyFilters(boolean scrollToLiked, ArrayList subFolders, ArrayList loadedDocuments) {
        // Hides the keyboard, marks search active when the open bar has text, then either runs a
        // filtered PageRequest with the text through checkConnectionAndRun when search text or any
        // filter is on, or rebuilds locally from the folder. Returns before either while
        // filterStates is null, that is before onCreateView.
        if (getContext() != null)
            ColorUtils.hideKeyboard(requireActivity(), searchEditText);
        if (searchOpen && searchEditText != null && searchEditText.getText() != null && androidx.activity.n_2.textLength(searchEditText) > 0) {
            androidx.activity.l_2.setDrawable((WikiQuizApplication) BaseApplication.instance, 2131231034, searchBarIcon2);
            searchBarIcon2.setColorFilter(new PorterDuffColorFilter(getContext().getResources().getColor(R.color.colorGray), PorterDuff.Mode.SRC_IN));
            searchActive = true;
        }
        if (filterStates == null)
            return;
        if ((searchOpen && searchEditText != null && searchEditText.getText() != null && androidx.activity.n_2.textLength(searchEditText) > 0)

                || filterStates.get(2) || filterStates.get(3) || filterStates.get(4) || filterStates.get(7) || filterStates.get(0) || filterStates.get(1) || filterStates.get(6) || filterStates.get(5))
            checkConnectionAndRun(new PageRequest(filterStates.get(1), filterStates.get(0), filterStates.get(3), filterStates.get(2), filterStates.get(4), filterStates.get(5), filterStates.get(7), folder.getFolderId().longValue(), searchEditText.getText().toString(), false), new BindOptions(4), this);
        else
            refreshDocumentList(false, null, null);
        bindHeaderViews(rootView);
        updateHeaderVisibility();
    }

    @Override
    public final void onPathRequested(ContentItem document) {
        // Requests the item's path with code 12 for both the request and its bind options.
        PageRequest request = new PageRequest(document.getPathId(), 12);
        BindOptions referenceRequest = new BindOptions(12);
        checkConnectionAndRun(request, referenceRequest, this);
    }

    @Override
    public final void onResponse(ServiceResult message, String request) {
        // A failure in the base handler is logged so the result is still dispatched.
        try {
            super.onResponse(message, request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ResultDispatcher with code 4 runs on the page handler.
        handler.post(new androidx.camera.view.ResultDispatcher(this, message, request, 4));

    }

}

/*
 * Base for screens that show one document with a bottom detail sheet. onCreate reads the intent
 * extras into fields, sizes the window when shown as a dialog, registers its local broadcast
 * receivers and joins the application's AppState. It then builds the sheet through
 * setUpBottomSheet or first requests the path item by id. startTracking, run from onCreate and
 * onResume, attaches to AppState and schedules a ProgressPoller; onPause detaches, and onDestroy
 * cancels the poller and unregisters everything. Subclasses supply the sheet layout id, top bar,
 * path document and reload hook, while bindNavigation draws the previous and next arrows for path
 * items, also when a path animation broadcast arrives through the static sharedState.
 */
package app.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.broadcast.LocalBroadcast;
import app.camera.CameraLauncher;
import network.NetworkUtils;
import app.data.ReferenceTriple;
import app.dialogs.BlockedDialog;
import app.dialogs.LoadingDialog;
import app.documents.DocumentNavigator;
import app.documents.DocumentPanel;
import app.documents.DocumentTestHolder;
import app.welretia.LoginCallback;
import app.welretia.ScreenUtils;
import app.welretia.SessionManager;
import app.feed2.ChatAdapter.ChatAdapterHost;
import androidx.core.content.ContextCompat;
import app.handlers.DocumentResponseHandler;
import intents.IntentFactory;
import app.logging.Logger2;
import app.mentions.MentionSuggestionListener;
import mentions.MentionSuggestionsAdapter;
import app.model.Comment;
import app.model.ContentItem;
import app.model.CourseUnit;
import app.model.DocumentAuthor;
import app.model.Folder;
import app.model.ExamResult;
import app.model.LinkMetadata;
import app.model.TileStyle;
import app.model.UserProfile;
import app.network.ResponseParser;
import app.network.ServiceRequest;
import app.network.ServiceResult;
import app.network.parser.CommentRequest;
import app.request.ImageLoader;
import app.request2.ErrorReport;
import app.screens.CurrentScreen;
import bottomsheet.BottomSheetController;
import app.state.AppState;
import app.state.QuizListener;
import types.DocumentType;
import app.ui.tasks.BaseActivity;
import app.view.ResponseCallbacks;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.docs.details.ImageDetailActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailWizardActivity;
import com.iseazy.capcalm.R;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import java.util.ArrayList;
import java.util.Date;

/**
 * Base class for documents
 */
public abstract class DocumentActivity extends BaseActivity implements QuizListener, View.OnClickListener, ResponseCallbacks, LoginCallback, ChatAdapterHost, MentionSuggestionListener {

    /**
     * Static, so one value is seen by every document screen in the process. PathRefreshTask hands
     * its first, second and third members to bindNavigation as the current, next and previous
     * items, and both path tasks mark first enabled and subscribed and unblock second.
     */
    public static ReferenceTriple sharedState;
    /**
     * Registered for FINISHED_UPLOAD in onCreate and unregistered in onDestroy; each delivery
     * becomes an UploadFinishedTask posted on handler.
     */
    public final UploadFinishedReceiver uploadReceiver = new UploadFinishedReceiver(this);
    /**
     * Registered for REFRESH_DOC in onCreate. The work is posted onto handler rather than run
     * inside onReceive, so it runs as a separate message on that handler's thread.
     */
    public final BroadcastReceiver refreshDocReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.post(new androidx.activity.d(12, this));
        }
    };
    /**
     * Registered for CLICKED_EDIT_BUTTON; opens the shown document in edit mode exactly as a tap
     * on tv_edit_content does in onClick.
     */
    public final BroadcastReceiver editReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DocumentNavigator.openDocumentByType(DocumentActivity.this, document, "TYPE_EDIT");
        }
    };

    /**
     * Read from the DOCUMENT extra; UploadFinishedTask swaps in the edited copy and then rebuilds
     * the sheet, which takes this field when it is constructed.
     */
    public ContentItem document;
    public TileStyle visualMode;
    public Handler handler;
    public boolean isPath;
    public LoadingDialog loadingDialog;
    public boolean hasPathTest;
    /**
     * While true, hideActionBarAnimated leaves ktlView and the top bar as they are.
     */
    public boolean animationLocked;
    /**
     * delayHandler and pendingTask are set together by startTracking and hold the most recently
     * scheduled poller, so removeCallbacks in startTracking and onDestroy can cancel it.
     */
    public Handler delayHandler;
    public Folder folder;
    public String pathItemId;
    public boolean inDialog;
    public String advancedViewEvent;
    public boolean shouldHideOptions;
    public ExamResult documentGame;
    public DocumentAuthor documentAuthor;
    public Bundle savedState;
    public ImageView backButton;
    /**
     * Defaults to true and is then taken from HAS_KEEP_THE_LOOP. When false, bindNavigation and
     * showActionBarAnimated return at once and AnimationReceiver posts no PathRefreshTask.
     */
    public boolean keepTheLoop = true;
    public ImageView completenessIndicator;
    public View testBarLayout;
    public View actionBarView;
    public View bottomSheetContainer;
    public boolean isPathContent;
    /**
     * From BS_STATE, -1 when the extra is missing; setUpBottomSheet applies it to the info sheet
     * only when the context is a PathDetailWizardActivity.
     */
    public int bottomSheetState;
    public boolean testFlag;
    public View ktlView;
    /**
     * Set when startTracking attaches and cleared when onPause detaches, so onPause and onDestroy
     * detach only while it is true.
     */
    public boolean isRegistered;
    public ProgressPoller pendingTask;
    public View completeAnimView;
    public View availableTestView;
    /**
     * The application-wide AppState; this activity is added as its listener in onCreate and
     * attached to the document by startTracking and trackDocumentView.
     */
    public AppState presenter;
    public View spaceView;
    public View detailsContainer;
    /**
     * True when the IS_USER_DOCUMENT extra is present, whatever its value; onCreate then hides the
     * sheet panels and never builds the bottom sheet, and onConfigurationChanged leaves them
     * hidden.
     */
    public boolean isUserDocument;
    public TextView editContentView;
    /**
     * Static, so it outlives this screen: readIntentExtras overwrites it only when SECTION_NAME is
     * sent, and otherwise bindNavigation shows the name an earlier screen set.
     */
    public static String sectionName;
    public final AnimationReceiver animationReceiver = new AnimationReceiver(this);
    public app.docs.PdfDownloadReceiver pdfDownloads;
    /**
     * Null until setUpBottomSheet runs; onReplyTarget, onActivityResult, resetMentions and
     * onConfigurationChanged forward to it and need it built.
     */
    public DocumentDetailView bottomSheet;

    /**
     * Static entry point that UploadFinishedTask uses to rebuild the sheet from the current fields
     * after the document is replaced.
     */
    public static void rebuildBottomSheet(DocumentActivity activity) {
        activity.setUpBottomSheet();
    }

    /**
     * Builds a fresh DocumentDetailView over the subclass's sheet layout and wires its parts: chat
     * panel, info sheet or hidden bars for path tests and games, action panel, test bar, peek
     * height, listeners and the advanced-view event. It can run again, since the previous sheet is
     * unhooked first.
     */
    private void setUpBottomSheet() {
        int viewId = getBottomSheetId();
        View bottomSheetView = findViewById(viewId);
        // Drop the old sheet's REFRESH_BARS receiver and AppState listener before replacing it;
        // otherwise a rebuild would leave the old sheet reacting to events alongside the new one.
        if (bottomSheet != null) {
            LocalBroadcast.getInstance(bottomSheet.context).unregisterReceiver(bottomSheet.refreshBarsReceiver);
            bottomSheet.eventBus.removeListener(bottomSheet);
        }

        // The sheet is given these field values at construction, so a changed document reaches it
        // only through another call to this method.
        bottomSheet = new DocumentDetailView(bottomSheetView, this, document, folder,
                visualMode, documentGame, documentAuthor, isPath, shouldHideOptions);
        DocumentDetailView detailView = bottomSheet;
        String event = advancedViewEvent;
        View rootView = detailView.rootView;
        detailView.bottomSheetView = rootView.findViewById(R.id.bottom_sheet_container);
        // The chat panel exists only when sharing with a chat is enabled, and it starts collapsed.
        if (detailView.choiceSource.isShareWithChatEnabled()) {
            (detailView.chatPanel = new BottomSheetController(
                    rootView.findViewById(R.id.bottom_sheet_share_doc_with_chat),
                    rootView.findViewById(R.id.activity_menu_bg_upload_docs), detailView.context, detailView,
                    false)).init();
            detailView.chatPanel.collapse();
            // The bar shown while the sheet shares the document with a chat.
            detailView.chatBar = rootView.findViewById(R.id.activity_menu_bg_upload_docs);
        }
        ContentItem sheetDocument = detailView.document;
        View actionBarSection = detailView.actionBar;
        Context context = detailView.context;
        Folder sheetFolder = detailView.userProfile;
        // Tests and games opened as path content show no info sheet: the container and action bar
        // are hidden and the host's onFinish is called. Any other document gets a DocInfoSheet.
        if (sheetDocument.isPathContent && (sheetDocument.getType().equals(DocumentType.TEST)
                || detailView.document.getType().equals(DocumentType.GAME))) {
            detailView.bottomSheetContainer.setVisibility(View.GONE);
            actionBarSection.setVisibility(View.GONE);
            detailView.host.onFinish();
        } else {
            DocInfoSheet detailsPanel = detailView.bottomSheet = new DocInfoSheet(detailView, detailView.context,
                    rootView.findViewById(R.id.view_divider),
                    rootView.findViewById(R.id.view_bottom_sheet_document_details), detailView,
                    detailView.compactMode);
            // A failure while filling the info sheet is printed and swallowed, so the action
            // panel, test bar and receivers below are still set up.
            try {
                detailsPanel.setupDocumentInfo(detailView.document, sheetFolder, detailView.documentItem);
                if (context instanceof PathDetailWizardActivity) {
                    detailView.bottomSheet.sheetBehavior.setState(bottomSheetState);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        (detailView.detailView = new DocumentPanel(detailView, actionBarSection, context, detailView))
                .bind(detailView.document);
        (detailView.documentUpdater = new DocumentTestHolder(context, rootView.findViewById(R.id.layout_test_bar)))
                .bindTest(detailView.document, sheetFolder, detailView.choiceSource);
        // The panel binds the document, the test bar binds it with the folder and choice source,
        // and then shows the sheet's current pathItem result; onActivityResult repeats this last
        // step with a new game.
        detailView.documentUpdater.bindResult(detailView.pathItem, null);
        // Paths get a peek height of 0 and everything else 40, with false as the second argument
        // in both cases.
        if (detailView.document.getType().equals(DocumentType.PATH) || isPath) {
            detailView.setPeekHeight(0, false);
        } else {
            detailView.setPeekHeight(40, false);
        }
        // Both hooks registered here are removed again at the top of this method on a rebuild, and
        // in onDestroy.
        AppState appState = detailView.eventBus;
        appState.addListener(detailView);
        IntentFilter filter = new IntentFilter();
        filter.addAction("REFRESH_BARS");
        LocalBroadcast.getInstance(context).registerReceiver(detailView.refreshBarsReceiver, filter);
        // Five advanced-view events are replayed on the action panel, e.g. SHARE_LINK calls
        // onAction(null, "SHARE_LINK"); VIEW_LAST_COMMENT only sets openLastComment for the
        // expansion below; any other value, or null, does nothing.
        if (event != null) {
            switch (event) {
                case "MAKE_COMMENT":
                case "SHARE_LINK":
                case "SHOW_RATING_CONTAINER_OPEN_DETAILS":
                case "OPEN_SECTION_COMMENT":
                case "SHARE_LINK_OPEN_DETAILS":
                    detailView.detailView.onAction(null, event);
                    break;
                case "VIEW_LAST_COMMENT":
                    detailView.openLastComment = true;
                    break;
                default:
                    break;
            }
        }
        // Clear the refresh flag and attach the folder, when it came with one, before
        // appState.loadDocument receives the item: a null folder would clear its id column.
        detailView.document.setNeedsRefresh(Boolean.FALSE);
        if (sheetFolder != null) detailView.document.setFolder(sheetFolder);
        appState.loadDocument(context, detailView.document.getId());
        // Expands only when VIEW_LAST_COMMENT was requested and the sheet ended up with an info
        // sheet.
        if (detailView.openLastComment && detailView.bottomSheet != null) {
            // 3: expanded sheet state
            detailView.bottomSheet.sheetBehavior.setState(3);
        }
    }

    /**
     * Hides spaceView, which onConfigurationChanged otherwise shows or hides with the orientation.
     */
    @Override
    public final void onFinish() {
        spaceView.setVisibility(View.GONE);
    }

    /**
     * Does nothing when no dialog was created; the reference is kept after dismissing, so a later
     * call dismisses the same dialog again.
     */
    public final void dismissProgress2() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Passes the comment being replied to on to the sheet.
     */
    @Override
    public final void onReplyTarget(Comment comment) {
        bottomSheet.onReplyTarget(comment);
    }

    /**
     * Runs the request through BaseActivity's connection check with this activity as the callback.
     */
    @Override
    public final void executeRequest(ServiceRequest request, ResponseParser response) {
        super.checkConnectionAndRun(request, response, this);
    }

    /**
     * Sends the given view a synthetic ACTION_UP at (0,0) whose event time is 100 ms after its
     * down time, both taken from uptimeMillis.
     */
    public void dispatchTouchEvent(View bottomSheetContainer) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP, 0.0F, 0.0F, 0);
        bottomSheetContainer.dispatchTouchEvent(event);
    }

    /**
     * Required by the callback interface; there is nothing to undo on cancel.
     */
    @Override
    public void onCancel() {
    }

    /**
     * The detail view asks for a request to be run; its reply comes back to onResponse.
     */
    @Override
    public void onResponse(ServiceRequest request, ResponseParser parser) {
        checkConnectionAndRun(request, parser, this);
    }

    /**
     * Finds the back button and the edit link, either of which may be missing from a subclass
     * layout. The back button shows when there is no document, for path content or for a PATH
     * document, and hides for anything else; the edit link stays only for the document's own
     * author.
     */
    public void setupBackButton() {
        backButton = findViewById(R.id.iv_back);

        if (backButton != null) {
            backButton.setOnClickListener(this);
            // A failure while reading the type name is printed and leaves the button's visibility
            // as the layout set it.
            try {
                if (document != null && !isPathContent
                        && !document.getTypeName().equals("PATH")) {
                    backButton.setVisibility(View.GONE);
                } else {
                    backButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        editContentView = findViewById(R.id.tv_edit_content);

        if (editContentView != null && documentAuthor != null) {
            // The author's user id is looked up in userIdMap under the author's key and compared
            // with the signed-in user's id.
            Long userId = (Long) documentAuthor.userIdMap.get(documentAuthor.author.key);

            if (userId.equals(SessionManager.getInstance().getCurrentUser().getId())) {
                // The author's link, in the accent colour, opens his document in its editor (onClick).
                editContentView.setText(app.welretia.TranslatedStrings.getTranslatedString(R.string.TR_EDITAR));
                editContentView.setTextColor(app.model.AppSettings.getInstance().getAccentColor());
                editContentView.setOnClickListener(this);
                // One second later a SHOW_EDIT_BUTTON broadcast goes out with an empty bundle.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = IntentFactory.create("SHOW_EDIT_BUTTON");
                        Bundle bundle = new Bundle();
                        intent.putExtras(bundle);
                        LocalBroadcast.getInstance(DocumentActivity.this).sendBroadcast(intent);
                    }
                }, 1000L);
                // Returning here keeps the edit link visible; every other path falls through and
                // hides it.
                return;
            }
        }

        if (editContentView != null) {
            editContentView.setVisibility(View.GONE);
        }
    }

    /**
     * Called by UploadFinishedTask after document is replaced and before the sheet is rebuilt.
     */
    public abstract void onDocumentReloaded();

    /**
     * onCreate uses this instead of building the sheet when a path item id came in the intent for
     * a document that is not a test or a game.
     */
    public void loadDocumentById(String documentId) {
        super.checkConnectionAndRun(new CommentRequest(documentId, false), new app.network.parser.ResponseParser(10), this);
    }

    /**
     * Required by the callback interface; nothing is retried here.
     */
    @Override
    public void onRetry() {
    }

    /**
     * Slides the navigation bar in and disables the top bar; hideActionBarAnimated reverses both.
     * ktlView is set only by bindNavigation, and any failure here is printed.
     */
    public final void showActionBarAnimated() {
        if (!keepTheLoop) return;

        try {
            getTopBarView().setEnabled(false);
            ktlView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_top));
            ktlView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while animationLocked is false and the bar is visible, so a repeated call does
     * nothing and the top bar is re-enabled once per slide-out. Any failure, such as ktlView still
     * being null, is ignored.
     */
    public final void hideActionBarAnimated() {
        try {
            if (!animationLocked && ktlView.getVisibility() == View.VISIBLE) {
                ktlView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_top));
                ktlView.setVisibility(View.GONE);

                getTopBarView().setEnabled(true);
            }
        } catch (Exception e) {
            //ignore
        }
    }

    public abstract View getTopBarView();

    /**
     * Called before super.onCreate so inDialog is known when the theme is chosen. Without a
     * DOCUMENT extra nothing is read and every field keeps its default: document null, keepTheLoop
     * true, bottomSheetState 0.
     */
    public void readIntentExtras() {
        if (getIntent() != null && getIntent().hasExtra("DOCUMENT")) {
            //getting the document
            document = getIntent().getParcelableExtra("DOCUMENT");
            advancedViewEvent = getIntent().getStringExtra("EVENT_ADVANCED_VIEW");
            folder = getIntent().getParcelableExtra("FOLDER");
            visualMode = getIntent().getParcelableExtra("VISUAL_MODE");
            documentGame = getIntent().getParcelableExtra("DOCUMENT_GAME");
            documentAuthor = getIntent().getParcelableExtra("DOCUMENT_AUTHOR");
            pathItemId = getIntent().getStringExtra("PATH_ITEM_ID");
            inDialog = getIntent().getBooleanExtra("IN_DIALOG", false);
            keepTheLoop = getIntent().getBooleanExtra("HAS_KEEP_THE_LOOP", true);
            isPathContent = getIntent().getBooleanExtra("IS_PATH_CONTENT", false);
            String name = getIntent().getStringExtra("SECTION_NAME");
            if (name != null) {
                sectionName = name;
            }
            // setUpBottomSheet reads isPathContent from the sheet's document, so the flag is
            // copied onto the item here.
            document.isPathContent = isPathContent;
            bottomSheetState = getIntent().getIntExtra("BS_STATE", -1);
            hasPathTest = getIntent().getBooleanExtra("HAS_PATH_TEST", false);

            // External link metadata, when sent, is attached to the document.
            if (getIntent().hasExtra("CONTENT_EXTERNAL")) {
                LinkMetadata document1 = getIntent().getParcelableExtra("CONTENT_EXTERNAL");
                document.setLinkMetadata(document1);
            }
        }
    }

    public abstract void onLayoutReady();

    /**
     * PathUpdateTask refreshes the path screens from this; returning null makes it skip straight
     * to its second step.
     */
    public abstract CourseUnit getPathDocument();

    /**
     * Sets up the keep-the-loop bar: previous and next arrows, the current item's icon, and the
     * section and document names. Each arrow is hidden when there is no neighbour; a blocked
     * neighbour shows a lock and opens a BlockedDialog on tap, and any other neighbour opens on
     * tap. Also reached from PathRefreshTask with the items in sharedState.
     */
    public void bindNavigation(ContentItem currentItem, final ContentItem nextItem, final ContentItem previousItem) {
        if (!keepTheLoop) return;
        ktlView = findViewById(R.id.view_ktl);
        completeAnimView = findViewById(R.id.view_anim_path_item_complete);
        availableTestView = findViewById(R.id.view_anim_path_item_available_test);

        // A layout without the bar skips everything; one with it must also have the two animation
        // views and every other view looked up below.
        if (ktlView != null) {
            completeAnimView.setVisibility(View.GONE);
            availableTestView.setVisibility(View.GONE);

            if (keepTheLoop) {
                final ImageView leftArrowView = findViewById(R.id.iv_navegation_left);
                int tint1 = ContextCompat.getColor(this, R.color.cl_ba_dark_01);
                leftArrowView.setColorFilter(tint1, android.graphics.PorterDuff.Mode.SRC_IN);
                ImageView iconView = findViewById(R.id.iv_icon_hktl);
                completenessIndicator = findViewById(R.id.iv_indicator_completeness);
                // Shown for a disabled document; it is not hidden here for an enabled one.
                if (document.isDisabled()) {
                    completenessIndicator.setVisibility(View.VISIBLE);
                }
                TextView sectionNameView = findViewById(R.id.tv_section_name);
                TextView docNameView = findViewById(R.id.tv_doc_name);
                final ImageView rightArrowView = findViewById(R.id.iv_navegation_right);
                int tint = ContextCompat.getColor(this, R.color.cl_ba_dark_01);
                rightArrowView.setColorFilter(tint, android.graphics.PorterDuff.Mode.SRC_IN);

                // Marked visited as soon as it is offered as a neighbour, before any tap.
                if (previousItem != null) {
                    previousItem.visited = true;

                    boolean error = false;
                    try {
                        error = previousItem.blocked;
                    } catch (Exception e) {
                        // do nothing
                    }

                    // A blocked neighbour gets the lock icon instead of the arrow; the tap handler
                    // checks blocked again, so the flag's value at tap time decides what a tap
                    // does.
                    if (error) {
                        ImageLoader.with(this)
                                .load(R.drawable.ico_content_app_bloqued_black)
                                .centerCrop()
                                .into(leftArrowView);
                    } else {
                        ImageLoader.with(this)
                                .load(R.drawable.ic_arrow_left)
                                .centerCrop()
                                .into(leftArrowView);
                    }

                    leftArrowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            boolean error = false;
                            try {
                                error = previousItem.blocked;
                            } catch (Exception e) {
                                // do nothing
                            }

                            if (error) {
                                // Without a parent item the dialog gets -1 attempts and no end
                                // date. It counts as timed only when the parent is timed and not
                                // yet expired; a timed parent that has expired gives false.
                                Integer maxAttempts = previousItem.getParentItem() == null ? -1 : previousItem.getParentItem().getMaxAttempts();
                                Date endDate = previousItem.getParentItem() == null ? null : previousItem.getParentItem().getEndDate();
                                if (previousItem.getParentItem() != null) {
                                    previousItem.getParentItem().getAttempts();
                                }
                                boolean isTimed = previousItem.getParentItem() != null && previousItem.getParentItem().isTimed() && !previousItem.getParentItem().isExpired();

                                BlockedDialog dialog = new BlockedDialog(DocumentActivity.this, maxAttempts, endDate, isTimed);
                                dialog.show();
                            } else {
                                // Opens the neighbour and then closes this screen; a PDF not
                                // downloaded downloads first on this screen, which stays under it.
                                DocumentNavigator.openDocumentChecked(false, DocumentActivity.this, previousItem, -1, -1, -1, false, null, false, false, false);
                                if (!previousItem.getUrl().endsWith(".pdf") || previousItem.isDownloaded()) finish();
                            }
                        }
                    });
                    leftArrowView.setVisibility(View.VISIBLE);
                } else {
                    leftArrowView.setVisibility(View.INVISIBLE);
                }

                // The next arrow follows the same rules as the previous one.
                if (nextItem != null) {
                    nextItem.visited = true;

                    boolean error = false;
                    try {
                        error = nextItem.blocked;
                    } catch (Exception e) {
                        // do nothing
                    }

                    if (error) {
                        ImageLoader.with(this)
                                .load(R.drawable.ico_content_app_bloqued_black)
                                .centerCrop()
                                .into(rightArrowView);
                    } else {
                        ImageLoader.with(this)
                                .load(R.drawable.ic_arrow_right2)
                                .centerCrop()
                                .into(rightArrowView);
                    }

                    rightArrowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            boolean error = false;
                            try {
                                error = nextItem.blocked;
                            } catch (Exception e) {
                                // do nothing
                            }

                            if (error) {
                                Integer maxAttempts = nextItem.getParentItem() == null ? -1 : nextItem.getParentItem().getMaxAttempts();
                                Date endDate = nextItem.getParentItem() == null ? null : nextItem.getParentItem().getEndDate();
                                if (nextItem.getParentItem() != null) {
                                    nextItem.getParentItem().getAttempts().intValue();
                                }
                                boolean isTimed = nextItem.getParentItem() != null && nextItem.getParentItem().isTimed() && !nextItem.getParentItem().isExpired();

                                BlockedDialog dialog = new BlockedDialog(DocumentActivity.this, maxAttempts, endDate, isTimed);
                                dialog.show();
                            } else {
                                DocumentNavigator.openDocumentChecked(false, DocumentActivity.this, nextItem, -1, -1, -1, false, null, false, false, false);
                                if (!nextItem.getUrl().endsWith(".pdf") || nextItem.isDownloaded()) finish();
                            }
                        }
                    });
                    rightArrowView.setVisibility(View.VISIBLE);
                } else if (hasPathTest) {
                    rightArrowView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                } else {
                    // INVISIBLE rather than GONE keeps the arrow's space in the bar.
                    rightArrowView.setVisibility(View.INVISIBLE);
                }

                ImageLoader.with(this).load(currentItem.getImageUrl()).centerCrop().into(iconView);

                // The static section name, which may have been set by an earlier screen.
                sectionNameView.setText(sectionName);
                docNameView.setText(currentItem.getName());
            }
        }
    }

    /**
     * Runs from both onCreate and onResume. The isRegistered guard keeps it from attaching again
     * while already attached.
     */
    final void startTracking() {
        // Does nothing without a document. Attaching is guarded by isRegistered, but the poller is
        // rescheduled on every call.
        if (document != null) {
            if (!isRegistered) {
                isRegistered = true;
                presenter.attach(this, document);
                // PATH documents are also attached as a path.
                if (document.getType().equals(DocumentType.PATH)) {
                    presenter.attachPath(this, document);
                }
            }

            // Only enabled documents with a duration start the poller. Postdelayed reads
            // document.getLevel() as milliseconds. Every call creates a new handler and poller in
            // place of the one before, so onDestroy cancels the only one.
            if (!document.isDisabled() && document.hasDuration()) {
                if (delayHandler != null) {
                    delayHandler.removeCallbacks(pendingTask);
                }
                delayHandler = new Handler();
                pendingTask = new ProgressPoller(this);
                // For example, a level of 3000 runs the ProgressPoller about three seconds after
                // this call.
                delayHandler.postDelayed(pendingTask, document.getLevel());
            }
        }
    }
    /**
     * Opens the progress dialog
     */
    public final void showProgress() {
        // Any earlier dialog is dismissed and replaced, so only the newest one is referenced.
        if (loadingDialog != null) {
            dismissProgress2();
        }

        loadingDialog = new LoadingDialog(DocumentActivity.this);
        if (loadingDialog.progressWheel != null) {
            loadingDialog.progressWheel.setBarColor(Color.WHITE);
        }
        loadingDialog.show();
    }

    /**
     * Lets BaseActivity handle the reply first, printing anything it throws, then records this
     * activity as the current screen and as ImageDetailActivity's listener. The reply itself is
     * handled by an ActionResultHandler posted to handler, so it runs after this method returns.
     */
    @Override
    public void onResponse(ServiceResult status, String response) {
        try {
            super.onResponse(status, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CurrentScreen.activity = this;
        ImageDetailActivity.responseListener = this;
        handler.post(new ActionResultHandler(this, status, response));
    }

    /**
     * Layout id of the view that setUpBottomSheet wraps in a DocumentDetailView.
     */
    public abstract int getBottomSheetId();

    /**
     * For request code 1 with data, copies TRIES and DOC_GAME back into the sheet's document and
     * refreshes the test bar. A TRIES of -1 means the extra was absent and leaves tries alone; a
     * game replaces the game list with a one-element list and becomes the sheet's pathItem. The
     * test bar is rebound even when neither extra came.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DocumentDetailView detailView = bottomSheet;
        if (requestCode == 1 && data != null) {
            long tries = data.getLongExtra("TRIES", -1L);
            ExamResult game = data.getParcelableExtra("DOC_GAME");
            if (tries != -1L) {
                detailView.document.setTries(tries);
            }
            if (game != null) {
                ArrayList<ExamResult> games = new ArrayList<>();
                games.add(game);
                detailView.document.setGames(games);
                detailView.pathItem = game;
            }
            detailView.documentUpdater.bindResult(detailView.pathItem, null);
        }
    }

    /**
     * Back closes the screen; the edit link opens the document in edit mode.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_edit_content) {
            DocumentNavigator.openDocumentByType(DocumentActivity.this, document, "TYPE_EDIT");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // The orientation is read from the current resources, not from the argument; 1 is portrait
        // and 2 landscape. Portrait shows the spacer, sheet container, test bar and action bar;
        // landscape hides those and the sheet view. User documents and layouts without a spacer
        // are left alone.
        switch (getResources().getConfiguration().orientation) {
            case 1:
                Logger2.log("SCREEN_PORTRAIT");
                if (spaceView != null && !isUserDocument) {
                    spaceView.setVisibility(View.VISIBLE);
                    bottomSheet.bottomSheetContainer.setVisibility(View.VISIBLE);
                    bottomSheet.testBar.setVisibility(View.VISIBLE);
                    bottomSheet.actionBar.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                Logger2.log("SCREEN_LANDSCAPE");
                if (spaceView != null && !isUserDocument) {
                    spaceView.setVisibility(View.GONE);
                    bottomSheet.bottomSheetContainer.setVisibility(View.GONE);
                    bottomSheet.testBar.setVisibility(View.GONE);
                    bottomSheet.actionBar.setVisibility(View.GONE);
                    bottomSheet.bottomSheetView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Order matters: the extras are read first so a dialog screen can request no title and set its
     * theme before super.onCreate. The screen then registers its receivers, joins AppState, either
     * hides the panels for a user document or runs a request for the document, builds the sheet or
     * loads the path item, and starts tracking.
     */
    @Override
    public void onCreate(Bundle savedInstanceSate) {
        readIntentExtras();

        if (inDialog) {
            // 1 is Window.FEATURE_NO_TITLE, which must be requested before content is added.
            getDelegate().requestWindowFeature(1);
            setTheme(R.style.ThemeWithCorners);
            super.onCreate(savedInstanceSate);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The dialog window is 85% of the screen height and 90% of its width; a 2000 by 1080
            // pixel screen gives 1700 by 972, then offset by -150 on y.
            params.height = ScreenUtils.getScreenHeight(this) * 85 / 100;
            params.width = ScreenUtils.getScreenWidth(this) * 90 / 100;
            params.y = -150;
            // The content fills the window: moved up, its top takes no system bar's inset.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            getWindow().setAttributes(params);
        } else {
            super.onCreate(savedInstanceSate);
        }

        // Any advanced-view event except OPEN_SECTION_COMMENT hides the options view; SHARE_LINK
        // hides it, while no event or OPEN_SECTION_COMMENT keeps it.
        shouldHideOptions = advancedViewEvent != null && !advancedViewEvent.equals("OPEN_SECTION_COMMENT");

        if (shouldHideOptions) {
            View v = findViewById(R.id.document_details_options);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }

        IntentFilter filter = androidx.activity.l_2.intentFilter("SHOW_ANIMATION_PATH");
        LocalBroadcast.getInstance(this).registerReceiver(animationReceiver, filter);

        // Each receiver registered here is unregistered in onDestroy.
        filter = new IntentFilter();
        filter.addAction("FINISHED_UPLOAD");
        LocalBroadcast.getInstance(this).registerReceiver(uploadReceiver, filter);

        filter = new IntentFilter();
        filter.addAction("REFRESH_DOC");
        LocalBroadcast.getInstance(this).registerReceiver(refreshDocReceiver, filter);

        filter = new IntentFilter();
        filter.addAction("CLICKED_EDIT_BUTTON");
        LocalBroadcast.getInstance(this).registerReceiver(editReceiver, filter);
        // A PDF opened here that is not downloaded (a path's row, its Enter, an arrow) downloads, then opens.
        pdfDownloads = new app.docs.PdfDownloadReceiver(this);

        (presenter = WikiQuizApplication.component).addListener(this);
        savedState = savedInstanceSate;
        // handler must exist before any broadcast or reply posts onto it.
        handler = new Handler();
        spaceView = findViewById(R.id.view_space);

        // Only the presence of IS_USER_DOCUMENT matters. Path screens use layout_action_bar2 and
        // hide layout_action_bar, others the reverse; the chosen bar is then hidden along with
        // every other sheet panel, so nothing of the sheet shows.
        if (getIntent().hasExtra("IS_USER_DOCUMENT")) {
            isUserDocument = true;
            detailsContainer = findViewById(R.id.container_bs_details);
            testBarLayout = findViewById(R.id.layout_test_bar);
            boolean isPathTest = isPath || document != null && document.getType().equals(DocumentType.PATH);
            actionBarView = findViewById(isPathTest ? R.id.layout_action_bar2 : R.id.layout_action_bar);
            actionBarView.setVisibility(View.VISIBLE);
            findViewById(isPathTest ? R.id.layout_action_bar : R.id.layout_action_bar2)
                    .setVisibility(View.GONE);
            bottomSheetContainer = findViewById(R.id.bottom_sheet_container);
            detailsContainer.setVisibility(View.GONE);
            testBarLayout.setVisibility(View.GONE);
            actionBarView.setVisibility(View.GONE);
            bottomSheetContainer.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        } else {
            // For other documents a request is run for the document id, its reply handled by
            // DocumentResponseHandler, so document must be set here.
            super.checkConnectionAndRun(new ErrorReport(document.getId(), 21), new DocumentResponseHandler(this, document), this);
        }
        // With no document, no path item id, or a test or game, the back button and, except for
        // user documents, the sheet are set up now. Otherwise only the item is requested, and
        // neither is set up in this method.
        if (document == null || pathItemId == null || document.getType().equals(DocumentType.TEST)
                || document.getType().equals(DocumentType.GAME)) {
            setupBackButton();
            if (!isUserDocument) setUpBottomSheet();
        } else {
            loadDocumentById(pathItemId);
        }
        startTracking();
    }

    /**
     * Undoes what onCreate, setUpBottomSheet and startTracking set up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DocumentDetailView detailView = bottomSheet;
        if (detailView != null) {
            DocumentPanel panel = detailView.detailView;
            Context context = panel.context;
            // The panel's favourite and like receivers may not be registered; the exception is
            // logged so the rest of the teardown still runs.
            if (context != null) {
                try {
                    LocalBroadcast.getInstance(context).unregisterReceiver(panel.favouriteReceiver);
                    LocalBroadcast.getInstance(context).unregisterReceiver(panel.likeReceiver);
                } catch (IllegalArgumentException e) {
                    Logger2.log("IllegalArgumentException catched: broadcastUpdateFavourite receiver is not registered");
                }
            }
            LocalBroadcast.getInstance(detailView.context).unregisterReceiver(detailView.refreshBarsReceiver);
            detailView.eventBus.removeListener(detailView);
        }
        // Cancels a poller that is still waiting.
        if (delayHandler != null) {
            delayHandler.removeCallbacks(pendingTask);
        }
        LocalBroadcast.getInstance(this).unregisterReceiver(animationReceiver);
        LocalBroadcast.getInstance(this).unregisterReceiver(refreshDocReceiver);
        LocalBroadcast.getInstance(this).unregisterReceiver(uploadReceiver);
        LocalBroadcast.getInstance(this).unregisterReceiver(editReceiver);
        pdfDownloads.unregister();
        // Detaches only if onPause has not already done it.
        if (isRegistered) {
            presenter.detach(this, document);
        }
        // CameraLauncher.clear runs for every document except PATH ones.
        if (document != null && !document.getType().equals(DocumentType.PATH)) {
            CameraLauncher.clear(this, document);
        }
    }

    /**
     * Detaching here and clearing isRegistered lets the next onResume attach again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isRegistered) {
            presenter.detach(this, document);
            isRegistered = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        startTracking();
    }

    /**
     * Inserts the picked user as a mention, then empties the suggestions by giving the list a new
     * adapter over an empty list, hides it, and moves focus off and back onto the comment field.
     * The adapter's listener is the panel's context cast to MentionSuggestionListener, so that
     * context must implement it.
     */
    @Override
    public final void resetMentions(UserProfile userProfile) {
        DocumentPanel panel = bottomSheet.detailView;
        MentionsEditText editText = panel.commentEditText;
        editText.insertMention(userProfile);
        ArrayList list = new ArrayList<>();
        Context context = panel.context;
        MentionSuggestionsAdapter adapter = new MentionSuggestionsAdapter(context, list, (MentionSuggestionListener) context);
        panel.mentionsRecycler.setAdapter(adapter);
        panel.displaySuggestions(false);
        editText.clearFocus();
        editText.requestFocus();
    }

    /**
     * Attaches and fetches progress only for an enabled document while online. Unlike
     * startTracking, this leaves isRegistered unchanged.
     */
    @Override
    public final void trackDocumentView() {
        if (!document.isDisabled() && NetworkUtils.isConnected(this)) {
            presenter.attach(this, document);
            presenter.fetchProgress(this, document.getId());
        }
    }
}

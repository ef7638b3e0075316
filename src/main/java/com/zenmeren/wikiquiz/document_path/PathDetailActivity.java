/*
 * Shows one learning path (a course unit) as a screen: a header with background, title, subtitle,
 * progress and action icons, a main button whose label and action follow the user's progress, an
 * index drawer with tabs of items and materials, and an optional step wizard. onCreate registers
 * updateReceiver for "GET_PATH_UPDATE_GAME_TEST" broadcasts and calls loadPathData, whose
 * PageRequest reply arrives through onResponse and is handed to a ResponseRunnable on the
 * activity's handler. bindPathData rebuilds the whole screen from pathModel, alternateDocument and
 * document, so those must be set before it runs. updateReceiver writes incoming game, test or poll
 * results into the repository item and reloads, and onDestroy sends "UPDATE_PATH" with the folder
 * id before unregistering the receiver.
 */
package com.zenmeren.wikiquiz.document_path;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.h_2;
import androidx.activity.l_2;
import androidx.appcompat.widget.b1_2;
import androidx.drawerlayout.widget.DrawerLayout;

import app.detail.DocumentActivity;

import app.broadcast.LocalBroadcast;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.google.android.material.tabs.TabLayout;
import com.iseazy.capcalm.R;

import app.network.parser.CommentRequest;
import app.network.parser.ResponseParser;

import app.docs.dialog.DialogFactory;

import app.documents.DocumentNavigator;
import app.documents.DocumentPanel;
import app.documents.DocumentRepository;

import app.util.Formats;

import app.request.ImageLoader;
import app.request.ImageRequestBuilder;

import intents.IntentFactory;

import java.util.ArrayList;
import java.util.Date;

import app.dialogs.BlockedDialog;

import app.model.AppSettings;
import app.model.AttemptResult;
import app.model.ContentItem;
import app.model.CourseUnit;
import app.model.Document;
import app.model.DocumentAuthor;
import app.model.DocumentOwnGame;
import app.model.ExamResult;
import app.model.Folder;
import app.model.TileStyle;
import app.model.UserSession;
import app.model.WorldDetails;

import app.network.ServiceResult;

import pathdetail.DrawerListener;
import pathdetail.ImportantMaterialListener;
import pathdetail.LikeAnimationListener;
import pathdetail.NextCardListener;
import pathdetail.OpenContentListener;
import pathdetail.ResponseRunnable;
import pathdetail.RetryTestListener;
import pathdetail.ReturnListener;
import pathdetail.StartCourseListener;
import pathdetail.StartTestListener;
import pathdetail.TestLevelListener;
import pathdetail.ViewResultsListener;
import pathdetail.WizardListener;

import app.request.PageRequest;

import app.request2.BindOptions;
import app.request2.ErrorReport;
import app.request2.GameResponseParser;

import app.text.StringUtils;

import app.core.UiThreadTask;

import text.StringHelper;

import types.DocumentType;

import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.Navigator;
import app.welretia.TranslatedStrings;

import app.wall.WallFragment;

public class PathDetailActivity extends DocumentActivity {
    /**
     * Static handle on the open screen for code that has no reference to it; it holds a live
     * Activity, so readers must allow for null once onDestroy has cleared it.
     */
    public static PathDetailActivity currentInstance;
    /**
     * The course unit behind every choice in bindPathData: its sections, materials, modes, test
     * and game documents and progress counts. getPathDocument returns it.
     */
    public CourseUnit pathModel;
    /**
     * Used in place of document for the title, description, background image and index title
     * whenever pathModel.isSingleItem() is true, so it must be set in that case before
     * bindPathData runs.
     */
    public ContentItem alternateDocument;
    public LottieAnimationView likeAnimation;
    public ImageView backgroundImage;
    public CircularImageView mainButtonImage;
    public TextView titleText;
    public TextView subtitleText;
    public TextView descriptionText;
    public TextView accessGameText;
    public ImageView indexButton;
    public ImageView detailsButton;
    public ImageView materialsButton;
    public ImageView favButton;
    public ImageView commentButton;
    public ImageView likeButton;
    public DrawerLayout drawerLayout;
    public View accessCourseView;
    public TextView courseText1;
    public TextView courseText2;
    public TabLayout tabLayout;
    /**
     * Current wizard step. -1 colours the square indicator and hides the left arrow; 0 and 1 both
     * colour the first circle, 2 the second, and 3 or more the third. It is also the index into
     * the child items of the first section when bindPathData checks whether the step's item is
     * blocked.
     */
    public int wizardStep = -1;
    public int pendingCounter = 0;
    /**
     * One-shot flag read by onResume. onPause clears it, so it only takes effect if it is set
     * between pausing and resuming, for example while the screen is coming back from another
     * activity.
     */
    public boolean showDialogOnResume = false;
    /**
     * Only ever set to true in this class, by updateReceiver when a test score reaches the item's
     * pass score.
     */
    public boolean testAvailable = false;
    /**
     * Last DOC_ID received by updateReceiver, used to fetch the matching item from
     * DocumentRepository.
     */
    public long documentId = 0L;

    /**
     * Handles "GET_PATH_UPDATE_GAME_TEST" broadcasts. The parcelable under "DOCUMENT_OWN" is read
     * as a DocumentOwnGame for game items, as an AttemptResult for test items, and as WorldDetails
     * for any other type. When "DOC_GAME" is also present, the exam result is attached to it and
     * the matching list on the repository item is replaced with a one-element list.
     */
    public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            long docId = extras.getLong("DOC_ID");
            PathDetailActivity pathDetailActivity = PathDetailActivity.this;
            pathDetailActivity.documentId = docId;
            ExamResult examResult = extras.getParcelable("DOC_GAME");
            ContentItem pathItem = DocumentRepository.getInstance().getTest(pathDetailActivity.documentId);
            if (pathItem != null) {
                AttemptResult attemptResult = null;
                WorldDetails worldDetails = null;
                DocumentOwnGame documentOwnGame = null;
                if (pathItem.getType().equals(DocumentType.GAME)) {
                    documentOwnGame = extras.getParcelable("DOCUMENT_OWN");
                } else if (pathItem.getType().equals(DocumentType.TEST)) {
                    AttemptResult test = extras.getParcelable("DOCUMENT_OWN");
                    // Pass check: with a pass score of 50, a score of 60 sets testAvailable, while
                    // a score of 40 leaves it as it was.
                    if (pathItem.getPassScore() <= test.getResult().getScore()) {
                        pathDetailActivity.testAvailable = true;
                    }
                    attemptResult = test;
                } else {
                    worldDetails = extras.getParcelable("DOCUMENT_OWN");
                }
                // Without a "DOC_GAME" exam result none of these branches runs, and the item's
                // game, test and poll lists stay untouched.
                if (documentOwnGame != null && examResult != null) {
                    documentOwnGame.attachExamResult(examResult);
                    ArrayList gameList = new ArrayList<>();
                    gameList.add(documentOwnGame);
                    pathItem.setOwnGames(gameList);
                } else if (attemptResult != null && examResult != null) {
                    attemptResult.attachExamResult(examResult);
                    ArrayList<AttemptResult> testList = new ArrayList<>();
                    testList.add(attemptResult);
                    pathItem.setOwnTests(testList);
                } else if (worldDetails != null && examResult != null) {
                    worldDetails.attachExamResult(examResult);
                    ArrayList pollList = new ArrayList<>();
                    pollList.add(worldDetails);
                    pathItem.setOwnPolls(pollList);
                }
            }
            // Reloads even when the repository has no item for the id, so the screen is refreshed
            // after every broadcast.
            pathDetailActivity.loadPathData();
        }
    };
    /**
     * Wall shown by the courses tab of the index drawer. It is null when the path is not
     * sequential, in which case bindIndex adds no courses tab.
     */
    public WallFragment colorScheme;
    /**
     * Wall shown by the materials tab. It is null when pathModel has no material sections.
     */
    public WallFragment secondaryColorScheme;
    public boolean pendingReload = false;

    /**
     * Launches this screen with each argument stored as an extra under the key shown; str travels
     * as "SECTION_NAME" and eventAdvancedView as "EVENT_ADVANCED_VIEW".
     */
    public static void start(Context context, ContentItem contentItem, Folder folder, TileStyle tileStyle, ExamResult examResult, DocumentAuthor documentAuthor, String str, String eventAdvancedView) {
        Intent intent = new Intent(context, PathDetailActivity.class);
        intent.putExtra("DOCUMENT", contentItem);
        intent.putExtra("FOLDER", folder);
        intent.putExtra("VISUAL_MODE", tileStyle);
        intent.putExtra("DOCUMENT_GAME", examResult);
        intent.putExtra("EVENT_ADVANCED_VIEW", eventAdvancedView);
        intent.putExtra("DOCUMENT_AUTHOR", documentAuthor);
        intent.putExtra("SECTION_NAME", str);
        context.startActivity(intent);
    }

    @Override
    public void setupBackButton() {
        // Binds the header views and applies fonts and app colours after the base class's own
        // setup. bindPathData calls this only outside mode three, so these fields stay unassigned
        // in that mode, and later uses in bindPathData are guarded by the same check.
        super.setupBackButton();
        this.backgroundImage = (ImageView) findViewById(R.id.iv_background);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        TextView subtitleView = (TextView) findViewById(R.id.tv_subtitle);
        this.subtitleText = subtitleView;
        subtitleView.setTypeface(FontManager.getInstance().medium);
        TextView descriptionView = (TextView) findViewById(R.id.tv_description);
        this.descriptionText = descriptionView;
        descriptionView.setTypeface(FontManager.getInstance().regular);
        // The description line is removed entirely when the document has an empty description,
        // rather than left as an empty gap.
        this.descriptionText.setVisibility(StringUtils.isEmpty(this.document.getDescription()) ? View.GONE : View.VISIBLE);
        View accessView = findViewById(R.id.view_access_course);
        this.accessCourseView = accessView;
        accessView.setBackground(DrawableFactory.roundedBackground(this.appSettings.getPrimaryColor(), 0, 300));
        TextView firstCourseText = (TextView) findViewById(R.id.tv_bt_course_text_1);
        this.courseText1 = firstCourseText;
        firstCourseText.setTypeface(FontManager.getInstance().getBold());
        this.courseText1.setTextColor(this.appSettings.getButtonTextColor());
        TextView secondCourseText = (TextView) findViewById(R.id.tv_bt_course_text_2);
        this.courseText2 = secondCourseText;
        secondCourseText.setTypeface(FontManager.getInstance().getBold());
        this.courseText2.setTextColor(this.appSettings.getButtonTextColor());
        this.accessGameText = (TextView) findViewById(R.id.tv_access_game);
    }

    /**
     * The remaining overrides below either give fixed answers to the base class (no top bar, the
     * drawer layout as bottom-sheet id) or do nothing on this screen.
     */
    @Override
    public final CourseUnit getPathDocument() {
        return this.pathModel;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_path_detail;
    }

    @Override
    public final View getTopBarView() {
        return null;
    }

    @Override
    public int getBottomSheetId() {
        return R.id.drawer_layout;
    }

    @Override
    public final void loadDocumentById(String str) {
        // Fetches a document by id with a CommentRequest, and parses the reply with the
        // ResponseParser configured as shown.
        executeRequest(new CommentRequest(str, true), new ResponseParser(10));
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onDocumentProgress(ContentItem contentItem, long id) {
    }

    @Override
    public final void onResponse(ServiceResult serviceResult, String str) {
        // Failures in the base handling are printed and swallowed, so the ResponseRunnable below
        // is always posted and the screen still gets the reply on the handler's thread.
        try {
            super.onResponse(serviceResult, str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.handler.post(new ResponseRunnable(this, serviceResult, str));
    }

    @Override
    public final void onLayoutReady() {
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // After the base handling, the follow-up work runs 10 ms later through the handler rather
        // than inside this callback.
        super.onActivityResult(requestCode, resultCode, intent);
        this.handler.postDelayed(new b1_2(13, this), 10L);
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open index drawer (8388611 is Gravity.START) and only falls through
        // to the default behaviour when no drawer is open.
        DrawerLayout layout = this.drawerLayout;
        if (layout != null) {
            if (layout.isDrawerOpen(8388611)) {
                this.drawerLayout.closeDrawers();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. Only buttons that bindPathData gave a listener can reach these
        // branches, because hidden buttons never receive this activity as their listener.
        super.onClick(view);
        int tabIndex = 0;
        if (view.getId() == R.id.iv_index) {
            openTab(0);
        } else if (view.getId() == R.id.iv_details) {
            this.bottomSheet.openDetails(0);
        } else if (view.getId() == R.id.iv_materials) {
            // Materials go to tab 1 only when there are two tabs. A sequential path with materials
            // has courses at 0 and materials at 1, while a non-sequential one has only the
            // materials tab at 0.
            if (this.tabLayout.getTabCount() > 1) {
                tabIndex = 1;
            }
            openTab(tabIndex);
        } else if (view.getId() == R.id.iv_fav) {
            // The icon follows document.isFavourite() as read after the toggle: the filled icon
            // tinted in the primary colour when it is a favourite, the outline icon with no tint
            // otherwise.
            this.bottomSheet.detailView.toggleFavourite();
            if (this.document.isFavourite()) {
                this.favButton.setImageResource(R.drawable.ic_favourite_filled_32);
                this.favButton.setColorFilter(new PorterDuffColorFilter(this.appSettings.getPrimaryColor(), PorterDuff.Mode.SRC_IN));
            } else {
                this.favButton.setImageResource(R.drawable.ic_favourite_32);
                this.favButton.setColorFilter(null);
            }
            this.favButton.performHapticFeedback(16, 2);
        } else if (view.getId() == R.id.iv_comment) {
            DocumentPanel panel = DocumentPanel.instance;
            // The comment layout and selector on the shared DocumentPanel are made visible before
            // the details sheet opens on page 1, so the comments are showing when it appears.
            panel.commentLayout.setVisibility(View.VISIBLE);
            panel.commentSelector.setVisibility(View.VISIBLE);
            this.bottomSheet.openDetails(1);
        } else if (view.getId() == R.id.iv_like) {
            // After the refresh, the icon is redrawn from document.isLiked(), and the heart
            // animation plays only when the result is liked, not when a like is removed.
            this.bottomSheet.refresh();
            this.likeButton.performHapticFeedback(16, 2);
            updateLikeIcon();
            if (this.document.isLiked()) {
                this.likeAnimation.setVisibility(View.VISIBLE);
                this.likeAnimation.playAnimation();
            }
        } else if (view.getId() == R.id.tv_access_game) {
            // Opens the path's game item directly, with fromIndex false because the request does
            // not come from the index drawer.
            openDocument(this.pathModel.gameDocument.item, false);
        }
    }

    /**
     * Runs before the window is created: the path screen has no title bar.
     */
    public final void configureWindow() {
        getDelegate().requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The window feature must be requested before any content view is set, so this call comes
        // ahead of super.onCreate.
        configureWindow();
        super.onCreate(bundle);
        // The receiver is registered before the first load, so updates sent while the page request
        // is in flight are not missed; onDestroy unregisters it.
        IntentFilter filter = l_2.intentFilter("GET_PATH_UPDATE_GAME_TEST");
        LocalBroadcast.getInstance(this).registerReceiver(this.updateReceiver, filter);
        loadPathData();
        // A second request, keyed by the document's folder id, is sent alongside the page load and
        // parsed by GameResponseParser.
        executeRequest(new ErrorReport(this.document.getFolderId().longValue(), 12), new GameResponseParser(10));
        // Assigned only at the end of onCreate; cleared in onDestroy while it still points here.
        currentInstance = this;
    }

    @Override
    public void onDestroy() {
        // currentInstance is cleared only if it still points at this screen, so a newer instance
        // that has already taken the slot is left in place.
        super.onDestroy();
        if (currentInstance == this) {
            currentInstance = null;
        }
        Document document = this.document;
        // Tells other screens that this path may have changed, using the folder id as "DOC_ID",
        // before the receiver is removed.
        Intent createAction = IntentFactory.create("UPDATE_PATH");
        Bundle bundle = new Bundle();
        bundle.putLong("DOC_ID", document.getFolderId().longValue());
        createAction.putExtras(bundle);
        LocalBroadcast.getInstance(this).sendBroadcast(createAction);
        // A failure to unregister is printed and ignored, so that destruction always completes.
        try {
            LocalBroadcast.getInstance(this).unregisterReceiver(this.updateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.showDialogOnResume = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.showDialogOnResume) {
            this.showDialogOnResume = false;
            // The reward dialog appears only when h_2.isProgressEnabled() is true and the document
            // has a non-null, non-zero reward id.
            if (h_2.isProgressEnabled() && this.document.getRewardId() != null && this.document.getRewardId().longValue() != 0L) {
                DialogFactory.createDialog(this, this.document.getRewardId()).show();
            }
            // Whether or not the reward dialog was shown, the task runs 1.5 s later on the main
            // looper.
            new Handler(Looper.getMainLooper()).postDelayed(new UiThreadTask(11, this), 1500L);
        }
    }

    @Override
    public final void onDocumentReloaded() {
    }

    /**
     * Rebuilds the screen from the current model. Its steps are: header views (skipped in mode
     * three), bottom-sheet peek height, index drawer, main button, wizard, and finally the
     * completion check. pathModel and document must be set, and alternateDocument too when the
     * path is a single item.
     */
    public void bindPathData() {
        if (!this.pathModel.isModeThree()) {
            setupBackButton();
            this.titleText.setText((this.pathModel.isSingleItem() ? this.alternateDocument : this.document).getName());
            this.descriptionText.setText((this.pathModel.isSingleItem() ? this.alternateDocument : this.document).getDescription());
            ImageRequestBuilder backgroundRequest = ImageLoader.with(this).load((this.pathModel.isSingleItem() ? this.alternateDocument : this.document).getUrl()).build();
            // The request is prepared before the placeholder is assigned, and the splash drawable
            // shows until the background image loads.
            backgroundRequest.prepare();
            backgroundRequest.placeholderResId = R.drawable.ic_progres_splash;
            backgroundRequest.into(this.backgroundImage);
            String categoryTitle;
            String datePart;
            String detailPart;
            // The subtitle is built from three parts: category, date and detail. A single item
            // uses its first item's duration and summary, while a multi-item path uses its due
            // date and a "X contents" count.
            if (this.pathModel.isSingleItem()) {
                Document itemAt = this.pathModel.getItemAt(0);
                categoryTitle = this.pathModel.categoryTitle;
                // A null or zero duration gives an empty date part, so the separator after it is
                // dropped as well.
                if (itemAt.getDuration() != null && itemAt.getDuration().intValue() != 0) {
                    datePart = DocumentNavigator.formatDuration(itemAt.getDuration().intValue()) + " · ";
                } else {
                    datePart = "";
                }
                detailPart = itemAt.getSummary();
            } else {
                CourseUnit path = this.pathModel;
                categoryTitle = path.categoryTitle;
                if (path.getDueDate() == null) {
                    datePart = "";
                } else {
                    // The due date is passed as epoch milliseconds to formatDuration, followed by
                    // " · ".
                    datePart = DocumentNavigator.formatDuration(this.pathModel.getDueDate().getTime()) + " · ";
                }
                detailPart = String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_CONTENIDOS), Integer.valueOf(this.pathModel.countItems()));
            }
            // An empty category is replaced by the translated TR_GENERAL text plus " · ". Outside
            // the mode-one multi-item case, a sequence number above zero adds " · #" and the
            // number, so a sequence number of 3 ends the text with " · #3".
            if (this.pathModel.isModeOne() && !this.pathModel.isSingleItem()) {
                String subtitle = StringHelper.appendSeparator(String.format("%s%s%s",
                        StringUtils.isEmpty(categoryTitle) ? TranslatedStrings.getTranslatedString(R.string.TR_GENERAL) + " · "
                        : StringHelper.appendSeparator(categoryTitle, " · "), datePart, detailPart), " · ");
                this.subtitleText.setText(subtitle);
                updateProgressBar();
            } else {
                String format = String.format("%s%s%s",
                        StringUtils.isEmpty(categoryTitle) ? TranslatedStrings.getTranslatedString(R.string.TR_GENERAL) + " · "
                        : StringHelper.appendSeparator(categoryTitle, " · "), datePart, detailPart);
                String subtitle = StringHelper.appendSeparator(this.pathModel.getSequenceNumber() > 0
                        ? format + " · " + String.format("%s", "#" + this.pathModel.getSequenceNumber()) : format, " · ");
                this.subtitleText.setText(subtitle);
                updateProgressBar();
            }
            if (this.pathModel.hasGameAnswer()) {
                // The game button gets a bordered background with white (-1) text, and clicks on
                // it reach onClick through its id.
                this.accessGameText.setBackground(DrawableFactory.borderedBackground(0, -1, 5, 300));
                this.accessGameText.setTypeface(FontManager.getInstance().getBold());
                this.accessGameText.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACCEDE_AL_JUEGO));
                this.accessGameText.setTextColor(-1);
                this.accessGameText.setOnClickListener(this);
                this.accessGameText.setVisibility(View.VISIBLE);
            } else {
                this.accessGameText.setVisibility(View.GONE);
            }
            this.indexButton = (ImageView) findViewById(R.id.iv_index);
            // The index icon is only usable for sequential paths, which guarantees that tab 0 is
            // the courses tab when onClick calls openTab(0).
            if (this.pathModel.isSequential()) {
                this.indexButton.setOnClickListener(this);
            } else {
                this.indexButton.setVisibility(View.GONE);
            }
            this.detailsButton = (ImageView) findViewById(R.id.iv_details);
            // Details are hidden under the same condition that gives the bottom sheet a peek
            // height of 94 below: mode one with more than one item.
            if (this.pathModel.isModeOne() && !this.pathModel.isSingleItem()) {
                this.detailsButton.setVisibility(View.GONE);
            } else {
                this.detailsButton.setVisibility(View.VISIBLE);
                this.detailsButton.setOnClickListener(this);
            }
            this.materialsButton = (ImageView) findViewById(R.id.iv_materials);
            // The materials icon is shown only when material sections exist, which means bindIndex
            // creates at least one tab for openTab to select.
            if (this.pathModel.materialSections.size() > 0) {
                this.materialsButton.setOnClickListener(this);
            } else {
                this.materialsButton.setVisibility(View.GONE);
            }
            this.favButton = (ImageView) findViewById(R.id.iv_fav);
            // Favourite, comment and like icons each depend on a switch in the current user
            // session, and when a switch is off the icon is hidden and gets no listener.
            if (UserSession.getCurrent().isFavouritesEnabled()) {
                this.favButton.setOnClickListener(this);
                if (this.document.isFavourite()) {
                    this.favButton.setImageResource(R.drawable.ic_favourite_filled_32);
                    this.favButton.setColorFilter(new PorterDuffColorFilter(this.appSettings.getPrimaryColor(), PorterDuff.Mode.SRC_IN));
                } else {
                    this.favButton.setImageResource(R.drawable.ic_favourite_32);
                    this.favButton.setColorFilter(null);
                }
            } else {
                this.favButton.setVisibility(View.GONE);
            }
            this.commentButton = (ImageView) findViewById(R.id.iv_comment);
            if (UserSession.getCurrent().isCommentsEnabled()) {
                this.commentButton.setOnClickListener(this);
            } else {
                this.commentButton.setVisibility(View.GONE);
            }
            this.likeButton = (ImageView) findViewById(R.id.iv_like);
            if (UserSession.getCurrent().isLikesEnabled()) {
                this.likeButton.setOnClickListener(this);
                LottieAnimationView lottieAnimationView = (LottieAnimationView) findViewById(R.id.lottie_index_animation);
                this.likeAnimation = lottieAnimationView;
                // Old listeners are removed before adding a new one, so repeated calls to
                // bindPathData do not stack animation listeners.
                lottieAnimationView.removeAllAnimatorListeners();
                lottieAnimationView.addAnimatorListener(new LikeAnimationListener(this));
                updateLikeIcon();
            } else {
                // The whole like container is hidden along with the button.
                findViewById(R.id.container_like).setVisibility(View.GONE);
                this.likeButton.setVisibility(View.GONE);
            }
        }
        // The peek height is read from document.getCourseUnit(), not from pathModel. Mode one with
        // several items peeks at 94; every other case gets no peek and no header space.
        if (this.document.getCourseUnit().isModeOne() && !this.document.getCourseUnit().isSingleItem()) {
            this.bottomSheet.setPeekHeight(94, true);
        } else {
            this.bottomSheet.setPeekHeight(0, false);
            setHeaderHeight(0);
        }
        // Mode two overrides the above: mode one with several items drops to a peek of 40 and a 25
        // dp header, the game button is hidden, and the description is held to 3 lines when the
        // wizard is shown and 4 otherwise.
        if (this.pathModel.isModeTwo()) {
            if (this.pathModel.isModeOne() && !this.pathModel.isSingleItem()) {
                this.bottomSheet.setPeekHeight(40, false);
                setHeaderHeight(25);
            }
            if (!this.pathModel.isModeThree()) {
                this.accessGameText.setVisibility(View.GONE);
                this.descriptionText.setMaxLines(this.pathModel.hasAssessmentItems() ? 3 : 4);
            }
        }
        this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // With content, the drawer gets a listener, its tabs and the important-material shortcut.
        // Without content, the drawer is locked closed (lock mode 1) and the index icon is hidden
        // outside mode three.
        if (this.pathModel.hasAnyContent()) {
            DrawerLayout layout = this.drawerLayout;
            DrawerListener drawerListener = new DrawerListener(this);
            layout.addDrawerListener(drawerListener);
            bindIndex();
            View materialContainer = findViewById(R.id.container_important_material);
            // The shortcut starts hidden and only appears when a first material exists and the
            // resulting label is not empty.
            materialContainer.setVisibility(View.GONE);
            if (this.pathModel.firstMaterial != null) {
                TextView materialText = (TextView) findViewById(R.id.tv_important_material_text);
                ImageView materialIcon = (ImageView) findViewById(R.id.iv_important_material_icon);
                materialIcon.setColorFilter(new PorterDuffColorFilter(this.appSettings.getPrimaryColor(), PorterDuff.Mode.SRC_IN));
                ImageLoader.with(this).load(this.pathModel.firstMaterial.getOwner()).build().into(materialIcon);
                materialText.setTypeface(FontManager.getInstance().getBold());
                materialText.setTextColor(this.appSettings.getPrimaryColor());
                CourseUnit courseUnit = this.pathModel;
                // The label is the materials tab title when one is set, and otherwise the first
                // material's name.
                materialText.setText(!StringUtils.isEmpty(courseUnit.getMaterialsTabTitle()) ? this.pathModel.getMaterialsTabTitle() : this.pathModel.firstMaterial.getName());
                materialContainer.setBackground(DrawableFactory.borderedBackground(-1, this.appSettings.getPrimaryColor(), 5, 300));
                materialContainer.setVisibility(materialText.getText().toString().length() > 0 ? View.VISIBLE : View.GONE);
                materialContainer.setOnClickListener(new ImportantMaterialListener(this));
            }
            TextView indexTitle = (TextView) findViewById(R.id.tv_index_title);
            indexTitle.setTypeface(FontManager.getInstance().getBold());
            indexTitle.setText((this.pathModel.isSingleItem() ? this.alternateDocument : this.document).getName());
        } else {
            if (!this.pathModel.isModeThree()) {
                this.indexButton.setVisibility(View.GONE);
            }
            this.drawerLayout.setDrawerLockMode(1);
        }
        if (!this.pathModel.isModeThree()) {
            this.courseText2.setTypeface(FontManager.getInstance().getBold());
            this.courseText2.setTextSize(0, getResources().getDimension(R.dimen.text_16pt));
            this.mainButtonImage = (CircularImageView) findViewById(R.id.iv_main_button);
            // The main button is chosen by checking the following cases in order. First, a pending
            // level test or game trial. Then nothing started, progress with items left, a test
            // whose first attempt has no result, a test that is not finished, and a finished test.
            // If none of these apply, the button offers to review the content. Reordering the
            // checks changes which case wins.
            if (this.pathModel.hasAssessmentOrTest() && !this.pathModel.isLevelTestDone()) {
                this.courseText1.setText(TranslatedStrings.getTranslatedString(R.string.TR_ANTES_DE));
                this.courseText2.setText(TranslatedStrings.getTranslatedString(this.pathModel.assessmentDoc != null ? R.string.TR_COMPRUEBA_TU_NIVEL : R.string.TR_PRUEBA_EL_JUEGO).toUpperCase());
                this.accessCourseView.setVisibility(View.VISIBLE);
                this.accessCourseView.setOnClickListener(new TestLevelListener(this));
            } else {
                CourseUnit path = this.pathModel;
                int countFinished = path.countFinished();
                // "Not started" means answered plus finished is zero. For example, 0 answered and
                // 0 finished shows "start the course", or "access" for a single item.
                if (!(path.countAnswered() + countFinished > 0)) {
                    this.accessCourseView.setVisibility(View.VISIBLE);
                    this.courseText1.setText("");
                    this.courseText2.setText(TranslatedStrings.getTranslatedString(!this.pathModel.isSingleItem() ? R.string.TR_COMENZAR_EL_CURSO : R.string.TR_ACCEDER).toUpperCase());
                    // Outside mode one the second line is emptied, which the visibility step
                    // further down turns into a hidden line.
                    if (!this.pathModel.isModeOne()) {
                        this.courseText2.setText("");
                    }
                    this.accessCourseView.setOnClickListener(new StartCourseListener(this));
                } else if (!this.pathModel.isAllAnswered()) {
                    this.accessCourseView.setVisibility(View.VISIBLE);
                    this.courseText1.setText("");
                    // The button names the next item, shows its picture in the round image and
                    // opens that item when pressed.
                    ContentItem nextItem = this.pathModel.findNextItem();
                    this.courseText2.setText(String.format(this.pathModel.isSingleItem() ? TranslatedStrings.getTranslatedString(R.string.TR_ACCEDER) : TranslatedStrings.getTranslatedString(R.string.TR_CONTINUAR_POR_X), nextItem.getName(), this.document.getName()));
                    if (!this.pathModel.isModeOne()) {
                        this.courseText2.setText("");
                    }
                    ImageLoader.with(this).load(nextItem.getUrl()).build().into(this.mainButtonImage);
                    this.mainButtonImage.setBorder(false);
                    this.mainButtonImage.setVisibility(View.VISIBLE);
                    this.accessCourseView.setOnClickListener(new OpenContentListener(this, nextItem));
                } else if (this.pathModel.hasTest() && ((AttemptResult) this.pathModel.testDocument.item.getAttemptList().get(0)).getResult() == null) {
                    this.courseText2.setTypeface(FontManager.getInstance().condensedItalic);
                    this.courseText2.setTextSize(0, getResources().getDimension(R.dimen.text_12pt));
                    this.accessCourseView.setVisibility(View.VISIBLE);
                    this.courseText2.setText(String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_INTENTOS), Integer.valueOf(this.pathModel.getRemainingAttempts())));
                    this.courseText2.setTypeface(FontManager.getInstance().condensedItalic);
                    this.courseText1.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMENZAR_TEST).toUpperCase());
                    this.mainButtonImage.setVisibility(View.GONE);
                    this.accessCourseView.setOnClickListener(new StartTestListener(this));
                } else if (this.pathModel.hasTest() && !this.pathModel.isFinished()) {
                    this.courseText1.setText("");
                    this.accessCourseView.setVisibility(View.VISIBLE);
                    // The retry label carries the remaining attempts and the document name and is
                    // upper-cased.
                    this.courseText2.setText(String.format(TranslatedStrings.getTranslatedString(R.string.TR_REINTENTAR_TEST), Integer.valueOf(this.pathModel.getRemainingAttempts()), this.document.getName()).toUpperCase());
                    this.mainButtonImage.setVisibility(View.GONE);
                    this.accessCourseView.setOnClickListener(new RetryTestListener(this));
                } else if (this.pathModel.hasTest() && this.pathModel.isFinished()) {
                    this.courseText1.setText("");
                    this.accessCourseView.setVisibility(View.VISIBLE);
                    this.courseText2.setText(TranslatedStrings.getTranslatedString(R.string.TR_VER_RESULTADOS).toUpperCase());
                    this.accessCourseView.setOnClickListener(new ViewResultsListener(this));
                } else {
                    this.courseText1.setText("");
                    this.accessCourseView.setVisibility(View.GONE);
                    this.courseText2.setText(TranslatedStrings.getTranslatedString(R.string.TR_VOLVER_A_VER).toUpperCase());
                    this.mainButtonImage.setVisibility(View.GONE);
                    this.accessCourseView.setOnClickListener(new ReturnListener(this));
                }
            }
            TextView firstText = this.courseText1;
            // Each line's visibility follows its text, so any line set to "" in the branches above
            // is hidden.
            firstText.setVisibility(firstText.getText().length() > 0 ? View.VISIBLE : View.GONE);
            TextView secondText = this.courseText2;
            secondText.setVisibility(secondText.getText().length() > 0 ? View.VISIBLE : View.GONE);
            // Outside mode one the main button is always cleared and hidden, whatever the branches
            // above chose.
            if (!this.pathModel.isModeOne()) {
                this.courseText1.setText("");
                this.courseText2.setText("");
                this.accessCourseView.setVisibility(View.GONE);
            }
        }
        if (this.pathModel.hasAssessmentItems()) {
            // Mini wizard: highlight the indicator for the current step
            CourseUnit wizardPath = this.pathModel;
            ImageView squareIndicator = (ImageView) findViewById(R.id.square);
            ImageView firstCircle = (ImageView) findViewById(R.id.circle1);
            ImageView secondCircle = (ImageView) findViewById(R.id.circle2);
            ImageView thirdCircle = (ImageView) findViewById(R.id.circle3);
            ImageView leftArrow = (ImageView) findViewById(R.id.dashboard_wizard_left);
            leftArrow.setVisibility(View.VISIBLE);
            // All four indicators are reset first, so only one of them stays tinted after
            // rebinding.
            squareIndicator.setColorFilter(null);
            firstCircle.setColorFilter(null);
            secondCircle.setColorFilter(null);
            thirdCircle.setColorFilter(null);
            int primaryColor = AppSettings.getInstance().getPrimaryColor();
            int step = this.wizardStep;
            if (step == -1) {
                leftArrow.setVisibility(View.GONE);
                squareIndicator.setColorFilter(new PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_IN));
            } else if (step >= 3) {
                thirdCircle.setColorFilter(new PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_IN));
            } else if (step == 2) {
                secondCircle.setColorFilter(new PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_IN));
            } else {
                firstCircle.setColorFilter(new PorterDuffColorFilter(primaryColor, PorterDuff.Mode.SRC_IN));
            }
            ImageView rightArrow = (ImageView) findViewById(R.id.dashboard_wizard_right);
            int[] location = new int[2];
            rightArrow.getLocationOnScreen(location);
            Point point = new Point();
            point.x = location[0];
            point.y = location[1];
            leftArrow.getLocationOnScreen(location);
            Point point2 = new Point();
            point2.x = location[0];
            point2.y = location[1];
            // The right arrow gets its image at step -1, or when the step's item in the first
            // section is not blocked. For example, step 2 with five children checks child 2, and a
            // step past the end of the list leaves the arrow as it was.
            int currentStep = this.wizardStep;
            if (currentStep != -1) {
                if (currentStep < wizardPath.sections.get(0).getChildItems().size()) {
                    ContentItem stepItem = (ContentItem) wizardPath.sections.get(0).getChildItems().get(this.wizardStep);
                    boolean blocked = false;
                    try {
                        blocked = stepItem.blocked;
                    } catch (Exception e) {
                    }
                    if (!blocked) {
                        ImageLoader.with(this).load(R.drawable.ic_arrow_right2).build().into(rightArrow);
                    }
                }
            } else {
                ImageLoader.with(this).load(R.drawable.ic_arrow_right2).build().into(rightArrow);
            }
            rightArrow.setOnClickListener(new NextCardListener(this));
            leftArrow.setOnClickListener(new WizardListener(this));
            if (wizardPath != null) {
                wizardPath.sections.get(0).getChildItems();
            }
            findViewById(R.id.container_mini_dashboard_wizard).setVisibility(View.VISIBLE);
        }
        // Runs once per document: setting enabled to true stops a later bind from reporting the
        // finish and showing the dialog again.
        if (!this.document.isEnabled() && this.pathModel.isAllAnswered()) {
            WikiQuizApplication.component.finishView(this, this.document);
            this.document.setEnabled(Boolean.TRUE);
            // The user has just finished the path: the dialog says so and invites him back to it.
            new app.dialogs.PathCompleteDialog(this).show();
            app.dialogs.PathCompleteDialog.lastShown = System.currentTimeMillis();
        }
    }

    /**
     * The index drawer: a tab with the course's items when it runs in sequence and one with its
     * materials, each a wall of those items (colorScheme and secondaryColorScheme); the selected
     * tab shows its wall in the drawer.
     */
    public final void bindIndex() {
        this.tabLayout = (TabLayout) findViewById(R.id.tablayout_path_index);
        // Listeners and tabs are cleared first, so rebinding does not duplicate tabs or selection
        // handlers.
        this.tabLayout.clearOnTabSelectedListeners();
        this.tabLayout.removeAllTabs();
        this.colorScheme = this.pathModel.isSequential() ? indexWall(this.pathModel.sections) : null;
        this.secondaryColorScheme = this.pathModel.materialSections.size() > 0 ? indexWall(this.pathModel.materialSections) : null;
        // The listener is added before the tabs because TabLayout selects the first tab added to
        // an empty layout. That selection fires onTabSelected and puts the first wall into the
        // container.
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab's tag holds its wall fragment. commitAllowingStateLoss lets the swap go
                // through even after the activity state has been saved.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.path_index_container, (androidx.fragment.app.Fragment) tab.getTag()).commitAllowingStateLoss();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (this.colorScheme != null) {
            this.tabLayout.addTab(this.tabLayout.newTab().setText(this.pathModel.getCoursesTabTitle()).setTag(this.colorScheme));
        }
        if (this.secondaryColorScheme != null) {
            this.tabLayout.addTab(this.tabLayout.newTab().setText(this.pathModel.getMaterialsTabTitle()).setTag(this.secondaryColorScheme));
        }
    }

    /** A wall of the sections' items, as the wall mode shows a path. */
    private WallFragment indexWall(ArrayList sections) {
        // The wall is set to path mode with this path's navigation type. Its contents and owning
        // document are assigned directly on the fragment rather than through the arguments bundle.
        WallFragment wall = new WallFragment();
        Bundle args = new Bundle();
        args.putBoolean("IS_WALL_PATH", true);
        args.putInt("SMART_LIST_TYPE", this.pathModel.getNavigationType());
        args.putInt("SMART_LIST_MODE", 0);
        wall.setArguments(args);
        wall.contents = sections;
        wall.pathDocument = this.document;
        return wall;
    }

    public final void loadPathData() {
        // Requests the path page by document UUID. It is called from onCreate and again after
        // every update broadcast.
        executeRequest(new PageRequest(this.document.getUuid(), 12), new BindOptions(12));
    }

    public final void openTab(int index) {
        DrawerLayout layout = this.drawerLayout;
        // Acts as a toggle: an open drawer is closed and no tab is changed. Otherwise the tab at
        // index is selected and the drawer opens from the start edge, so index must be below the
        // tab count.
        if (layout != null) {
            if (layout.isDrawerOpen(8388611)) {
                this.drawerLayout.closeDrawers();
                return;
            }
        }
        if (this.drawerLayout != null) {
            this.tabLayout.getTabAt(index).select();
            DrawerLayout startLayout = this.drawerLayout;
            startLayout.openDrawer(8388611);
        }
    }

    public final void updateProgressBar() {
        // Shows the grade line and progress bar under the subtitle, on a 0 to 100 scale, and hides
        // the loading view.
        TextView textView = (TextView) findViewById(R.id.tv_grade_text_subtitle);
        textView.setVisibility(View.VISIBLE);
        this.loadingContainer.setVisibility(View.VISIBLE);
        textView.setTypeface(FontManager.getInstance().medium);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.determinateBar_subtitle);
        progressBar.setProgressDrawable(DrawableFactory.progressDrawable(90, getResources().getColor(R.color.colorTextGrayLight), getResources().getColor(R.color.colorOk), -1));
        progressBar.setMax(100);
        findViewById(R.id.view_progress_bar_loading_subtitle).setVisibility(View.GONE);
        CourseUnit unit = this.document.getCourseUnit();
        // All items answered: a document not yet marked done is reported via finishView. With a
        // test outside mode 2, a max score of 7 against a minimum of 5 shows "passed 7"; a max of
        // 4 shows "not passed 4". Without a test it shows "completed".
        if (unit.countItems() == unit.countAnswered()) {
            if (!this.document.isEnabled()) {
                WikiQuizApplication.component.finishView(this, this.document);
            }
            if (unit.hasTest() && unit.getMode().intValue() != 2) {
                if (unit.getMaxScore() >= unit.getMinScore()) {
                    textView.setText(" " + TranslatedStrings.getTranslatedString(R.string.TR_SUPERADO) + " " + Formats.formatNumber(this, unit.getMaxScore()));
                    textView.setTextColor(-1);
                    textView.setBackground(getResources().getDrawable(R.drawable.bg_smart_lists_icons_complete));
                } else {
                    textView.setText(" " + TranslatedStrings.getTranslatedString(R.string.TR_NO_SUPER) + " " + Formats.formatNumber(this, unit.getMaxScore()));
                    textView.setTextColor(-1);
                    textView.setBackground(getResources().getDrawable(R.drawable.bg_smart_lists_icons_grade));
                }
            } else {
                textView.setText(" " + TranslatedStrings.getTranslatedString(R.string.TR_COMPLETADO));
                textView.setTextColor(-1);
                textView.setBackground(getResources().getDrawable(R.drawable.bg_smart_lists_icons_complete));
            }
        } else {
            int countFinished = unit.countFinished();
            // "Not started" requires nothing answered or finished, and no level test already done.
            // A path whose level test is done counts as in progress even with zero answers.
            if (unit.countAnswered() + countFinished < 1 && (!unit.hasAssessmentOrTest() || !unit.isLevelTestDone())) {
                textView.setText(TranslatedStrings.getTranslatedString(R.string.TR_SIN_INICIAR));
                textView.setBackground(null);
                textView.setTextColor(-1);
            } else {
                textView.setText(TranslatedStrings.getTranslatedString(R.string.TR_EN_PROCESO));
                textView.setTextColor(-1);
                textView.setBackground(null);
                // A gallery answer turns the in-progress text into "not passed" with the max
                // score, shown in the error colour.
                if (unit.hasGalleryAnswer()) {
                    textView.setText(TranslatedStrings.getTranslatedString(R.string.TR_NO_SUPER) + " " + Formats.formatNumber(this, unit.getMaxScore()));
                    textView.setTextColor(getResources().getColor(R.color.colorError));
                }
            }
        }
        // Float division keeps the fraction: 3 of 8 gives 37.5, cut to 37. With zero items and
        // zero answered, 0/0 is NaN, which the int cast turns into 0.
        progressBar.setProgress((int) ((float) unit.countAnswered() / unit.countItems() * 100.0f));
        progressBar.refreshDrawableState();
        textView.refreshDrawableState();
    }

    public final void openDocument(ContentItem contentItem, boolean fromIndex) {
        // A failure while reading the blocked flag leaves blocked false, and the item then opens
        // normally.
        boolean blocked = false;
        try {
            blocked = contentItem.blocked;
        } catch (Exception e) {
        }
        if (blocked) {
            // A blocked item shows a dialog built from its course unit's max attempts, end date,
            // and whether its level test is still pending, instead of opening.
            Integer unlockLevel = contentItem.getCourseUnit().getMaxAttempts();
            Date unlockDate = contentItem.getCourseUnit().getEndDate();
            contentItem.getCourseUnit().getAttempts();
            Boolean levelTestPending = contentItem.getCourseUnit().hasAssessmentOrTest() && !contentItem.getCourseUnit().isLevelTestDone();
            new BlockedDialog(this, unlockLevel, unlockDate, levelTestPending).show();
        } else if (contentItem.isNativeContent()) {
            // Native content is prepared and marked as started before navigation. The last two
            // flags tell the viewer whether this path has a game document or an assessment
            // document.
            WikiQuizApplication.component.prepareDocument(this, contentItem);
            WikiQuizApplication.component.markStarted(this, contentItem);
            CourseUnit courseUnit = this.pathModel;
            Navigator.openContent(this, contentItem, null, false, true, fromIndex, courseUnit.gameDocument != null, courseUnit.assessmentDoc != null);
        } else {
            // Other content goes through the checked opener, with the path's game and test flags
            // passed along.
            DocumentNavigator.openDocumentChecked(false, this, contentItem, -1, -1, -1, false, null, fromIndex, this.pathModel.hasGameAnswer(), this.pathModel.hasTest());
        }
    }

    public final void setHeaderHeight(int height) {
        // The height is given in dp and converted with Formats.dp before being applied to the base
        // class's spacer view.
        ViewGroup.LayoutParams layoutParams = this.spaceView.getLayoutParams();
        layoutParams.height = Formats.dp(height);
        this.spaceView.setLayoutParams(layoutParams);
    }

    public final void updateLikeIcon() {
        // Liked shows the last like-animation frame tinted in the primary colour, and not liked
        // shows an empty heart tinted white (-1).
        if (this.document.isLiked()) {
            this.likeButton.setImageResource(R.drawable.ic_gif_like_frame_10);
            this.likeButton.setColorFilter(new PorterDuffColorFilter(this.appSettings.getPrimaryColor(), PorterDuff.Mode.SRC_IN));
            return;
        }
        this.likeButton.setImageResource(R.drawable.ic_heart_empty);
        this.likeButton.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_IN));
    }
}

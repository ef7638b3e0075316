/*
 * Holds the detail screen's state for one document and its bottom-sheet parts, and serves as the
 * callback target for loading, forms, quiz progress, chat and detail actions. The constructor
 * picks one of two action bars by document type and by whether it sits in a dialog, and hides the
 * back icon for types other than path, game, test and poll. View fields such as detailView,
 * bottomSheet, chatBar and chatPanel are assigned from outside after construction, and the methods
 * using them expect that. Several loading callbacks just forward to the host, which is the context
 * cast to ResponseCallbacks.
 */
package app.detail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import bottomsheet.BottomSheetController;
import bottomsheet.ScrollToFolderTask;
import app.docs.dialog.DialogFactory;
import app.documents.DocumentPanel;
import app.documents.DocumentTestHolder;
import app.welretia.DetailCallbacks;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;
import app.feed2.ChatAdapter;
import app.feed2.InfoFragment;
import app.util.Formats;
import app.loading.DocumentLoader;
import app.model.AppSettings;
import app.model.AssessmentSpec;
import app.model.Comment;
import app.model.ContentItem;
import app.model.CourseUnit;
import app.model.DocumentAuthor;
import app.model.DocumentLinkInfo;
import app.model.DocumentOwnGame;
import app.model.ExamResult;
import app.model.Folder;
import app.model.TileStyle;
import app.model.UserProfile;
import app.network.ServiceRequest;
import app.network.ResponseParser;
import app.request.ImageLoader;
import app.state.AppState;
import app.state.QuizListener;
import types.DocumentType;
import app.view.FormCallbacks;
import app.view.LoadCallbacks;
import app.view.ResponseCallbacks;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.iseazy.capcalm.R;
import com.linkedin.android.spyglass.ui.MentionsEditText;

public final class DocumentDetailView implements LoadCallbacks, FormCallbacks, QuizListener, ChatAdapter.ChatAdapterHost, DetailCallbacks {
    /**
     * Static, so shared by every instance; set to the current wall-clock time on each progress
     * callback.
     */
    public static long lastInteractionTime;
    public BottomSheetController chatPanel;
    public ContentItem document;
    public final DocumentLoader loader;
    public final ResponseCallbacks host;
    public ExamResult pathItem;
    public boolean loading;
    public final boolean compactMode;
    public boolean visible = true;
    /**
     * Reads the DOC_ID long extra and, only when it equals the current document's id, rebinds the
     * path item with TRUE.
     */
    public final BroadcastReceiver refreshBarsReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            long docId = intent.getExtras().getLong("DOC_ID");
            DocumentDetailView detailView = DocumentDetailView.this;
            if (detailView.document.getId().longValue() == docId) {
                detailView.documentUpdater.bindResult(detailView.pathItem, Boolean.TRUE);
            }
        }
    };
    public final Folder userProfile;
    public final Context context;
    public final View actionBar;
    public final View rootView;
    public DocInfoSheet bottomSheet;
    /**
     * Scheduled by scheduleHide and cancelled by stop. The same instance is kept so
     * removeCallbacks can find it.
     */
    public final HideSheetRunnable hideRunnable;
    public final View bottomSheetContainer;
    public DocumentTestHolder documentUpdater;
    public DocumentPanel detailView;
    public final TileStyle choiceSource;
    public CourseUnit pathProgress;
    public final AppState eventBus;
    public final DocumentAuthor documentItem;
    public final Handler handler;
    public View chatBar;
    public boolean openLastComment;

    public final View testBar;
    public View bottomSheetView;
    public final AppSettings dataManager;

    public DocumentDetailView(View rootView, Context context, ContentItem document, Folder userProfile,
                              TileStyle choiceSource, ExamResult pathItem, DocumentAuthor documentItem,
                              boolean inDialog, boolean compactMode) {
        this.rootView = rootView;
        this.context = context;
        this.dataManager = AppSettings.getInstance();
        this.eventBus = WikiQuizApplication.component;
        this.document = document;
        // Starts as the document's parent item; ActionResultHandler replaces it after a path-item
        // reply.
        this.pathProgress = document.getParentItem();
        this.userProfile = userProfile;
        this.documentItem = documentItem;
        this.choiceSource = choiceSource;
        this.pathItem = pathItem;
        this.loader = null;
        // The context must implement ResponseCallbacks, or construction throws ClassCastException.
        this.host = (ResponseCallbacks) context;
        this.compactMode = compactMode;
        this.hideRunnable = new HideSheetRunnable(this);
        this.handler = new Handler();
        this.bottomSheetContainer = rootView.findViewById(R.id.container_bs_details);
        this.testBar = rootView.findViewById(R.id.layout_test_bar);
        DocumentType type = document.getType();
        DocumentType pathType = DocumentType.PATH;
        // Exactly one bar is shown: layout_action_bar2 for path documents or inside a dialog,
        // layout_action_bar otherwise. The mirrored condition below hides the other one.
        this.actionBar = rootView.findViewById(!type.equals(pathType) && !inDialog
                ? R.id.layout_action_bar : R.id.layout_action_bar2);
        this.actionBar.setVisibility(View.VISIBLE);
        rootView.findViewById(document.getType().equals(pathType) || inDialog
                ? R.id.layout_action_bar : R.id.layout_action_bar2).setVisibility(View.GONE);
        this.bottomSheetView = rootView.findViewById(R.id.bottom_sheet_container);
        // For any type outside path, game, test and poll, the back icon is made invisible rather
        // than gone, so it keeps its space. Any failure here, such as a missing view, is ignored.
        if (!document.getType().equals(pathType) && !document.getType().equals(DocumentType.GAME)
                && !document.getType().equals(DocumentType.TEST)
                && !document.getType().equals(DocumentType.POLL)) {
            try {
                ((ImageView) rootView.findViewById(R.id.iv_back)).setVisibility(View.INVISIBLE);
            } catch (Exception exception) {
            }
        }
    }

    @Override
    public final void onStartLoading() {
    }

    public final void refresh() {
        this.detailView.toggleLike();
    }

    public final void applyDrawerLayout() {
        this.rootView.findViewById(R.id.hide_text_when_drawer_open).setVisibility(View.GONE);
        DocumentPanel panel = this.detailView;
        int scrollPosition = panel.scrollPosition;
        View view = panel.buttonsBar;
        // A zero scrollPosition counts as unset and takes the buttons bar's current height, so the
        // first call captures it and later calls reuse it.
        if (scrollPosition == 0) {
            panel.scrollPosition = view.getLayoutParams().height;
        }
        // The same value is used as the height and all four margins; with 48 px the bar is 48 high
        // with 48 on each side.
        ViewGroup.MarginLayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        panel.scrollPosition);
        int margin = panel.scrollPosition;
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
    }

    @Override
    public final void onReplyTarget(Comment comment) {
        DocumentPanel panel = this.detailView;
        // The reply target is stored by comment id. The comment box is opened by clicking its
        // button when it is not yet visible.
        panel.responseToId = comment.getCommentId();
        panel.responseTitleContainer.setVisibility(View.VISIBLE);
        panel.commentsRecycler.setVisibility(View.VISIBLE);
        if (panel.commentLayout.getVisibility() != View.VISIBLE) {
            panel.commentButton.callOnClick();
        }
        String s = comment.getAuthorName();
        TextView usernameView = panel.usernameText;
        usernameView.setText(s);
        Long authorId = comment.getAuthorId();
        SessionManager.getInstance();
        // When the author is the signed-in user, the name is wrapped in the TR_X_TU format;
        // otherwise the plain name is shown. Either way this replaces the text set just above.
        usernameView.setText(authorId.equals(SessionManager.getUserId())
                ? String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_TU),
                comment.getAuthorName())
                : comment.getAuthorName());
        ChatAdapter adapter = panel.commentsAdapter;
        // The comments adapter now holds only the comment being replied to.
        adapter.comments.clear();
        adapter.comments.add(comment);
        MentionsEditText commentEditText = panel.commentEditText;
        // The text is set to a dash before insertMention adds the author as a mention. The cursor
        // then moves to the end and the field takes focus.
        commentEditText.setText("-");
        UserProfile user = new UserProfile();
        user.setUserId(comment.getAuthorId());
        user.setUserName(comment.getAuthorName());
        commentEditText.insertMention(user);
        panel.displaySuggestions(false);
        commentEditText.setSelection(commentEditText.getText().length());
        commentEditText.requestFocus();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onLoad(ServiceRequest request, ResponseParser result) {
        // Loader results go straight to the host.
        this.host.onResponse(request, result);
    }

    public final void updateProgressView() {
        View root = this.rootView;
        TextView gradeView = root.findViewById(R.id.tv_grade_text);
        gradeView.setTypeface(FontManager.getInstance().medium);
        TextView percentageView =
                root.findViewById(R.id.tv_progress_percentage);
        percentageView.setTypeface(FontManager.getInstance().black);
        ProgressBar progressBar = root.findViewById(R.id.determinateBar);
        Context context = this.context;
        // The drawable uses two theme colors, and the max of 100 matches the percent computed at
        // the end.
        progressBar.setProgressDrawable(
                DrawableFactory.createProgressDrawable(
                        90,
                        context.getResources().getColor(R.color.colorTextGrayLight),
                        context.getResources().getColor(R.color.colorOk),
                        -1));
        progressBar.setMax(100);
        View loadingView = root.findViewById(R.id.view_progress_bar_loading);
        TextView textView = root.findViewById(R.id.tv_text);
        TextView numberView = root.findViewById(R.id.tv_number);
        textView.setTypeface(FontManager.getInstance().regular);
        numberView.setTypeface(FontManager.getInstance().getBold());
        ImageView iconView = root.findViewById(R.id.iv_progress);
        CourseUnit pathProgress = this.pathProgress;
        DocInfoSheet bottomSheet = this.bottomSheet;
        // Only with a bottom sheet: the info fragment's item is reparented to the unit. A
        // single-item unit shows that item's header, title, description and actions; otherwise the
        // fragment's own item is rebound. The sheet becomes draggable either way.
        if (bottomSheet != null) {
            CourseUnit unit = pathProgress;
            InfoFragment infoFragment = bottomSheet.infoFragment;
            ContentItem current = infoFragment.item;
            if (current != null) {
                current.parentItem = unit;
            }
            if (unit.isSingleItem()) {
                ContentItem first = unit.getItemAt(0);
                infoFragment.setHeader(first.getHeader());
                infoFragment.titleView.setText(first.getTitle());
                infoFragment.setDescription(first.getHtmlDescription());
                infoFragment.bindActions(first);
                infoFragment.bindItem(first);
            } else {
                infoFragment.bindItem(infoFragment.item);
            }
            bottomSheet.sheetBehavior.draggable = true;
        }
        // The unit is complete when answered equals items. A complete document that is not
        // disabled is marked completed through the application component.
        if (pathProgress.countItems() == pathProgress.countAnswered()) {
            if (!this.document.isDisabled()) {
                WikiQuizApplication.component.markCompleted(context, this.document.getId());
            }
            percentageView.setTextColor(context.getResources().getColor(R.color.colorOk));
            percentageView.setTextSize(0, context.getResources().getDimension(R.dimen.text_30pt));
            loadingView.setVisibility(View.GONE);
            // With a test and a mode other than 2, TR_SUPERADO shows when getMaxScore is at least
            // getMinScore, else TR_NO_SUPER, each followed by the formatted max score. For
            // example, max 7 and min 5 gives the TR_SUPERADO text with 7.
            if (pathProgress.hasTest() && pathProgress.getMode().intValue() != 2) {
                CourseUnit unit = pathProgress;
                if (unit.getMaxScore() >= unit.getMinScore()) {
                    gradeView.setText(TranslatedStrings.getTranslatedString(R.string.TR_SUPERADO) + " " + Formats.formatNumber(context, pathProgress.getMaxScore()));
                    gradeView.setTextColor(-1);
                    gradeView.setBackground(context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_complete));
                } else {
                    gradeView.setText(TranslatedStrings.getTranslatedString(R.string.TR_NO_SUPER) + " " + Formats.formatNumber(context, pathProgress.getMaxScore()));
                    gradeView.setTextColor(-1);
                    gradeView.setBackground(context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_grade));
                }
            } else {
                gradeView.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMPLETADO));
                gradeView.setTextColor(-1);
                gradeView.setBackground(context.getResources().getDrawable(R.drawable.bg_smart_lists_icons_complete));
            }
        } else {
            int finished = pathProgress.countFinished();
            // Not started means nothing is answered or finished, and the unit lacks either an
            // assessment or test or assessment items. That case shows TR_SIN_INICIAR in gray. Any
            // progress shows TR_EN_PROCESO, switched to TR_NO_SUPER in the error color when the
            // unit has a gallery answer.
            if (pathProgress.countAnswered() + finished < 1 && (!pathProgress.hasAssessmentOrTest() || !pathProgress.hasAssessmentItems())) {
                gradeView.setText(TranslatedStrings.getTranslatedString(R.string.TR_SIN_INICIAR));
                gradeView.setBackground(null);
                gradeView.setTextColor(context.getResources().getColor(R.color.document_button_gray));
                percentageView.setTextColor(context.getResources().getColor(R.color.document_button_gray));
                percentageView.setTextSize(0, context.getResources().getDimension(R.dimen.text_24pt));
            } else {
                gradeView.setText(TranslatedStrings.getTranslatedString(R.string.TR_EN_PROCESO));
                gradeView.setTextColor(context.getResources().getColor(R.color.colorTextBlack2));
                percentageView.setTextColor(context.getResources().getColor(R.color.colorTextBlack2));
                percentageView.setTextSize(0, context.getResources().getDimension(R.dimen.text_24pt));
                gradeView.setBackground(null);
                if (pathProgress.hasGalleryAnswer()) {
                    gradeView.setText(TranslatedStrings.getTranslatedString(R.string.TR_NO_SUPER) + " " + Formats.formatNumber(context, pathProgress.getMaxScore()));
                    gradeView.setTextColor(context.getResources().getColor(R.color.colorError));
                }
            }
        }
        iconView.setVisibility(View.GONE);
        boolean isGame=false;
        AssessmentSpec gameDocument = pathProgress.gameDocument;
        // The game branch needs a gameDocument whose item has at least one own game, since get(0)
        // is read, and that game must have a ranking.
        if ((gameDocument != null && ((DocumentOwnGame) gameDocument.item.getOwnGames().get(0)).getRanking()
                != null ? true : false)) {
            isGame=true;
        }
        if (isGame) {
            textView.setText(TranslatedStrings.getTranslatedString(R.string.TR_RANGO));
            // Game status 0 shows a dash in gray; other statuses show as # plus the status.
            // Statuses 1, 2 and 3 select one of three crown icons and show it, and any other value
            // hides the icon.
            numberView.setText(String.format("%s", pathProgress.getGameStatus() == 0 ? "-" : "#" + pathProgress.getGameStatus()));
            textView.setTextColor(context.getResources().getColor(pathProgress.getGameStatus() == 0 ? R.color.document_button_gray : R.color.colorTextBlack2));
            numberView.setTextColor(context.getResources().getColor(pathProgress.getGameStatus() == 0 ? R.color.document_button_gray : R.color.colorTextBlack2));
            ImageLoader.with(context).load(pathProgress.getGameStatus() == 1 ? R.drawable.ico_corona : pathProgress.getGameStatus() == 2 ? R.drawable.ico_corona_plata : R.drawable.ico_corona_bronce).withDefaults().into(iconView);
            iconView.setVisibility(pathProgress.getGameStatus() == 1 || pathProgress.getGameStatus() == 2 || pathProgress.getGameStatus() == 3 ? View.VISIBLE : View.GONE);
        } else {
            // Without a game, the text is answered over items, such as 3/4, and the number view is
            // hidden.
            textView.setText(String.format("%s/%s", pathProgress.countAnswered(), pathProgress.countItems()));
            textView.setTextColor(context.getResources().getColor(R.color.colorTextBlack2));
            numberView.setVisibility(View.GONE);
        }
        // Float division; 3 answered of 4 gives 75.0. With 0 items the unit counts as complete, so
        // it shows 100.
        float percent = pathProgress.countItems() == 0 ? 100.0f
                : (float) pathProgress.countAnswered() / pathProgress.countItems() * 100.0f;
        percentageView.setText(Formats.formatNumber(context, percent)+ "%");
        // The cast truncates: 2 of 3 gives 66.66, so the bar gets 66 while the text shows the
        // formatted float.
        progressBar.setProgress((int) percent);
        progressBar.refreshDrawableState();
        gradeView.refreshDrawableState();
    }

    /**
     * Shows or hides the mini dashboard and always hides the wizard one. height is in dp and goes
     * through Formats.dp for both the sheet's peek and the action bar's margin.
     */
    public final void setPeekHeight(int height, boolean visible) {
        this.rootView.findViewById(R.id.container_mini_dashboard).setVisibility(visible ? View.VISIBLE : View.GONE);
        this.rootView.findViewById(R.id.container_mini_dashboard_wizard).setVisibility(View.GONE);
        DocInfoSheet bottomSheet = this.bottomSheet;
        if (bottomSheet != null) {
            BottomSheetBehavior behavior = bottomSheet.sheetBehavior;
            if (behavior != null) {
                behavior.setPeekHeight(Formats.dp(height));
            }
        }
        // The panel lies just above the sheet's bar, as high as the sheet peeks.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.actionBar.getLayoutParams();
        params.bottomMargin = Formats.dp(height);
        this.actionBar.setLayoutParams(params);
    }

    @Override
    public final void showLoading() {
        // showLoading maps to the host's onCancel, and hideLoading below maps to onRetry.
        this.host.onCancel();
    }

    /**
     * Path documents never auto-hide. For other types, any pending hide is removed first, so
     * repeated calls restart one 3000 ms countdown instead of stacking.
     */
    public final void scheduleHide() {
        if (!this.document.getType().equals(DocumentType.PATH)) {
            Handler handler = this.handler;
            HideSheetRunnable hideRunnable = this.hideRunnable;
            handler.removeCallbacks(hideRunnable);
            this.handler.postDelayed(hideRunnable, 3000);
        }
    }

    /**
     * Cancels a pending hide, so the sheet stays as it is.
     */
    public final void stop() {
        this.handler.removeCallbacks(this.hideRunnable);
    }

    @Override
    public final void hideLoading() {
        this.host.onRetry();
    }

    @Override
    public final void showError() {
    }

    @Override
    public final void showEmpty() {
    }

    @Override
    public final void handleAction(String action) {
        // Only SEND_TO_CHAT is handled, and only once a chat panel is set. It posts a scroll to
        // this document's id on the panel's handler and shows chatBar, which must also be set.
        if ("SEND_TO_CHAT".equals(action)) {
            BottomSheetController chatPanel = this.chatPanel;
            if (chatPanel != null) {
                long docId = this.document.getId().longValue();
                chatPanel.handler.post(new ScrollToFolderTask(chatPanel, docId));
                this.chatBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void showRetry() {
    }

    @Override
    public final void openDetails(int tabIndex) {
        DocInfoSheet bottomSheet = this.bottomSheet;
        // The sheet is shown and switched to the requested tab. tabIndex must name an existing
        // tab, because the returned tab is used directly.
        bottomSheet.sheetBehavior.setState(3);
        bottomSheet.sheetView.setVisibility(View.VISIBLE);
        bottomSheet.tabLayout.getTabAt(tabIndex).select();
    }

    @Override
    public final void onUpdate(DocumentLinkInfo info) {
    }

    @Override
    public final void onRetry() {
        // Hides the chat bar that handleAction showed.
        this.chatBar.setVisibility(View.GONE);
    }

    @Override
    public final void onFinishLoading() {
        DocumentLoader loader = this.loader;
        if (loader != null) {
            loader.stop();
        }
    }

    @Override
    public final void onDocumentProgress(ContentItem item, long points) {
        // Unregisters itself on the first progress callback for any item, so later progress events
        // no longer reach this view.
        lastInteractionTime = System.currentTimeMillis();
        this.eventBus.removeListener(this);
        if (this.document.getId().equals(item.getId())) {
            this.document.setEnabled(Boolean.TRUE);
            this.document.setSubscribed(Boolean.TRUE);
            this.document.setLevel(0);
            // For a matching non-path item with positive points, the points dialog is shown on the
            // UI thread; the context must be an Activity.
            if (!item.getType().equals(DocumentType.PATH) && points > 0) {
                ((Activity) this.context).runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        DialogFactory.createPointsDialog(DocumentDetailView.this.context, points).show();
                    }
                });
            }
        }
    }
}

/*
 * Drives the action bar of a document view. It shows the favourite, like, rating, comment, share,
 * download, play and send-to-chat controls that the user session allows, binds them to one
 * ContentItem, and turns taps into local state changes plus requests through AppState. Each
 * tappable view carries an action string as its tag; onClick hands that tag to onAction, whose
 * switch picks the behaviour, and rating icons fall to the default branch through their numeric
 * tags. One constructor forwards comment and share taps to FormCallbacks, while the other opens
 * those panels in place on the details screen. bind must run before any tap, and local broadcasts
 * keep favourite and like state in step and carry download and erase progress to the managers that
 * onAction creates.
 */
package app.documents;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.capcalm.R;
import com.linkedin.android.spyglass.ui.MentionsEditText;

import app.chat.listeners.ActionClickListener;
import app.util.ColorUtils;
import app.detail.DocumentActivity;
import app.detail.DocumentDetailView;
import app.dialogs.AlertDialogs;
import app.dialogs.LoadingDialog;
import app.dialogs.NetworkConnectionDialog;
import app.docs.DocumentDownloadManager;
import app.docs.DocumentEraseManager;
import app.welretia.AppStatusDialogs;
import app.welretia.FontManager;
import app.welretia.ImageLoader;
import app.welretia.Navigator;
import app.welretia.ScreenUtils;
import app.welretia.TranslatedStrings;
import app.feed2.ChatAdapter;
import mentions.MentionSuggestionsAdapter;
import app.mentions.MentionSuggestionListener;
import app.model.AppSettings;
import app.model.ContentItem;
import app.model.Document;
import app.model.UserSession;
import network.NetworkUtils;
import app.network.parser.CommentRequest;
import app.prefs.Preferences;
import ranking.RankRequest;
import app.state.AppState;
import app.text.MentionFormatter;
import types.DocumentType;
import app.ui.tasks.BaseActivity;
import app.ui2.ActionClickListener2;
import app.util.Formats;
import app.logging.Logger2;
import app.view.DocumentActions;
import app.view.FormCallbacks;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer;
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class DocumentPanel implements View.OnClickListener, ShareLinkPanel.ShareHost, DocumentActions,
        DocumentDownloadManager.DownloadCallbacks, DocumentEraseManager.EraseCallbacks, SuggestionsVisibilityManager, QueryTokenReceiver {
    /**
     * Holds the most recently constructed panel, because each constructor overwrites it with this.
     */
    public static DocumentPanel instance;
    /**
     * Static, so one flag is shared by every panel in the process. Once the offline branch of the
     * rating action sets it, this class never sets it back to false, so that dialog opens at most
     * once from here.
     */
    public static boolean offlineDialogShown;
    public static final WordTokenizerConfig mentionTokenizerConfig;
    public static final MentionSpanConfig mentionSpanStyle;
    /**
     * The item stored by bind. Nearly every action and both like and favourite receivers read it,
     * so bind must run before the panel reacts to taps or broadcasts.
     */
    public ContentItem contentItem;
    /**
     * Holds 3 after the rating action is deferred for lack of a connection.
     */
    public int pendingAction;
    /**
     * Replaced by a fresh manager on each download started from onAction. ProgressReceiver
     * forwards progress to whichever manager is stored here at the time.
     */
    public DocumentDownloadManager fileDownloader;
    /**
     * Replaced by a fresh erase manager when the download button is tapped on an item that is
     * already downloaded. EraseProgressReceiver reports to it.
     */
    public DocumentEraseManager archiveDownloader;
    /**
     * Rebuilt every time the share panel is opened in place.
     */
    public ShareLinkPanel sharePopup;
    /**
     * Replaced on each showLoading call, and hideLoading dismisses only the dialog stored here.
     */
    public LoadingDialog loadingDialog;
    /**
     * Id of the comment being answered, sent as response_to when it is not null. Closing the
     * comment panel resets it to null.
     */
    public Long responseToId;
    /**
     * This field, mentionsRecycler and suggestionsContainer are created only by setupMentions.
     * They stay null when comments are off or the context is not a DocumentActivity.
     */
    public PopupWindow suggestionsPopup;
    public RecyclerView mentionsRecycler;
    public View suggestionsContainer;
    /**
     * Set only by the details-screen constructor. MAKE_COMMENT reads it only when
     * openDetailsOnAction is false, which is also true only for that constructor.
     */
    public DocumentDetailView detailView = null;
    /**
     * Each receiver is one instance kept for the panel's life, so the object passed to
     * unregisterReceiver is the very one that was registered.
     */
    public final ProgressReceiver downloadProgressReceiver = new ProgressReceiver();
    public final EraseProgressReceiver eraseProgressReceiver = new EraseProgressReceiver();
    public final FavouriteReceiver favouriteReceiver = new FavouriteReceiver();
    public final LikeReceiver likeReceiver = new LikeReceiver();
    public int scrollPosition = 0;
    public final Context context;
    public final FormCallbacks callbacks;
    public final AppSettings appSettings;
    public final AppState appState;
    /* When true, comment and share actions are forwarded to the callbacks to open the details screen. */
    public final boolean openDetailsOnAction;
    public final View responseTitleContainer;
    public final TextView usernameText;
    public final View commentSelector;
    public final View rateSelector;
    public final View downloadSelector;
    public final View shareSelector;
    public final ChatAdapter commentsAdapter;
    public final RecyclerView commentsRecycler;
    public final ImageView favButton;
    public final ImageView likeButton;
    public final ImageView shareButton;
    public final ImageView downloadButton;
    public final ImageView commentButton;
    public final ImageView playButton;
    public final View favContainer;
    public final View likeContainer;
    public final View shareLayout;
    public final View downloadLayout;
    public final View commentContainer;
    public final View playView;
    public final View rateView;
    public final View sendChatLayout;
    public final ImageView backButton;
    public final ImageView infoButton;
    public final View ratingBarContainer;
    public final MentionsEditText commentEditText;
    public final ImageView sendButton;
    public final View commentLayout;
    public final View commentEditContainer;
    public final View shareDocsView;
    public final View ratingIconContainer;
    public final LottieAnimationView heartAnimation;
    public final View buttonsBar;
    /**
     * Five icons whose tags, "0" to "4", are their list indexes. The list is built only when
     * ratings are on and the rating bar container exists; otherwise it stays null.
     */
    public ArrayList<ImageView> rateIcons;

    /**
     * Registered for the countdown_broadcast action while the download dialog is up. It passes
     * each progress update to the current download manager.
     */
    public final class ProgressReceiver extends BroadcastReceiver {
        public ProgressReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // Missing extras read as 0 progress, 100 downloaded and no error.
            float f10 = extras.getFloat("PROGRESS", 0.0f);
            float f11 = extras.getFloat("B_DOWNLOADED", 100.0f);
            extras.getFloat("B_TOTAL", 100.0f);
            boolean error = extras.getBoolean("ERROR", false);
            // Relies on fileDownloader, which the DOWNLOAD action assigns before it starts the
            // manager whose callbacks register this receiver.
            DocumentPanel.this.fileDownloader.updateProgress(f10, f11, error);
        }
    }

    /**
     * Registered for SEND_ERASE_PROGRESS and forwards progress, downloaded and total to
     * archiveDownloader. Missing values default to 0, 100 and 100.
     */
    public final class EraseProgressReceiver extends BroadcastReceiver {
        public EraseProgressReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            float f10 = extras.getFloat("PROGRESS", 0.0f);
            float f11 = extras.getFloat("B_DOWNLOADED", 100.0f);
            float f12 = extras.getFloat("B_TOTAL", 100.0f);
            extras.getBoolean("ERROR", false);
            DocumentPanel.this.archiveDownloader.updateEraseProgress(f10, f11, f12);
        }
    }

    /**
     * Applies favourite changes made elsewhere, but only when the broadcast DOC_ID matches this
     * item's id. A missing DOC_ID defaults to -1.
     */
    public final class FavouriteReceiver extends BroadcastReceiver {
        public FavouriteReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // getBoolean returns false when the extra is missing, so a matching broadcast without
            // it clears the favourite.
            boolean z10 = extras.getBoolean("favourite");
            long j10 = extras.getLong("DOC_ID", -1L);
            DocumentPanel documentPanel = DocumentPanel.this;
            if (documentPanel.contentItem.getId().longValue() == j10) {
                documentPanel.contentItem.setFavourite(z10);
                documentPanel.updateFavouriteButton();
            }
        }
    }

    /**
     * Mirrors FavouriteReceiver for the UPDATE_LIKE action: only a broadcast whose DOC_ID equals
     * the bound item's id changes it, and a missing DOC_ID reads as -1. It swaps the icon without
     * playing the heart animation that toggleLike plays.
     */
    public final class LikeReceiver extends BroadcastReceiver {
        public LikeReceiver() {
        }

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            boolean z10 = extras.getBoolean("like");
            long j10 = extras.getLong("DOC_ID", -1L);
            DocumentPanel documentPanel = DocumentPanel.this;
            if (documentPanel.contentItem.getId().longValue() == j10) {
                documentPanel.contentItem.setLiked(z10);
                boolean liked = documentPanel.contentItem.isLiked();
                ImageView imageView = documentPanel.likeButton;
                // frame_10 stands for liked and frame_1 for not liked, the same pairing used in
                // bind and toggleLike, so all three places must change together.
                if (liked) {
                    imageView.setImageResource(R.drawable.ic_gif_like_frame_10);
                } else {
                    imageView.setImageResource(R.drawable.ic_gif_like_frame_1);
                }
            }
        }
    }

    static {
        // Runs once when the class loads, before any panel exists, and builds the tokenizer and
        // span settings that every panel's comment box shares.
        String property = System.getProperty("line.separator");
        String wordBreakChars = " ." + System.getProperty("line.separator");
        // No explicit characters are set, so tokens are cut only at the word-break characters:
        // space, period and the platform line separator. onQueryReceived checks for a leading @
        // itself.
        mentionTokenizerConfig = new WordTokenizerConfig.Builder().setLineSeparator(property).setThreshold(0).setMaxNumKeywords(1).setExplicitChars("").setWordBreakChars(wordBreakChars).build();
        int parseColor = Color.parseColor("#00a0dc");
        int parseColor2 = Color.parseColor("#0077b5");
        int mainColor = AppSettings.getInstance().getMainColor();
        // Mention text takes the app's main colour, but when getMainColor returns -1 the first
        // parsed colour is used instead.
        int textColor = mainColor != -1 ? mainColor : parseColor;
        // Unselected mentions get background 0, a fully transparent colour int. Selected mentions
        // get text colour -1, the int for opaque white, on the second parsed colour.
        mentionSpanStyle = new MentionSpanConfig.Builder().setMentionTextColor(textColor).setMentionTextBackgroundColor(0).setSelectedMentionTextColor(-1).setSelectedMentionTextBackgroundColor(parseColor2).build();
    }

    /**
     * Builds the panel for a screen that hosts the document. openDetailsOnAction is true, so
     * comment and share taps are forwarded to the callbacks, and the back and info buttons are
     * hidden. A control is shown only when UserSession exists and enables its feature; shown
     * controls get an action tag and this panel as click listener, while favourite and like taps
     * get their own listeners. The constructor sets the static instance, and bind must follow
     * before taps are handled.
     */
    public DocumentPanel(View view, Context context, FormCallbacks callbacks) {
        instance = this;
        this.context = context;
        this.callbacks = callbacks;
        this.appSettings = AppSettings.getInstance();
        this.appState = WikiQuizApplication.component;
        this.openDetailsOnAction = true;
        this.responseTitleContainer = view.findViewById(R.id.container_response_title);
        TextView textView = (TextView) view.findViewById(R.id.tv_response);
        this.usernameText = (TextView) view.findViewById(R.id.tv_username);
        ((ImageView) view.findViewById(R.id.iv_close_response_comment)).setOnClickListener(new ButtonClickForwarder(this));
        textView.setTypeface(FontManager.getInstance().medium);
        this.usernameText.setTypeface(FontManager.getInstance().medium);
        this.usernameText.setTextColor(this.appSettings.getMainColor());
        // The reply label starts with an empty name: formatting the translated pattern with ""
        // leaves only its fixed text.
        textView.setText(String.format(TranslatedStrings.getTranslatedString(R.string.TR_RESPONDIENDO_A_X), ""));
        ArrayList<TextView> arrayList = new ArrayList<>();
        TextView textView2 = (TextView) view.findViewById(R.id.emoji1);
        TextView textView3 = (TextView) view.findViewById(R.id.emoji2);
        TextView textView4 = (TextView) view.findViewById(R.id.emoji3);
        TextView textView5 = (TextView) view.findViewById(R.id.emoji4);
        TextView textView6 = (TextView) view.findViewById(R.id.emoji5);
        TextView textView7 = (TextView) view.findViewById(R.id.emoji6);
        TextView textView8 = (TextView) view.findViewById(R.id.emoji7);
        arrayList.add(textView2);
        arrayList.add(textView3);
        arrayList.add(textView4);
        arrayList.add(textView5);
        arrayList.add(textView6);
        arrayList.add(textView7);
        arrayList.add(textView8);
        // All seven emoji views share the INSERT_EMOJI tag, and onAction reads the tapped view's
        // own text. Adding another emoji needs only a view and these two calls.
        Iterator<TextView> it = arrayList.iterator();
        while (it.hasNext()) {
            TextView textView9 = it.next();
            textView9.setTag("INSERT_EMOJI");
            textView9.setOnClickListener(this);
        }
        this.commentSelector = view.findViewById(R.id.selector_comment_button);
        this.rateSelector = view.findViewById(R.id.selector_rate_button);
        this.downloadSelector = view.findViewById(R.id.selector_download_button);
        View sendChatSelector = view.findViewById(R.id.selector_send_chat_button);
        View playSelector = view.findViewById(R.id.selector_play_button);
        this.shareSelector = view.findViewById(R.id.selector_share_button);
        // The selector views take the main colour here. The actions later switch their visibility
        // to mark which panel is open or which state the item is in.
        this.commentSelector.setBackgroundColor(this.appSettings.getMainColor());
        this.rateSelector.setBackgroundColor(this.appSettings.getMainColor());
        this.downloadSelector.setBackgroundColor(this.appSettings.getMainColor());
        sendChatSelector.setBackgroundColor(this.appSettings.getMainColor());
        playSelector.setBackgroundColor(this.appSettings.getMainColor());
        this.shareSelector.setBackgroundColor(this.appSettings.getMainColor());
        this.commentsAdapter = new ChatAdapter(context, true, false);
        this.commentsRecycler = (RecyclerView) view.findViewById(R.id.recycler_comments);
        // setHasFixedSize tells RecyclerView that changes to the adapter's content do not change
        // the list's own size, so item updates skip a full relayout.
        this.commentsRecycler.setHasFixedSize(true);
        this.commentsRecycler.setLayoutManager(new LinearLayoutManager(context));
        this.commentsRecycler.setAdapter(this.commentsAdapter);
        this.favButton = (ImageView) view.findViewById(R.id.show_doc_fragment_fav_button);
        this.likeButton = (ImageView) view.findViewById(R.id.show_doc_fragment_like_button);
        this.shareButton = (ImageView) view.findViewById(R.id.show_doc_share_button);
        this.downloadButton = (ImageView) view.findViewById(R.id.show_doc_fragment_download_button);
        this.commentButton = (ImageView) view.findViewById(R.id.show_doc_comment_button);
        this.playButton = (ImageView) view.findViewById(R.id.show_doc_action_bar_image_button_play);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.show_doc_action_bar_image_button_rate);
        ImageView imageView3 = (ImageView) view.findViewById(R.id.show_doc_send_chat_button);
        this.favContainer = view.findViewById(R.id.container_show_doc_fragment_fav_button);
        this.likeContainer = view.findViewById(R.id.container_show_doc_fragment_like_button);
        this.shareLayout = view.findViewById(R.id.layout_show_doc_share_button);
        this.downloadLayout = view.findViewById(R.id.layout_show_doc_download_button);
        this.commentContainer = view.findViewById(R.id.container_comment_button);
        this.playView = view.findViewById(R.id.show_doc_action_bar_view_button_play);
        this.rateView = view.findViewById(R.id.show_doc_action_bar_view_button_rate);
        this.sendChatLayout = view.findViewById(R.id.layout_show_doc_send_chat_button);
        View backContainer = view.findViewById(R.id.container_back_button);
        View infoContainer = view.findViewById(R.id.container_show_document_info);
        this.backButton = (ImageView) view.findViewById(R.id.bottom_back_button);
        this.infoButton = (ImageView) view.findViewById(R.id.show_document_info_button);
        this.ratingBarContainer = view.findViewById(R.id.show_doc_rating_bar_container);
        this.commentEditText = (MentionsEditText) view.findViewById(R.id.et_dialog_add_comment);
        this.sendButton = (ImageView) view.findViewById(R.id.dialog_comment_send_button);
        this.commentLayout = view.findViewById(R.id.comment_layout);
        this.commentEditContainer = view.findViewById(R.id.container_comment_edit_text);
        this.shareDocsView = view.findViewById(R.id.view_share_docs);
        TextView textView10 = (TextView) view.findViewById(R.id.show_doc_rating_bar_text_sending);
        this.ratingIconContainer = view.findViewById(R.id.show_doc_rating_bar_icon_container);
        this.heartAnimation = (LottieAnimationView) view.findViewById(R.id.heart_animation);
        this.buttonsBar = view.findViewById(R.id.buttons_bar);
        // nameButtons runs before the feature checks below, so labels are set even on buttons that
        // are hidden afterwards.
        nameButtons(view);
        // Here back and info are hidden; the details constructor shows them and wires them to the
        // detail view.
        backContainer.setVisibility(View.GONE);
        infoContainer.setVisibility(View.GONE);
        // Each icon call pairs an image key with a bundled drawable used as placeholder.
        ImageLoader.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_SHARE", this.shareButton, R.drawable.ico_action_share_2);
        ImageLoader.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_PLAY", this.playButton, R.drawable.ico_action_play);
        ImageLoader.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_RATE", imageView2, R.drawable.ico_rate_32);
        ImageLoader.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_SHARE_CHAT", imageView3, R.drawable.ic_action_send_doc_chat_2);
        ImageLoader.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_COMMENT", this.commentButton, R.drawable.ico_action_comment);
        // Send-to-chat needs an existing session, chat enabled and canSendToChat all true. If any
        // of them fails, the layout is hidden and gets no listener.
        if (UserSession.getInstance() != null && UserSession.getInstance().isChatEnabled()) {
            if (UserSession.canSendToChat()) {
                this.sendChatLayout.setVisibility(View.VISIBLE);
                this.sendChatLayout.setTag("SEND_TO_CHAT");
                this.sendChatLayout.setOnClickListener(this);
                imageView3.setOnClickListener(this);
                imageView3.setTag("SEND_TO_CHAT");
            } else {
                this.sendChatLayout.setVisibility(View.GONE);
            }
        } else {
            this.sendChatLayout.setVisibility(View.GONE);
        }
        // The comment icon and its container both carry MAKE_COMMENT, so a tap on either takes the
        // same path. The comment layout starts hidden and opens through that action.
        if (UserSession.getInstance() != null && UserSession.getInstance().isCommentsEnabled()) {
            this.commentButton.setOnClickListener(this);
            this.commentButton.setTag("MAKE_COMMENT");
            this.commentContainer.setTag("MAKE_COMMENT");
            this.commentContainer.setOnClickListener(this);
            this.sendButton.setOnClickListener(this);
            this.sendButton.setTag("send_comment");
            this.commentEditText.setTypeface(FontManager.getInstance().regular);
            this.commentEditText.setHint(TranslatedStrings.getTranslatedString(R.string.TR_NUEVO_COMENTARIO));
            this.commentEditText.setScroller(new Scroller(context));
            this.commentEditText.setVerticalScrollBarEnabled(true);
            this.commentEditText.addTextChangedListener(new DocumentFragmentSearchListener(this));
            this.commentContainer.setVisibility(View.VISIBLE);
            this.commentLayout.setVisibility(View.GONE);
            // Mentions are set up only inside a DocumentActivity, because onQueryReceived casts
            // the context to that activity and the suggestions adapter casts it to
            // MentionSuggestionListener.
            if (context instanceof DocumentActivity) {
                setupMentions();
            }
        } else {
            this.commentContainer.setVisibility(View.GONE);
            this.commentLayout.setVisibility(View.GONE);
        }
        if (UserSession.getInstance() != null && UserSession.getInstance().isRatingEnabled()) {
            this.rateView.setTag("SHOW_RATING_CONTAINER");
            imageView2.setTag("SHOW_RATING_CONTAINER");
            this.rateView.setOnClickListener(this);
            imageView2.setOnClickListener(this);
            textView10.setText(TranslatedStrings.getTranslatedString(R.string.TR_ENVIANDO_VALORACION));
            ImageView imageView5 = (ImageView) view.findViewById(R.id.iv_icon_rate_1);
            ImageView imageView6 = (ImageView) view.findViewById(R.id.iv_icon_rate_2);
            ImageView imageView7 = (ImageView) view.findViewById(R.id.iv_icon_rate_3);
            ImageView imageView8 = (ImageView) view.findViewById(R.id.iv_icon_rate_4);
            ImageView imageView9 = (ImageView) view.findViewById(R.id.iv_icon_rate_5);
            ImageLoader.loadImageWithPlaceholder("RATE_SMILE_1", imageView5, R.drawable.ic_smile_1);
            ImageLoader.loadImageWithPlaceholder("RATE_SMILE_2", imageView6, R.drawable.ic_smile_2);
            ImageLoader.loadImageWithPlaceholder("RATE_SMILE_3", imageView7, R.drawable.ic_smile_3);
            ImageLoader.loadImageWithPlaceholder("RATE_SMILE_4", imageView8, R.drawable.ic_smile_4);
            ImageLoader.loadImageWithPlaceholder("RATE_SMILE_5", imageView9, R.drawable.ic_smile_5);
            // Tags and listeners go on the icons only when the rating bar exists. Otherwise
            // rateIcons stays null, and toggleRatingBar, which iterates it once an item has been
            // rated, needs it.
            if (this.ratingBarContainer != null) {
                this.rateIcons = new ArrayList<>();
                this.rateIcons.add(imageView5);
                this.rateIcons.add(imageView6);
                this.rateIcons.add(imageView7);
                this.rateIcons.add(imageView8);
                this.rateIcons.add(imageView9);
                // Tag i is the index as a string, so the first icon gets "0" and the fifth "4".
                // onAction's default branch adds 1, which gives ratings from 1 to 5.
                for (int i10 = 0; i10 < this.rateIcons.size(); i10++) {
                    this.rateIcons.get(i10).setTag(Integer.toString(i10));
                    this.rateIcons.get(i10).setOnClickListener(this);
                }
            }
            this.rateView.setVisibility(View.VISIBLE);
            if (this.ratingBarContainer != null) {
                this.ratingBarContainer.setVisibility(View.GONE);
            }
        } else {
            this.rateView.setVisibility(View.GONE);
        }
        // Only the favourites check is wrapped in try. Any exception from it is printed, and the
        // container keeps whatever visibility it had from the layout.
        try {
            if (UserSession.getInstance() != null && UserSession.getInstance().isFavouritesEnabled()) {
                this.favContainer.setVisibility(View.VISIBLE);
                this.favButton.setOnClickListener(new PanelOpenClickListener(this));
            } else {
                this.favContainer.setVisibility(View.GONE);
            }
        } catch (Exception e10) {
            e10.printStackTrace();
        }
        if (UserSession.getInstance() != null && UserSession.getInstance().isLikesEnabled()) {
            this.likeContainer.setVisibility(View.VISIBLE);
            this.likeButton.setOnClickListener(new ActionClickListener2(12, this));
            // The listener is added once per panel. toggleLike makes the animation view visible
            // before playing it.
            this.heartAnimation.addAnimatorListener(new AnimatorVisibilityListener(this));
        } else {
            this.likeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Names each button of the panel under its icon, with the app's translated strings. The back,
     * favourite, like and info buttons act on their icon: a touch on the word acts as one on it.
     */
    private static void nameButtons(View view) {
        // Each container must be a ViewGroup whose first child is the icon, because a tap on the
        // container is passed on with getChildAt(0).performClick().
        for (int id : new int[] {R.id.container_back_button, R.id.container_show_doc_fragment_fav_button,
                R.id.container_show_doc_fragment_like_button, R.id.container_show_document_info}) {
            android.view.ViewGroup button = view.findViewById(id);
            button.setOnClickListener(v -> button.getChildAt(0).performClick());
        }
        // Entries come in pairs, view id then string id. The array length must stay even and each
        // pair in that order, or words[i + 1] would run past the end or a string id would be used
        // as a view id.
        int[] words = {R.id.tv_bottom_back_button, R.string.TR_ATRAS, R.id.tv_show_doc_comment_button, R.string.TR_NUEVO_COMENTARIO,
                R.id.tv_show_doc_send_chat_button, R.string.TR_CHAT, R.id.tv_show_doc_action_bar_image_button_rate, R.string.TR_VALORACION_MEDIA,
                R.id.tv_show_doc_fragment_fav_button, R.string.TR_FAVORITOS, R.id.tv_show_doc_fragment_like_button, R.string.TR_LIKED,
                R.id.tv_show_doc_fragment_download_button, R.string.TR_MI_DISPOSITIVO, R.id.tv_show_doc_share_button, R.string.TR_ENLACES_COMPARTIDOS,
                R.id.tv_show_doc_action_bar_image_button_play, R.string.TR_ACCEDE_AL_JUEGO, R.id.tv_show_document_info_button, R.string.TR_TITULO_ALERTA_INFORMACION};
        // Stepping by 2 visits each pair once: i = 0 labels the back button, i = 2 the comment
        // button, and so on up to i = 18 for the info button.
        for (int i = 0; i < words.length; i += 2) {
            ((TextView) view.findViewById(words[i])).setText(TranslatedStrings.getTranslatedString(words[i + 1]));
        }
    }

    /**
     * Dismisses the dialog created by the latest showLoading, so a showLoading call must come
     * first; before it, loadingDialog is null.
     */
    @Override
    public final void hideLoading() {
        this.loadingDialog.dismiss();
    }

    @Override
    public final boolean isDisplayingSuggestions() {
        // Reads suggestionsContainer, which setupMentions() creates, so this assumes the mentions
        // setup has run.
        return this.suggestionsContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public final List<String> onQueryReceived(QueryToken queryToken) {
        List<String> buckets = Collections.singletonList("people-network");
        char explicitChar = queryToken.getExplicitChar();
        String tokenString = queryToken.getTokenString();
        String query = (explicitChar != '\0' ? tokenString.substring(1) : tokenString).toLowerCase();
        if (query.startsWith("@")) {
            // The cast holds because setupMentions, which registers this receiver, runs only when
            // the context is a DocumentActivity.
            BaseActivity activity = (DocumentActivity) this.context;
            String name = query.substring(1);
            // Requests already queued are cancelled before the new comment and rank requests are
            // passed on, so each typed @ name replaces the previous search.
            activity.cancelRequests();
            activity.checkConnectionAndRun(new CommentRequest(name, 6, 0), new RankRequest(4), activity);
        }
        return buckets;
    }

    /**
     * Shows the popup above the comment box by using a negative y offset. The offset is the box
     * height plus a dp height sized to the current suggestions: 93 dp per item plus 78. Example: 3
     * suggestions give 3 × 93 + 10 + 68 = 357 dp above the box, with gravity 80 (Gravity.BOTTOM).
     * Hiding changes only the container's visibility, not the popup window.
     */
    @Override
    public final void displaySuggestions(boolean display) {
        if (display) {
            PopupWindow popupWindow = this.suggestionsPopup;
            View anchor = this.commentEditText;
            popupWindow.showAsDropDown(anchor, 0,
                    -anchor.getHeight() - Formats.dp(this.mentionsRecycler.getAdapter().getItemCount() * 93 + 10 + 68), 80);
            this.suggestionsContainer.setVisibility(View.VISIBLE);
        } else {
            this.suggestionsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Opening shows the share panel and its selector. Closing hides the panel but keeps the
     * selector visible when the item is already shared, so the marker matches what bind sets.
     */
    public final void setShareVisible(boolean visible) {
        View shareDocs = this.shareDocsView;
        View selector = this.shareSelector;
        if (visible) {
            selector.setVisibility(View.VISIBLE);
            shareDocs.setVisibility(View.VISIBLE);
        } else if (this.contentItem.isShared()) {
            shareDocs.setVisibility(View.GONE);
            selector.setVisibility(View.VISIBLE);
        } else {
            shareDocs.setVisibility(View.GONE);
            selector.setVisibility(View.GONE);
        }
    }

    /**
     * Registers ProgressReceiver for countdown_broadcast through the local broadcast manager, so
     * only broadcasts sent inside the app reach it. onDialogShown calls it, and nothing is
     * registered when context is null.
     */
    @Override
    public final void registerDownloadReceiver() {
        if (this.context != null) {
            IntentFilter filter = androidx.activity.l_2.intentFilter("countdown_broadcast");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).registerReceiver(this.downloadProgressReceiver, filter);
        }
    }

    /**
     * Flips the favourite flag first, because the new value is read back right after and passed to
     * AppState with the item id. It then redraws the icon and calls showEmpty on the callbacks.
     * Example: an item that was not a favourite leads to setFavourite(context, id, true).
     */
    public final void toggleFavourite() {
        Document document = this.contentItem;
        document.setFavourite(!document.isFavourite());
        Long id = this.contentItem.getId();
        boolean favourite = this.contentItem.isFavourite();
        this.appState.setFavourite(this.context, id, favourite);
        updateFavouriteButton();
        this.callbacks.showEmpty();
        this.favContainer.performHapticFeedback(16, 2);
    }

    /**
     * Flips the like flag and swaps the icon. Only a change to liked plays the heart animation,
     * after making its view visible. sendLike receives only the id, not the new value, and
     * showRetry on the callbacks runs afterwards.
     */
    public final void toggleLike() {
        Document document = this.contentItem;
        document.setLiked(!document.isLiked());
        boolean liked = this.contentItem.isLiked();
        ImageView imageView = this.likeButton;
        if (liked) {
            imageView.setImageResource(R.drawable.ic_gif_like_frame_10);
            LottieAnimationView animation = this.heartAnimation;
            animation.setVisibility(View.VISIBLE);
            animation.playAnimation();
        } else {
            imageView.setImageResource(R.drawable.ic_gif_like_frame_1);
        }
        Long id = this.contentItem.getId();
        this.appState.sendLike(this.context, id);
        this.callbacks.showRetry();
        this.likeContainer.performHapticFeedback(16, 2);
    }

    /**
     * Opens the rating bar when it is not VISIBLE (View.VISIBLE is 0) and closes it otherwise,
     * switching the selector and the icon container along with it.
     */
    public final void toggleRatingBar() {
        View container = this.ratingBarContainer;
        int visibility = container.getVisibility();
        View iconContainer = this.ratingIconContainer;
        View selector = this.rateSelector;
        if (visibility != 0) {
            selector.setVisibility(View.VISIBLE);
            // Once rated, the icons are disabled and all but the chosen one are dimmed
            if (this.contentItem.getStatus() != null && this.contentItem.getStatus().intValue() != 0) {
                for (int i = 0; i < this.rateIcons.size(); i++) {
                    this.rateIcons.get(i).setEnabled(false);
                    Integer rating = this.contentItem.getStatus();
                    // status holds the user's own rating from 1 to 5, so icon i matches when
                    // status equals i + 1. Example: status 3 leaves index 2 at full opacity and
                    // dims indexes 0, 1, 3 and 4 to 0.25.
                    if (!rating.equals(i + 1)) {
                        this.rateIcons.get(i).setAlpha(0.25F);
                    }
                }
            }
            container.setVisibility(View.VISIBLE);
            iconContainer.setVisibility(View.VISIBLE);
        } else {
            selector.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            iconContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds a new dialog and replaces the field, so calls must pair one to one with
     * hideLoading for every dialog to be dismissed.
     */
    @Override
    public final void showLoading() {
        this.loadingDialog = new LoadingDialog(this.context);
        this.loadingDialog.show();
    }

    /**
     * Stores the item, sets each control's visibility, icon, tag and listener from the session's
     * flags and the item's own properties, then re-registers the favourite and like receivers. For
     * internal links every control is hidden first, but the checks that follow can still show
     * play, share or download when their own conditions hold.
     */
    public final void bind(ContentItem item) {
        this.contentItem = item;
        boolean internalLink = item.getType().equals(DocumentType.INTERNAL_LINK);
        if (internalLink) {
            this.commentButton.setVisibility(View.GONE);
            this.commentContainer.setVisibility(View.GONE);
            this.shareLayout.setVisibility(View.GONE);
            this.sendChatLayout.setVisibility(View.GONE);
            this.favContainer.setVisibility(View.GONE);
            this.likeContainer.setVisibility(View.GONE);
            this.rateView.setVisibility(View.GONE);
            this.playView.setVisibility(View.GONE);
            this.downloadLayout.setVisibility(View.GONE);
        }
        // Only the icon is refreshed here; the favourite container's visibility was decided in the
        // constructor, or hidden above for internal links.
        if (UserSession.getInstance() != null && UserSession.getInstance().isFavouritesEnabled()) {
            updateFavouriteButton();
        }
        if (UserSession.getInstance() != null && UserSession.getInstance().isLikesEnabled()) {
            boolean liked = this.contentItem.isLiked();
            if (liked) {
                this.likeButton.setImageResource(R.drawable.ic_gif_like_frame_10);
            } else {
                this.likeButton.setImageResource(R.drawable.ic_gif_like_frame_1);
            }
        }
        // Play is offered only for a playable item with no attempt limit and no restriction, and
        // only when the session allows play.
        if (UserSession.getInstance() != null && UserSession.getInstance().isPlayEnabled() && item.isPlayable()
                && !item.hasAttemptLimit() && !item.isRestricted()) {
            this.playView.setVisibility(View.VISIBLE);
            this.playView.setTag("PLAY");
            this.playButton.setTag("PLAY");
            this.playView.setOnClickListener(this);
            this.playButton.setOnClickListener(this);
        } else {
            this.playView.setVisibility(View.GONE);
        }
        // The item's own share flag is looked up in its values map by the shareEnabled column and
        // unboxed to boolean, so that entry must be present as a Boolean.
        if (UserSession.getInstance() != null && UserSession.getInstance().isShareEnabled()
                && (Boolean) item.values.get(item.columns.shareEnabled) && !item.isRestricted()) {
            this.shareLayout.setVisibility(View.VISIBLE);
            this.shareLayout.setTag("SHARE_LINK");
            this.shareLayout.setOnClickListener(this);
            this.shareButton.setOnClickListener(this);
            this.shareButton.setTag("SHARE_LINK");
            // The selector marks an already shared item even while the share panel is closed, the
            // same rule setShareVisible(false) applies.
            if (this.contentItem.isShared()) {
                this.shareSelector.setVisibility(View.VISIBLE);
            } else {
                this.shareSelector.setVisibility(View.GONE);
            }
        } else {
            this.shareLayout.setVisibility(View.GONE);
        }
        // updateDownloadIcon runs before the layout is shown, so the icon already reflects the
        // complete, partial or empty state.
        if (UserSession.getInstance() != null && UserSession.getInstance().isDownloadEnabled() && item.isDownloadable()) {
            updateDownloadIcon();
            this.downloadLayout.setVisibility(View.VISIBLE);
            this.downloadLayout.setTag("DOWNLOAD");
            this.downloadButton.setTag("DOWNLOAD");
            this.downloadLayout.setOnClickListener(this);
            this.downloadButton.setOnClickListener(this);
        } else {
            this.downloadLayout.setVisibility(View.GONE);
        }
        // A rebound panel drops its earlier registrations first, so each receiver is held once.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.favouriteReceiver);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.likeReceiver);
        // UPDATE_FAVOURITE reaches favouriteReceiver and UPDATE_LIKE reaches likeReceiver, with
        // one action in each filter.
        IntentFilter filter = androidx.activity.l_2.intentFilter("UPDATE_FAVOURITE");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).registerReceiver(this.favouriteReceiver, filter);
        IntentFilter likeFilter = new IntentFilter();
        likeFilter.addAction("UPDATE_LIKE");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).registerReceiver(this.likeReceiver, likeFilter);
    }

    /**
     * Builds the suggestions popup from its layout at screen width minus 50 dp with wrap-content
     * height (-2). The popup is not focusable, so typing stays in the comment box; outside touches
     * are allowed and the background is white (-1). The comment box then gets a tokenizer from the
     * shared config, the shared span style, and this panel as both query receiver and suggestions
     * visibility manager.
     */
    public final void setupMentions() {
        View popupView = ((LayoutInflater) this.context.getSystemService("layout_inflater"))
                .inflate(R.layout.item_pop_up_user_suggestion, null);
        int width = ScreenUtils.getScreenWidth(this.context) - Formats.dp(50);
        this.suggestionsPopup = new PopupWindow(popupView, width, -2);
        this.suggestionsPopup.setContentView(popupView);
        this.suggestionsPopup.setElevation(10.0F);
        this.suggestionsPopup.setOutsideTouchable(true);
        this.suggestionsPopup.setFocusable(false);
        this.suggestionsPopup.setTouchable(true);
        this.suggestionsPopup.setBackgroundDrawable(new ColorDrawable(-1));
        TextView suggestionsTitle = (TextView) popupView.findViewById(R.id.tv_suggestions);
        suggestionsTitle.setText(TranslatedStrings.getTranslatedString(R.string.TR_SUGERENCIAS));
        suggestionsTitle.setTypeface(FontManager.getInstance().medium);
        this.mentionsRecycler = (RecyclerView) popupView.findViewById(R.id.rv_mentions);
        this.suggestionsContainer = popupView.findViewById(R.id.container_suggestions);
        this.mentionsRecycler.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts with an empty list, and its click listener is the context cast to
        // MentionSuggestionListener, so the hosting activity must implement that interface.
        MentionSuggestionsAdapter adapter = new MentionSuggestionsAdapter(this.context, new ArrayList<>(),
                (MentionSuggestionListener) this.context);
        this.mentionsRecycler.setAdapter(adapter);
        WordTokenizer tokenizer = new WordTokenizer(mentionTokenizerConfig);
        MentionsEditText editText = this.commentEditText;
        editText.setTokenizer(tokenizer);
        editText.setMentionSpanConfig(mentionSpanStyle);
        editText.setQueryTokenReceiver(this);
        editText.setSuggestionsVisibilityManager(this);
    }

    /**
     * Routes an action tag to its behaviour. A blocked item ignores every action; reading the flag
     * is wrapped so that any exception leaves blocked false and the action goes ahead. A tag that
     * matches no case falls to the default branch, which parses it as a rating index, so any new
     * tag needs its own case.
     */
    public final void onAction(View view, String str) {
        ContentItem item = this.contentItem;
        boolean blocked = false;
        try {
            blocked = item.blocked;
        } catch (Exception unused) {
        }
        if (blocked) {
            return;
        }
        MentionsEditText mentionsEditText = this.commentEditText;
        FormCallbacks formCallbacks = this.callbacks;
        switch (str) {
            // An item that is already downloaded is erased instead, so the same button toggles
            // between download and removal. Only the download path checks the connection. Each run
            // builds a fresh manager with a Handler on the calling thread's looper and stores it
            // for the progress receivers.
            case "DOWNLOAD":
                if (this.contentItem.isDownloaded()) {
                    formCallbacks.showLoading();
                    ContentItem contentItem2 = this.contentItem;
                    DocumentEraseManager documentEraseManager = new DocumentEraseManager(this.context, this, new Handler(), contentItem2);
                    this.archiveDownloader = documentEraseManager;
                    documentEraseManager.listener = new SecondaryCallback(this);
                    documentEraseManager.start();
                    break;
                }
                if (this.context != null && NetworkUtils.isConnected(this.context)) {
                    formCallbacks.showLoading();
                    ContentItem contentItem3 = this.contentItem;
                    DocumentDownloadManager documentDownloadManager = new DocumentDownloadManager(this.context, this,
                            new Handler(), contentItem3.getDownloadFiles(), contentItem3);
                    this.fileDownloader = documentDownloadManager;
                    documentDownloadManager.listener = new ConnectionCallback(this);
                    documentDownloadManager.start();
                    break;
                }
                // When the context is null or there is no connection, only this alert is shown and
                // no manager is created.
                AlertDialogs.createAlert(this.context, TranslatedStrings.getTranslatedString(R.string.TR_ATENCION),
                        TranslatedStrings.getTranslatedString(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD),
                        null, null).show();
                break;
            // With openDetailsOnAction true the tag goes straight to the callbacks. Otherwise the
            // rating bar and share panel are closed first, so only one panel is open, and then the
            // comment panel toggles.
            case "MAKE_COMMENT":
                if (this.openDetailsOnAction) {
                    formCallbacks.handleAction(str);
                    break;
                }
                if (this.ratingBarContainer.getVisibility() == View.VISIBLE) {
                    toggleRatingBar();
                }
                if (this.shareDocsView.getVisibility() == View.VISIBLE) {
                    setShareVisible(false);
                }
                if (this.commentLayout.getVisibility() != View.VISIBLE) {
                    this.commentLayout.setVisibility(View.VISIBLE);
                    this.commentSelector.setVisibility(View.VISIBLE);
                    // Opening also asks the callbacks to open details with 1 and removes
                    // detailView's hideRunnable from its handler, so that runnable does not fire
                    // while the panel is open.
                    formCallbacks.openDetails(1);
                    DocumentDetailView detail = this.detailView;
                    detail.handler.removeCallbacks(detail.hideRunnable);
                } else {
                    // Closing resets the reply target and the text, hides the comment list and
                    // reply title, and hides the keyboard.
                    this.responseToId = null;
                    mentionsEditText.setText("");
                    this.commentsRecycler.setVisibility(View.GONE);
                    this.responseTitleContainer.setVisibility(View.GONE);
                    this.commentLayout.setVisibility(View.GONE);
                    this.commentSelector.setVisibility(View.GONE);
                    ColorUtils.hideKeyboard((Activity) this.context);
                }
                // The edit box is made visible in both branches, which undoes the hide that
                // follows a sent comment.
                this.commentEditContainer.setVisibility(View.VISIBLE);
                break;
            // Both share tags land here, and with openDetailsOnAction true they are forwarded as
            // SHARE_LINK_OPEN_DETAILS. Otherwise the other panels close, the share panel toggles,
            // and only the OPEN_DETAILS variant also calls openDetails(0).
            case "SHARE_LINK":
            case "SHARE_LINK_OPEN_DETAILS":
                if (this.openDetailsOnAction) {
                    formCallbacks.handleAction("SHARE_LINK_OPEN_DETAILS");
                    break;
                }
                if (this.ratingBarContainer.getVisibility() == View.VISIBLE) {
                    toggleRatingBar();
                }
                if (this.commentLayout.getVisibility() == View.VISIBLE) {
                    // The comment panel is closed through callOnClick, so the MAKE_COMMENT path
                    // runs with its full clean-up.
                    this.commentButton.callOnClick();
                }
                if (this.shareDocsView.getVisibility() != View.VISIBLE) {
                    // A new ShareLinkPanel is built each time the panel opens.
                    this.sharePopup = new ShareLinkPanel(this.context, this.shareDocsView, this.contentItem, this);
                    setShareVisible(true);
                    if (str.equals("SHARE_LINK_OPEN_DETAILS")) {
                        formCallbacks.openDetails(0);
                    }
                    break;
                }
                setShareVisible(false);
                break;
            // Sending needs a connection and at least one non-space character; blank text does
            // nothing beyond hiding the keyboard. The body starts from AppState.buildDocumentJson
            // for the item id, adds the MentionFormatter text under comment and, when replying,
            // response_to. If building fails, the error is printed and nothing is sent, but the
            // box is still cleared.
            case "send_comment":
                ColorUtils.hideKeyboard((Activity) this.context, mentionsEditText);
                if (!NetworkUtils.isConnected(this.context)) {
                    AlertDialogs.createAlert(this.context, TranslatedStrings.getTranslatedString(R.string.TR_ATENCION),
                            TranslatedStrings.getTranslatedString(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD),
                            null, null).show();
                    break;
                }
                if (mentionsEditText.getText() != null && mentionsEditText.getText().toString().trim().length() >= 1) {
                    this.sendButton.performHapticFeedback(16, 2);
                    Long id = this.contentItem.getId();
                    String comment = MentionFormatter.format(mentionsEditText);
                    Long responseTo = this.responseToId;
                    try {
                        JSONObject jSONObject = new JSONObject(AppState.buildDocumentJson(id.longValue()));
                        jSONObject.put("comment", comment);
                        if (responseTo != null) {
                            jSONObject.put("response_to", responseTo);
                        }
                        this.appState.sendRequest(this.context, "add_comment_request", jSONObject.toString());
                    } catch (Exception e10) {
                        e10.printStackTrace();
                    }
                    this.commentEditContainer.setVisibility(View.GONE);
                    mentionsEditText.setText("");
                    // Clicking the comment button after sending reuses MAKE_COMMENT. In details
                    // mode it closes the open panel and clears the reply target; otherwise it
                    // forwards the tag to the callbacks.
                    this.commentButton.callOnClick();
                }
                break;
            // Open comment or share panels close first. When offline, the first time in the
            // process and only if h_2.isProgressEnabled() is true, the rating is deferred:
            // pendingAction becomes 3, the context becomes AppState's folderPickerListener and the
            // offline dialog opens. In every other case, including later offline taps, the rating
            // bar toggles.
            case "SHOW_RATING_CONTAINER_OPEN_DETAILS":
            case "SHOW_RATING_CONTAINER":
                if (this.commentLayout.getVisibility() == View.VISIBLE) {
                    this.commentButton.callOnClick();
                }
                if (this.shareDocsView.getVisibility() == View.VISIBLE) {
                    setShareVisible(false);
                }
                // Offline: the rating is postponed and the offline dialog is shown once
                if (!NetworkUtils.isConnected(this.context) && !offlineDialogShown && androidx.activity.h_2.isProgressEnabled()) {
                    this.pendingAction = 3;
                    this.appState.folderPickerListener = (AppState.FolderPickerListener) this.context;
                    offlineDialogShown = true;
                    showOfflineDialog();
                    break;
                }
                toggleRatingBar();
                if (str.equals("SHOW_RATING_CONTAINER_OPEN_DETAILS")) {
                    formCallbacks.openDetails(0);
                }
                break;
            // Send-to-chat always goes to the callbacks; only in details mode are the open panels
            // closed first.
            case "SEND_TO_CHAT":
                if (!this.openDetailsOnAction) {
                    if (this.ratingBarContainer.getVisibility() == View.VISIBLE) {
                        toggleRatingBar();
                    }
                    if (this.commentLayout.getVisibility() == View.VISIBLE) {
                        this.commentButton.callOnClick();
                    }
                    if (this.shareDocsView.getVisibility() == View.VISIBLE) {
                        setShareVisible(false);
                    }
                }
                formCallbacks.handleAction(str);
                break;
            case "OPEN_SECTION_COMMENT":
                formCallbacks.openDetails(1);
                break;
            case "PLAY":
                if (!NetworkUtils.isConnected(this.context)) {
                    String translatedString = TranslatedStrings.getTranslatedString(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET);
                    String translatedString2 = TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR);
                    NetworkConnectionDialog networkConnectionDialog = new NetworkConnectionDialog(this.context, translatedString, translatedString2);
                    networkConnectionDialog.setCancelClickListener(new DismissClickListener2(networkConnectionDialog));
                    networkConnectionDialog.show();
                    break;
                }
                // Remaining attempts are max minus used, and zero or less blocks play with a
                // message. Example: max 3 and used 3 give 0, so the message shows and the document
                // does not open.
                if (this.contentItem.hasAttemptLimit() && this.contentItem.getMaxAttempts() - this.contentItem.getUsedAttempts() <= 0L) {
                    AppStatusDialogs.showMessage(this.context,
                            TranslatedStrings.getTranslatedString(R.string.TR_HAS_ALCANZADO_EL_MAXIMO_NUMERO_DE_INTENTOS));
                    break;
                }
                Navigator.openDocument(this.context, this.contentItem, null, false, false, false, false, false);
                break;
            // The emoji is the tapped view's own text, appended to the comment. The new cursor
            // index is capped at the text length, so setSelection always gets an index inside the
            // text. Example: length 12, selection start 10 and an emoji of length 2 give min(14,
            // 12) = 12.
            case "INSERT_EMOJI":
                String emoji = ((TextView) view).getText().toString();
                mentionsEditText.append(emoji);
                int selectionStart = mentionsEditText.getSelectionStart();
                mentionsEditText.setSelection(Math.min(emoji.length() + selectionStart + 2, mentionsEditText.length()));
                break;
            default:
                // Rating icons are tagged with their index
                int rating = Integer.parseInt(view.getTag().toString()) + 1;
                Document document = this.contentItem;
                // Status 0 means the user has not rated yet: the new rating joins the average and
                // the vote count held in version grows by one. Example: average 4 over 2 votes and
                // a rating of 1 give (4 × 2 + 1) / 3 = 3, with version 3.
                if (document.getStatus().intValue() == 0) {
                    document.setRating((document.getRating() * document.getVersion().longValue() + rating) / (document.getVersion() + 1L));
                    document.setVersion(document.getVersion() + 1L);
                } else {
                    // A re-rating swaps the old vote for the new one and keeps the count. Example:
                    // average 3 over 3 votes, an old vote of 1 and a new vote of 4 give (9 − 1 +
                    // 4) / 3 = 4.
                    document.setRating((document.getRating() * document.getVersion().longValue() - document.getStatus().intValue() + rating)
                            / document.getVersion().longValue());
                }
                formCallbacks.showError();
                // Status is written only after the average, because both formulas read the
                // previous vote from it.
                document.setStatus(rating);
                Long id2 = document.getId();
                // The request body is built by string concatenation from the item id and the
                // rating from 1 to 5.
                this.appState.sendRequest(this.context, "rate_document_request",
                        "{ \"document_id\":  " + id2 + " , \"rating\": " + rating + " } ");
                this.ratingIconContainer.performHapticFeedback(16, 2);
                // The bar is open whenever an icon can be tapped, so this toggle closes it.
                toggleRatingBar();
                break;
        }
    }

    /**
     * Drops ProgressReceiver, the counterpart of registerDownloadReceiver. An
     * IllegalArgumentException is caught and logged instead of being thrown to the caller.
     */
    @Override
    public final void unregisterDownloadReceiver() {
        if (this.context != null) {
            try {
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.downloadProgressReceiver);
            } catch (IllegalArgumentException e) {
                Logger2.log("IllegalArgumentException catched: broadcastDownloadProgress receiver is not registered");
            }
        }
    }

    /**
     * Chooses one of three states: complete when the item is downloaded, partial when Preferences
     * records a download for the item's folder, and none otherwise. The selector shows in the
     * first two states, and each state pairs an image key with its placeholder drawable.
     */
    public final void updateDownloadIcon() {
        boolean downloaded = this.contentItem.isDownloaded();
        View selector = this.downloadSelector;
        int drawable;
        String key;
        if (downloaded) {
            selector.setVisibility(View.VISIBLE);
            drawable = R.drawable.ic_doc_complete_download;
            key = "DOCUMENTATION_BOTTOM_NAVIGATION_COMPLETE_DOWNLOAD";
        } else if (Preferences.getInstance().hasDownload(this.contentItem.getFolderId())) {
            selector.setVisibility(View.VISIBLE);
            drawable = R.drawable.ic_doc_partial_download;
            key = "DOCUMENTATION_BOTTOM_PARTIAL_DOWNLOAD";
        } else {
            selector.setVisibility(View.GONE);
            drawable = R.drawable.ico_action_download;
            key = "DOCUMENTATION_BOTTOM_NAVIGATION_DOWNLOAD";
        }
        ImageLoader.loadImageWithPlaceholder(key, this.downloadButton, drawable);
    }

    /**
     * Every view that has this panel as click listener must carry a tag, because the tag's string
     * is the action name handed to onAction.
     */
    @Override
    public final void onClick(View view) {
        onAction(view, view.getTag().toString());
    }

    /**
     * Opens the offline dialog with this panel passed in; the deferred rating path in onAction
     * calls it.
     */
    public final void showOfflineDialog() {
        String title = TranslatedStrings.getTranslatedString(R.string.TR_ATENCION);
        String message = TranslatedStrings.getTranslatedString(R.string.TR_ACTUALMENTE_NO_TIENES_CONEXION);
        AlertDialogs.createOfflineDialog(this.context, this, title, message).show();
    }

    /**
     * Drops EraseProgressReceiver, catching and logging an IllegalArgumentException instead of
     * throwing it.
     */
    @Override
    public final void unregisterEraseReceiver() {
        if (this.context != null) {
            try {
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.eraseProgressReceiver);
            } catch (IllegalArgumentException e) {
                Logger2.log("IllegalArgumentException catched: broadcastEraseProgress receiver is not registered");
            }
        }
    }

    /**
     * A favourite gets the filled drawable tinted with the main colour through SRC_IN, which keeps
     * the drawable's shape and replaces its colours. A non-favourite gets the plain drawable with
     * the filter cleared, so a tint from an earlier call does not carry over.
     */
    public final void updateFavouriteButton() {
        boolean favourite = this.contentItem.isFavourite();
        ImageView imageView = this.favButton;
        if (favourite) {
            imageView.setImageResource(R.drawable.ic_favourite_filled_32);
            imageView.setColorFilter(new PorterDuffColorFilter(this.appSettings.getMainColor(), PorterDuff.Mode.SRC_IN));
        } else {
            imageView.setImageResource(R.drawable.ic_favourite_32);
            imageView.setColorFilter(null);
        }
    }

    /**
     * Registers EraseProgressReceiver for SEND_ERASE_PROGRESS on the local broadcast manager, and
     * is skipped when context is null. onEraseCancelled calls it and onEraseComplete undoes it.
     */
    @Override
    public final void registerEraseReceiver() {
        if (this.context != null) {
            IntentFilter filter = androidx.activity.l_2.intentFilter("SEND_ERASE_PROGRESS");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.context).registerReceiver(this.eraseProgressReceiver, filter);
        }
    }

    /** The download manager is working out what to download. */
    @Override
    public final void onDownloadDismissed() {
        showLoading();
    }

    /**
     * Closes the dialog that onDownloadDismissed opened. The two must arrive in that order,
     * because hideLoading needs a dialog to exist.
     */
    @Override
    public final void onDownloadStarted() {
        hideLoading();
    }

    /** The progress dialog opens, so progress broadcasts follow. */
    @Override
    public final void onDialogShown() {
        registerDownloadReceiver();
    }

    /**
     * Stops progress broadcasts from reaching the download manager, the counterpart of
     * onDialogShown.
     */
    @Override
    public final void onDownloadCancelled() {
        unregisterDownloadReceiver();
    }

    /**
     * The erase manager's callbacks turn EraseProgressReceiver on here and off in onEraseComplete.
     */
    @Override
    public final void onEraseCancelled() {
        registerEraseReceiver();
    }

    @Override
    public final void onEraseComplete() {
        unregisterEraseReceiver();
    }

    /**
     * Builds the panel for the details screen. openDetailsOnAction is false, so comment, share and
     * rating panels open inside the panel, detailView is kept for MAKE_COMMENT, and the back and
     * info buttons are shown and wired to it. Setup otherwise follows the other constructor,
     * except that the favourites check is not wrapped in try and the favourite and like taps use
     * listeners that also receive the detail view, which also serves as the FormCallbacks.
     */
    public DocumentPanel(DocumentDetailView detailView, View view, Context context, DocumentDetailView callbacks) {
        instance = this;
        this.context = context;
        this.detailView = detailView;
        this.callbacks = callbacks;
        this.appSettings = AppSettings.getInstance();
        this.appState = WikiQuizApplication.component;
        this.openDetailsOnAction = false;
        this.responseTitleContainer = view.findViewById(R.id.container_response_title);
        TextView textView = (TextView) view.findViewById(R.id.tv_response);
        this.usernameText = (TextView) view.findViewById(R.id.tv_username);
        ((ImageView) view.findViewById(R.id.iv_close_response_comment)).setOnClickListener(new LabelClickForwarder(this));
        textView.setTypeface(FontManager.getInstance().medium);
        this.usernameText.setTypeface(FontManager.getInstance().medium);
        this.usernameText.setTextColor(this.appSettings.getMainColor());
        textView.setText(String.format(TranslatedStrings.getTranslatedString(R.string.TR_RESPONDIENDO_A_X), ""));
        ArrayList<TextView> arrayList = new ArrayList<>();
        TextView textView2 = (TextView) view.findViewById(R.id.emoji1);
        TextView textView3 = (TextView) view.findViewById(R.id.emoji2);
        TextView textView4 = (TextView) view.findViewById(R.id.emoji3);
        TextView textView5 = (TextView) view.findViewById(R.id.emoji4);
        TextView textView6 = (TextView) view.findViewById(R.id.emoji5);
        TextView textView7 = (TextView) view.findViewById(R.id.emoji6);
        TextView textView8 = (TextView) view.findViewById(R.id.emoji7);
        arrayList.add(textView2);
        arrayList.add(textView3);
        arrayList.add(textView4);
        arrayList.add(textView5);
        arrayList.add(textView6);
        arrayList.add(textView7);
        arrayList.add(textView8);
        Iterator<TextView> it = arrayList.iterator();
        while (it.hasNext()) {
            TextView textView9 = it.next();
            textView9.setTag("INSERT_EMOJI");
            textView9.setOnClickListener(this);
        }
        this.commentSelector = view.findViewById(R.id.selector_comment_button);
        this.rateSelector = view.findViewById(R.id.selector_rate_button);
        this.downloadSelector = view.findViewById(R.id.selector_download_button);
        View sendChatSelector = view.findViewById(R.id.selector_send_chat_button);
        View playSelector = view.findViewById(R.id.selector_play_button);
        this.shareSelector = view.findViewById(R.id.selector_share_button);
        this.commentSelector.setBackgroundColor(this.appSettings.getMainColor());
        this.rateSelector.setBackgroundColor(this.appSettings.getMainColor());
        this.downloadSelector.setBackgroundColor(this.appSettings.getMainColor());
        sendChatSelector.setBackgroundColor(this.appSettings.getMainColor());
        playSelector.setBackgroundColor(this.appSettings.getMainColor());
        this.shareSelector.setBackgroundColor(this.appSettings.getMainColor());
        this.commentsAdapter = new ChatAdapter(context, true, false);
        this.commentsRecycler = (RecyclerView) view.findViewById(R.id.recycler_comments);
        this.commentsRecycler.setHasFixedSize(true);
        this.commentsRecycler.setLayoutManager(new LinearLayoutManager(context));
        this.commentsRecycler.setAdapter(this.commentsAdapter);
        this.favButton = (ImageView) view.findViewById(R.id.show_doc_fragment_fav_button);
        this.likeButton = (ImageView) view.findViewById(R.id.show_doc_fragment_like_button);
        this.shareButton = (ImageView) view.findViewById(R.id.show_doc_share_button);
        this.downloadButton = (ImageView) view.findViewById(R.id.show_doc_fragment_download_button);
        this.commentButton = (ImageView) view.findViewById(R.id.show_doc_comment_button);
        this.playButton = (ImageView) view.findViewById(R.id.show_doc_action_bar_image_button_play);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.show_doc_action_bar_image_button_rate);
        ImageView imageView3 = (ImageView) view.findViewById(R.id.show_doc_send_chat_button);
        this.favContainer = view.findViewById(R.id.container_show_doc_fragment_fav_button);
        this.likeContainer = view.findViewById(R.id.container_show_doc_fragment_like_button);
        this.shareLayout = view.findViewById(R.id.layout_show_doc_share_button);
        this.downloadLayout = view.findViewById(R.id.layout_show_doc_download_button);
        this.commentContainer = view.findViewById(R.id.container_comment_button);
        this.playView = view.findViewById(R.id.show_doc_action_bar_view_button_play);
        this.rateView = view.findViewById(R.id.show_doc_action_bar_view_button_rate);
        this.sendChatLayout = view.findViewById(R.id.layout_show_doc_send_chat_button);
        View backContainer = view.findViewById(R.id.container_back_button);
        View infoContainer = view.findViewById(R.id.container_show_document_info);
        this.backButton = (ImageView) view.findViewById(R.id.bottom_back_button);
        this.infoButton = (ImageView) view.findViewById(R.id.show_document_info_button);
        this.ratingBarContainer = view.findViewById(R.id.show_doc_rating_bar_container);
        this.commentEditText = (MentionsEditText) view.findViewById(R.id.et_dialog_add_comment);
        this.sendButton = (ImageView) view.findViewById(R.id.dialog_comment_send_button);
        this.commentLayout = view.findViewById(R.id.comment_layout);
        this.commentEditContainer = view.findViewById(R.id.container_comment_edit_text);
        this.shareDocsView = view.findViewById(R.id.view_share_docs);
        TextView textView10 = (TextView) view.findViewById(R.id.show_doc_rating_bar_text_sending);
        this.ratingIconContainer = view.findViewById(R.id.show_doc_rating_bar_icon_container);
        this.heartAnimation = (LottieAnimationView) view.findViewById(R.id.heart_animation);
        this.buttonsBar = view.findViewById(R.id.buttons_bar);
        nameButtons(view);
        // Here back and info stay visible and receive their listeners at the end of the
        // constructor.
        backContainer.setVisibility(View.VISIBLE);
        infoContainer.setVisibility(View.VISIBLE);
        ImageLoader.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_SHARE", this.shareButton, R.drawable.ico_action_share_2);
        ImageLoader.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_PLAY", this.playButton, R.drawable.ico_action_play);
        ImageLoader.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_RATE", imageView2, R.drawable.ico_rate_32);
        ImageLoader.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_SHARE_CHAT", imageView3, R.drawable.ic_action_send_doc_chat_2);
        ImageLoader.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_COMMENT", this.commentButton, R.drawable.ico_action_comment);
        if (UserSession.getInstance() != null && UserSession.getInstance().isChatEnabled()) {
            if (UserSession.canSendToChat()) {
                this.sendChatLayout.setVisibility(View.VISIBLE);
                this.sendChatLayout.setTag("SEND_TO_CHAT");
                this.sendChatLayout.setOnClickListener(this);
                imageView3.setOnClickListener(this);
                imageView3.setTag("SEND_TO_CHAT");
            } else {
                this.sendChatLayout.setVisibility(View.GONE);
            }
        } else {
            this.sendChatLayout.setVisibility(View.GONE);
        }
        if (UserSession.getInstance() != null && UserSession.getInstance().isCommentsEnabled()) {
            this.commentButton.setOnClickListener(this);
            this.commentButton.setTag("MAKE_COMMENT");
            this.commentContainer.setTag("MAKE_COMMENT");
            this.commentContainer.setOnClickListener(this);
            this.sendButton.setOnClickListener(this);
            this.sendButton.setTag("send_comment");
            this.commentEditText.setTypeface(FontManager.getInstance().regular);
            this.commentEditText.setHint(TranslatedStrings.getTranslatedString(R.string.TR_NUEVO_COMENTARIO));
            this.commentEditText.setScroller(new Scroller(context));
            this.commentEditText.setVerticalScrollBarEnabled(true);
            // The text watcher here is a different class from the one the other constructor adds,
            // and it is given this panel.
            this.commentEditText.addTextChangedListener(new ClearIconWatcher(this));
            this.commentContainer.setVisibility(View.VISIBLE);
            this.commentLayout.setVisibility(View.GONE);
            if (context instanceof DocumentActivity) {
                setupMentions();
            }
        } else {
            this.commentContainer.setVisibility(View.GONE);
            this.commentLayout.setVisibility(View.GONE);
        }
        if (UserSession.getInstance() != null && UserSession.getInstance().isRatingEnabled()) {
            this.rateView.setTag("SHOW_RATING_CONTAINER");
            imageView2.setTag("SHOW_RATING_CONTAINER");
            this.rateView.setOnClickListener(this);
            imageView2.setOnClickListener(this);
            textView10.setText(TranslatedStrings.getTranslatedString(R.string.TR_ENVIANDO_VALORACION));
            ImageView imageView5 = (ImageView) view.findViewById(R.id.iv_icon_rate_1);
            ImageView imageView6 = (ImageView) view.findViewById(R.id.iv_icon_rate_2);
            ImageView imageView7 = (ImageView) view.findViewById(R.id.iv_icon_rate_3);
            ImageView imageView8 = (ImageView) view.findViewById(R.id.iv_icon_rate_4);
            ImageView imageView9 = (ImageView) view.findViewById(R.id.iv_icon_rate_5);
            ImageLoader.loadImageWithPlaceholder("RATE_SMILE_1", imageView5, R.drawable.ic_smile_1);
            ImageLoader.loadImageWithPlaceholder("RATE_SMILE_2", imageView6, R.drawable.ic_smile_2);
            ImageLoader.loadImageWithPlaceholder("RATE_SMILE_3", imageView7, R.drawable.ic_smile_3);
            ImageLoader.loadImageWithPlaceholder("RATE_SMILE_4", imageView8, R.drawable.ic_smile_4);
            ImageLoader.loadImageWithPlaceholder("RATE_SMILE_5", imageView9, R.drawable.ic_smile_5);
            if (this.ratingBarContainer != null) {
                this.rateIcons = new ArrayList<>();
                this.rateIcons.add(imageView5);
                this.rateIcons.add(imageView6);
                this.rateIcons.add(imageView7);
                this.rateIcons.add(imageView8);
                this.rateIcons.add(imageView9);
                for (int i10 = 0; i10 < this.rateIcons.size(); i10++) {
                    this.rateIcons.get(i10).setTag(Integer.toString(i10));
                    this.rateIcons.get(i10).setOnClickListener(this);
                }
            }
            this.rateView.setVisibility(View.VISIBLE);
            if (this.ratingBarContainer != null) {
                this.ratingBarContainer.setVisibility(View.GONE);
            }
        } else {
            this.rateView.setVisibility(View.GONE);
        }
        if (UserSession.getInstance() != null && UserSession.getInstance().isFavouritesEnabled()) {
            this.favContainer.setVisibility(View.VISIBLE);
            // The favourite listener receives both this panel and the detail view.
            this.favButton.setOnClickListener(new ConfirmClickListener(this, detailView));
        } else {
            this.favContainer.setVisibility(View.GONE);
        }
        if (UserSession.getInstance() != null && UserSession.getInstance().isLikesEnabled()) {
            this.likeContainer.setVisibility(View.VISIBLE);
            this.likeButton.setOnClickListener(new ClickDispatcher(this, detailView, 0));
            this.heartAnimation.addAnimatorListener(new AnimatorVisibilityListener(this));
        } else {
            this.likeContainer.setVisibility(View.GONE);
        }
        // Back and info route to detailView through two listener classes that share the simple
        // name ActionClickListener but come from different packages.
        this.backButton.setOnClickListener(new ActionClickListener(9, detailView));
        this.infoButton.setOnClickListener(new app.dialogs.ActionClickListener(2, detailView));
    }
}

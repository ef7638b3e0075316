/*
 * Binds one ContentItem into a document card: header media sized to the item, author header, info,
 * test and action bars, a one-comment preview, the like icon and a collapsible description.
 * bindItem is the entry point, and it stores the item and callback in fields that the click,
 * gallery-page, reply and action handlers read later, so those handlers depend on a prior
 * bindItem. The callback is cast to SmartListAdapter to open items, count rows and reach its host.
 * Gallery paging reports progress through the application component. Panel action ids route
 * through handleAction and onReply, either to opening the item or back to the action bar.
 */
package app.document.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.view.FormCallbacks;
import app.view.ReplyListener;
import app.chat.ItemClickListener;
import app.util.ColorUtils;
import responses.ContentModel;
import dialogs.CommentsClickListener;
import app.documents.DocumentInfoBarHolder;
import app.documents.DocumentItemView;
import app.documents.DocumentPanel;
import app.documents.DocumentTestHolder;
import events.UpdateEvent;
import welretia.ViewAnimations;
import app.welretia.FontManager;
import app.welretia.ImageLoader;
import player.MediaListener;
import app.welretia.ScreenUtils;
import app.welretia.TranslatedStrings;
import app.feed.Cancelable;
import app.feed.SmartListAdapter;
import app.feed2.ChatAdapter;
import listing.GalleryAdapter;
import types.DocumentType;
import app.model.AppSettings;
import app.model.ContentItem;
import app.model.ExamResult;
import app.model.Folder;
import app.model.TileStyle;
import app.model.UserSession;
import app.network.HttpService;
import app.network.ResponseParser;
import app.network.ServiceCallback;
import app.network.ServiceRequest;
import app.network.ServiceResult;
import player.VideoPlayerController;
import media.VideoPlayer;
import app.util.Formats;
import app.logging.Logger2;
import app.text.StringUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.utils.ImageGalleryRecyclerView;
import com.iseazy.capcalm.R;

import ru.tinkoff.scrollingpagerindicator.RecyclerViewAttacher;
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * The holder passes itself as the callback to the info bar, the action bar, the video controller
 * and the gallery recycler, and it is also the click listener for the header views.
 */
public final class DocumentViewHolder4 extends DocumentViewHolder implements MediaListener, ReplyListener, FormCallbacks, View.OnClickListener {

    public final static int DEFAULT_FLAGS = 0;
    /**
     * When non-empty, this is parsed as the color of the division, the divider and the final
     * divider; when empty, each of those falls back to a color resource.
     */
    public final String colorHex;
    public final TextView totalCommentsText;
    public final View preDocumentContainer;
    public final View postDocumentContainer;
    public final View extendedDivider;
    public final View finalDivider;
    public final TextView descriptionText;
    public final View descriptionContainer;
    public final ImageView imagePlaceholder;
    public final View headerContainer;
    public final RelativeLayout loadingContainer;
    public final View infoButton;
    public final View infoBar;
    public final View actionBar;
    public final View imageGallery;
    public final ImageView arrowDown;
    public final DocumentInfoBarHolder infoBarController;
    public final DocumentTestHolder testBarController;
    public final DocumentPanel actionBarController;
    public final ViewGroup surfaceContainer;
    public final TextureView videoSurface;
    public final ImageView videoPreviewImage;
    public final View videoContainer;
    public final View mediaDetailLayout;
    public final VideoPlayerController player;
    /** Plays the document's video on videoSurface when the list screen snaps the card into view. */
    public final VideoPlayer videoPlayer;
    public final ViewTreeObserver layoutObserver;
    public final RecyclerView commentsRecycler;
    public final ImageGalleryRecyclerView galleryRecycler;
    public final ScrollingPagerIndicator pagerIndicator;
    public final View galleryPageIndicator;
    public final TextView galleryPageIndicatorText;
    public final View galleryIndicatorContainer;
    public final ChatAdapter commentsAdapter;
    public final View likesContainer;
    public final LottieAnimationView heartAnimation;
    public final ImageView likeIcon2;
    public final View likeContainer;
    public final ImageView image;
    public final TextView title;
    public final View divider;
    /**
     * This is true while the description is limited to 3 lines. An arrow click while true raises
     * the limit to 1000 lines and sets it false, and the next click reverses both.
     */
    public boolean descriptionExpanded = true;
    /**
     * bindItem sets this after the session check and before the id check. onClick, onPageChanged
     * and handleAction then read it without a null check.
     */
    public ContentItem currentItem;
    /**
     * This is stored before bindItem's early returns, so it is updated even when nothing else is
     * bound. Every use casts it to SmartListAdapter.
     */
    public DocumentViewHolder.ItemListener callback;

    /**
     * Runs once per holder. It finds the views, creates the controllers and adapters and registers
     * the listeners. Per-item state is applied later in bindItem, so anything set here carries
     * across every item the holder is recycled for.
     */
    public DocumentViewHolder4(int numColumns, Context context, View view, DocumentViewHolder.ItemListener callback, String colorHex) {
        super(context, callback, view);
        this.colorHex = colorHex;

        // The division is colored here and never again, so it keeps the constructor's colorHex for
        // the life of the holder.
        view.findViewById(R.id.advanced_view_division).setBackgroundColor(!StringUtils.isEmpty(colorHex)?ColorUtils.parseColor(colorHex):context.getResources().getColor(R.color.colorGrayBackground));
        this.totalCommentsText = view.findViewById(R.id.tv_total_comments);
        this.preDocumentContainer = view.findViewById(R.id.container_pre_document);
        this.postDocumentContainer = view.findViewById(R.id.container_post_document);
        this.extendedDivider = view.findViewById(R.id.view_extended_divider);
        this.finalDivider = view.findViewById(R.id.final_divider);
        this.descriptionText = view.findViewById(R.id.show_doc_fragment_document_description);
        this.descriptionContainer = view.findViewById(R.id.webview_description_container);
        this.imagePlaceholder = view.findViewById(R.id.show_doc_image_placeholder);
        this.headerContainer = view.findViewById(R.id.show_doc_container_header);
        this.loadingContainer = view.findViewById(R.id.container_fragment_challenges_progress_loading);
        this.infoButton = view.findViewById(R.id.info_button);
        this.infoBar = view.findViewById(R.id.info_bar);
        View test_bar = view.findViewById(R.id.test_bar);
        this.actionBar = view.findViewById(R.id.layout_action_bar);
        this.imageGallery = view.findViewById(R.id.image_gallery);
        this.arrowDown = view.findViewById(R.id.arrow_down);
        TextView totalPointsText = view.findViewById(R.id.img_item_document_points);
        TextView totalCommentsText = view.findViewById(R.id.img_item_document_comment_number);
        ImageView commentIcon = view.findViewById(R.id.img_item_document_comment_icon);
        ImageView pointsIcon = view.findViewById(R.id.img_item_document_points_icon);
        this.likesContainer = view.findViewById(R.id.container_likes);
        this.heartAnimation = view.findViewById(R.id.heart_animation3);
        this.likeIcon2 = view.findViewById(R.id.iv_like3);
        this.likeContainer = view.findViewById(R.id.container_like);
        this.image = view.findViewById(R.id.show_doc_image);
        this.title = view.findViewById(R.id.tv_doc_name);
        this.divider = view.findViewById(R.id.view_divider);


        this.descriptionText.setTypeface(FontManager.getInstance().regular);
        this.title.setTypeface(FontManager.getInstance().medium);
        this.loadingContainer.setVisibility(View.GONE);
        // The info bar and action bar controllers get this holder so they can report back through
        // FormCallbacks and handleAction. The test bar controller gets only its view.
        this.infoBarController = new DocumentInfoBarHolder(this.infoBar, context, this);
        this.testBarController = new DocumentTestHolder(context, test_bar);
        this.actionBarController = new DocumentPanel(this.actionBar, context, this);
        this.surfaceContainer = view.findViewById(R.id.container_surface);
        this.videoSurface = view.findViewById(R.id.video_surface);
        this.videoPreviewImage = view.findViewById(R.id.video_preview_image);
        this.videoContainer = view.findViewById(R.id.container_multimedia_video_child);
        // new Handler() binds to the Looper of the constructing thread, so the holder must be
        // built on a thread that has one.
        this.player = new VideoPlayerController(context, new Handler(), this);
        this.videoPlayer = new VideoPlayer();
        // The VideoPlayer draws onto the same TextureView that getVideoSurface returns, and uses
        // the preview ImageView for its still frame.
        this.videoPlayer.textureView = this.videoSurface;
        this.videoPlayer.imageView = this.videoPreviewImage;
        this.mediaDetailLayout = view.findViewById(R.id.activity_media_detail_layout);
        this.commentsAdapter = new ChatAdapter(context, false, true);
        this.commentsRecycler = view.findViewById(R.id.recycler_comments);
        this.commentsRecycler.setHasFixedSize(true);
        // The comments recycler is vertical and holds at most the single last comment that
        // bindItem puts in it.
        this.commentsRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        this.commentsRecycler.setAdapter(this.commentsAdapter);

        this.galleryRecycler = view.findViewById(R.id.recycler_gallery);
        this.galleryRecycler.setCallback(this);
        this.galleryRecycler.setHasFixedSize(true);
        this.galleryRecycler.setNestedScrollingEnabled(false);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so gallery pages scroll sideways, and
        // three pages are prefetched ahead.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, 0, false);
        layoutManager.setInitialPrefetchItemCount(3);

        this.galleryRecycler.setLayoutManager(layoutManager);
        // The cast requires the gallery's parent to be a RelativeLayout. The gallery is made a
        // square one screen width on each side, which matches the 1.0 ratio bindItem uses for
        // GALLERY headers, and the adapter receives that width as its page size.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.galleryRecycler.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        layoutParams.height = ScreenUtils.getScreenWidth(context);
        this.galleryRecycler.setAdapter(new GalleryAdapter(context, layoutParams.width, numColumns));
        this.pagerIndicator = view.findViewById(R.id.indicator);
        this.galleryIndicatorContainer = view.findViewById(R.id.container_gallery_indicator);
        this.galleryPageIndicator = view.findViewById(R.id.gallery_page_indicator);
        // The page indicator starts fully transparent; onPageChanged updates its text and animates
        // it.
        this.galleryPageIndicator.setAlpha(0);
        this.galleryPageIndicatorText = view.findViewById(R.id.gallery_page_indicator_text);

        this.title.setTypeface(FontManager.getInstance().medium);

        // Every view registered here reaches onClick, which treats any id other than arrow_down as
        // a request to open the current item.
        this.infoButton.setOnClickListener(this);
        this.descriptionContainer.setOnClickListener(this);
        this.image.setOnClickListener(this);
        this.mediaDetailLayout.setOnClickListener(this);
        this.imagePlaceholder.setOnClickListener(this);
        title.setOnClickListener(this);
        this.imageGallery.setOnClickListener(this);
        // The observer belongs to the description's view tree. bindItem dispatches a global layout
        // after setting new text, so the listener runs for each newly bound description.
        this.layoutObserver = descriptionText.getViewTreeObserver();
        this.layoutObserver.addOnGlobalLayoutListener(new EllipsisLayoutListener(this));

    }

    @Override
    public <E> void runQuery(ServiceRequest serviceRequest, ResponseParser<E> responseParser, ServiceCallback callback) {
        HttpService<E> service = new HttpService<>(responseParser);
        service.enqueue(serviceRequest, callback);
    }

    @Override
    public void updateViews(ContentItem item) {
        super.updateViews(item);

        if (androidx.activity.h_2.isProgressEnabled() && item.isDisabled()) {
            ExamResult examResult = null;
            if (item.getExamResults().size() > 0) {
                examResult = item.getExamResults().get(0);
            }
            this.testBarController.bindResult(examResult, null);
        }
    }


    /**
     * The early returns leave every view showing the previous item. For the session check,
     * currentItem also stays the previous one; for id -1, currentItem is updated but nothing is
     * drawn. Otherwise the steps run in this order: comments, divider, likes, bars, header size,
     * author, media by type, description, measurement, surrounding containers, and the trailing
     * spacer on the last row.
     */
    public void bindItem(ContentItem currentItem, DocumentViewHolder.ItemListener callback, Context context, int position, boolean showLikes) {
        Logger2.log("recycler_onbind advanced_normal");
        this.callback = callback;
        if (UserSession.getCurrent() == null) {
            return;
        }
        this.currentItem = currentItem;
        // An id of -1 is treated as an item that is stored but not drawn.
        if (currentItem.getId() == -1) {
            return;
        }
        // The image is hidden before the type branches, and only the image, audio and fallback
        // branches load into it again.
        image.setVisibility(View.GONE);
        if (currentItem.getLastComment() != null) {
            this.commentsRecycler.setVisibility(View.VISIBLE);
            // Clearing before adding keeps the preview at exactly one comment on a recycled
            // holder. Without the clear, comments from earlier items would pile up.
            commentsAdapter.comments.clear();
            commentsAdapter.comments.add(currentItem.getLastComment());
            commentsAdapter.notifyDataSetChanged();
            this.totalCommentsText.setVisibility(View.VISIBLE);
            this.totalCommentsText.setOnClickListener(new CommentsClickListener(callback, 1, currentItem));
            // The translated format string receives the item's total comment count, which can be
            // larger than the one comment shown.
            this.totalCommentsText.setText(String.format(TranslatedStrings.getTranslatedString(R.string.TR_VER_LOS_X_COMENTARIOS), currentItem.getCommentCount()));
        } else {
            this.totalCommentsText.setVisibility(View.GONE);
            this.commentsRecycler.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(this.colorHex)) {
            divider.setBackgroundColor(ColorUtils.parseColor(this.colorHex));
        } else {
            divider.setBackgroundColor(context.getResources().getColor(R.color.lineDivider));
        }
        if (showLikes) {
            // getCurrent cannot be null here because of the check at the top of the method.
            if (UserSession.getCurrent().isLikesEnabled()) {

                if (this.likeContainer != null) {
                    likeContainer.setVisibility(View.VISIBLE);
                }
                this.likeIcon2.setVisibility(View.VISIBLE);
                // Each bind adds a HeartAnimatorListener, so the old ones are removed first.
                // Otherwise a rebound row would toggle the icon once per earlier bind.
                heartAnimation.removeAllAnimatorListeners();
                heartAnimation.addAnimatorListener(new HeartAnimatorListener(this));
                updateLikeIcon(currentItem);
            } else {
                this.likeIcon2.setVisibility(View.GONE);
                if (this.likeContainer != null) {
                    likeContainer.setVisibility(View.GONE);
                }
            }

            // The like click listener is installed whenever showLikes is true, including when
            // likes are disabled and the icon is hidden.
            this.likeIcon2.setOnClickListener(new ItemClickListener(this, callback, currentItem, 1));
        }

        infoBarController.bind(currentItem);

        Folder bundleFolder = currentItem.getFolder();

        TileStyle bundleStyle = null;
        if (currentItem.getFolder() != null) {
            // A folder must have at least one style, because the first one is taken without a size
            // check.
            bundleStyle = currentItem.getFolder().getStyles().get(0);
        }

        this.testBarController.bindTest(currentItem, bundleFolder, bundleStyle);
        this.actionBarController.bind(currentItem);
        ExamResult examResult = null;
        // With no exam results the test bar is bound with null.
        if (currentItem.getExamResults().size() > 0) {
            examResult = currentItem.getExamResults().get(0);
        }
        this.testBarController.bindResult(examResult, null);
        if (!StringUtils.isEmpty(this.colorHex)) {
            this.finalDivider.setBackgroundColor(ColorUtils.parseColor(this.colorHex));
        } else {
            this.finalDivider.setBackgroundColor(context.getResources().getColor(R.color.colorGrayBackground));
        }

        ViewGroup.LayoutParams contentLayoutParams = this.headerContainer.getLayoutParams();
        contentLayoutParams.width = ScreenUtils.getScreenWidth(context);
        // header height follows the media's aspect ratio; galleries are square, the rest default to 16:9
        double ratio = 0.5625D;
        // The item's own aspect ratio is used only for IMAGE and VIDEO with both dimensions
        // present and non-zero. For example, a 1200x800 image on a 1080 px wide screen gives a
        // ratio of 0.6667 and a height of 720. A GALLERY gets 1080x1080. Any other case keeps
        // 0.5625 and gets 607, because the cast truncates 607.5.
        if (currentItem.getHeight() != null && currentItem.getWidth() != null && currentItem.getHeight() != 0 && (currentItem.getWidth() != 0) && (currentItem.getType().equals(DocumentType.IMAGE) || currentItem.getType().equals(DocumentType.VIDEO))) {
            ratio = (double) currentItem.getHeight() / (double) currentItem.getWidth();
        } else if (currentItem.getType().equals(DocumentType.GALLERY)) {
            ratio = 1.0;
        }

        int height = (int) ((double) ScreenUtils.getScreenWidth(context) * ratio);
        contentLayoutParams.height = height;

        // The author header is bound to the first author, or to null when there are none. The
        // created instance is not stored.
        new DocumentItemView(context, itemView.findViewById(R.id.header_author), currentItem, currentItem.getAuthors().size() > 0 ? currentItem.getAuthors().get(0) : null);

        updateViews(currentItem);

        // The indicator starts hidden on every bind and is shown only for galleries with more than
        // one image.
        this.galleryIndicatorContainer.setVisibility(View.GONE);

        // If the player is still playing the previous item, it is paused and its play button
        // hidden, so a recycled row does not keep playing old media.
        if (this.player != null && this.player.playerView != null) {
            if (this.player.playerView.isPlaying) {
                this.player.playerView.pause();
                this.player.playerView.setVisibilityPlayButton(View.GONE);
            }
        }

        // The listeners are restored because the audio branch clears them. Without this, a row
        // that once showed audio would stay unclickable for later items.
        image.setOnClickListener(this);
        imagePlaceholder.setOnClickListener(this);
        if (currentItem.getType().equals(DocumentType.IMAGE)) {
            this.infoButton.setVisibility(View.GONE);
            this.imageGallery.setVisibility(View.GONE);
            image.setClickable(true);
            // Images load at the full header size computed above.
            ImageLoader.loadProgressImage(context, currentItem, currentItem.getImageUrl(), ScreenUtils.getScreenWidth(context), height, false, imagePlaceholder, image);
        } else if (currentItem.isPlayableMedia() && !(Boolean) currentItem.properties.get(currentItem.keys.imported)) {
            // The cast requires the video container's parent to be a ConstraintLayout. The
            // container takes the same size as the header.
            ConstraintLayout.LayoutParams videoContainerLayoutParams = (ConstraintLayout.LayoutParams) this.videoContainer.getLayoutParams();
            videoContainerLayoutParams.width = ScreenUtils.getScreenWidth(context);
            videoContainerLayoutParams.height = height;

            this.imageGallery.setVisibility(View.GONE);
            this.player.load(currentItem);
            this.infoButton.setVisibility(View.GONE);
            this.surfaceContainer.setVisibility(View.VISIBLE);

            // Audio shows a static, non-interactive thumbnail. When there is no thumbnail URL, a
            // drawable is loaded into the placeholder through app.request.ImageLoader instead.
            if (currentItem.getType().equals(DocumentType.AUDIO)) {
                image.setClickable(false);
                image.setFocusable(false);
                image.setFocusableInTouchMode(false);
                image.setOnClickListener(null);
                imagePlaceholder.setOnClickListener(null);

                if (!StringUtils.isEmpty(currentItem.getThumbnailUrl())) {
                    ImageLoader.loadProgressImage(context, currentItem, currentItem.getThumbnailUrl(), videoContainerLayoutParams.width, videoContainerLayoutParams.height, true, imagePlaceholder, image);
                } else {
                    app.request.ImageLoader.with(context).load(R.drawable.generic_icon_upload).into(this.imagePlaceholder);
                }
            } else {
                // Video hides both image views, leaving the surface container it just made
                // visible.
                this.imagePlaceholder.setVisibility(View.GONE);
                this.image.setVisibility(View.GONE);
            }
        } else if (currentItem.getType().equals(DocumentType.GALLERY)) {
            // Scrolling back to page 0 before the items are swapped keeps a recycled row from
            // opening mid-gallery.
            this.galleryRecycler.scrollToPosition(0);
            ((GalleryAdapter) this.galleryRecycler.getAdapter()).setItems(currentItem.getGalleryImages());
            ((GalleryAdapter) this.galleryRecycler.getAdapter()).refresh();
            this.infoButton.setVisibility(View.GONE);
            this.imageGallery.setVisibility(View.VISIBLE);
            this.imagePlaceholder.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            // The gallery background is set only when the item has a color, so an earlier item's
            // color remains otherwise.
            if (!StringUtils.isEmpty(currentItem.getBackgroundColor())) {
                galleryRecycler.setBackgroundColor(ColorUtils.parseColor(currentItem.getBackgroundColor()));
            }
            // Disabling change animations stops refresh() from cross-fading the pages.
            RecyclerView.ItemAnimator animation1 = this.galleryRecycler.getItemAnimator();
            if ((animation1 instanceof SimpleItemAnimator)) {
                ((SimpleItemAnimator) animation1).setSupportsChangeAnimations(false);
            }
            // A new attacher is created on each bind and attached to the same recycler.
            RecyclerViewAttacher attacher = new RecyclerViewAttacher();
            this.pagerIndicator.attachToPager(this.galleryRecycler, attacher);

            if (currentItem.getGalleryImages().size() > 1) {
                this.galleryIndicatorContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // All other types show the info button and a non-interactive thumbnail at header size.
            this.imageGallery.setVisibility(View.GONE);
            this.infoButton.setVisibility(View.VISIBLE);
            image.setClickable(false);
            image.setFocusable(false);
            image.setFocusableInTouchMode(false);
            ImageLoader.loadProgressImage(context, currentItem, currentItem.getThumbnailUrl(), ScreenUtils.getScreenWidth(context), height, true, imagePlaceholder, image);
        }
        // When there is no description, the arrow is hidden along with its container. This branch
        // does not make the arrow visible again.
        if (currentItem.getHtmlDescription() != null && !StringUtils.isEmpty(currentItem.getHtmlDescription())) {
            this.descriptionText.setText(currentItem.getHtmlDescription());
            this.descriptionContainer.setVisibility(View.VISIBLE);
        } else {
            this.descriptionContainer.setVisibility(View.GONE);
            this.arrowDown.setVisibility(View.GONE);
        }
        // The dispatch is posted so it runs after the new text has been laid out, giving the
        // layout listener the new line count.
        this.descriptionText.post(new Runnable() {
            @Override
            public void run() {
                layoutObserver.dispatchOnGlobalLayout();
            }
        });


        // The measured height this produces is what the posted spacer runnable below reads.
        itemView.measure(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));

        // Example: with 10 rows, a flagged item at position 9 is the last row and keeps its final
        // divider, while one at position 3 hides it.
        boolean shouldFilter = currentItem.getFolder() != null && (currentItem.isFlagged(currentItem.getFolder().getId()));
        if (shouldFilter) {
            this.preDocumentContainer.setVisibility(View.GONE);
            this.postDocumentContainer.setVisibility(View.GONE);
            if (position != ((SmartListAdapter) callback).getItemCount() - 1) {
                this.finalDivider.setVisibility(View.GONE);
            } else {
                this.finalDivider.setVisibility(View.VISIBLE);
            }
        } else {
            this.preDocumentContainer.setVisibility(View.VISIBLE);
            this.postDocumentContainer.setVisibility(View.VISIBLE);
            this.finalDivider.setVisibility(View.VISIBLE);
            // Internal links never show the info or action bars.
            if (!currentItem.getType().equals(DocumentType.INTERNAL_LINK)) {
                this.infoBar.setVisibility(View.VISIBLE);
                this.actionBar.setVisibility(View.VISIBLE);
            } else {
                this.infoBar.setVisibility(View.GONE);
                this.actionBar.setVisibility(View.GONE);
            }
        }
        // likesContainer is hidden on every bind.
        this.likesContainer.setVisibility(View.GONE);
        // On the last row without likes, a posted runnable sizes the spacer below the card. For
        // example, with a host position of 1500 and a measured height of 1100, the spacer is 400
        // px. When the measured height is at least the host position, the spacer is 80 dp.
        // Non-last rows hide the spacer, while a last row with showLikes leaves it as it was.
        if (position == ((SmartListAdapter) callback).getItemCount() - 1 && !showLikes) {
            this.preDocumentContainer.post(new Runnable() {
                @Override
                public void run() {
                    int target = itemView.getMeasuredHeight();
                    extendedDivider.setVisibility(View.VISIBLE);
                    int extraHeight;
                    if (((SmartListAdapter) callback).getHostPosition() > target) {
                        extraHeight = ((SmartListAdapter) callback).getHostPosition() - target;
                    } else {
                        extraHeight = Formats.dp(80);
                    }
                    extendedDivider.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), extraHeight));
                }
            });
        } else if (position != ((SmartListAdapter) callback).getItemCount() - 1) {
            this.extendedDivider.setVisibility(View.GONE);
        }
    }

    /**
     * A liked item shows the filled frame tinted with the primary color using SRC_IN. An unliked
     * item gets the empty heart, and its filter is cleared so the tint does not carry over to a
     * recycled row.
     */
    public void updateLikeIcon(ContentItem currentItem) {
        if (currentItem.isLiked()) {
            likeIcon2.setImageResource(R.drawable.ic_gif_like_frame_10);
            likeIcon2.setColorFilter(new PorterDuffColorFilter(AppSettings.getInstance().getPrimaryColor(), PorterDuff.Mode.SRC_IN));
        } else {
            likeIcon2.setImageResource(R.drawable.ic_heart_empty);
            likeIcon2.setColorFilter(null);
        }
    }

    @Override
    public void onMuteChanged(boolean muted) {

    }

    @Override
    public void showLoading() {

    }

    /**
     * A position of -1 is ignored. For example, with 5 images, position 0 shows "1/5" and marks
     * the item started, and position 4 shows "5/5", raises count to 5 and marks it completed. A
     * one-image gallery triggers both calls on position 0. count never goes down when the user
     * swipes back.
     */
    @Override
    public void onPageChanged(int position, int pageSize) {
        if (position != -1) {
            galleryPageIndicatorText.setText(String.format("%s/%s", position + 1, this.galleryRecycler.getAdapter().getItemCount()));
            ViewAnimations.fadeOut(galleryPageIndicator);
            currentItem.count = Math.max(currentItem.count, position + 1);
            if (position + 1 == 1) {
                WikiQuizApplication.component.markStarted(context, currentItem);
            }
            if (position + 1 == this.galleryRecycler.getAdapter().getItemCount()) {
                WikiQuizApplication.component.markCompleted(context, currentItem.getId());
            }
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onError(UpdateEvent updateEvent) {

    }

    @Override
    public void showRetry() {
        // These three FormCallbacks map to rebinding the info bar's likes, favourites and rating
        // in turn.
        infoBarController.bindLikes();
    }

    @Override
    public void showEmpty() {
        infoBarController.bindFavs();
    }

    @Override
    public void showError() {
        infoBarController.bindRating();
    }

    @Override
    public void openDetails(int count) {

    }

    /**
     * The arrow toggles the description between 3 and 1000 lines. Any other view opens the item:
     * the host is told first, but only when the item is not blocked and a host exists. openItem is
     * then called in every case, and the player is stopped last.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.arrow_down) {
            if (descriptionExpanded) {
                arrowDown.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_up));
                descriptionText.setMaxLines(1000);
                descriptionExpanded = false;
            } else {
                arrowDown.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_down));
                descriptionText.setMaxLines(3);
                descriptionExpanded = true;
            }
        } else {
            if (!currentItem.blocked && ((SmartListAdapter) callback).host != null) {
                ((SmartListAdapter) callback).host.onOpen();
            }
            ((SmartListAdapter) callback).openItem(currentItem, 0, 0, null);
            player.stop();
        }
    }

    @Override
    public void onResponse(ServiceResult serviceResult, String requestId) throws Exception {
        ContentModel model = (ContentModel) serviceResult;
    }

    @Override
    public void onReply(ContentItem document, String requestId) {
        switch (requestId) {
            case "SHARE_LINK_OPEN_DETAILS":
            case "VIEW_LAST_COMMENT":
            case "SHARE_LINK":
            case "MAKE_COMMENT":
                ((SmartListAdapter) callback).openItem(document, 0, 0, requestId);
                break;
            case "SHOW_RATING_CONTAINER_OPEN_DETAILS":
            case "SHOW_RATING_CONTAINER":
                this.actionBarController.onAction(null, requestId);
                break;
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
    }

    @Override
    public TextureView getVideoSurface() {
        return this.videoSurface;
    }

    @Override
    public void handleAction(String requestId) {
        switch (requestId) {
            case "MAKE_COMMENT":
            case "SHARE_LINK":
            case "VIEW_LAST_COMMENT":
            case "SHARE_LINK_OPEN_DETAILS":
                onReply(this.currentItem, requestId);
                break;
            case "SEND_TO_CHAT":
                Cancelable host = ((SmartListAdapter) this.callback).host;
                if (host != null) {
                    host.sendToChat(currentItem.getId());
                }
                break;
        }
    }
}

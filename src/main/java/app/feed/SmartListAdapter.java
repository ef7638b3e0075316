/*
 * Adapts a list of feed items for a RecyclerView and turns each item into one of many row kinds:
 * text decorators, banners and carousels, document cards, polls, games, tests, section and path
 * rows, and a trailing loader row. getItemViewType picks the row kind from the item's document
 * type, the adapter's layout settings and the item's own games, tests and polls.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it in and sizes it.
 * addItems and setItems rebuild the backing list. The click, open and key-navigation methods turn
 * user input into dialogs, navigation or focus moves.
 */
package app.feed;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.l_2;
import androidx.activity.n_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.callbacks.PathTask;
import app.util.ColorUtils;
import app.core.AsyncTask;
import app.dialogs.BlockedDialog;
import app.document.ui.ActionCardViewHolder;
import app.document.ui.Banner2Runnable;
import app.document.ui.BannerViewHolder;
import app.document.ui.BannerViewHolder2;
import app.document.ui.BasicCommentsPresenter;
import app.document.ui.CommentActionsPresenter;
import app.document.ui.ConstraintHeightRunnable;
import app.document.ui.DecoratorViewHolder;
import app.document.ui.DecoratorViewHolder2;
import app.document.ui.DefaultActionView;
import app.document.ui.DocumentItemHolder;
import app.document.ui.DocumentViewHolder;
import app.document.ui.DocumentViewHolder2;
import app.document.ui.DocumentViewHolder3;
import app.document.ui.DocumentViewHolder4;
import app.document.ui.EmptyListViewHolder;
import app.document.ui.ExpandLayoutRunnable;
import app.document.ui.ExtraInfoViewHolder;
import app.document.ui.GalleryHeightTask;
import app.document.ui.GalleryViewHolder;
import app.document.ui.HeaderViewHolder;
import app.document.ui.ItemOpenClickListener;
import app.document.ui.ItemViewHolder;
import app.document.ui.ListTypeViewHolder;
import app.document.ui.PathHeaderViewHolder;
import app.document.ui.PathViewHolder;
import app.document.ui.QuestionViewHolder;
import app.document.ui.RelativeHeightTask;
import app.document.ui.ResizeLayoutRunnable;
import app.document.ui.SectionViewHolder;
import app.document.ui.StartAttemptListener;
import app.document.ui.SwipeBannerRunnable;
import app.document.ui.SwipeBannerViewHolder;
import app.document.ui.SwipeTouchListener;
import app.document.ui.ThumbnailLoadRunnable;
import app.document.ui.WhiteTextViewHolder;
import app.document.ui.WideVariantViewHolder;
import app.document.ui.WideViewHolder;
import app.documents.DocTask;
import app.documents.DocumentNavigator;
import app.welretia.AppStatusDialogs;
import app.welretia.DrawableFactory;
import app.welretia.Navigator;
import app.welretia.ScreenUtils;
import app.welretia.TranslatedStrings;
import app.listing.CarouselController;
import app.model.AppSettings;
import app.model.AttemptResult;
import app.model.ContentItem;
import app.model.CourseUnit;
import app.model.Document;
import app.model.DocumentBase;
import app.model.DocumentOwnGame;
import app.model.ExamResult;
import app.model.GameKeys;
import app.model.UserSession;
import app.model.WorldDetails;
import app.state.AppState;
import app.state.QuizListener;
import requests.ActionRequest;
import app.request2.BindOptions;
import app.network.HttpService;
import app.text.StringUtils;
import types.DocumentType;
import app.util.Formats;
import app.logging.Logger2;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.iseazy.capcalm.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * The adapter is also the item and path listener that the row holders call back into. Several
 * holders cast their stored listener back to SmartListAdapter to ask for getItemCount, so every
 * holder built here is handed this instance.
 */
public final class SmartListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DocumentViewHolder.ItemListener, PathViewHolder.OnPathActionListener {

    /**
     * Assigned from WikiQuizApplication.component on every onCreateViewHolder call. openItem
     * dereferences it without a null check, so openItem depends on at least one holder having been
     * created first.
     */
    public AppState quizRepository;
    public final Context context;
    /**
     * The backing list: adapter position i is items.get(i). addItems, setItems and toggleSelected
     * mutate it in place, and the loader placeholder row is stored here as an ordinary element at
     * the end.
     */
    public final ArrayList<ContentItem> items;

    /**
     * onBindViewHolder resets this view's padding on every document-card bind, so the padding
     * always follows the most recently bound row.
     */
    public final RecyclerView recyclerView;
    public final CourseUnit owner;
    /**
     * Created with the no-argument Handler constructor, so it posts to the Looper of the thread
     * that built the adapter. Bind-time tasks and refresh tasks go through it rather than running
     * inside the bind pass.
     */
    public final Handler handler;
    /**
     * May be null. When it is null, bind posts no path, document or async tasks and
     * getHostPosition returns 0. openItem casts it to QuizListener.
     */
    public final Cancelable host;
    /**
     * When true, addItems drops every SECTION item, appends without clearing and never adds a
     * loader row. SectionViewHolder also receives the flag at creation.
     */
    public final boolean flatList;
    public final int wallId;
    public final String accentColor;
    /**
     * False from the constructor; setShowHeader(false) sets it. It is read by getItemViewType and the non-path bind to
     * decide special row types.
     */
    public boolean blocked;
    /**
     * Fallback row type used for items that no special rule claims, and for special rows when
     * blocked or layout conditions turn the special form off.
     */
    public final int defaultViewType;
    /**
     * Compared against 0, 1 and 2 throughout. Special poll, game, test and header rows need 0.
     * Mode 2 adds list padding and changes card margins and widths. Mode 1 gives wrap-content
     * widths to tall and square rows and different margins to the first card.
     */
    public final int layoutMode;
    /**
     * Index of the row that D-pad keys treat as focused. It starts at 0 and only moveSelection
     * changes it, keeping it inside 0..getItemCount()-1.
     */
    public int focusIndex = 0;

    /**
     * Only stores its arguments and builds the Handler. No items exist until setItems or addItems
     * runs, and the blocked flag starts false, so special row types are enabled by default.
     */
    public SmartListAdapter(Context context,
                            Cancelable host,
                            int defaultViewType,
                            int layoutMode,
                            RecyclerView recyclerView,
                            CourseUnit courseUnit,
                            boolean flatList,
                            int wallId,
                            String accentColor) {
        this.context = context;
        this.items = new ArrayList<>();
        this.host = host;
        this.defaultViewType = defaultViewType;
        this.layoutMode = layoutMode;
        new Logger2();
        this.recyclerView = recyclerView;
        this.owner = courseUnit;
        this.handler = new Handler();
        this.flatList = flatList;
        this.wallId = wallId;
        this.accentColor = accentColor;
        this.blocked = false;
    }

    /**
     * Handles a tap on a document row. Blocked items open BlockedDialog with the parent item's
     * attempt limit and due date. Empty polls register the visit and open the content view. Every
     * other item goes through DocumentNavigator with no wall or question indexes. course must be
     * non-null on the unblocked paths, since its fields are read without checks.
     */
    public final void onItemClick(ContentItem item, boolean isPlayground, CourseUnit course) {
        boolean isItemBlocked;
        // Reading the blocked field is wrapped so that any exception counts as "not blocked". The
        // same pattern repeats wherever bind code checks blocking.
        try {
            isItemBlocked = item.blocked;
        } catch (Exception e) {
            isItemBlocked = false;
        }
        Context context = this.context;
        if (isItemBlocked) {
            // The parent item must exist when the item is blocked.
            Integer maxAttempts = item.getParentItem().getMaxAttempts();
            Date dueDate = item.getParentItem().getDueDate();
            item.getParentItem().getAttempts();
            // The dialog flag is true only when the parent has an assessment or test but no
            // assessment items.
            Boolean shouldShowDialog = item.getParentItem().hasAssessmentOrTest() &&
                    !item.getParentItem().hasAssessmentItems();
            BlockedDialog dialog = new BlockedDialog(context, maxAttempts, dueDate, shouldShowDialog);
            dialog.show();
        } else {
            // Empty polls skip the document navigator. Both the access and the visit are recorded
            // before navigating, so the player's counters are updated even if the screen never
            // opens.
            if (item.isEmptyPoll()) {
                WikiQuizApplication.component.registerPlayerAccess(context, item);
                WikiQuizApplication.component.registerPlayerVisit(context, item);
                // The last two flags tell the content view whether the course carries an
                // assessment document under either of its two assessment fields.
                Navigator.openContentView(
                        this.context,
                        item,
                        null,
                        false,
                        true,
                        isPlayground,
                        course.assessmentDocument != null,
                        course.assessmentDoc != null);
            } else {
                // The -1 arguments mean no wall id, sub-wall or question index is passed. The
                // course's game-answer and test flags are forwarded to the opened document.
                DocumentNavigator.openDocumentChecked(
                        false,
                        this.context,
                        item,
                        -1,
                        -1,
                        -1,
                        false,
                        null,
                        isPlayground,
                        course.hasGameAnswer(),
                        course.hasTest());
            }
        }
    }

    /**
     * Clears first, because addItems in flat mode only appends. The second argument becomes
     * addItems' flag that decides whether a trailing loader row is added.
     */
    public final void setItems(List<ContentItem> newItems, boolean isPlayground) {
        this.items.clear();
        this.addItems(newItems, isPlayground);
    }

    /** With show false, the special and header rows give way to defaultViewType. */
    public final void setShowHeader(boolean show) {
        this.blocked = !show;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        return ((ContentItem) this.items.get(i)).getId();
    }

    /**
     * Called repeatedly during a single bind, so its result must depend only on the item and the
     * adapter's fields. Codes 0–25 and 200/201 select holders in onCreateViewHolder, 500 is the
     * loader, and anything else falls back to defaultViewType.
     */
    @Override
    public final int getItemViewType(int position) {
        ArrayList items = this.items;
        ContentItem item = (ContentItem) items.get(position);
        // An item without a group is never flagged. Every special poll, game, test and header form
        // requires an unflagged item.
        boolean isFlagged =
                item.getGroup() != null ? item.isFlagged(item.getGroup().getId()) : false;
        // A trailing item with document id -50 is the loader placeholder
        if (DocumentType.fromKey(item.getTypeKey()) != DocumentType.SECTION &&
                position == items.size() - 1 &&
                item.getDocumentId() == -50L) {
            // The loader placeholder only counts at the very end of the list. The same id at any
            // other position is typed like a normal item.
            return 500;
        } else {
            // The switch keys on the enum ordinal rather than named constants, so reordering
            // DocumentType would silently remap every row type below.
            int ordinal = DocumentType.fromKey(item.getTypeKey()).ordinal();
            boolean isBlocked = this.blocked;
            boolean checkGames = false;
            boolean checkTests = false;
            // Ordinals 15–22 and 24–25 map straight to fixed row codes. Ordinals 9, 10, 27 and 28
            // fall through to the own-game, own-test and own-poll checks below, and 11 reaches
            // only the poll check. Example: ordinal 16 always yields 20, whatever the blocked flag
            // or layout mode.
            switch (ordinal) {
                case 9:
                    checkGames = true;
                    checkTests = true;
                    break;
                case 10:
                    checkTests = true;
                    break;
                case 11:
                    break;
                case 15:
                    return 0;
                case 16:
                    return 20;
                case 17:
                    return 18;
                case 18:
                    return 19;
                case 19:
                    return 17;
                case 20:
                    return 16;
                case 21:
                    return 15;
                case 22:
                    return 14;
                case 23:
                    // The container header row (24) needs the adapter unblocked, a container
                    // group, an unflagged item and layout mode 0. Otherwise the item gets the
                    // default row.
                    if (!isBlocked &&
                            item.getGroup() != null &&
                            item.getGroup().isContainer() &&
                            !isFlagged &&
                            this.layoutMode == 0) {
                        return 24;
                    }
                    return this.defaultViewType;
                case 24:
                    return 200;
                case 25:
                    return 201;
                case 26:
                    // If the header conditions fail, control falls into case 29 and the item
                    // becomes the empty-list placeholder row 25, not the default row.
                    if (!isBlocked && item.getGroup() != null && !isFlagged &&
                            this.layoutMode == 0) {
                        return 23;
                    }
                    // falls through
                case 29:
                    return 25;
                case 27:
                    // Case 27 and case 28 test the same condition. So when 27's check fails, 28's
                    // check also fails, and the item continues to the game and test checks.
                    if (!isBlocked && item.getGroup() != null && !isFlagged &&
                            this.layoutMode == 0) {
                        return 22;
                    }
                    // falls through
                case 28:
                    if (!isBlocked && item.getGroup() != null && !isFlagged &&
                            this.layoutMode == 0) {
                        return 21;
                    }
                    // Reaching here means the item may become a game row (10) or a test row (11)
                    // if its first own game or test qualifies.
                    checkGames = true;
                    checkTests = true;
                    break;
                default:
                    return this.defaultViewType;
            }

            // Only the first own game is examined. It qualifies when its enabled value is true or
            // the group is a container, and layout mode is 0 with an unflagged item. Example:
            // enabled game, layout mode 0, not flagged → 10.
            if (checkGames && !isBlocked && item.getOwnGames().size() != 0) {
                DocumentOwnGame ownGame = (DocumentOwnGame) item.getOwnGames().get(0);
                if ((Boolean) ownGame.values.get(ownGame.keys.enabledKey) ||
                        item.getGroup() != null && item.getGroup().isContainer()) {
                    if (!isFlagged && this.layoutMode == 0) {
                        return 10;
                    }
                }
            }

            // Game rows take priority, so the test check only runs when the game check did not
            // return. Example: ordinal 10 with an enabled first test, unblocked, mode 0 → 11.
            if (checkTests && !isBlocked && item.getOwnTests().size() != 0) {
                AttemptResult test = (AttemptResult) item.getOwnTests().get(0);
                if ((Boolean) test.values.get(test.keys.enabledKey) ||
                        item.getGroup() != null && item.getGroup().isContainer()) {
                    if (!isFlagged && this.layoutMode == 0) {
                        return 11;
                    }
                }
            }

            // The poll check runs for every case that broke out of the switch, including ordinal
            // 11. It uses the same enabled-or-container rule on the first own poll and yields 9.
            if (!isBlocked && item.getOwnPolls().size() != 0) {
                WorldDetails poll = (WorldDetails) item.getOwnPolls().get(0);
                if ((Boolean) poll.values.get(poll.keys.enabledKey) ||
                        item.getGroup() != null && item.getGroup().isContainer()) {
                    if (!isFlagged && this.layoutMode == 0) {
                        return 9;
                    }
                }
            }
            // Reached when no own game, test or poll qualifies, or when the adapter is blocked.
            return this.defaultViewType;
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Logger2.log("recycler_onattached advanced");
        recyclerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View view, int keyCode, KeyEvent event) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Only key-down events (action 0) move the selection. Keycode 20 is D-pad down
                // (+1) and 19 is D-pad up (−1), so holding a key repeats through repeated down
                // events.
                if (event.getAction() == 0) {
                    if (keyCode == 20) {
                        return SmartListAdapter.moveSelection(SmartListAdapter.this, layoutManager,
                                1);
                    }
                    if (keyCode == 19) {
                        return SmartListAdapter.moveSelection(SmartListAdapter.this, layoutManager,
                                -1);
                    }
                }
                // Other keys, key-up events and moves past either end return false, so the event
                // stays available to other handlers.
                return false;
            }
        });
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArrayList<ContentItem> items = this.items;
        ContentItem item = (ContentItem) items.get(position);
        // The loader row needs no data. Its holder was created for code 500 and is left as
        // inflated.
        if (this.getItemViewType(position) != 201 && position == items.size() - 1 &&
                item.getDocumentId().equals(-50L)) {
            LoaderViewHolder loaderViewHolder = (LoaderViewHolder) holder;
        } else {
            int itemViewType = this.getItemViewType(position);
            Context context = this.context;
            // Row type 0 comes from ordinal 15 or from a defaultViewType of 0. Both use the
            // decorator-text holder in the final else branch.
            if (itemViewType != 0) {
                // Used as the duration prefix for type-6 rows whose duration text is blank.
                String emptyText = "";
                switch (itemViewType) {
                    // Carousel row. Cached carousel state is restored before the network request
                    // is enqueued, so the row shows the last known state while fresh data loads
                    // into the holder, which is the request's callback.
                    case 14: {
                        GalleryViewHolder galleryViewHolder = (GalleryViewHolder) holder;
                        galleryViewHolder.item = item;
                        // The static cache is keyed by the item id as a string. Only an entry that
                        // is present is applied; otherwise the controller keeps whatever state it
                        // already had.
                        HashMap cache = GalleryViewHolder.cache;
                        boolean containsKey = cache.containsKey(item.getId().toString());
                        CarouselController carouselController = galleryViewHolder.adapter;
                        if (containsKey) {
                            carouselController.item = galleryViewHolder.item;
                            carouselController.stateMap = (HashMap) cache.get(item.getId().toString());
                            carouselController.refresh();
                        }
                        ActionRequest request = new ActionRequest(item.getId().longValue());
                        BindOptions options = new BindOptions(0);
                        new HttpService<>(options).enqueue(request, galleryViewHolder);
                        carouselController.setTitle(item.bannerTitle);
                        carouselController.setImages(item.getImages());
                        boolean noColor = StringUtils.isBlank(item.getColorHex());
                        RecyclerView carouselRecycler = galleryViewHolder.galleryView;
                        if (!noColor) {
                            carouselRecycler.setBackgroundColor(ColorUtils.parseColor(item.getColorHex()));
                        }
                        // Turning off change animations stops item-change notifications in the
                        // nested carousel from cross-fading its pages.
                        RecyclerView.ItemAnimator itemAnimator = carouselRecycler.getItemAnimator();
                        if (itemAnimator instanceof SimpleItemAnimator) {
                            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                        }
                        // Only the last row of the whole list posts a height task to run after
                        // layout. Every other carousel row hides its extended divider instead.
                        if (position == ((SmartListAdapter) galleryViewHolder.callback).getItemCount() - 1) {
                            GalleryHeightTask heightTask = new GalleryHeightTask(galleryViewHolder);
                            galleryViewHolder.itemView.post(heightTask);
                            break;
                        }
                        galleryViewHolder.extendedDivider.setVisibility(View.GONE);
                        break;
                    }
                    // Two-image and one-image banners share one holder class and one sizing
                    // routine. They differ only in the layout inflated in onCreateViewHolder.
                    case 15:
                    case 16: {
                        BannerViewHolder2 bannerViewHolder2 = (BannerViewHolder2) holder;
                        bannerViewHolder2.context = context;
                        bannerViewHolder2.item = item;
                        HashMap cache = BannerViewHolder2.cache;
                        if (cache.containsKey(item.getId().toString())) {
                            bannerViewHolder2.applyCachedSizes(bannerViewHolder2.context,
                                    bannerViewHolder2,
                                    bannerViewHolder2.item,
                                    (HashMap) cache.get(item.getId().toString()));
                        }
                        ActionRequest request = new ActionRequest(item.getId().longValue());
                        BindOptions options = new BindOptions(0);
                        new HttpService<>(options).enqueue(request, bannerViewHolder2);
                        // The container height uses the larger of the first two image ratios, so
                        // the tallest of the two images fits.
                        float maxRatio = Math.max(item.getImageRatio(0), item.getImageRatio(1));
                        View imageContainer = bannerViewHolder2.imageContainer;
                        ViewGroup.LayoutParams containerParams = imageContainer.getLayoutParams();
                        containerParams.width = ScreenUtils.getScreenWidth(context);
                        if (item.getImages().size() > 0) {
                            // The container height is recomputed for each index that has a view,
                            // so the last such index decides it. Example: screen 1080 px, two
                            // images with ratios 0.5 and 0.75: index 0 gives floor(1080·0.75)=810,
                            // index 1 gives floor(540·0.75)=405, and 405 stays.
                            for (int imageIndex = 0; imageIndex < item.getImages().size(); imageIndex++) {
                                ArrayList imageViews = bannerViewHolder2.imageViews;
                                if (imageViews.get(imageIndex) != null) {
                                    containerParams.height = Math.round((float) Math.floor(
                                            (float) containerParams.width / (imageIndex + 1) * maxRatio));
                                    LinearLayout.LayoutParams imageParams =
                                            (LinearLayout.LayoutParams) ((ImageView) imageViews.get(imageIndex))
                                                    .getLayoutParams();
                                    // With two or more images each image gets half the screen
                                    // width, rounded up (1080 → 540). A single image spans the
                                    // full width. Its height is ceil(its own ratio × its width),
                                    // e.g. 0.5·540 → 270.
                                    if (item.getImages().size() > 1) {
                                        imageParams.width = Math.round((float) Math.ceil(containerParams.width / 2.0F));
                                    } else {
                                        imageParams.width = containerParams.width;
                                    }
                                    float imageWidth = imageParams.width;
                                    imageParams.height = (int) Math.ceil(item.getImageRatio(imageIndex) * imageWidth);
                                    ((ImageView) imageViews.get(imageIndex)).setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    ((ImageView) imageViews.get(imageIndex)).setLayoutParams(imageParams);
                                }
                            }
                            imageContainer.setLayoutParams(containerParams);
                            imageContainer.setVisibility(View.VISIBLE);
                        } else {
                            imageContainer.setVisibility(View.GONE);
                        }
                        // As with the carousel, only the final list row posts a post-layout sizing
                        // task. Earlier rows hide the divider.
                        if (position == ((SmartListAdapter) bannerViewHolder2.listener).getItemCount() - 1) {
                            imageContainer.post(new Banner2Runnable(bannerViewHolder2, context));
                            break;
                        }
                        bannerViewHolder2.extendedDivider.setVisibility(View.GONE);
                        break;
                    }
                    case 17: {
                        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                        // This holder binds once. A holder that already carries an item is skipped
                        // entirely, even if recycling has given it a different position.
                        if (bannerViewHolder.item != null) {
                            break;
                        }
                        bannerViewHolder.context = context;
                        bannerViewHolder.item = item;
                        if (item != null) {
                            ActionRequest request = new ActionRequest(item.getId().longValue());
                            BindOptions options = new BindOptions(0);
                            new HttpService<>(options).enqueue(request, bannerViewHolder);
                        }
                        // Same sizing as the two-image banner, except the image params are
                        // ConstraintLayout params and images are center-cropped rather than
                        // fitted.
                        float maxRatio = Math.max(item.getImageRatio(0), item.getImageRatio(1));
                        View imageContainer = bannerViewHolder.itemDecorator;
                        ViewGroup.LayoutParams containerParams = imageContainer.getLayoutParams();
                        containerParams.width = ScreenUtils.getScreenWidth(context);
                        if (item.getImages().size() > 0) {
                            for (int imageIndex = 0; imageIndex < item.getImages().size(); imageIndex++) {
                                ArrayList imageViews = bannerViewHolder.bannerImages;
                                if (imageViews.get(imageIndex) != null) {
                                    containerParams.height = Math.round((float) Math.floor(
                                            (float) containerParams.width / (imageIndex + 1) * maxRatio));
                                    ViewGroup.MarginLayoutParams imageParams =
                                            (ConstraintLayout.LayoutParams) ((ImageView) imageViews.get(imageIndex))
                                                    .getLayoutParams();
                                    if (item.getImages().size() > 1) {
                                        imageParams.width = Math.round((float) Math.ceil(containerParams.width / 2.0F));
                                    } else {
                                        imageParams.width = containerParams.width;
                                    }
                                    float imageWidth = imageParams.width;
                                    imageParams.height = (int) Math.ceil(item.getImageRatio(imageIndex) * imageWidth);
                                    ((ImageView) imageViews.get(imageIndex)).setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    ((ImageView) imageViews.get(imageIndex)).setLayoutParams(imageParams);
                                }
                            }
                            imageContainer.setLayoutParams(containerParams);
                            imageContainer.setVisibility(View.VISIBLE);
                        } else {
                            imageContainer.setVisibility(View.GONE);
                        }
                        if (position == ((SmartListAdapter) bannerViewHolder.listener).getItemCount() - 1) {
                            imageContainer.post(new ConstraintHeightRunnable(bannerViewHolder, context));
                            break;
                        }
                        bannerViewHolder.dividerView.setVisibility(View.GONE);
                        break;
                    }
                    case 18: {
                        // Swipe banner: binds once per holder like the safe banner. It only starts
                        // the request and handles the last-row sizing task or hides the divider.
                        SwipeBannerViewHolder swipeBannerViewHolder = (SwipeBannerViewHolder) holder;
                        if (swipeBannerViewHolder.item != null) {
                            break;
                        }
                        swipeBannerViewHolder.item = item;
                        if (item != null) {
                            ActionRequest request = new ActionRequest(item.getId().longValue());
                            BindOptions options = new BindOptions(0);
                            new HttpService<>(options).enqueue(request, swipeBannerViewHolder);
                        }
                        if (position == ((SmartListAdapter) swipeBannerViewHolder.listener).getItemCount() - 1) {
                            SwipeBannerRunnable swipeBannerRunnable = new SwipeBannerRunnable(swipeBannerViewHolder);
                            swipeBannerViewHolder.itemView.post(swipeBannerRunnable);
                            break;
                        }
                        swipeBannerViewHolder.extendedDivider.setVisibility(View.GONE);
                        break;
                    }
                    case 19: {
                        DecoratorViewHolder decoratorViewHolder = (DecoratorViewHolder) holder;
                        if (decoratorViewHolder.item != null) {
                            break;
                        }
                        decoratorViewHolder.item = item;
                        if (item != null) {
                            ActionRequest request = new ActionRequest(item.getId().longValue());
                            BindOptions options = new BindOptions(0);
                            new HttpService<>(options).enqueue(request, decoratorViewHolder);
                        }
                        // Binds once per holder. The touch listener is attached only on that first
                        // bind, so it stays tied to the holder's first item.
                        SwipeTouchListener touchListener = new SwipeTouchListener(decoratorViewHolder);
                        decoratorViewHolder.decoratorView.setOnTouchListener(touchListener);
                        if (position == ((SmartListAdapter) decoratorViewHolder.callback).getItemCount() - 1) {
                            RelativeHeightTask expandLayoutRunnable = new RelativeHeightTask(decoratorViewHolder);
                            decoratorViewHolder.itemView.post(expandLayoutRunnable);
                            break;
                        }
                        decoratorViewHolder.extendedDividerView.setVisibility(View.GONE);
                        break;
                    }
                    case 20: {
                        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                        String title = item.bannerTitle;
                        CarouselController carouselController = itemViewHolder.imageLoader;
                        carouselController.setTitle(title);
                        // The first image is left out of the carousel's copy, so the carousel
                        // shows images 1..n. The item needs at least one image, or remove(0)
                        // throws.
                        ArrayList images = new ArrayList<>(item.getImages());
                        images.remove(0);
                        carouselController.setImages(images);
                        carouselController.refresh();
                        ItemOpenClickListener openClickListener = new ItemOpenClickListener(itemViewHolder, item);
                        itemViewHolder.decoratorView.setOnClickListener(openClickListener);
                        ThumbnailLoadRunnable thumbnailLoadRunnable = new ThumbnailLoadRunnable(itemViewHolder, item);
                        // The thumbnail is loaded in a task posted to the banner view, so it runs
                        // after the view is attached and laid out.
                        itemViewHolder.bannerView.post(thumbnailLoadRunnable);
                        DocumentViewHolder.ItemListener listener = itemViewHolder.callback;
                        if (position == ((SmartListAdapter) listener).getItemCount() - 1) {
                            ExpandLayoutRunnable heightTask = new ExpandLayoutRunnable(itemViewHolder);
                            itemViewHolder.itemView.post(heightTask);
                            break;
                        }
                        itemViewHolder.dividerView.setVisibility(View.GONE);
                        break;
                    }
                    case 21: {
                        ActionCardViewHolder actionCardViewHolder = (ActionCardViewHolder) holder;
                        actionCardViewHolder.item = item;
                        View cardView = actionCardViewHolder.itemView;
                        ((TextView) cardView.findViewById(R.id.tv_title)).setText(item.headlineTextColor);
                        TextView elementsCountView = (TextView) cardView.findViewById(R.id.tv_elements_count);
                        // The count view only changes for a non-empty headline. With an empty one
                        // it keeps the text it had from an earlier bind.
                        if (!Objects.equals(item.headline, "")) {
                            elementsCountView.setText(item.headline);
                        }
                        break;
                    }
                    default:
                        // Codes 23–25 use their own holders. Every other code, including 1–12, 22,
                        // 200 and 201, goes through the general branch below.
                        switch (itemViewType) {
                            case 23: {
                                HeaderViewHolder headerViewHolder =
                                        (HeaderViewHolder) holder;
                                headerViewHolder.bindItem(context, item);
                                break;
                            }
                            case 24: {
                                DocumentViewHolder2 documentViewHolder2 =
                                        (DocumentViewHolder2) holder;
                                documentViewHolder2.bind(context, item);
                                break;
                            }
                            case 25: {
                                EmptyListViewHolder emptyListViewHolder =
                                        (EmptyListViewHolder) holder;
                                break;
                            }
                            default: {
                                // General branch. Background tasks are scheduled first, then the
                                // row is sized, typed and bound, and finally its layout params are
                                // written back.
                                Handler handler = this.handler;
                                Cancelable host = this.host;
                                // At most one task is posted per bind, chosen in this order: a
                                // root path item gets the path task, an invisible item with an
                                // external id in a non-path, non-section row gets the document
                                // task, and an invisible path row (200) gets the async task.
                                // Nothing is posted without a host.
                                if (host != null && item.getType().equals(DocumentType.PATH) &&
                                        item.getParentItem() == null) {
                                    handler.post(new PathTask(this, 9, item));
                                } else if (host != null && item.externalId != null && !item.visible &&
                                        this.getItemViewType(position) != 200 &&
                                        this.getItemViewType(position) != 201) {
                                    handler.post(new DocTask(position, 1, this, item));
                                } else if (host != null && !item.visible &&
                                        this.getItemViewType(position) == 200) {
                                    handler.post(new AsyncTask(this, 7, item));
                                }
                                View holderLayout = holder.itemView;
                                ViewGroup.LayoutParams layoutParams = holderLayout.getLayoutParams();
                                // A row is shown only if its item has a non-null id other than -1,
                                // or if it is a section row. Anything else collapses to zero
                                // height below.
                                if (item.getId() != null && item.getId().longValue() != -1L ||
                                        this.getItemViewType(position) == 201) {
                                    if (this.getItemViewType(position) != 200 &&
                                            this.getItemViewType(position) != 201) {
                                        DocumentViewHolder documentViewHolder =
                                                (DocumentViewHolder) holder;
                                        // Every non-path, non-section row is cast to
                                        // DocumentViewHolder for the shared bind. The second
                                        // argument is true only for wall rows (7).
                                        documentViewHolder.bind(item,
                                                this.getItemViewType(position) == 7);
                                        int compactDp = Formats.dp(7);
                                        int expandedDp = Formats.dp(19);
                                        int defaultDp = Formats.dp(5);
                                        RecyclerView recyclerView = this.recyclerView;
                                        int layoutMode = this.layoutMode;
                                        // List padding is 7 dp on all sides only in layout mode 2
                                        // with a default type of 2–5. Any other bind resets it to
                                        // 0, so the last bound row decides the padding.
                                        if (layoutMode == 2) {
                                            int defaultType = this.defaultViewType;
                                            boolean isTallView = defaultType == 5 || defaultType == 4 ||
                                                    defaultType == 3 ||
                                                    defaultType == 2;
                                            if (isTallView) {
                                                recyclerView.setPadding(compactDp,
                                                        compactDp,
                                                        compactDp,
                                                        compactDp);
                                            } else {
                                                recyclerView.setPadding(0, 0, 0, 0);
                                            }
                                        } else {
                                            recyclerView.setPadding(0, 0, 0, 0);
                                        }
                                        // Card-style rows are 2, 3, 4, 5, 9, 10 and 11. Only these
                                        // get the card margins, the blocked foreground and the
                                        // type-5 width below.
                                        int cardViewType = this.getItemViewType(position);
                                        boolean isCardType = cardViewType == 10 || cardViewType == 11 ||
                                                cardViewType == 9 || cardViewType == 5 || cardViewType == 4 ||
                                                cardViewType == 3 || cardViewType == 2;
                                        if (isCardType) {
                                            CardView rowCardView = documentViewHolder.cardView;
                                            ViewGroup.MarginLayoutParams cardLayoutParams =
                                                    (ViewGroup.MarginLayoutParams) rowCardView.getLayoutParams();
                                            ViewGroup.MarginLayoutParams holderLayoutParams =
                                                    (ViewGroup.MarginLayoutParams)
                                                            documentViewHolder.itemView.getLayoutParams();
                                            // Margins apply only to shown (isNew) cards. Hidden
                                            // ones get zero margins. Mode 2 uses 7 dp on every
                                            // side. Mode 1 uses 19 dp with a 5 dp left margin
                                            // after the first row. Mode 0 gives a 5 dp top margin
                                            // when the previous row is also a card.
                                            if (item.isNew) {
                                                if (layoutMode == 2) {
                                                    holderLayoutParams.setMargins(compactDp,
                                                            compactDp,
                                                            compactDp,
                                                            compactDp);
                                                } else if (layoutMode == 1) {
                                                    if (position == 0) {
                                                        holderLayoutParams.setMargins(expandedDp,
                                                                expandedDp,
                                                                expandedDp,
                                                                expandedDp);
                                                    } else {
                                                        holderLayoutParams.setMargins(defaultDp,
                                                                expandedDp,
                                                                expandedDp,
                                                                expandedDp);
                                                    }
                                                } else if (position != 0) {
                                                    // Example: in mode 0 at position 3, if row 2 is a
                                                    // game card (10), the margins become 19, 5, 19, 19
                                                    // dp (left, top, right, bottom), so stacked cards
                                                    // sit closer together.
                                                    int previousType = this.getItemViewType(position - 1);
                                                    boolean previousIsCard = previousType == 10 ||
                                                            previousType == 11 || previousType == 9 ||
                                                            previousType == 5 || previousType == 4 ||
                                                            previousType == 3 || previousType == 2;
                                                    if (previousIsCard) {
                                                        holderLayoutParams.setMargins(expandedDp,
                                                                defaultDp,
                                                                expandedDp,
                                                                expandedDp);
                                                    } else {
                                                        holderLayoutParams.setMargins(expandedDp,
                                                                expandedDp,
                                                                expandedDp,
                                                                expandedDp);
                                                    }
                                                } else {
                                                    holderLayoutParams.setMargins(expandedDp,
                                                            expandedDp,
                                                            expandedDp,
                                                            expandedDp);
                                                }
                                            } else {
                                                holderLayoutParams.setMargins(0, 0, 0, 0);
                                            }

                                            // Blocked cards get the blocked overlay. Unblocked
                                            // ones have it cleared, because a recycled card view
                                            // may still carry the overlay from an earlier item.
                                            boolean isItemBlocked;
                                            try {
                                                isItemBlocked = item.blocked;
                                            } catch (Exception e) {
                                                isItemBlocked = false;
                                            }

                                            // The blocked foreground is set here and cleared for
                                            // unblocked items.
                                            if (isItemBlocked) {
                                                rowCardView.setForeground(context.getResources().getDrawable(
                                                        R.drawable.bg_blocked_card_view));
                                            } else {
                                                rowCardView.setForeground(null);
                                            }

                                            rowCardView.requestLayout();
                                            // Art cards (5) stretch to match the parent only in
                                            // layout mode 0. In other modes their width comes from
                                            // onCreateViewHolder.
                                            if (this.getItemViewType(position) == 5 && layoutMode == 0) {
                                                cardLayoutParams.width = -1;
                                            }
                                        }
                                    }
                                    // The per-type bind. Path rows (200) go to PathViewHolder and
                                    // section rows (201) to SectionViewHolder. Types 1–12 each set
                                    // their own views and leave the row height at wrap-content
                                    // (-2), except the fixed-height type-8 layouts.
                                    int viewType = this.getItemViewType(position);
                                    if (viewType != 200) {
                                        CourseUnit owner = this.owner;
                                        if (viewType != 201) {
                                            switch (viewType) {
                                                case 1: {
                                                    ListTypeViewHolder listTypeViewHolder =
                                                            (ListTypeViewHolder) holder;
                                                    // The bottom divider is visible (0) only on the
                                                    // list's last row, inside MenuActivity, when the
                                                    // adapter has no owning course. Otherwise it is GONE
                                                    // (8).
                                                    boolean isMenu = context instanceof MenuActivity;
                                                    boolean hasOwner = owner != null;
                                                    listTypeViewHolder.updateViews(item);
                                                    int dividerVisibility =
                                                            position == this.getItemCount() - 1 && isMenu &&
                                                                    !hasOwner ? 0 : 8;
                                                    View bottomDivider = listTypeViewHolder.bottomDivider;
                                                    bottomDivider.setVisibility(dividerVisibility);
                                                    String colorHex = this.accentColor;
                                                    View background = listTypeViewHolder.background;
                                                    // A non-blank accent color paints both the
                                                    // background and the divider. Otherwise the
                                                    // background uses the divider color and the divider
                                                    // depends on the global view mode.
                                                    if (!StringUtils.isBlank(colorHex)) {
                                                        background.setBackgroundColor(ColorUtils.parseColor(colorHex));
                                                        bottomDivider.setBackgroundColor(ColorUtils.parseColor(colorHex));
                                                    } else {
                                                        background.setBackgroundColor(listTypeViewHolder.context.getResources()
                                                                .getColor(R.color.lineDivider));
                                                        UserSession.getInstance();
                                                        // In the "newLayout" view mode the divider turns
                                                        // white. Any other mode keeps the standard divider
                                                        // color.
                                                        if (DocumentBase.viewMode.equals("newLayout")) {
                                                            bottomDivider.setBackgroundColor(listTypeViewHolder.context.getResources()
                                                                    .getColor(R.color.white));
                                                        } else {
                                                            bottomDivider.setBackgroundColor(listTypeViewHolder.context.getResources()
                                                                    .getColor(R.color.lineDivider));
                                                        }
                                                    }
                                                    layoutParams.height = -2;
                                                    break;
                                                }
                                                case 2: {
                                                    WideViewHolder wideViewHolder = (WideViewHolder) holder;
                                                    wideViewHolder.updateViews(item);
                                                    wideViewHolder.lineDown.setVisibility(View.GONE);
                                                    layoutParams.height = -2;
                                                    break;
                                                }
                                                case 3: {
                                                    DefaultActionView defaultActionView = (DefaultActionView) holder;
                                                    defaultActionView.updateViews(item);
                                                    layoutParams.height = -2;
                                                    break;
                                                }
                                                case 4: {
                                                    BasicCommentsPresenter basicCommentsPresenter =
                                                            (BasicCommentsPresenter) holder;
                                                    basicCommentsPresenter.updateViews(item);
                                                    layoutParams.height = -2;
                                                    break;
                                                }
                                                case 5: {
                                                    PathHeaderViewHolder pathHeaderViewHolder =
                                                            (PathHeaderViewHolder) holder;
                                                    pathHeaderViewHolder.updateViews(item);
                                                    layoutParams.height = -2;
                                                    break;
                                                }
                                                case 6: {
                                                    ExtraInfoViewHolder extraInfoViewHolder =
                                                            (ExtraInfoViewHolder) holder;
                                                    // The info line joins the duration and the label.
                                                    // Example: duration "5 min" and label "Video" give
                                                    // "5 min· Video". A blank duration gives " Video"
                                                    // with a leading space.
                                                    String durationValue = !StringUtils.isBlank(item.getDurationText()) ?
                                                            item.getDurationText() + "·" : emptyText;
                                                    String extraInfo = String.format("%s %s", durationValue, item.getLabel());
                                                    extraInfoViewHolder.extraInfoText.setText(extraInfo);
                                                    extraInfoViewHolder.updateViews(item);
                                                    layoutParams.height = -2;
                                                    break;
                                                }
                                                case 7: {
                                                    DocumentViewHolder4 wallViewHolder =
                                                            (DocumentViewHolder4) holder;
                                                    wallViewHolder.bindItem(item,
                                                            this,
                                                            this.context,
                                                            position,
                                                            owner != null);
                                                    layoutParams.height = -2;
                                                    break;
                                                }
                                                case 8: {
                                                    WideVariantViewHolder wideVariantViewHolder =
                                                            (WideVariantViewHolder) holder;
                                                    wideVariantViewHolder.updateViews(item);
                                                    wideVariantViewHolder.subtitleView.setVisibility(View.GONE);
                                                    wideVariantViewHolder.titleView.setTextColor(-1);
                                                    // The section marker is hidden for the first row and
                                                    // for rows that follow a PATH_WALL item.
                                                    int sectionVisibility = 0;
                                                    if (position == 0 || ((ContentItem) items.get(position -
                                                            1)).getType().equals(DocumentType.PATH_WALL)) {
                                                        sectionVisibility = 8;
                                                    }
                                                    wideVariantViewHolder.sectionMarker.setVisibility(sectionVisibility);
                                                    boolean isBlockedItem;
                                                    try {
                                                        isBlockedItem = item.blocked;
                                                    } catch (Exception e) {
                                                        isBlockedItem = false;
                                                    }
                                                    // Unblocked rows show progress and hide the badge.
                                                    // The progress background turns the OK color when
                                                    // isDisabled() is true and gray otherwise. Blocked
                                                    // rows swap in the badge with a gray bar.
                                                    if (!isBlockedItem) {
                                                        wideVariantViewHolder.progressBarView.setVisibility(View.VISIBLE);
                                                        wideVariantViewHolder.blockedBadge.setVisibility(View.GONE);
                                                        int progressColor = item.isDisabled().booleanValue() ?
                                                                context.getResources().getColor(R.color.colorOk) :
                                                                context.getResources().getColor(R.color.colorGrayLines);
                                                        wideVariantViewHolder.progressBar.setBackgroundProgressColor(progressColor);
                                                    } else {
                                                        wideVariantViewHolder.progressBarView.setVisibility(View.GONE);
                                                        wideVariantViewHolder.blockedBadge.setVisibility(View.VISIBLE);
                                                        int blockedColor = context.getResources().getColor(R.color.colorGrayLines);
                                                        wideVariantViewHolder.progressBar.setBackgroundProgressColor(blockedColor);
                                                    }
                                                    // TEST items hide the extra container and use 364 dp
                                                    // content and image blocks with a fixed 414 dp row.
                                                    // The break skips the standard layout below.
                                                    if (DocumentType.fromKey(item.getTypeKey()) == DocumentType.TEST) {
                                                        wideVariantViewHolder.extraContainer.setVisibility(View.GONE);
                                                        ViewGroup.MarginLayoutParams contentParams =
                                                                new RelativeLayout.LayoutParams(-1, Formats.dp(364));
                                                        RelativeLayout.LayoutParams imageParams =
                                                                new RelativeLayout.LayoutParams(-1, Formats.dp(364));
                                                        contentParams.setMargins(Formats.dp(25),
                                                                Formats.dp(65),
                                                                Formats.dp(25),
                                                                Formats.dp(35));
                                                        wideVariantViewHolder.contentContainer.setLayoutParams(contentParams);
                                                        wideVariantViewHolder.imageContainer.setLayoutParams(imageParams);
                                                        layoutParams.height = Formats.dp(414);
                                                        break;
                                                    }
                                                    wideVariantViewHolder.extraContainer.setVisibility(View.VISIBLE);
                                                    // The standard layout uses a 250 dp content block,
                                                    // vertically centered (rule 15 with true) and placed
                                                    // at the end of the completeness container (rule
                                                    // 17), in a fixed 231 dp row.
                                                    RelativeLayout.LayoutParams contentParams =
                                                            new RelativeLayout.LayoutParams(Formats.dp(250), -2);
                                                    contentParams.setMargins(Formats.dp(5),
                                                            Formats.dp(5),
                                                            Formats.dp(60),
                                                            Formats.dp(5));
                                                    contentParams.addRule(15, -1);
                                                    contentParams.addRule(17, R.id.container_completeness);
                                                    wideVariantViewHolder.contentContainer.setLayoutParams(contentParams);
                                                    RelativeLayout.LayoutParams imageParams =
                                                            new RelativeLayout.LayoutParams(Formats.dp(243), Formats.dp(206));
                                                    wideVariantViewHolder.imageContainer.setLayoutParams(imageParams);
                                                    layoutParams.height = Formats.dp(231);
                                                    break;
                                                }
                                                case 9: {
                                                    QuestionViewHolder questionViewHolder =
                                                            (QuestionViewHolder) holder;
                                                    // Poll rows use the item's first own poll, which
                                                    // getItemViewType already required to exist.
                                                    // Question and vote counts come from the poll's
                                                    // value map through its keys.
                                                    WorldDetails poll = (WorldDetails) item.getOwnPolls().get(0);
                                                    String questionsText =
                                                            String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_PREG),
                                                                    (Integer) poll.values.get(poll.keys.numQuestions));
                                                    questionViewHolder.numQuestionsText.setText(questionsText);
                                                    String answersText =
                                                            TranslatedStrings.getTranslatedString(R.string.TR_VOTOS);
                                                    Object[] answersArgs = new Object[1];
                                                    Context questionContext = questionViewHolder.context;
                                                    int votes = ((Integer) poll.values.get(poll.keys.numEntries)).intValue();
                                                    answersArgs[0] = Formats.formatNumber(questionContext, votes);
                                                    String formattedAnswers = String.format(answersText, answersArgs);
                                                    TextView numAnswersText = questionViewHolder.numAnswersText;
                                                    numAnswersText.setText(formattedAnswers);
                                                    // Polls with options show the gratitude label on a
                                                    // gradient with white (-1) text. Polls without
                                                    // options show the play label on the app's primary
                                                    // color with the app's text color.
                                                    if (poll.getOptions().size() > 0) {
                                                        String gratitude = (String) poll.values.get(poll.keys.gratitudeLabel);
                                                        questionViewHolder.buttonText.setText(gratitude);
                                                        questionViewHolder.buttonView.setBackground(DrawableFactory.createGradientBackground(
                                                                0,
                                                                -1,
                                                                3,
                                                                300));
                                                        numAnswersText.setTextColor(-1);
                                                        questionViewHolder.buttonText.setTextColor(-1);
                                                    } else {
                                                        String buttonText = (String) poll.values.get(poll.keys.playLabel);
                                                        questionViewHolder.buttonText.setText(buttonText);
                                                        questionViewHolder.buttonView.setBackground(DrawableFactory.createBackground(
                                                                AppSettings.getInstance().getPrimaryColor(),
                                                                0,
                                                                300));
                                                        numAnswersText.setTextColor(AppSettings.getInstance().getTextColor());
                                                        questionViewHolder.buttonText.setTextColor(AppSettings.getInstance().getTextColor());
                                                    }
                                                    boolean isBlockedPoll;
                                                    try {
                                                        isBlockedPoll = item.blocked;
                                                    } catch (Exception e) {
                                                        isBlockedPoll = false;
                                                    }
                                                    // Blocking overrides the button styling chosen
                                                    // above: gray background, with the button text and
                                                    // answer count hidden. Unblocked rows restore both
                                                    // views, since the holder may be recycled.
                                                    if (isBlockedPoll) {
                                                        questionViewHolder.buttonView.setBackground(DrawableFactory.createBackground(
                                                                questionViewHolder.context.getResources()
                                                                        .getColor(R.color.colorAnotherGray2),
                                                                0,
                                                                300));
                                                        questionViewHolder.buttonText.setVisibility(View.GONE);
                                                        numAnswersText.setVisibility(View.GONE);
                                                    } else {
                                                        questionViewHolder.buttonText.setVisibility(View.VISIBLE);
                                                        numAnswersText.setVisibility(View.VISIBLE);
                                                    }
                                                    questionViewHolder.updateViews(item);
                                                    layoutParams.height = -2;
                                                    break;
                                                }
                                                case 10: {
                                                    DocumentViewHolder3 gameViewHolder = (DocumentViewHolder3) holder;
                                                    DocumentOwnGame game = (DocumentOwnGame) item.getOwnGames().get(0);
                                                    // A game with results whose item isDisabled() shows
                                                    // "view results" with no tries text. Otherwise the
                                                    // title and remaining tries are shown.
                                                    int resultsSize = game.getResults().size();
                                                    GameKeys keys = game.keys;
                                                    HashMap values = game.values;
                                                    TextView buttonText = gameViewHolder.buttonText;
                                                    TextView buttonTriesText = gameViewHolder.buttonTriesText;
                                                    if (resultsSize > 0 && item.isDisabled()) {
                                                        String viewResults =
                                                                TranslatedStrings.getTranslatedString(R.string.TR_VER_RESULTADOS);
                                                        buttonText.setText(viewResults);
                                                        buttonTriesText.setVisibility(View.GONE);
                                                    } else {
                                                        buttonText.setText((String) values.get(keys.titleKey));
                                                        buttonTriesText.setVisibility(View.VISIBLE);
                                                        // Tries left = max(allowed attempts − used attempts,
                                                        // 0). Example: 3 allowed and 1 used gives 2, shown
                                                        // with the "X games left" string. With 1 left the
                                                        // single-game string is used, and with 0 allowed the
                                                        // text is empty. 0 left out of a positive allowance
                                                        // matches no branch, so setText is not called.
                                                        int triesLeft = Math.max(game.getAttempts().intValue() -
                                                                ((Integer) values.get(keys.attemptsKey)).intValue(), 0);
                                                        if (triesLeft == 1) {
                                                            String oneTryLeft = TranslatedStrings.getTranslatedString(R.string.TR_QUEDA_1_PARTIDA);
                                                            buttonTriesText.setText(oneTryLeft);
                                                        } else if (game.getAttempts().intValue() == 0) {
                                                            buttonTriesText.setText("");
                                                        } else if (triesLeft > 1) {
                                                            String remainingTries = String.format(TranslatedStrings.getTranslatedString(R.string.TR_QUEDAN_X_PARTIDAS),
                                                                    Integer.valueOf(triesLeft));
                                                            buttonTriesText.setText(remainingTries);
                                                        }
                                                    }
                                                    int resultsCount = game.getResults().size();
                                                    View infoButton = gameViewHolder.infoButton;
                                                    ImageView pointsIcon = gameViewHolder.pointsIcon;
                                                    View pointsExplanationButton = gameViewHolder.pointsPlusSign;
                                                    ImageView iconVeil = gameViewHolder.iconVeil;
                                                    View informationContainer = gameViewHolder.informationContainer;
                                                    TextView pointsText = gameViewHolder.pointsText;
                                                    // Points are the time record's elapsed milliseconds,
                                                    // formatted. The points explanation shows only when
                                                    // that value is positive. The info button is hidden
                                                    // while results exist.
                                                    if (resultsCount > 0) {
                                                        long elapsedMillis = game.getTimeRecord().getElapsedMillis();
                                                        int pointsVisibility = elapsedMillis > 0L ? 0 : 8;
                                                        pointsExplanationButton.setVisibility(pointsVisibility);
                                                        pointsText.setText(Formats.formatNumber(context, elapsedMillis));
                                                        pointsText.setVisibility(View.VISIBLE);
                                                        iconVeil.setVisibility(View.VISIBLE);
                                                        pointsIcon.setVisibility(View.VISIBLE);
                                                        infoButton.setVisibility(View.GONE);
                                                        // "SINGLE" mode games hide the stats block. Other
                                                        // modes show hits as "record/total" (e.g. "7/10"),
                                                        // ranking as "3º" and the elapsed time text.
                                                        if (((String) values.get(keys.modeKey)).equals("SINGLE")) {
                                                            informationContainer.setVisibility(View.GONE);
                                                        } else {
                                                            ExamResult record = (ExamResult) game.getResults().get(0);
                                                            informationContainer.setVisibility(View.VISIBLE);
                                                            String hitsText =
                                                                    String.format("%s/%s", record.getRecordId(), game.getTotalQuestions());
                                                            gameViewHolder.hitText.setText(hitsText);
                                                            String hitLabel =
                                                                    TranslatedStrings.getTranslatedString(R.string.TR_ACIERTOS);
                                                            gameViewHolder.hitLabel.setText(hitLabel);
                                                            String rankingText = String.format("%sº", game.getRanking());
                                                            gameViewHolder.rankText.setText(rankingText);
                                                            String rankingLabel =
                                                                    TranslatedStrings.getTranslatedString(R.string.TR_RANKING);
                                                            gameViewHolder.rankLabel.setText(rankingLabel);
                                                            String timeLabel =
                                                                    TranslatedStrings.getTranslatedString(R.string.TR_TIEMPO);
                                                            gameViewHolder.estimatedTimeLabel.setText(timeLabel);
                                                            String elapsedText = game.getTimeRecord().getElapsedText();
                                                            TextView timeValueView = gameViewHolder.durationText3;
                                                            if (timeValueView != null) {
                                                                timeValueView.setText(elapsedText);
                                                                timeValueView.setVisibility(View.VISIBLE);
                                                            }
                                                        }
                                                    } else {
                                                        iconVeil.setVisibility(View.GONE);
                                                        pointsText.setVisibility(View.GONE);
                                                        pointsExplanationButton.setVisibility(View.GONE);
                                                        pointsIcon.setVisibility(View.GONE);
                                                        informationContainer.setVisibility(View.GONE);
                                                        String emptyGameText =
                                                                String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_PREG),
                                                                        game.getTotalQuestions());
                                                        gameViewHolder.durationText3.setText(emptyGameText);
                                                        infoButton.setVisibility(View.VISIBLE);
                                                    }
                                                    // A blocked game gets a gray button with both texts
                                                    // hidden. Unblocked, the button uses the primary
                                                    // color and the title is shown again, but the tries
                                                    // text keeps the visibility chosen above.
                                                    boolean isBlockedGame;
                                                    try {
                                                        isBlockedGame = item.blocked;
                                                    } catch (Exception e) {
                                                        isBlockedGame = false;
                                                    }
                                                    View viewButton = gameViewHolder.viewButton;
                                                    if (isBlockedGame) {
                                                        viewButton.setBackground(DrawableFactory.createBackground(
                                                                context.getResources()
                                                                        .getColor(R.color.colorAnotherGray2),
                                                                0,
                                                                300));
                                                        buttonTriesText.setVisibility(View.GONE);
                                                        buttonText.setVisibility(View.GONE);
                                                    } else {
                                                        viewButton.setBackground(DrawableFactory.createBackground(
                                                                AppSettings.getInstance().getPrimaryColor(),
                                                                0,
                                                                300));
                                                        buttonText.setVisibility(View.VISIBLE);
                                                    }
                                                    gameViewHolder.updateViews(item);
                                                    layoutParams.height = -2;
                                                    break;
                                                }
                                                case 11: {
                                                    DocumentItemHolder documentItemHolder =
                                                            (DocumentItemHolder) holder;
                                                    documentItemHolder.bindTest(context, item, owner != null);
                                                    layoutParams.height = -2;
                                                    break;
                                                }
                                                case 12: {
                                                    WhiteTextViewHolder whiteTextViewHolder =
                                                            (WhiteTextViewHolder) holder;
                                                    whiteTextViewHolder.updateViews(item);
                                                    layoutParams.height = -2;
                                                    break;
                                                }
                                                // Codes 23–25 never reach here, because the outer
                                                // switch routes them earlier, so this nested switch
                                                // does nothing for them.
                                                default:
                                                    switch (viewType) {
                                                        case 23: {
                                                            HeaderViewHolder headerViewHolder =
                                                                    (HeaderViewHolder) holder;
                                                            headerViewHolder.bindItem(context, item);
                                                            break;
                                                        }
                                                        case 24: {
                                                            DocumentViewHolder2 documentViewHolder2 =
                                                                    (DocumentViewHolder2) holder;
                                                            documentViewHolder2.bind(context, item);
                                                            break;
                                                        }
                                                        case 25: {
                                                            EmptyListViewHolder emptyListViewHolder =
                                                                    (EmptyListViewHolder) holder;
                                                            break;
                                                        }
                                                        default:
                                                            break;
                                                    }
                                                    break;
                                            }
                                        } else {
                                            // Section rows receive the owner's mode and whether it
                                            // equals 5. If binding throws, it is retried with that
                                            // flag forced to false and the same mode, with 0 when
                                            // there is no owner.
                                            try {
                                                ((SectionViewHolder) holder).bind(this.context,
                                                        item.layout,
                                                        this,
                                                        owner != null && owner.getMode().equals(5),
                                                        owner != null ? owner.getMode() : Integer.valueOf(0));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                ((SectionViewHolder) holder).bind(this.context,
                                                        item.layout,
                                                        this,
                                                        false,
                                                        owner != null ? owner.getMode() : Integer.valueOf(0));
                                            }
                                        }
                                    } else {
                                        ((PathViewHolder) holder).bind(item);
                                    }

                                    // For every document row, isNew decides visibility. Rows
                                    // without it collapse to zero height and GONE. toggleSelected
                                    // flips this flag, and its notifyDataSetChanged re-runs this
                                    // check.
                                    if (this.getItemViewType(position) != 200 &&
                                            this.getItemViewType(position) != 201) {
                                        if (item.isNew) {
                                            ((DocumentViewHolder) holder).itemLayout.setVisibility(View.VISIBLE);
                                            holderLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            layoutParams.height = 0;
                                            ((DocumentViewHolder) holder).itemLayout.setVisibility(View.GONE);
                                            holderLayout.setVisibility(View.GONE);
                                        }
                                    }
                                } else {
                                    // Rows without a usable id collapse completely, so
                                    // placeholder-like items take no space in the list.
                                    layoutParams.height = 0;
                                    holderLayout.setVisibility(View.GONE);
                                }
                                // The height changes above were made on the LayoutParams object.
                                // Setting it back on the view makes them take effect.
                                holderLayout.setLayoutParams(layoutParams);
                                break;
                            }
                        }
                        break;
                }
            } else {
                // Text decorator: headline text and color, background color, 16 dp horizontal and
                // 12 dp vertical margins by default, and alignment from the item's two alignment
                // strings.
                DecoratorViewHolder2 decoratorViewHolder2 = (DecoratorViewHolder2) holder;
                String headlineText = item.headline;
                TextView decoratorText = decoratorViewHolder2.decoratorText;
                decoratorText.setText(headlineText);
                decoratorText.setTextColor(ColorUtils.parseColor(item.headlineTextColor));
                int colorInt = ColorUtils.parseColor(item.getColorHex());
                View decoratorBackground = decoratorViewHolder2.decoratorBackground;
                decoratorBackground.setBackgroundColor(colorInt);
                int dpVertical = Formats.dp(12);
                int dpHorizontal = Formats.dp(16);
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) decoratorText.getLayoutParams();
                layoutParams.setMargins(dpHorizontal, dpVertical, dpHorizontal, dpVertical);
                // Gravity defaults to center (17). "LEFT" becomes start (8388611) and "RIGHT"
                // becomes end (8388613). Any other value keeps center.
                int gravity = 17;
                if (item.headlineHorizontalAlignment.equals("LEFT")) {
                    gravity = 8388611;
                } else if (item.headlineHorizontalAlignment.equals("RIGHT")) {
                    gravity = 8388613;
                }
                // "TOP" moves the 12 dp top margin to the bottom (0 top, 24 dp bottom). "BOTTOM"
                // does the reverse. Other values keep 12 dp on both.
                if (item.headlineVerticalAlignment.equals("TOP")) {
                    layoutParams.setMargins(dpHorizontal,
                            0,
                            dpHorizontal,
                            dpVertical * 2);
                } else if (item.headlineVerticalAlignment.equals("BOTTOM")) {
                    layoutParams.setMargins(dpHorizontal,
                            dpVertical * 2,
                            dpHorizontal,
                            0);
                }
                decoratorText.setGravity(gravity);
                decoratorText.setLayoutParams(layoutParams);
                decoratorBackground.setOnClickListener(new StartAttemptListener(decoratorViewHolder2, item));
                // As with banners, only the list's final row posts a resize task. Earlier rows
                // hide the extended divider.
                if (position == ((SmartListAdapter) decoratorViewHolder2.listener).getItemCount() -
                        1) {
                    ResizeLayoutRunnable resizeLayoutRunnable =
                            new ResizeLayoutRunnable(decoratorViewHolder2, context);
                    decoratorViewHolder2.itemView.post(resizeLayoutRunnable);
                } else {
                    decoratorViewHolder2.extendedDivider.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (UserSession.getInstance() == null || this.getItemViewType(position) != 7 ||
                payloads.isEmpty()) {
            Logger2.log("payload_empty_" + position);
            this.onBindViewHolder(holder, position);
        } else {
            DocumentViewHolder4 wallViewHolder =
                    (DocumentViewHolder4) holder;

            try {
                ArrayList items = this.items;
                // Each "PAYLOAD_PROGRESS" payload refreshes the wall holder's views from the item
                // at this position. Other payloads are ignored, and exceptions are printed rather
                // than propagated.
                Iterator iterator = payloads.iterator();
                while (iterator.hasNext()) {
                    Object payload = iterator.next();
                    ContentItem payloadItem = (ContentItem) items.get(position);
                    if (payload.equals("PAYLOAD_PROGRESS") && payloadItem != null) {
                        wallViewHolder.updateViews(payloadItem);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Logger2.log("payload_full_" + position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.quizRepository = WikiQuizApplication.component;
        Context context = this.context;
        View view;
        int layoutMode;
        // Path rows wrap their content in height and are sized to the full screen width at
        // creation.
        if (viewType == 200) {
            view = l_2.inflate(parent,
                    R.layout.layout_basic_path,
                    parent,
                    false);
            RecyclerView.LayoutParams lp =
                    (RecyclerView.LayoutParams) view.getLayoutParams();
            lp.height = -2;
            lp.width = ScreenUtils.getScreenWidth(context);
            view.setLayoutParams(lp);
            return new PathViewHolder(context, this, view);
        } else if (viewType == 201) {
            view = l_2.inflate(parent,
                    R.layout.item_smart_list_section,
                    parent,
                    false);
            // Section holders get the flat-list flag, so the flag cannot change per row after
            // creation.
            boolean flat = this.flatList;
            return new SectionViewHolder(context, view, flat);
        } else if (viewType == 500) {
            view = l_2.inflate(parent,
                    R.layout.item_loader,
                    parent,
                    false);
            return new LoaderViewHolder(view);
        } else {
            layoutMode = this.layoutMode;
            switch (viewType) {
                case 0: {
                    view = l_2.inflate(parent,
                            R.layout.item_decorator_text,
                            parent,
                            false);
                    return new DecoratorViewHolder2(view, this);
                }
                case 1: {
                    view = l_2.inflate(parent,
                            R.layout.item_smart_list_list_type,
                            parent,
                            false);
                    return new ListTypeViewHolder(context, this, view);
                }
                case 2: {
                    view = l_2.inflate(parent,
                            R.layout.item_smart_list_wide,
                            parent,
                            false);
                    // Wide rows are screen width minus 48 dp, except in layout mode 2, where the
                    // inflated width is kept.
                    WideViewHolder holder = new WideViewHolder(context, view, this);
                    if (layoutMode != 2) {
                        RecyclerView.LayoutParams lp =
                                (RecyclerView.LayoutParams) view.getLayoutParams();
                        lp.width = ScreenUtils.getScreenWidth(context) -
                                Formats.dp(48);
                        view.setLayoutParams(lp);
                    }
                    return holder;
                }
                case 3: {
                    view = l_2.inflate(parent,
                            R.layout.item_smart_list_tall_type,
                            parent,
                            false);
                    DefaultActionView holder = new DefaultActionView(context, view, this);
                    RecyclerView.LayoutParams lp =
                            (RecyclerView.LayoutParams) view.getLayoutParams();
                    // Tall (3) and square (4) rows wrap their width in layout mode 1 and match the
                    // parent otherwise. Art cards (5) below do the opposite: they match only in
                    // mode 2.
                    lp.width = layoutMode == 1 ? -2 : -1;
                    view.setLayoutParams(lp);
                    return holder;
                }
                case 4: {
                    view = l_2.inflate(parent,
                            R.layout.item_smart_list_square_type,
                            parent,
                            false);
                    BasicCommentsPresenter holder = new BasicCommentsPresenter(context,
                            view,
                            this);
                    RecyclerView.LayoutParams lp =
                            (RecyclerView.LayoutParams) view.getLayoutParams();
                    lp.width = layoutMode == 1 ? -2 : -1;
                    view.setLayoutParams(lp);
                    return holder;
                }
                case 5: {
                    view = l_2.inflate(parent,
                            R.layout.item_smart_list_art_card_type,
                            parent,
                            false);
                    PathHeaderViewHolder holder = new PathHeaderViewHolder(context,
                            view,
                            this);
                    RecyclerView.LayoutParams lp =
                            (RecyclerView.LayoutParams) view.getLayoutParams();
                    lp.width = layoutMode == 2 ? -1 : -2;
                    view.setLayoutParams(lp);
                    return holder;
                }
                case 6:
                    view = l_2.inflate(parent,
                            R.layout.item_smart_list_cover_type,
                            parent,
                            false);
                    return new ExtraInfoViewHolder(context, view, this);
                case 7: {
                    view = l_2.inflate(parent,
                            R.layout.item_smart_list_wall_type,
                            parent,
                            false);
                    // Wall holders get a PagerSnapHelper on their inner gallery, so horizontal
                    // scrolling settles one page at a time.
                    DocumentViewHolder4 holder = new DocumentViewHolder4(
                            this.wallId,
                            this.context,
                            view,
                            this,
                            this.accentColor);
                    (new PagerSnapHelper()).attachToRecyclerView(holder.galleryRecycler);
                    return holder;
                }
                case 8:
                    view = l_2.inflate(parent,
                            R.layout.item_smart_list_wide_variant,
                            parent,
                            false);
                    return new WideVariantViewHolder(context, view, this);
                case 9:
                    view = l_2.inflate(parent,
                            R.layout.item_smart_list_poll_type,
                            parent,
                            false);
                    return new QuestionViewHolder(context, view, this);
                case 10:
                    view = l_2.inflate(parent,
                            R.layout.item_smart_list_game_type,
                            parent,
                            false);
                    return new DocumentViewHolder3(context, view, this);
                case 11:
                    view = l_2.inflate(parent,
                            R.layout.item_smart_list_test_type,
                            parent,
                            false);
                    return new DocumentItemHolder(context, view, this);
                case 12:
                    view = l_2.inflate(parent,
                            R.layout.item_smart_list_highlight_type,
                            parent,
                            false);
                    return new WhiteTextViewHolder(context, view, this);
                default:
                    String bannerColor = this.accentColor;
                    switch (viewType) {
                        case 14: {
                            view = l_2.inflate(parent,
                                    R.layout.item_decorator_carrousel,
                                    parent,
                                    false);
                            Object cache = GalleryViewHolder.cache;
                            return new GalleryViewHolder(
                                    this.wallId,
                                    this.context,
                                    view,
                                    this,
                                    this.accentColor);
                        }
                        case 15:
                            view = l_2.inflate(parent,
                                    R.layout.item_decorator_banner2,
                                    parent,
                                    false);
                            return new BannerViewHolder2(view, bannerColor, this);
                        case 16:
                            view = l_2.inflate(parent,
                                    R.layout.item_decorator_banner1,
                                    parent,
                                    false);
                            return new BannerViewHolder2(view, bannerColor, this);
                        case 17:
                            view = l_2.inflate(parent,
                                    R.layout.item_decorator_banner_safe,
                                    parent,
                                    false);
                            return new BannerViewHolder(view, bannerColor, this);
                        case 18:
                            view = l_2.inflate(parent,
                                    R.layout.item_decorator_banner_swipe,
                                    parent,
                                    false);
                            return new SwipeBannerViewHolder(context, view, this, bannerColor);
                        case 19:
                            view = l_2.inflate(parent,
                                    R.layout.item_decorator_banner_discover,
                                    parent,
                                    false);
                            return new DecoratorViewHolder(context, view, this, bannerColor);
                        case 20: {
                            view = l_2.inflate(parent,
                                    R.layout.item_decorator_banner_progress,
                                    parent,
                                    false);
                            int imageIndex = ItemViewHolder.imageIndex;
                            return new ItemViewHolder(this.wallId, this.context, view, this, this.accentColor);
                        }
                        case 21:
                            view = l_2.inflate(parent,
                                    R.layout.item_smart_list_profile_tab,
                                    parent,
                                    false);
                            return new ActionCardViewHolder(context, this, view);
                        case 22: {
                            view = l_2.inflate(parent,
                                    R.layout.item_smart_list_skeleton_type,
                                    parent,
                                    false);
                            CommentActionsPresenter holder = new CommentActionsPresenter(context,
                                    this,
                                    view);
                            (new PagerSnapHelper()).attachToRecyclerView(null);
                            return holder;
                        }
                        case 23:
                            view = l_2.inflate(parent,
                                    R.layout.item_decorator_frontliners_cover,
                                    parent,
                                    false);
                            return new HeaderViewHolder(view, this);
                        case 24:
                            view = l_2.inflate(parent,
                                    R.layout.item_decorator_task,
                                    parent,
                                    false);
                            return new DocumentViewHolder2(view, this);
                        case 25:
                            view = l_2.inflate(parent,
                                    R.layout.empty_documents_list_placeholder,
                                    parent,
                                    false);
                            return new EmptyListViewHolder(view);
                        default:
                            return null;
                    }
            }
        }
    }

    /**
     * Non-flat lists replace their contents, except when the mode-8 reorder throws, in which case
     * the new items are appended. Flat lists only append. applyPayload together with a non-empty
     * input decides whether a loader row is added.
     */
    public final void addItems(List<ContentItem> newItems, boolean applyPayload) {
        DocumentType sectionType = DocumentType.SECTION;
        ArrayList items = this.items;
        Document endItem;
        // Flat mode keeps only non-section items and resets each kept item's marked flag before
        // appending it.
        if (this.flatList) {
            for (ContentItem item : newItems) {
                if (!item.getType().equals(sectionType)) {
                    item.marked = false;
                    items.add(item);
                }
            }
        } else {
            // Drop the previous loader placeholder before appending
            if (items.size() > 0 &&
                    ((ContentItem) n_2.getFromEnd(items, 1)).getDocumentId().equals(-50L)) {
                items.remove(items.size() - 1);
            }

            CourseUnit owner = this.owner;
            // Owner mode 8 reorders the batch. It needs at least two items: with fewer, get(1)
            // throws and the catch below appends the batch unchanged.
            if (owner != null && owner.getMode().intValue() == 8) {
                try {
                    ArrayList<ContentItem> workingItems = new ArrayList<>();
                    ArrayList<ContentItem> sectionsToKeep = new ArrayList<>();

                    // The first two items stay at the front as given, whatever their type.
                    sectionsToKeep.add(newItems.get(0));
                    sectionsToKeep.add(newItems.get(1));

                    int index;
                    for (index = 2; index < newItems.size(); ++index) {
                        workingItems.add(newItems.get(index));
                    }

                    // Each section is emitted after the items that follow it
                    ContentItem lastSection = null;
                    // Example: [A, B, S1, x, y, S2, z] becomes [A, B, x, y, S1, z, S2]. A section
                    // is held back until the next section or the end of the batch.
                    for (ContentItem contentItem : workingItems) {
                        if (DocumentType.fromKey(contentItem.getTypeKey()) == sectionType) {
                            if (lastSection != null) {
                                sectionsToKeep.add(lastSection);
                            }
                            lastSection = contentItem;
                        } else {
                            sectionsToKeep.add(contentItem);
                        }
                    }

                    if (lastSection != null) {
                        sectionsToKeep.add(lastSection);
                    }

                    // The reordered batch replaces all earlier items, so in this mode paging does
                    // not accumulate rows across calls.
                    items.clear();
                    items.addAll(sectionsToKeep);
                } catch (Exception e) {
                    items.addAll(newItems);
                }

                // The loader row is a new ContentItem given -50 through setFolderId. It is only
                // added for a non-empty batch with the flag set.
                boolean shouldShowLoader = newItems.size() > 0 && applyPayload;
                if (shouldShowLoader) {
                    endItem = new ContentItem();
                    endItem.setFolderId(-50L);
                    items.add(endItem);
                }
            } else {
                // Default path: replace the list with the batch.
                items.clear();
                items.addAll(newItems);

                boolean shouldShowLoader = newItems.size() > 0 && applyPayload;
                if (shouldShowLoader) {
                    UserSession.getInstance();
                    // The "newLayout" view mode never gets a loader row, even for a non-empty
                    // batch with the flag set.
                    if (!DocumentBase.viewMode.equals("newLayout")) {
                        endItem = new ContentItem();
                        endItem.setFolderId(-50L);
                        items.add(endItem);
                    }
                }
            }
        }
    }

    /**
     * Flips isNew on every non-section item whose layout key equals the given key. Returns the
     * state of the last item flipped, or false if none matched. The full rebind then shows or
     * hides those rows.
     */
    public final boolean toggleSelected(String selectedKey) {
        boolean isSelected = false;
        for (ContentItem languageItem : (ArrayList<ContentItem>) this.items) {
            if (languageItem.getType().equals(DocumentType.SECTION)) {
                continue;
            }
            if (languageItem.layout != null &&
                    languageItem.layout.getKey() != null &&
                    languageItem.layout.getKey().equals(selectedKey)) {
                // Items with a null layout or a null layout key never match.
                isSelected = !languageItem.isNew;
                languageItem.isNew = isSelected;
            }
        }
        // A full refresh is used because any number of rows may change visibility.
        this.notifyDataSetChanged();
        return isSelected;
    }

    /** Shows a message about the list's loading (code as the page's request gave it). */
    public final void showMessage(int code, String message) {
        AppStatusDialogs.showMessage(this.context, message);
    }

    /**
     * Throws for a position outside 0..getItemCount()-1. Positions include the loader row when one
     * is present.
     */
    public final ContentItem getItem(int position) {
        return (ContentItem) items.get(position);
    }

    /**
     * Stores the two flags for the document through DocumentBase. The refresh task is then posted
     * to the handler, so it runs after the current call returns.
     */
    public final void persistItemState(Long documentId, boolean isExtra,
                                       boolean isSelected) {
        UserSession.getInstance();
        DocumentBase.putFlags(documentId, isExtra, isSelected);
        this.handler.post(new RefreshTask(this, isExtra, isSelected));
    }

    /**
     * Reports the host's list height, or 0 when there is no host.
     */
    public final int getHostPosition() {
        Cancelable host = this.host;
        return host != null ? host.getListHeight() : 0;
    }

    /**
     * Opens an item from a row callback. Blocked items show the dialog with the owning course's
     * limits, so owner must be non-null for them. Empty games, available tests and empty polls
     * open the content view. Other items open as documents at the given wall, question and
     * attempt.
     */
    public final void openItem(ContentItem item, int wallId, Integer questionIndex, String attemptId) {
        boolean isItemBlocked;
        try {
            isItemBlocked = item.blocked;
        } catch (Exception e) {
            isItemBlocked = false;
        }
        Context context = this.context;
        CourseUnit owner = this.owner;

        if (isItemBlocked) {
            Integer maxAttempts = owner.getMaxAttempts();
            Date dueDate = owner.getDueDate();
            owner.getAttempts();
            Boolean shouldShowDialog = owner.hasAssessmentOrTest() && !owner.hasAssessmentItems();
            BlockedDialog dialog = new BlockedDialog(context, maxAttempts, dueDate, shouldShowDialog);
            dialog.show();
        } else if (item.isEmptyGame() || item.isTestAvailable() || item.isEmptyPoll()) {
            this.quizRepository.registerPlayerAccess(context, item);
            this.quizRepository.registerPlayerVisit(context, item);
            Navigator.openContentView(
                    this.context,
                    item,
                    null,
                    false,
                    owner != null,
                    item.getParentItem() != null && item.getParentItem().hasAssessmentOrTest(),
                    item.getParentItem() != null && item.getParentItem().assessmentDocument != null,
                    item.getParentItem() != null && item.getParentItem().assessmentDoc != null);
        } else {
            // The host is registered as a quiz listener before navigating, so it must implement
            // QuizListener. Clearing the title makes the opened document supply its own.
            this.quizRepository.addListener((QuizListener) this.host);
            item.title = null;
            DocumentNavigator.openDocumentChecked(false, this.context, item, this.wallId, wallId, questionIndex, false, attemptId, false, false, false);
        }
    }

    /**
     * Moves D-pad focus by moveOffset. Example: focus 3, offset +1, 10 rows: rows 3 and 4 are
     * rebound, focus becomes 4 and the list scrolls to 4. From row 9 with +1 nothing changes and
     * false is returned.
     */
    public static boolean moveSelection(SmartListAdapter adapter, RecyclerView.LayoutManager layoutManager,
                                        int moveOffset) {
        int nextIndex = adapter.focusIndex + moveOffset;
        boolean canMove = nextIndex >= 0 && nextIndex < adapter.getItemCount();
        if (canMove) {
            // Rebinding both the old and the new row lets their holders redraw their focus state.
            // Focus is updated between the two calls so the second rebind sees the new index.
            adapter.notifyItemChanged(adapter.focusIndex);
            adapter.focusIndex = nextIndex;
            adapter.notifyItemChanged(nextIndex);
            layoutManager.scrollToPosition(adapter.focusIndex);
        }
        return canMove;
    }
}

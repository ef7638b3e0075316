/*
 * Binds ContentItem entries from the inherited items list into the view holder that matches each
 * position's view type. Generic rows show a name, an image and an optional duration. Where
 * row-type items sit next to each other, their guideline margins are tightened, and
 * baseGuidePercent keeps each guideline's layout value in its tag so that rebinding a recycled
 * view does not shrink the margins again. Document rows (view type 13) also get a click handler, a
 * progress status icon, a thumbnail loaded from the local cache or the network, the accent colour,
 * a "new" badge and a bottom space on the last row. hideLastDivider and secondaryListener are
 * public fields that callers set from outside.
 */
package app.listing;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ColorUtils;
import app.docs.DocumentDownloadManager;
import app.docs.FileNameUtils;
import app.welretia.FontManager;
import app.images.ImageHelper;
import app.listeners.BaseApplication;
import app.logging.Logger2;
import app.model.AttemptResult;
import app.model.ContentItem;
import app.model.DocumentOwnGame;
import app.model.UserSession;
import app.model.WorldDetails;
import app.request.ImageLoader;
import app.request.ImageRequestBuilder;
import app.text.StringUtils;
import types.DocumentType;
import app.view.LoadingView;
import app.view.ViewActionListener;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.capcalm.R;

import java.io.File;

public class DocumentListAdapter extends BaseListAdapter {
    /**
     * When true, the fabButtonSpace under the final document row stays GONE as well. Otherwise
     * that space shows only on the last position.
     */
    public boolean hideLastDivider;
    /**
     * Used on document clicks only when itemCallback is null. Its showProgress runs before the
     * click is passed on to onItemClick.
     */
    public LoadingView secondaryListener;

    public DocumentListAdapter(Context context, ViewActionListener listener, boolean isRefreshing) {
        super(context, listener, isRefreshing);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Items are read by adapter position, so items must hold an entry for every position that
        // getItemCount reports.
        ContentItem data = this.items.get(position);

        // View types not listed here fall through to default, which handles the generic row and
        // then the extra work for types 9, 10, 11 and 13.
        switch (this.getItemViewType(position)) {
            case 0:
                BaseListAdapter.HeaderViewHolder headerViewHolder = (BaseListAdapter.HeaderViewHolder)holder;
                String header = data.headerText;
                throw null;

            case 20:
                BaseListAdapter.RatingViewHolder ratingViewHolder = (BaseListAdapter.RatingViewHolder)holder;
                String rating = data.sectionName;
                throw null;

            case 18:
            case 19:
                BaseListAdapter.RankingViewHolder rankingViewHolder = (BaseListAdapter.RankingViewHolder)holder;
                String ranking = data.sectionName;
                throw null;

            case 14:
                BaseListAdapter.GalleryViewHolder galleryViewHolder = (BaseListAdapter.GalleryViewHolder)holder;
                String gallery = data.sectionName;
                throw null;

            case 15:
            case 16:
                BaseListAdapter.CardViewHolder cardViewHolder = (BaseListAdapter.CardViewHolder) holder;
                Float weight = (Float)Math.max(data.getWeight(0), data.getWeight(1));
                throw null;

            case 17:
                BaseListAdapter.CategoryViewHolder categoryViewHolder = (BaseListAdapter.CategoryViewHolder)holder;
                String category = data.sectionName;
                throw null;

            default:
                final BaseListAdapter.ItemViewHolder genericHolder = (BaseListAdapter.ItemViewHolder) holder;
                final Context context = this.context;
                final View view = genericHolder.row;
                // An id of -1 marks a placeholder entry. It stays in the list so positions don't
                // shift, but its row is hidden with GONE.
                if(data.getId() != -1) {
                    view.setVisibility(View.VISIBLE);
                    genericHolder.title.setText(data.getName());

                    // A non-empty image URL wins. URL-type items without one get the external-app
                    // icon, and any other type without a URL gets no image load here.
                    if (!StringUtils.isEmpty(data.getImageUrl())) {
                        ImageLoader.with(context).load(data.getImageUrl()).into(genericHolder.image);
                    } else if (data.getType().equals(DocumentType.URL)) {
                        ImageLoader.with(context).load(R.drawable.ico_content_app_external).into(genericHolder.image);
                    }
                    String durationString = data.getDurationText();
                    TextView duration = genericHolder.duration;
                    // Some row layouts have no duration view, hence the null check. The duration
                    // shows only for non-gallery items with a current session, when
                    // androidx.activity.h_2.isProgressEnabled() is true and the text isn't blank. Otherwise the
                    // view is set GONE so a reused row doesn't keep an earlier value.
                    if (duration != null) {
                        if (!data.getType().equals(DocumentType.GALLERY) && (UserSession.getCurrent() != null && androidx.activity.h_2.isProgressEnabled()) && !StringUtils.isBlank(durationString)) {
                            duration.setText(durationString);
                            duration.setTypeface(FontManager.getInstance().medium);
                            duration.setVisibility(View.VISIBLE);
                        } else {
                            duration.setVisibility(View.GONE);
                        }
                    }
                }else {
                    view.setVisibility(View.GONE);
                }

                // Tighten the guidelines where rows of these types follow each other
                if (BaseListAdapter.isRowType(this.getItemViewType(position))) {
                    // The previous position is checked only when one exists. Position 0 never has
                    // its top margin changed.
                    if (position > 0 && BaseListAdapter.isRowType(this.getItemViewType(position - 1))) {
                        Guideline guideline = view.findViewById(R.id.g_margin_top);
                        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                        // For example, a top guideline whose layout value is 0.2 becomes 0.1. A
                        // second bind of the same recycled view still gives 0.1, because
                        // baseGuidePercent returns the stored 0.2 and not the current 0.1.
                        param.guidePercent = baseGuidePercent(guideline, param) / 2;
                        guideline.setLayoutParams(param);

                        // TEST rows also move the g_top_mark guideline, using the same base-value
                        // lookup: a base of 0.42 divided by 2.1 gives 0.2.
                        if(data.getType().equals(DocumentType.TEST)) {
                            Guideline guidelineMiddle = view.findViewById(R.id.g_top_mark);
                            ConstraintLayout.LayoutParams paramMiddle = (ConstraintLayout.LayoutParams) guidelineMiddle.getLayoutParams();
                            paramMiddle.guidePercent = baseGuidePercent(guidelineMiddle, paramMiddle) / 2.1f;
                            guidelineMiddle.setLayoutParams(paramMiddle);
                        }
                    }
                    // Moves the bottom guideline halfway toward the bottom edge. For example, a
                    // base of 0.8 becomes (0.8 + 1) / 2 = 0.9. The last position is skipped
                    // because it has no following row.
                    if (position < this.items.size() - 1 && BaseListAdapter.isRowType(this.getItemViewType(position + 1))) {
                        Guideline guideline = view.findViewById(R.id.g_margin_bottom);
                        ConstraintLayout.LayoutParams param = (ConstraintLayout.LayoutParams) guideline.getLayoutParams();
                        param.guidePercent = (baseGuidePercent(guideline, param) + 1) / 2;
                        guideline.setLayoutParams(param);
                    }
                }

                // The view type is checked again here because these types reach the code through
                // the switch's default branch.
                if (this.getItemViewType(position) == 10) {
                    BaseListAdapter.ResultViewHolder resultViewHolder = (BaseListAdapter.ResultViewHolder)holder;
                    DocumentOwnGame result = data.getOwnGames().get(0);
                    throw null;
                } else if (this.getItemViewType(position) == 11) {
                    BaseListAdapter.SharedContentViewHolder sharedContentViewHolder = (BaseListAdapter.SharedContentViewHolder)holder;
                    AttemptResult result = data.getAttemptResults().get(0);
                    throw null;
                } else if (this.getItemViewType(position) == 9) {
                    BaseListAdapter.WorldViewHolder worldViewHolder = (BaseListAdapter.WorldViewHolder)holder;
                    WorldDetails result = data.getWorldDetails().get(0);
                    if (UserSession.getCurrent().isEvaluationEnabled()) {
                        data.getEvaluated().booleanValue();
                    }
                    throw null;
                } else if (this.getItemViewType(position) == 13) {
                    // Document rows reuse the generic binding above (title, image, duration,
                    // guidelines) and then add their own views.
                    DocumentViewHolder documentViewHolder = (DocumentViewHolder)holder;
                    final ContentItem item = (ContentItem)this.items.get(position);
                    // The click listener is attached only for real ids, so placeholder rows get no
                    // handler from this bind.
                    if (item.getId() != -1) {

                        documentViewHolder.documentItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // itemCallback takes priority over secondaryListener, and at most
                                // one of them is notified. onItemClick runs after either one, or
                                // on its own when both are null.
                                if (DocumentListAdapter.this.itemCallback != null) {
                                    DocumentListAdapter.this.itemCallback.onItemClick();
                                } else if (DocumentListAdapter.this.secondaryListener != null) {
                                    DocumentListAdapter.this.secondaryListener.showProgress();
                                }

                                DocumentListAdapter.this.onItemClick(item, 0, 0, null);
                            }
                        });
                    }

                    // The status icon shows only when androidx.activity.h_2.isProgressEnabled() is true. Completed
                    // takes priority over in progress, and anything else counts as not attempted.
                    if (androidx.activity.h_2.isProgressEnabled()) {
                        if (item.isCompleted()) {
                            ImageHelper.loadDrawable(context, R.drawable.ico_status_content_completed_32, documentViewHolder.statusIcon);
                        } else {
                            if (item.isInProgress()) {
                                ImageHelper.loadDrawable(context, R.drawable.ico_status_content_in_process_32, documentViewHolder.statusIcon);
                            } else {
                                ImageHelper.loadDrawable(context, R.drawable.ico_status_content_not_attempted_32, documentViewHolder.statusIcon);
                            }
                        }
                        documentViewHolder.statusIcon.setVisibility(View.VISIBLE);
                    } else {
                        documentViewHolder.statusIcon.setVisibility(View.GONE);
                    }
                    // The cache lookup is keyed by the thumbnail URL and decides between loading
                    // from a local file and loading from the network.
                    boolean downloaded = DocumentDownloadManager.hasCachedFile(item.getThumbnailUrl());
                    ImageView contentImage = documentViewHolder.documentImage;

                    if (downloaded) {
                        File file = new File("file:///" + ((WikiQuizApplication) BaseApplication.instance).getImagesDir() + File.separator + FileNameUtils.getFileName(item.getThumbnailUrl()));

                        // Cached thumbnails load without a fade, use a transparent placeholder,
                        // and are fitted to the image view.
                        ImageRequestBuilder request = ImageLoader.with(context).load(file.getPath()).noFade();
                        request.placeholderResId = R.drawable.ic_trans;
                        request.fit();
                        request.into(contentImage);
                    } else {
                        // Uncached thumbnails are passed through StringUtils.resolveUrl first and
                        // show the upload icon as a placeholder while loading.
                        ImageRequestBuilder request = ImageLoader.with(context).load(StringUtils.resolveUrl(item.getThumbnailUrl())).noFade();
                        request.placeholderResId = R.drawable.generic_icon_upload;
                        request.fit();
                        request.into(contentImage);
                    }

                    // With no accent colour, lineDown and fabButtonSpace keep whatever background
                    // they already have.
                    if (this.accentColor != null) {
                        View accentBackground = documentViewHolder.lineDown;
                        accentBackground.setBackgroundColor(ColorUtils.parseColor(this.accentColor));

                        // This layout view can be absent, in which case findViewById returned
                        // null, hence the null checks here and below.
                        if (documentViewHolder.fabButtonSpace != null) {
                            documentViewHolder.fabButtonSpace.setBackgroundColor(ColorUtils.parseColor(this.accentColor));
                        }
                    }

                    ImageView newIcon = documentViewHolder.newIcon;
                    // Both branches set visibility so that a recycled holder does not keep the
                    // previous item's badge.
                    if (item.isNew()) {
                        newIcon.setVisibility(View.VISIBLE);
                    } else {
                        newIcon.setVisibility(View.GONE);
                    }

                    if (position == getItemCount() - 1) {
                        Logger2.log("");
                    }

                    if (documentViewHolder.fabButtonSpace != null) {
                        // For example, with 5 items the space shows only at position 4, and only
                        // when hideLastDivider is false.
                        documentViewHolder.fabButtonSpace.setVisibility(position == getItemCount() - 1 && !hideLastDivider ? View.VISIBLE : View.GONE);
                    }
                }

                break;
        }
    }

    /**
     * On first use, stores the guideline's current guidePercent as a Float in its tag. Later calls
     * return that stored value, so the first value seen stays the base for every later adjustment.
     * Any tag that is not a Float is overwritten.
     */
    private static float baseGuidePercent(Guideline guideline, ConstraintLayout.LayoutParams param) {
        if (!(guideline.getTag() instanceof Float)) {
            guideline.setTag(param.guidePercent);
        }
        return (Float) guideline.getTag();
    }

    /**
     * Looks up the document-row views once per inflated view. fabButtonSpace can be null when the
     * layout lacks that id, which is why callers check it.
     */
    public class DocumentViewHolder extends BaseListAdapter.ItemViewHolder {
        public final ImageView documentImage;
        public final View documentItem;
        public final ImageView newIcon;
        public final View lineDown;
        public final View fabButtonSpace;

        public DocumentViewHolder(View v) {
            super(v);
            this.documentImage = v.findViewById(R.id.img_item_document_image);
            ImageView fav = v.findViewById(R.id.img_item_document_fav_icon);
            this.documentItem = v.findViewById(R.id.item_document);
            newIcon = v.findViewById(R.id.img_item_document_new_icon);
            lineDown = v.findViewById(R.id.view_line_down);
            fabButtonSpace = v.findViewById(R.id.fab_button_space);
        }
    }
}

/*
 * Fills a document's info bar with its rating, likes, favourites, seen, comment and points
 * counters, and routes taps on them. The constructor finds each view once from the root. bind
 * stores the item and shows or hides each section according to what the current UserSession
 * allows, calling bindRating, bindLikes, bindFavs and bindFavIcon to fill the parts that can also
 * be refreshed on their own. Each clickable view gets a string tag, and onClick switches on that
 * tag to open a user list through Navigator or hand the item to the ReplyListener. The helper
 * methods read model, so bind must run before any of them.
 */
package app.documents;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.welretia.FontManager;
import app.welretia.ImageLoader;
import app.welretia.Navigator;
import app.model.AppSettings;
import app.model.ContentItem;
import app.model.UserSession;
import app.view.ReplyListener;

import types.DocumentType;
import androidx.core.content.ContextCompat;
import app.util.Formats;
import androidx.activity.h_2;

public final class DocumentInfoBarHolder implements View.OnClickListener {

	/**
	 * Looks up every child view once; these final fields are reused on each later bind.
	 */
	public DocumentInfoBarHolder(View rootView, Context context, ReplyListener listener) {
		this.context = context;
		this.listener = listener;

		ratingLinearLayout = rootView.findViewById(R.id.doc_info_bar_view_rating);
		ratingFavLinearLayout = rootView.findViewById(R.id.doc_info_bar_view_fav);
		ratingLikesLayout = rootView.findViewById(R.id.doc_info_bar_view_likes);
		ratingIcon = (ImageView) rootView.findViewById(R.id.img_item_face_icon);
		favIcon = (ImageView) rootView.findViewById(R.id.img_item_fav_icon);
		likeIcon = (ImageView) rootView.findViewById(R.id.img_item_like_icon);
		pointsIcon = (ImageView) rootView.findViewById(R.id.img_item_document_points_icon);
		pointsContainer = rootView.findViewById(R.id.doc_info_bar_points);
		ratingText = (TextView) rootView.findViewById(R.id.tv_item_document_rating);
		likesText = (TextView) rootView.findViewById(R.id.tv_item_document_total_likes);
		favsText = (TextView) rootView.findViewById(R.id.tv_item_document_total_favs);
		commentsContainer = rootView.findViewById(R.id.doc_info_bar_view_comments);
		commentImg = (ImageView) rootView.findViewById(R.id.img_item_document_comment_icon);
		commentText = (TextView) rootView.findViewById(R.id.img_item_document_comment_number);
		pointsText = (TextView) rootView.findViewById(R.id.img_item_document_points);
		seenContainer = rootView.findViewById(R.id.doc_info_bar_number_views);
		seenText = (TextView) rootView.findViewById(R.id.tv_document_number_views);

		this.rootView = rootView;
	}

	public final View rootView;
	public final View ratingLinearLayout;
	public final View ratingFavLinearLayout;
	public final View ratingLikesLayout;
	public final ImageView ratingIcon;
	public final ImageView favIcon;
	public final ImageView likeIcon;
	public final ImageView pointsIcon;
	public final View pointsContainer;
	public final TextView ratingText;
	public final TextView likesText;
	public final TextView favsText;
	public final View commentsContainer;
	public final ImageView commentImg;
	public final TextView commentText;
	public final TextView pointsText;
	public final View seenContainer;
	public final TextView seenText;

	public final Context context;

	public ContentItem model;
	public final ReplyListener listener;
	/**
	 * Set when a section is shown. bind clears it first, so it reflects only the current bind.
	 */
	public boolean anyVisible;

	public void bind(ContentItem document) {
		this.model = document;
		this.anyVisible = false;
		// UserSession.getCurrent() is null-checked in each section, so with no session every
		// permission-gated section is hidden; the seen counter and the points section follow their
		// own conditions.
		if (UserSession.getCurrent() != null
				&& UserSession.getCurrent().canRate()) {
			ratingLinearLayout.setOnClickListener(this);
			ratingIcon.setOnClickListener(this);
			ratingText.setOnClickListener(this);
			ratingLinearLayout.setTag("SHOW_RATING_CONTAINER");
			ratingIcon.setTag("SHOW_RATING_CONTAINER");
			ratingText.setTag("SHOW_RATING_CONTAINER");
	
			ratingText.setTypeface(FontManager.getInstance().getBold());
	
			bindRating();
			// Only the rating, comments and points sections set anyVisible; showing likes or
			// favourites does not by itself make the root visible.
			anyVisible = true;
			ratingLinearLayout.setVisibility(View.VISIBLE);
		} else {
			ratingLinearLayout.setVisibility(View.GONE);
		}
		

		if (UserSession.getCurrent() != null
				&& UserSession.getCurrent().canLike()) {

			final Typeface bold = FontManager.getInstance().getBold();
			likesText.setTypeface(bold);

			bindLikes();

			ratingLikesLayout.setVisibility(View.VISIBLE);

			ratingLikesLayout.setOnClickListener(this);
			ratingLikesLayout.setTag("LAUNCH_USER_LIST_LIKE");
			if (this.model.getFlagged()) {
				likeIcon.setImageResource(R.drawable.ic_gif_like_frame_10);

			} else {

				likeIcon.setImageResource(R.drawable.ic_gif_like_frame_1);
			}
		} else {

			ratingLikesLayout.setVisibility(View.GONE);
		}
		

		if (UserSession.getCurrent() != null
				&& UserSession.getCurrent().canFavourite()) {
			final Typeface bold = FontManager.getInstance().getBold();

			favsText.setTypeface(bold);

			bindFavs();

			ratingFavLinearLayout.setVisibility(View.VISIBLE);

			ratingFavLinearLayout.setTag("LAUNCH_USER_LIST_FAV");
			ratingFavLinearLayout.setOnClickListener(this);

			bindFavIcon();
		} else {

			ratingFavLinearLayout.setVisibility(View.GONE);
		}

		// The seen counter has no permission check and never changes its own visibility; it shows
		// the formatted getOwnerId value and does not set anyVisible.
		final Typeface bold = FontManager.getInstance().getBold();
		seenText.setTypeface(bold);
		seenText.setText(Formats.formatNumber(context, this.model.getOwnerId()));
		seenContainer.setOnClickListener(this);
		seenContainer.setTag("LAUNCH_USER_LIST_SEEN");

		if (UserSession.getCurrent() != null
				&& UserSession.getCurrent().canComment()) {
			commentsContainer.setOnClickListener(this);
			commentImg.setOnClickListener(this);
			commentText.setOnClickListener(this);
			commentsContainer.setTag("VIEW_LAST_COMMENT");
			commentImg.setTag("VIEW_LAST_COMMENT");
			commentText.setTag("VIEW_LAST_COMMENT");

			commentImg.setColorFilter(new PorterDuffColorFilter(
					ContextCompat.getColor(commentImg.getContext(),
							R.color.colorTextBlack), PorterDuff.Mode.SRC_IN));

			commentText.setTypeface(FontManager.getInstance().getBold());

			// The comments counter comes from getGroupId: 0 shows "--", values from 1000 are
			// scaled to K and from 1000000 to M, e.g. 1500 becomes formatDecimal(1.5) + "K" and
			// 2500000 becomes formatDecimal(2.5) + "M"; smaller values print as a plain integer in
			// the device locale.
			final long groupId = this.model.getGroupId();

			final StringBuilder numberOfComments = new StringBuilder();
			if (groupId == 0L) {
				numberOfComments.append("--"); //$NON-NLS-1$
			} else if (groupId >= 1000000L) {
				numberOfComments.append(Formats.formatDecimal(
						context, groupId / 1000000.0)).append("M"); //$NON-NLS-1$
			} else if (groupId >= 1000L) {
				numberOfComments.append(Formats.formatDecimal(
						context, groupId / 1000.0)).append("K"); //$NON-NLS-1$
			} else {
				numberOfComments.append(String.format(context
						.getResources().getConfiguration().locale, "%1d", //$NON-NLS-1$
						groupId));
			}

			commentText.setText(numberOfComments);
			anyVisible = true;
			commentsContainer.setVisibility(View.VISIBLE);
			
		} else {

			commentsContainer.setVisibility(View.GONE);
		}
		
		// Points show only when getCreatedAt is neither null nor 0, so unlike the comments counter
		// there is no "--" case; the same K/M scaling applies, e.g. 999 prints as 999 and 1000 as
		// formatDecimal(1.0) + "K".
		if (h_2.isProgressEnabled() && this.model.getCreatedAt() != null
				&& this.model.getCreatedAt() != 0) {
			final Typeface bold2 = FontManager.getInstance().getBold();
			pointsText.setTypeface(bold2);

			final StringBuilder pointsString;

			final Long value = this.model.getCreatedAt();

			if (value >= 1000000L) {
				pointsString = new StringBuilder(Formats
						.formatDecimal(context,
								value / 1000000.0)).append("M"); //$NON-NLS-1$
			} else if (value >= 1000L) {
				pointsString = new StringBuilder(Formats
						.formatDecimal(context,
								value / 1000.0)).append("K"); //$NON-NLS-1$
			} else {
				pointsString = new StringBuilder(Long.toString(value));
			}

			pointsText.setText(pointsString);

			final PorterDuffColorFilter color = new PorterDuffColorFilter(
					ContextCompat.getColor(commentImg.getContext(),
							R.color.colorTextBlack), PorterDuff.Mode.SRC_IN);
			pointsIcon.setColorFilter(color);

			pointsContainer.setVisibility(View.VISIBLE);
			anyVisible = true;
		} else {
			pointsContainer.setVisibility(View.GONE);
		}
		


		// Internal links hide these four sections afterwards, but anyVisible keeps any value set
		// above, so the root can stay visible with only the seen and points sections showing.
		if (this.model.getType().equals(DocumentType.INTERNAL_LINK)) {
			commentsContainer.setVisibility(View.GONE);
			ratingLinearLayout.setVisibility(View.GONE);
			ratingFavLinearLayout.setVisibility(View.GONE);
			ratingLikesLayout.setVisibility(View.GONE);
		}

        // Galleries always show the bar, even when no section set anyVisible.
        if (this.model.getType().equals(DocumentType.GALLERY) || this.anyVisible) {
            this.rootView.setVisibility(View.VISIBLE);
        } else {
            this.rootView.setVisibility(View.GONE);
        }
    }

	/**
	 * Null and zero both show "--", so an item with no favourites looks the same as one whose
	 * count is missing.
	 */
	public void bindFavs() {
        final Long favouriteCount = model.getFavouriteCount();
        if (favouriteCount != null && model.getFavouriteCount() != 0) {
            favsText.setText(Long.toString(model.getFavouriteCount()));
        } else {
			favsText.setText("--");
		}
	}

	/**
	 * Same null-or-zero rule as bindFavs, applied to the like count.
	 */
	public void bindLikes() {

		final Long likeCount = model.getLikeCount();
        if (likeCount != null && model.getLikeCount() != 0) {
            likesText.setText(Long.toString(model.getLikeCount()));
		} else {

			likesText.setText("--");
		}
	}

	/**
	 * A null or zero getVersion shows face 0 and "--". Otherwise the thresholds are strict: 4.5
	 * gives face 5, exactly 4.0 gives face 4, and anything up to 1.0, including 0 or negatives,
	 * gives face 1. The rate id goes to ImageLoader with the matching drawable as placeholder.
	 */
	public void bindRating() {
		String rateId;
		int resource;
		
		Long version = this.model.getVersion();
		
		if (version != null && this.model.getVersion() != 0) {

            final float rating = model.getRating();

            if (rating > 4.0f) {
                rateId = "RATE_SMILE_5"; //$NON-NLS-1$
				resource = R.drawable.ic_smile_5;
            } else if (rating > 3.0f) {
                rateId = "RATE_SMILE_4"; //$NON-NLS-1$
				resource = R.drawable.ic_smile_4;
            } else if (rating > 2.0f) {
                rateId = "RATE_SMILE_3"; //$NON-NLS-1$
				resource = R.drawable.ic_smile_3;
            } else if (rating > 1.0f) {
                rateId = "RATE_SMILE_2"; //$NON-NLS-1$
				resource = R.drawable.ic_smile_2;
			} else {
				rateId = "RATE_SMILE_1"; //$NON-NLS-1$
				resource = R.drawable.ic_smile_1;
			}

			ImageLoader.loadImageWithPlaceholder(rateId, ratingIcon, resource);

			ratingText.setText(Formats
                    .formatDecimal(context, model.getRating()));
		} else {
			rateId = "RATE_SMILE_0"; //$NON-NLS-1$
			resource = R.drawable.ic_smile_0;
			ImageLoader.loadImageWithPlaceholder(rateId, ratingIcon, resource);
			ratingText.setText("--");
		}
	}

	public void bindFavIcon() {

		// The else branch clears the tint, so an accent-tinted icon from an earlier bind on the
		// same views does not keep its color.
		if (this.model.getLocked()) {
			favIcon.setImageResource(R.drawable.ic_favourite_filled_32);

			final AppSettings theme = AppSettings.getInstance();
			this.favIcon.setColorFilter(new PorterDuffColorFilter(theme.getAccentColor(), PorterDuff.Mode.SRC_IN));
		} else {
			favIcon.setImageResource(R.drawable.ic_favourite_32);

			this.favIcon.setColorFilter(null);
		}
	}

	@Override
	public void onClick(View v) {
		// Every view given this listener in bind also got a tag, so getTag is set for them; any
		// tag not listed falls through to default and does nothing.
		final String event = v.getTag().toString();

		switch (event) {
		case "LAUNCH_USER_LIST_SEEN":
			Navigator.openUserList(1, context, this.model);
			break;
		case "LAUNCH_USER_LIST_LIKE":
			Navigator.openUserList(2, context, this.model);
			break;
		case "LAUNCH_USER_LIST_FAV":
			Navigator.openUserList(3, context, this.model);
			break;
		// Comment and rating taps are not handled here; the item and the tag string go to the
		// ReplyListener passed to the constructor.
		case "VIEW_LAST_COMMENT":
			listener.onReply(model, "VIEW_LAST_COMMENT"); //$NON-NLS-1$
			break;
		case "SHOW_RATING_CONTAINER":
			listener.onReply(model, "SHOW_RATING_CONTAINER"); //$NON-NLS-1$
			break;
		default:
			break;
		}

	}
}

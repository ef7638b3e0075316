/*
 * Shows NotificationItem entries as feed rows, choosing for each notification type which tap
 * listener the row gets, which icon it shows and whether it displays the comment text with
 * mentions or the plain message. INTERNAL_LINK rows whose target type passes
 * ShortcutTypes.isType(..., 3) embed one ContentItem in a nested SmartListAdapter list. If
 * DocumentRepository has no copy yet, the holder and target id go into pendingPublications and a
 * fetch starts with this adapter as the listener. onIdSelected then matches the returned id
 * against the waiting holders and fills their nested lists, or opens the publication when no wait
 * is active. Each NotificationViewHolder builds its listeners once and reuses them on every
 * rebind.
 */
package com.zenmeren.wikiquiz.lists;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.l_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.chat.listeners.MultiClickListener;

import com.zenmeren.commons.widget.CircularImageView;
import com.iseazy.capcalm.R;

import dates.DateFormatter;

import notifications.NotificationItem;

import app.core.ShortcutTypes;

import app.ui2.ActionClickListener2;
import app.ui2.DispatchClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import links.InternalLinkClickListener;


import app.documents.DocumentPanel;
import model.InternalLink;
import model.InternalLinkSchema;
import app.model.ContentItem;

import app.sync.FieldKey;

import app.feed.SmartListAdapter;

import app.documents.OnIdSelectedListener;
import app.documents.DocumentNavigator;
import app.documents.DocumentRepository;

import app.text.StringUtils;

import app.text.MentionFormatter;

import app.welretia.FontManager;

public final class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder>
        implements OnIdSelectedListener {
    /**
     * Chooses what onIdSelected does: true fills waiting rows, false opens the publication. This
     * class sets it only to true, when a bind starts a fetch.
     */
    public boolean waitingForPublication;
    /**
     * The most recent holder that started a publication fetch from onBindViewHolder.
     */
    public NotificationViewHolder pendingHolder;
    /**
     * Passed to openPublication when onIdSelected opens a publication directly.
     */
    public String origin;
    public final Context context;
    /**
     * Rows in display order. addNotifications appends to it, and the response handler clears it
     * before loading a first page.
     */
    public final ArrayList<NotificationItem> items;
    /**
     * Maps each holder that waits for a fetched publication to that publication's id. Several
     * holders may wait on the same id. Keying by holder lets a rebind drop a recycled holder's old
     * wait.
     */
    private final HashMap<NotificationViewHolder, Long> pendingPublications = new HashMap<>();

    /**
     * The activity becomes the context for inflation, Glide and navigation. onBindViewHolder also
     * casts it to OnItemOpenListener.
     */
    public NotificationsAdapter(NotificationsListActivity context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public final void onIdSelected(Long publicationId) {
        ContentItem publication = DocumentRepository.getInstance().getTest(publicationId);
        if (publication != null) {
            if (waitingForPublication) {
                // Iterates over a copy of the key set because matching entries are removed inside
                // the loop. Removing through the live key set while iterating would throw
                // ConcurrentModificationException. Every holder waiting on this id is filled, not
                // just the first.
                for (NotificationViewHolder holder : new ArrayList<>(pendingPublications.keySet())) {
                    if (pendingPublications.get(holder).equals(publicationId)) {
                        pendingPublications.remove(holder);
                        ArrayList<ContentItem> publications = new ArrayList<>();
                        publications.add(publication);
                        // The nested list is replaced by a one-element list holding the fetched
                        // publication, then redrawn and shown.
                        holder.publicationsAdapter.setItems(publications, false);
                        holder.publicationsAdapter.notifyDataSetChanged();
                        holder.publicationContainer.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // No row is waiting, so the selected id is opened as a publication with the stored
                // origin.
                openPublication(publication, origin);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(NotificationViewHolder holder, int position) {
        NotificationItem notification = items.get(position);
        holder.item = notification;
        // Drops any wait left from the notification this holder showed before. Otherwise a late
        // fetch result would fill a row that now shows something else.
        pendingPublications.remove(holder);
        TextView actionText = holder.actionText;
        holder.position = position;
        CircularImageView avatar = holder.avatar;
        View publicationContainer = holder.publicationContainer;
        // Hidden by default. Only an INTERNAL_LINK bind or a later onIdSelected makes it visible.
        publicationContainer.setVisibility(View.GONE);
        View.OnClickListener commentClickListener = holder.commentClickListener;
        View.OnClickListener publicationClickListener = holder.publicationClickListener;
        ImageView largeImage = holder.largeImage;
        View container = holder.container;
        TextView messageText = holder.messageText;
        int iconRes;
        // Comment notifications show the comment text instead of the plain message
        boolean showsCommentText;
        // Removes listeners set by an earlier binding of this holder. Without this, a type that
        // sets none here (broadcast, image, generic, unknown) would keep the previous row's tap
        // action.
        container.setOnClickListener(null);
        messageText.setOnClickListener(null);
        // Each case picks the tap listener, the icon and the text mode. For example,
        // FOLLOWING_PUBLICATION_FAVOURITE gets publicationClickListener on container and text, the
        // ic_favourite_32 icon and the plain message. COMMENT_MENTION gets commentClickListener
        // and the comment text.
        switch (notification.type) {
            case "COMMENT_LIKED":
                container.setOnClickListener(commentClickListener);
                messageText.setOnClickListener(commentClickListener);
                iconRes = R.drawable.ic_heart_empty;
                showsCommentText = true;
                break;
            case "FOLLOWING_PUBLICATION_NEW":
                container.setOnClickListener(publicationClickListener);
                messageText.setOnClickListener(publicationClickListener);
                iconRes = R.drawable.ic_notification_new;
                showsCommentText = false;
                break;
            case "FOLLOWING_COMMENT_LIKED":
                container.setOnClickListener(commentClickListener);
                messageText.setOnClickListener(commentClickListener);
                iconRes = R.drawable.ic_heart_empty;
                showsCommentText = true;
                break;
            case "FOLLOWING_PUBLICATION_FAVOURITE":
                container.setOnClickListener(publicationClickListener);
                messageText.setOnClickListener(publicationClickListener);
                iconRes = R.drawable.ic_favourite_32;
                showsCommentText = false;
                break;
            case "FOLLOWING_PUBLICATION_COMMENT_NEW":
                container.setOnClickListener(commentClickListener);
                messageText.setOnClickListener(commentClickListener);
                iconRes = R.drawable.ico_action_comment;
                showsCommentText = true;
                break;
            case "PUBLICATION_FAVOURITE":
                container.setOnClickListener(publicationClickListener);
                messageText.setOnClickListener(publicationClickListener);
                iconRes = R.drawable.ic_favourite_32;
                showsCommentText = false;
                break;
            case "GENERIC_BROADCAST":
            case "IMAGE":
            case "GENERIC":
                // Only the large image gets a listener. Container and message stay without one
                // after the reset above.
                largeImage.setOnClickListener(holder.imageClickListener);
                iconRes = R.drawable.ico_ux_speakerphone_24;
                showsCommentText = false;
                break;
            case "PUBLICATION_COMPLETED":
                container.setOnClickListener(publicationClickListener);
                messageText.setOnClickListener(publicationClickListener);
                iconRes = R.drawable.ico_content_completed_black_64;
                showsCommentText = false;
                break;
            case "CHALLENGE_FINISHED":
            case "NEW_CHALLENGE": {
                View.OnClickListener challengeClickListener = holder.challengeClickListener;
                container.setOnClickListener(challengeClickListener);
                messageText.setOnClickListener(challengeClickListener);
                iconRes = R.drawable.ico_challenge_24;
                showsCommentText = false;
                break;
            }
            case "PUBLICATION_VIEWED":
                container.setOnClickListener(publicationClickListener);
                messageText.setOnClickListener(publicationClickListener);
                iconRes = R.drawable.ic_eye_on;
                showsCommentText = false;
                break;
            case "FOLLOWER_NEW": {
                View.OnClickListener userClickListener = holder.userClickListener;
                container.setOnClickListener(userClickListener);
                messageText.setOnClickListener(userClickListener);
                iconRes = R.drawable.ic_user_follow_24;
                showsCommentText = false;
                break;
            }
            case "INTERNAL_LINK": {
                // The link is built only when both type and id are non-null. Otherwise the row
                // gets no tap action and no embedded publication, but still the speakerphone icon.
                String linkType = notification.internalLinkType;
                String linkId = notification.internalLinkId;
                String linkData = notification.internalLinkData;
                if (linkType != null && linkId != null) {
                    InternalLink link = new InternalLink();
                    HashMap<FieldKey, Object> values = link.values;
                    InternalLinkSchema schema = link.schema;
                    values.put(schema.typeField, linkType);
                    values.put(schema.idField, linkId);
                    values.put(schema.dataField, linkData);
                    InternalLinkClickListener linkClickListener =
                            new InternalLinkClickListener(this, notification, position, link);
                    container.setOnClickListener(linkClickListener);
                    messageText.setOnClickListener(linkClickListener);
                    // Links of type 3 point to a publication that is shown inside the item
                    if (ShortcutTypes.isType(link.getTargetType(), 3)) {
                        // The target id must parse as a long. This parse happens before the try
                        // block below, so a NumberFormatException is not caught by it.
                        ContentItem publication = DocumentRepository.getInstance()
                                .getTest(Long.parseLong(link.getTargetId()));
                        if (publication != null) {
                            ArrayList<ContentItem> publications = new ArrayList<>();
                            publications.add(publication);
                            SmartListAdapter publicationsAdapter = holder.publicationsAdapter;
                            publicationsAdapter.setItems(publications, false);
                            publicationsAdapter.notifyDataSetChanged();
                            publicationContainer.setVisibility(View.VISIBLE);
                        } else {
                            // On a cache miss, the holder is recorded with the target id and the
                            // wait flag is set. The repository is then asked to fetch with this
                            // adapter as the listener. The nested list stays hidden until
                            // onIdSelected fills it.
                            pendingHolder = holder;
                            pendingPublications.put(holder, Long.parseLong(link.getTargetId()));
                            waitingForPublication = true;
                            DocumentRepository.getInstance()
                                    .fetchDocumentation(Long.parseLong(link.getTargetId()), this);
                        }
                    }
                }
                iconRes = R.drawable.ico_ux_speakerphone_24;
                showsCommentText = false;
                break;
            }
            case "PUBLICATION_COMMENT_NEW":
                container.setOnClickListener(commentClickListener);
                messageText.setOnClickListener(commentClickListener);
                iconRes = R.drawable.ico_action_comment;
                showsCommentText = true;
                break;
            case "CHAT_NEW_MESSAGE": {
                View.OnClickListener chatClickListener = holder.chatClickListener;
                container.setOnClickListener(chatClickListener);
                messageText.setOnClickListener(chatClickListener);
                iconRes = R.drawable.ico_user_chat_24;
                showsCommentText = false;
                break;
            }
            case "PUBLICATION_LIKED":
                container.setOnClickListener(publicationClickListener);
                messageText.setOnClickListener(publicationClickListener);
                iconRes = R.drawable.ic_heart_empty;
                showsCommentText = false;
                break;
            case "COMMENT_MENTION":
                container.setOnClickListener(commentClickListener);
                messageText.setOnClickListener(commentClickListener);
                iconRes = R.drawable.ico_action_comment;
                showsCommentText = true;
                break;
            case "FOLLOWING_PUBLICATION_LIKED":
                container.setOnClickListener(publicationClickListener);
                messageText.setOnClickListener(publicationClickListener);
                iconRes = R.drawable.ic_heart_empty;
                showsCommentText = false;
                break;
            default:
                // Unknown types get no tap action and iconRes -1. addNotifications keeps only
                // items whose isSupported() is true.
                iconRes = -1;
                showsCommentText = false;
                break;
        }
        try {
            // Both image views start hidden, and at most one is shown: the large image for IMAGE,
            // the circular avatar for other types. Either is shown only when imageUrl is
            // non-empty.
            avatar.setVisibility(View.GONE);
            largeImage.setVisibility(View.GONE);
            Context context = this.context;
            if (!StringUtils.isEmpty(notification.imageUrl)) {
                if (notification.type.equals("IMAGE")) {
                    Glide.with(context).load(notification.imageUrl).placeholder(R.drawable.ic_placeholder)
                            .into(largeImage);
                    largeImage.setVisibility(View.VISIBLE);
                } else {
                    Glide.with(context).load(notification.imageUrl).asBitmap().placeholder(R.drawable.ic_placeholder)
                            .into(avatar);
                    avatar.setVisibility(View.VISIBLE);
                }
            }
            ImageView unreadIndicator = holder.unreadIndicator;
            // Unread GENERIC, GENERIC_BROADCAST and IMAGE notifications are reported to the
            // context through onItemOpened as soon as they are bound, not when tapped. Read rows
            // use INVISIBLE rather than GONE, so the dot keeps its space and the layout does not
            // shift.
            if (!notification.read) {
                unreadIndicator.setVisibility(View.VISIBLE);
                if (notification.type.equals("GENERIC") || notification.type.equals("GENERIC_BROADCAST")
                        || notification.type.equals("IMAGE")) {
                    ((OnItemOpenListener) context).onItemOpened(notification.id);
                }
            } else {
                unreadIndicator.setVisibility(View.INVISIBLE);
            }
            holder.icon.setImageResource(iconRes);
            actionText.setText(notification.title);
            // Comment mode formats commentText with mention spans and sets LinkMovementMethod so
            // the spans react to taps. It caps the text at 2 lines and hides it when commentText
            // is empty. The plain branch resets the movement method and line cap, because the
            // holder may last have shown a comment row.
            if (showsCommentText) {
                messageText.setText(MentionFormatter.format(context, notification.commentText,
                        DocumentPanel.mentionSpanStyle, notification.mentions));
                messageText.setMovementMethod(LinkMovementMethod.getInstance());
                messageText.setVisibility(StringUtils.isEmpty(notification.commentText) ? View.GONE : View.VISIBLE);
                messageText.setMaxLines(2);
            } else {
                messageText.setText(notification.message);
                messageText.setMovementMethod(null);
                messageText.setMaxLines(Integer.MAX_VALUE);
                messageText.setVisibility(StringUtils.isEmpty(notification.message) ? View.GONE : View.VISIBLE);
            }
            // Date and time come from the same millisecond value, formatted separately. A null
            // date throws here and is caught below, leaving both fields as the previous binding
            // left them.
            holder.date.setText(String.format("%s", DateFormatter.formatDate(context, notification.date.getTime())));
            holder.time.setText(String.format("%s", DateFormatter.formatTime(context, notification.date.getTime())));
            actionText.setMaxLines(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the item_feed layout; viewType is not consulted.
        View view = l_2.inflate(parent, R.layout.item_feed, parent, false);
        return new NotificationViewHolder(view);
    }

    /**
     * Appends only notifications whose isSupported() is true, so a page of 50 may add fewer rows.
     * It does not notify the RecyclerView; the caller must call notifyDataSetChanged.
     */
    public final void addNotifications(List<NotificationItem> notifications) {
        for (NotificationItem notification : notifications) {
            if (notification.isSupported()) {
                items.add(notification);
            }
        }
    }

    /**
     * Opens the publication through DocumentNavigator.openDocumentChecked with fixed flag values,
     * passing only the context, publication and origin from this adapter.
     */
    public final void openPublication(ContentItem publication, String origin) {
        DocumentNavigator.openDocumentChecked(false, context, publication, -1, 0, 0, false, origin, false, false, false);
    }

    /**
     * Inner class, so each holder reaches the adapter's context. It holds the views of one
     * item_feed row plus the current item and position. Its six listeners are created once per
     * holder, each given a numeric code and this holder.
     */
    public final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public NotificationItem item;
        public final NotificationsAdapter adapter = NotificationsAdapter.this;
        /**
         * Stays -1 until the holder is first bound.
         */
        public int position = -1;
        public final View container;
        public final ImageView unreadIndicator;
        public final ImageView icon;
        public final CircularImageView avatar;
        public final TextView actionText;
        public final View publicationContainer;
        public final ImageView largeImage;
        public final TextView messageText;
        public final TextView date;
        public final TextView time;
        public final SmartListAdapter publicationsAdapter;
        public final View.OnClickListener imageClickListener;
        public final View.OnClickListener challengeClickListener;
        public final View.OnClickListener chatClickListener;
        public final View.OnClickListener publicationClickListener;
        public final View.OnClickListener userClickListener;
        public final View.OnClickListener commentClickListener;

        public NotificationViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container_item_feed);
            unreadIndicator = (ImageView) view.findViewById(R.id.iv_notifications_circle);
            TextView docText = (TextView) view.findViewById(R.id.tv_item_doc);
            icon = (ImageView) view.findViewById(R.id.img_item_feed_icon);
            avatar = (CircularImageView) view.findViewById(R.id.img_item_feed_avatar);
            // Fonts and the avatar border are set once per holder, not on every bind.
            avatar.setBorder(false);
            actionText = (TextView) view.findViewById(R.id.tv_item_feed_action);
            publicationContainer = view.findViewById(R.id.container_rv);
            actionText.setTypeface(FontManager.getInstance().getBold());
            largeImage = (ImageView) view.findViewById(R.id.iv_notification_large_image);
            messageText = (TextView) view.findViewById(R.id.tv_item_feed_text);
            messageText.setTypeface(FontManager.getInstance().regular);
            date = (TextView) view.findViewById(R.id.tv_item_feed_date);
            date.setTypeface(FontManager.getInstance().light);
            time = (TextView) view.findViewById(R.id.tv_item_feed_time);
            time.setTypeface(FontManager.getInstance().light);
            RecyclerView publicationsList = (RecyclerView) view.findViewById(R.id.recycler_doc);
            // One nested list per holder, laid out vertically, filled only for INTERNAL_LINK rows
            // whose target is a publication.
            publicationsAdapter = new SmartListAdapter(NotificationsAdapter.this.context, null, 1, 0,
                    publicationsList, null, false, -1, "");
            publicationsList.setLayoutManager(new LinearLayoutManager(NotificationsAdapter.this.context,
                    LinearLayoutManager.VERTICAL, false));
            publicationsList.setAdapter(publicationsAdapter);
            imageClickListener = new app.dialogs.ActionClickListener(7, this);
            challengeClickListener = new MultiClickListener(5, this);
            chatClickListener = new app.ui2.ActionClickListener(7, this);
            publicationClickListener = new ActionClickListener2(15, this);
            userClickListener = new DispatchClickListener(11, this);
            commentClickListener = new app.chat.listeners.ActionClickListener(13, this);
        }
    }

    /**
     * Implemented by the context passed to the adapter. It receives the ids of unread broadcast,
     * image and generic notifications when their rows are bound.
     */
    public interface OnItemOpenListener {
        void onItemOpened(long notificationId);
    }
}

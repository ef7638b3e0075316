/*
 * Shows one conversation's messages in a RecyclerView. setMessages fills items and, unless the
 * type is 4, drops messages whose sender is not in the user list. Each bind hides every optional
 * view, works out whether the row continues a run with its neighbours, then shows the unread
 * banner, date pill, read tick and time before filling the body by message type: 1 text, 2 a
 * document loaded by id, 3 an attachment. Document misses are fetched asynchronously and come back
 * through onIdSelected.
 */
package app.chat;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;
import com.zenmeren.commons.widget.CircularImageView;

import types.DocumentType;
import app.documents.DocumentRepository;
import app.documents.OnIdSelectedListener;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.ScreenUtils;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;
import app.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.BitmapTypeRequest;
import app.model.AppSettings;
import app.model.ChatMessage;
import app.model.ContentItem;
import app.model.DocumentLinkInfo;
import app.model.UserProfile;
import app.model.UserProfile;
import app.text.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class MessageListAdapter extends RecyclerView.Adapter implements OnIdSelectedListener {

    /**
     * Read-time thresholds: isSameGroup compares a message's read time with mine for the current
     * user's messages and with the other one for everyone else's, and otherLastReadTime also
     * decides the read tick.
     */
    public Long myLastReadTime;
    public Long otherLastReadTime;
    /**
     * The type given to the constructor: 2 shows avatars and sender names, 1 switches the banner,
     * date pill and tick to the session colours, and 4 keeps messages from unknown senders.
     */
    public final int mode;
    public final Context context;
    public final ArrayList<ChatMessage> items = new ArrayList<>();
    public final ArrayList<UserProfile> rooms;
    public final AppSettings session = AppSettings.getInstance();
    public final boolean showAll;
    /**
     * Count of trailing messages treated as unread; the banner goes on the row with exactly that
     * many items from it to the end. With 10 items and a count of 3 it lands on position 7.
     */
    public int unreadCount;
    /**
     * Accent used for the banner, date pill and read tick outside mode 1.
     */
    public final int color;
    /**
     * Holds the last type-2 row whose document was not cached, with its grouping flags. There is a
     * single slot, so a later miss replaces an earlier one; onIdSelected binds it only while it
     * still shows the fetched document, and otherwise has the rows of that document bound again.
     */
    public ViewHolder pendingHolder;
    public boolean pendingFirst;
    public boolean pendingLast;
    public ChatMessage pendingMessage;

    public MessageListAdapter(Context context, int count, long myLR, long otherLR, ArrayList<UserProfile> users, int color, int type) {
        this.context = context;
        this.myLastReadTime = myLR;
        this.mode = type;
        this.unreadCount = count;
        this.otherLastReadTime = otherLR;
        this.rooms = users;
        this.showAll = type == 4;
        this.color = color;
    }

    @Override
    public final void onIdSelected(Long id) {
        // A document still missing from the repository leaves every row untouched.
        ContentItem document = DocumentRepository.getInstance().getTest(id);
        if(document != null) {
            // The pending row is bound in place only while its holder still sits at the pending
            // message's index, so a recycled holder never gets another row's document.
            if (pendingMessage != null && id == Long.parseLong(pendingMessage.getText())
                    && pendingHolder.getAdapterPosition() == items.indexOf(pendingMessage)) {
                bindDocument(pendingHolder, pendingMessage, pendingFirst, pendingLast, document);
            } else {
                // The slot has moved on or its holder shows another row: rebinding finds the document cached.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getType() == 2 && id == Long.parseLong(items.get(i).getText())) {
                        notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageListAdapter.ViewHolder tempHolder = (MessageListAdapter.ViewHolder) holder;
        final ChatMessage msg = items.get(position);

        // May be null under showAll, but mode 2 never has showAll, so where it is read below, in
        // mode 2 only, setMessages has already dropped messages without a matching user.
        UserProfile senderProfile = msg.findUserInList(rooms);

        // Mode 2 keeps the avatar's space with INVISIBLE and reveals it only on a sender change
        // below; other modes collapse it with GONE.
        boolean showTime = (mode == 2);
        boolean showDate = (mode == 1);

        if (showTime) {
            tempHolder.avatar.setVisibility(View.INVISIBLE);
        } else {
            tempHolder.avatar.setVisibility(View.GONE);
        }

        // By default the text is white on the adapter colour. Mode 1 puts the header's text colour on
        // the session primary colour, for the unread banner, the date pill and the read tick.
        int textColor = Color.WHITE;
        int newMessagesColor = color;

        if (showDate) {
            newMessagesColor = session.getPrimaryColor();
            textColor = session.getContrastColor();
        }

        // Holders are recycled, so every optional part is hidden first and only what this message
        // needs is shown again below.
        tempHolder.commentContainer.setVisibility(View.GONE);
        tempHolder.newNumberText.setVisibility(View.GONE);
        tempHolder.dateText.setVisibility(View.GONE);
        tempHolder.readIcon.setVisibility(View.GONE);
        tempHolder.clockIcon.setVisibility(View.GONE);
        tempHolder.timeText.setVisibility(View.GONE);
        tempHolder.userDocContainer.setVisibility(View.GONE);
        tempHolder.documentContainer.setVisibility(View.GONE);
        tempHolder.imageTitleContainer.setVisibility(View.GONE);
        tempHolder.contentView.setVisibility(View.GONE);

        boolean first = false;
        boolean last = false;

        // first is set when the previous message continues the same run: same sender, same day by
        // ColorUtils, and the same read group. For three messages in a row from one sender on one
        // day, the top one gets only last, the middle one both, and the bottom one only first.
        if (position != 0 && items.get(position - 1).getSenderId().equals(msg.getSenderId())
                && ColorUtils.isSameDay(this.context, items.get(position - 1).getDate(), msg.getDate())
                && isSameGroup(msg, items.get(position - 1))) {

            first = true;
        }

        // last mirrors this with the next message; together the two flags pick the bubble shape.
        if (position != items.size() - 1 && items.get(position + 1).getSenderId().equals(msg.getSenderId())
                && ColorUtils.isSameDay(this.context, items.get(position + 1).getDate(), msg.getDate())
                && isSameGroup(msg, items.get(position + 1))) {

            last = true;
        }

        // Text bubbles draw on the background image and document bubbles behind the title;
        // attachment rows pick their bubble in the type 3 branch.
        if (msg.getType().equals(1)) {
            tempHolder.background.setImageDrawable(
                    context.getResources().getDrawable(msg.getBubbleDrawable(first, last, false))
            );
        } else if (msg.getType().equals(2)) {
            tempHolder.imageTitleContainer.setBackgroundResource(msg.getBubbleDrawable(first, last, false));
        }

        // Avatars load only in mode 2 and only for other people's messages: the profile subtitle,
        // resolved through StringUtils.resolveUrl, or else the session's default avatar with a
        // placeholder.
        if (!msg.isOwnMessage()) {
            if (showTime) {
                tempHolder.avatar.setBorderWidth(0);
                if (!StringUtils.isEmpty(senderProfile.getSubtitle())) {
                    Glide.with(context)
                            .load(StringUtils.resolveUrl(senderProfile.getSubtitle()))
                            .asBitmap()
                            .into(tempHolder.avatar);
                } else {
                    BitmapTypeRequest<String> request = Glide.with(context)
                            .load(session.getDefaultAvatarUrl()).asBitmap();
                    request.placeholder(R.drawable.ic_placeholder);
                    request.into(tempHolder.avatar);
                }
            }
        }

        // The previous message must also carry a read time, and position 0 never gets the banner,
        // so a list where every message is unread shows none.
        if (unreadCount != 0 && position != 0
                && items.get(position - 1).getReadTime() != null
                && items.size() - position == unreadCount) {

            tempHolder.newNumberText.setText(
                    String.format(TranslatedStrings.getTranslatedString(R.string.TR_MENSAJES_SIN_LEER), unreadCount)
            );
            tempHolder.newNumberText.setBackgroundColor(newMessagesColor);
            tempHolder.newNumberText.setTextColor(textColor);
            tempHolder.newNumberText.setVisibility(View.VISIBLE);
        }

        // A day change is judged here with locale calendars, comparing day of year and year, so
        // day 40 of two different years still shows the pill; the first row always shows it.
        boolean sameDay = false;
        if (position != 0 && items.get(position - 1) != null) {
            Date prevDate = items.get(position - 1).getDate();
            Date currentDate = msg.getDate();

            Locale loc = context.getResources().getConfiguration().locale;
            Calendar cal1 = Calendar.getInstance(loc);
            Calendar cal2 = Calendar.getInstance(loc);

            cal1.setTime(prevDate);
            cal2.setTime(currentDate);

            sameDay = cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
                    && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        }

        if (!sameDay) {
            tempHolder.dateText.setBackground(
                    DrawableFactory.createRoundedDrawable(newMessagesColor, 0, 250)
            );
            // The pill shows the day and short month name in the resources' locale.
            String dateStr = new SimpleDateFormat("dd MMM", context.getResources().getConfiguration().locale)
                    .format(msg.getDate().getTime());
            tempHolder.dateText.setTextColor(textColor);
            tempHolder.dateText.setText(dateStr);
            tempHolder.dateText.setVisibility(View.VISIBLE);
        }

        if (msg.isOwnMessage() && !msg.enabled) {
            tempHolder.clockIcon.setVisibility(View.VISIBLE);
        }

        // The read tick needs an own message with a read time, not continuing a run, and the other
        // side's last read time at or past it; a read time of 100 with otherLastReadTime 120 shows
        // it. The time text then takes the tick's colour instead of gray.
        if (msg.getReadTime() != null && msg.isOwnMessage() && !first && otherLastReadTime >= msg.getReadTime()) {
            tempHolder.readIcon.setVisibility(View.VISIBLE);
            tempHolder.readIcon.setColorFilter(newMessagesColor, PorterDuff.Mode.SRC_IN);
            tempHolder.timeText.setTextColor(newMessagesColor);
        } else {
            tempHolder.timeText.setTextColor(context.getResources().getColor(R.color.gray));
        }

        // Time appears only on rows that do not continue the previous message. In mode 2, a
        // message from someone else after a sender change also gets the sender's getUrl value
        // before the time and shows the avatar.
        if (!first) {
            if (showTime && !msg.isOwnMessage()
                    && (position == 0 || !items.get(position - 1).getSenderId().equals(msg.getSenderId()))) {

                tempHolder.timeText.setText(
                        String.format("%s, %s",
                                senderProfile.getUrl(),
                                new SimpleDateFormat("HH:mm", context.getResources().getConfiguration().locale)
                                        .format(new Date(msg.getDate().getTime())))
                );
                tempHolder.avatar.setVisibility(View.VISIBLE);
            } else {
                tempHolder.timeText.setText(
                        new SimpleDateFormat("HH:mm", context.getResources().getConfiguration().locale)
                                .format(new Date(msg.getDate().getTime()))
                );
            }
            tempHolder.timeText.setVisibility(View.VISIBLE);
        }

        // Only text messages linkify web URLs; the mask is reset otherwise because a recycled
        // TextView keeps the last one set.
        if (msg.getType().equals(1)) {
            tempHolder.contentText.setAutoLinkMask(Linkify.WEB_URLS);
        } else {
            tempHolder.contentText.setAutoLinkMask(0);
        }

        tempHolder.contentText.setText(msg.getText());

        // Own messages are pushed to the end by padding 30% of the screen width at the start,
        // others by the same padding at the end; on a 1080-pixel screen that is 324 pixels.
        int margin = Math.round(ScreenUtils.getScreenWidth(this.context) * 0.3f);

        if (msg.isOwnMessage()) {
            tempHolder.commentContainer.setPadding(margin, 0, 0, 0);
            tempHolder.feedbackContainer.setPadding(margin, 0, 0, 0);
            ((RelativeLayout) tempHolder.feedbackContainer).setGravity(Gravity.END);
            ((RelativeLayout) tempHolder.commentContainer).setGravity(Gravity.END);
            tempHolder.documentContainer.setPadding(margin, 0, 0, 0);
            ((RelativeLayout) tempHolder.documentContainer).setGravity(Gravity.END);
            tempHolder.userDocContainer.setPadding(margin, 0, 0, 0);
            ((RelativeLayout) tempHolder.userDocContainer).setGravity(Gravity.END);
            ((RelativeLayout) tempHolder.userDocNameContainer).setGravity(Gravity.END);
        } else {
            tempHolder.commentContainer.setPadding(0, 0, margin, 0);
            tempHolder.feedbackContainer.setPadding(0, 0, margin, 0);
            ((RelativeLayout) tempHolder.feedbackContainer).setGravity(Gravity.START);
            ((RelativeLayout) tempHolder.commentContainer).setGravity(Gravity.START);
            tempHolder.documentContainer.setPadding(0, 0, margin, 0);
            ((RelativeLayout) tempHolder.documentContainer).setGravity(Gravity.START);
            tempHolder.userDocContainer.setPadding(0, 0, margin, 0);
            ((RelativeLayout) tempHolder.userDocContainer).setGravity(Gravity.START);
            ((RelativeLayout) tempHolder.userDocNameContainer).setGravity(Gravity.START);
        }

        // A document message carries the document id as its text, parsed as a long; text that is
        // not a number throws NumberFormatException. A cache miss stores holder, message and run
        // flags in the pending fields and starts a fetch that reports to onIdSelected; a hit binds
        // straight away.
        if (msg.getType() == 2) {
            ContentItem parsedDoc = DocumentRepository.getInstance().getTest(Long.parseLong(msg.getText()));
            if (parsedDoc == null) {
                pendingHolder = tempHolder;
                pendingMessage = msg;
                pendingFirst = first;
                pendingLast = last;
                DocumentRepository.getInstance().fetchDocumentation(Long.parseLong(msg.getText()), this);
            } else {
                bindDocument(tempHolder, msg, first, last, parsedDoc);
            }

        } else if (msg.getType() == 3) {
            // Attachment rows: kind 2 gets the play icon, kinds 3 and 4 show the user document
            // block with name and icon, and every other kind shows the document block with its
            // thumbnail.
            final DocumentLinkInfo documentParser = msg.attachment;
            if (documentParser != null) {

                int docType = documentParser.type;

                if (docType == 2) {
                    tempHolder.playIcon.setVisibility(View.VISIBLE);
                } else {
                    tempHolder.playIcon.setVisibility(View.GONE);
                }

                if (docType != 3.0 && docType != 4.0) {
                    tempHolder.documentContainer.setVisibility(View.VISIBLE);
                    ThumbnailLoadTask thumbTask = new ThumbnailLoadTask(this, documentParser, msg, first, last, tempHolder);
                    // The thumbnail task is queued on the icon view, so it runs after this bind
                    // returns rather than inside it.
                    tempHolder.documentIcon.post(thumbTask);
                } else {
                    tempHolder.userDocContainer.setVisibility(View.VISIBLE);
                    tempHolder.userDocNameContainer.setBackground(
                            context.getResources().getDrawable(msg.getBubbleDrawable(first, last, false))
                    );
                    String title = documentParser.name;

                    if (StringUtils.isEmpty(title)) {
                        title = "";
                    }

                    tempHolder.docNameText.setText(title);
                    Glide.with(context)
                            .load(documentParser.iconUrl)
                            .into(tempHolder.doctypeIcon);
                }

                // One listener serves the name bubble, the preview and the play icon alike.
                DocumentClickListener clickListener = new DocumentClickListener(this, 0, documentParser);
                tempHolder.userDocNameContainer.setOnClickListener(clickListener);
                tempHolder.documentViewContainer.setOnClickListener(clickListener);
                tempHolder.playIcon.setOnClickListener(clickListener);

            } else {
                // Without an attachment the row has no body, and its date, time and clock are
                // hidden too.
                tempHolder.dateText.setVisibility(View.GONE);
                tempHolder.timeText.setVisibility(View.GONE);
                tempHolder.clockIcon.setVisibility(View.GONE);
            }
        } else if (msg.getType() == 1) {
            tempHolder.commentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills a type 2 row from a loaded ContentItem; called from onBindViewHolder on a cache hit
     * and from onIdSelected once a fetch lands. It leaves the bubble and the time as
     * onBindViewHolder set them.
     */
    public final void bindDocument(ViewHolder holder, ChatMessage msg, boolean first, boolean last, ContentItem parsedDoc) {
        holder.documentContainer.setVisibility(View.VISIBLE);
        holder.deniedContainer.setVisibility(View.GONE);
        holder.imageTitleContainer.setVisibility(View.VISIBLE);
        holder.contentView.setVisibility(View.VISIBLE);
        holder.documentTitle.setText(parsedDoc.getName());
        // A document without a category gets -1, which as an ARGB colour is opaque white.
        holder.contentView.setBackgroundColor(
                parsedDoc.getCategory() != null ? parsedDoc.getCategory().getBackgroundColor() : -1
        );

        if (parsedDoc.getType().equals(DocumentType.VIDEO)
                || parsedDoc.getType().equals(DocumentType.AUDIO)) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }

        Resources resources = context.getResources();
        int docTypeIconRes;
        // Icons follow the enum ordinal of DocumentType, so reordering its constants changes the
        // icons; ordinal 5 and any beyond 7 fall back to the office icon.
        switch (parsedDoc.getType().ordinal()) {
            case 0:
                docTypeIconRes = R.drawable.ico_doctype_url;
                break;
            case 1:
                docTypeIconRes = R.drawable.ico_doctype_pdf;
                break;
            case 2:
                docTypeIconRes = R.drawable.ico_doctype_image;
                break;
            case 3:
                docTypeIconRes = R.drawable.ico_doctype_video;
                break;
            case 4:
                docTypeIconRes = R.drawable.ico_doctype_audio;
                break;
            case 6:
                docTypeIconRes = R.drawable.ico_doctype_html;
                break;
            case 7:
                docTypeIconRes = R.drawable.ico_doctype_gallery;
                break;
            default:
                docTypeIconRes = R.drawable.ico_doctype_office;
                break;
        }
        Drawable docTypeIcon = resources.getDrawable(docTypeIconRes);

        holder.documentTitle.setCompoundDrawablesWithIntrinsicBounds(docTypeIcon, null, null, null);

        // The image is loaded in a task posted to the icon view, and the container and play icon
        // share one ClickDispatcher built around this document.
        ImageLoadTask imgTask = new ImageLoadTask(this, parsedDoc, msg, last, holder);
        holder.documentIcon.post(imgTask);
        ClickDispatcher click = new ClickDispatcher(this, 0, parsedDoc);
        holder.documentViewContainer.setOnClickListener(click);
        holder.playIcon.setOnClickListener(click);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = androidx.activity.l_2.inflate(parent, R.layout.item_chat_message, parent, false);
        RecyclerView.ViewHolder holder = new MessageListAdapter.ViewHolder(view);
        view.setLayoutParams((RecyclerView.LayoutParams) view.getLayoutParams());

        return holder;
    }

    /**
     * Two messages share a group when both fall on the same side of their sender's last read time:
     * each read time above its threshold, or each missing or at or below it. Thresholds are
     * myLastReadTime for the current user's messages and otherLastReadTime for others. With mine
     * 100 and the other 50, an own message read at 120 and another's read at 60 group together;
     * own 90 with the other's 60 do not. A null second message gives false.
     */
    public final boolean isSameGroup(ChatMessage first, ChatMessage second) {
        if (second != null) {
            long firstLR;
            long secondLR;

            SessionManager session = SessionManager.getInstance();
            if(first.getSenderId().equals(session.getCurrentUserId()))
                firstLR = myLastReadTime;
            else
                firstLR = otherLastReadTime;

            if(second.getSenderId().equals(session.getCurrentUserId()))
                secondLR = myLastReadTime;
            else
                secondLR = otherLastReadTime;

            if(((first.getReadTime() != null && first.getReadTime() > firstLR) && (second.getReadTime() != null && second.getReadTime() > secondLR))
            || ((first.getReadTime() == null || first.getReadTime() <= firstLR) && (second.getReadTime() == null ||  second.getReadTime() <= secondLR))){
                return true;
            }
        }

        return false;
    }

    /**
     * Drops messages whose sender is not in rooms unless showAll is set; i is stepped back after
     * each removal because the next message has moved into the same index.
     */
    public final void removeHidden() {
        for (int i = 0; i < items.size(); i++) {
            UserProfile user = items.get(i).findUserInList(rooms);
            if (user == null && !showAll) {
                items.remove(i);
                i--;
            }
        }
    }

    /**
     * Replaces the whole list and filters it; nothing here notifies the RecyclerView of the
     * change.
     */
    public final void setMessages(ArrayList<ChatMessage> messages) {
        items.clear();
        items.addAll(messages);
        removeHidden();
    }

    /**
     * Looks up every part of a message row once per inflated view and applies the regular and
     * italic typefaces, so binds only change content and visibility.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView background;
        public final TextView dateText;

        public final CircularImageView avatar;
        public final TextView contentText;
        public final TextView timeText;
        public final ImageView readIcon;
        public final ImageView playIcon;
        public final ImageView clockIcon;
        public final ImageView documentIcon;
        public final ImageView doctypeIcon;
        public final TextView newNumberText;
        public final TextView docNameText;

        public final View feedbackContainer;
        public final View contentView;
        public final View commentContainer;
        public final View imageTitleContainer;
        public final View documentContainer;
        public final View userDocNameContainer;
        public final View userDocContainer;
        public final View documentViewContainer;
        public final View deniedContainer;
        public final TextView documentTitle;

        public ViewHolder(View itemView) {
            super(itemView);

            contentView = itemView.findViewById(R.id.view_item_chat_message_content);
            documentIcon = itemView.findViewById(R.id.iv_item_chat_document_icon);
            imageTitleContainer = itemView.findViewById(R.id.item_chat_message_container_image_title);
            documentTitle = itemView.findViewById(R.id.tv_item_chat_document_title);
            commentContainer = itemView.findViewById(R.id.container_item_chat_comment);
            itemView.findViewById(R.id.container_item_chat_message);
            newNumberText = itemView.findViewById(R.id.tv_item_chat_message_new_number);
            dateText = itemView.findViewById(R.id.tv_item_chat_message_date);
            timeText = itemView.findViewById(R.id.tv_item_chat_message_time);
            readIcon = itemView.findViewById(R.id.iv_item_chat_message_read_icon);
            contentText = itemView.findViewById(R.id.tv_item_chat_message_content_text);
            background = itemView.findViewById(R.id.iv_item_chat_message_background);
            feedbackContainer = itemView.findViewById(R.id.container_item_chat_message_feedback);
            avatar = itemView.findViewById(R.id.iv_item_chat_message_icon);
            dateText.setTypeface(FontManager.getInstance().regular);
            contentText.setTypeface(FontManager.getInstance().regular);
            timeText.setTypeface(FontManager.getInstance().italic);
            newNumberText.setTypeface(FontManager.getInstance().regular);
            clockIcon = itemView.findViewById(R.id.iv_clock);
            playIcon = itemView.findViewById(R.id.iv_play_icon);
            doctypeIcon = itemView.findViewById(R.id.icon_doctype);
            docNameText = itemView.findViewById(R.id.tv_item_chat_message_doc_name);
            userDocNameContainer = itemView.findViewById(R.id.container_user_document_name);
            documentContainer = itemView.findViewById(R.id.container_item_chat_document);
            documentViewContainer = itemView.findViewById(R.id.container_item_chat_document_view);
            userDocContainer = itemView.findViewById(R.id.layout_container_user_document_doc);
            TextView deniedText = itemView.findViewById(R.id.tv_item_chat_denied_text);
            TextView deniedTitle = itemView.findViewById(R.id.tv_item_chat_denied_title);
            deniedContainer = itemView.findViewById(R.id.container_denied_document);
        }
    }
}

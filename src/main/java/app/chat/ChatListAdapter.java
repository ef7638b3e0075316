package app.chat;

import android.graphics.Color;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.l_2;
import androidx.recyclerview.widget.RecyclerView;

import app.documents.DocumentRepository;

import app.welretia.FontManager;
import app.welretia.ImageLoadLogger;
import app.welretia.ImageLoader;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;

import app.model.AppSettings;
import app.model.ChatMessage;
import app.model.ContentItem;
import app.model.Conversation;
import app.model.MessageState;
import app.model.ParcelableEntityBase;
import app.model.TaskBase;
import app.model.UserProfile;

import app.sync.FieldKey;

import com.iseazy.capcalm.R;

import app.text.StringUtils;

import base.BaseChatAdapter;

import host.ChatHost;

import app.util.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Adapter for the conversation list. A chatId of -1 means there is no document target: no test is
 * loaded, the send button gets no image, and the sent/send state is never applied.
 */
public final class ChatListAdapter extends BaseChatAdapter {

    public final ArrayList<Conversation> items;
    public ContentItem chatInfo;
    public final long chatId;
    public final AppSettings settings;
    public final ChatHost host;
    public boolean showAll;
    public final ArrayList<Long> sentIds;

    public ChatListAdapter(Context context, ChatHost host, boolean showAll, long chatId) {
        super(context, false, false);
        this.items = new ArrayList<>();
        this.host = host;
        this.showAll = showAll;
        this.sentIds = new ArrayList<>();
        this.chatId = chatId;
        this.settings = AppSettings.getInstance();
        if (chatId != -1L) {
            chatInfo = DocumentRepository.getInstance().getTest(chatId);
        }
    }

    /**
     * Types 2 and 3 use the chat text. Other types use the first recipient's url, or else
     * "displayName code", e.g. name "N" and code "7" give "N 7". Other types need at least one
     * recipient, or get(0) throws.
     */
    public static String getChatTitle(Conversation chat) {
        if (!chat.getType().equals(2) && !chat.getType().equals(3)) {
            return !StringUtils.isEmpty(chat.getRecipients().get(0).getUrl())
                    ? chat.getRecipients().get(0).getUrl()
                    : String.format("%s %s",
                    chat.getRecipients().get(0).getDisplayName(),
                    chat.getRecipients().get(0).getCode());
        }
        return chat.getText();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Rows are reset only inside this guard, so a null entry leaves the recycled holder
        // showing its previous row.
        if (items.size() > 0 && items.get(i) != null) {
            Conversation chat = items.get(i);
            ArrayList<UserProfile> recipients = chat.getRecipients();
            ChatViewHolder chatViewHolder = (ChatViewHolder) viewHolder;
            chatViewHolder.message = chat;
            TextView messageView = chatViewHolder.messageView;
            // Holders are recycled, so every optional view is hidden first and the steps below
            // show only what this row has.
            messageView.setVisibility(View.GONE);
            TextView timeView = chatViewHolder.timeView;
            timeView.setVisibility(View.GONE);
            TextView dateView = chatViewHolder.dateView;
            dateView.setVisibility(View.GONE);
            TextView senderView = chatViewHolder.senderView;
            senderView.setVisibility(View.GONE);
            ImageView readIcon = chatViewHolder.readIcon;
            readIcon.setVisibility(View.GONE);
            messageView.setMaxLines(2);
            chatViewHolder.extraView.setVisibility(View.GONE);
            TextView userNameView = chatViewHolder.userNameView;
            if (recipients.size() > 0) {
                // Non-direct chats only show the user when it is a type 4 chat owned by someone else
                boolean ownedByOther = false;
                if (!chat.isDirect() && chat.getType().equals(4) && chat.getRecipients().size() > 0) {
                    Long ownerId = chat.getRecipients().get(0).getOwnerId();
                    ownedByOther = !ownerId.equals(SessionManager.getInstance().getCurrentUser().getDate());
                }
                if (chat.isDirect() || ownedByOther) {
                    chatViewHolder.user = recipients.get(0);
                    chatViewHolder.bindUser();
                } else {
                    chatViewHolder.avatarLayout.setVisibility(View.GONE);
                    userNameView.setVisibility(View.GONE);
                }
            } else {
                chatViewHolder.avatarLayout.setVisibility(View.GONE);
                userNameView.setVisibility(View.GONE);
            }
            Long id = chat.getId();
            MessageState messageState = chat.state;
            HashMap<FieldKey, Object> fieldValues = chat.fieldValues;
            Context context = this.context;
            View messagesContainer = chatViewHolder.messagesContainer;
            ImageView sendDocButton = chatViewHolder.sendDocButton;
            View itemView = chatViewHolder.rootView;
            // A null id takes the ItemClickListener path with the recipients and hides the message
            // area. With an id, the last message, the badge and the ActionClickListener are bound.
            if (id != null) {
                messagesContainer.setVisibility(View.VISIBLE);
                if (chat.getMessages().size() > 0) {
                    TaskBase message = (ChatMessage) chat.getMessages().get(0);
                    messageView.setText(message.getName());
                    // Int values 2 and 3 replace the message name with the translated document
                    // label.
                    if (message.getIntValue().equals(2) || message.getIntValue().equals(3)) {
                        messageView.setText(TranslatedStrings.getTranslatedString(
                                R.string.TR_DOCUMENTO));
                    }
                    messageView.setVisibility(View.VISIBLE);
                    // For type 2, a recipient whose getDate matches the message's getScore and has
                    // a non-empty url adds a "url:" sender prefix and cuts the message to one
                    // line. If several match, the last one wins.
                    if (chat.getType().equals(2)) {
                        Iterator<UserProfile> iterator = recipients.iterator();
                        while (iterator.hasNext()) {
                            ParcelableEntityBase parcelableEntityBase = iterator.next();
                            if (parcelableEntityBase.getDate().equals(message.getScore())
                                    && !StringUtils.isEmpty(parcelableEntityBase.getUrl())) {
                                senderView.setText(
                                        String.format("%s:", parcelableEntityBase.getUrl()));
                                senderView.setVisibility(View.VISIBLE);
                                messageView.setMaxLines(1);
                            }
                        }
                    }
                    timeView.setText(String.format("%s",
                            ColorUtils.formatTime(context,
                                    message.getDate()
                                            .getTime())));
                    timeView.setVisibility(View.VISIBLE);
                    dateView.setText(String.format("%s",
                            ColorUtils.formatDate(context,
                                    message.getDate()
                                            .getTime())));
                    dateView.setVisibility(View.VISIBLE);
                    Long senderId = message.getScore();
                    // Own messages get a gray read icon. It turns to the main color once the
                    // stored last-read value reaches the record id, e.g. last read 40 and record
                    // 38 counts as read. A null on either side keeps it gray.
                    if (senderId.equals(SessionManager.getInstance().getCurrentUserId())) {
                        readIcon.setVisibility(View.VISIBLE);
                        readIcon.setColorFilter(context.getResources().getColor(
                                R.color.gray), PorterDuff.Mode.SRC_IN);
                        if ((Long) fieldValues.get(messageState.lastReadKey) != null
                                && message.getRecordId() != null
                                && (Long) fieldValues.get(messageState.lastReadKey) >= message.getRecordId()) {
                            readIcon.setVisibility(View.VISIBLE);
                            readIcon.setColorFilter(settings.getMainColor(),
                                    PorterDuff.Mode.SRC_IN);
                        }
                    }
                }
                chatViewHolder.badgeView.setVisibility(View.VISIBLE);
                Integer unreadCount = chat.getUnreadCount();
                TextView countView = chatViewHolder.countView;
                // The badge is always shown, but the count only when it is non-null and non-zero.
                if (unreadCount != null
                        && chat.getUnreadCount().intValue() != 0) {
                    countView.setText(String.format("%s",
                            chat.getUnreadCount()));
                    countView.setVisibility(View.VISIBLE);
                } else {
                    countView.setVisibility(View.GONE);
                }
                ActionClickListener actionClickListener = new ActionClickListener(
                        this, chat, chatViewHolder, 0);
                itemView.setOnClickListener(actionClickListener);
                sendDocButton.setOnClickListener(actionClickListener);
            } else {
                messagesContainer.setVisibility(View.GONE);
                chatViewHolder.badgeView.setVisibility(View.GONE);
                ItemClickListener itemClickListener = new ItemClickListener(
                        this, recipients, chat, 0);
                itemView.setOnClickListener(itemClickListener);
                sendDocButton.setOnClickListener(itemClickListener);
            }
            // Any exception while loading the image is printed and binding continues. Types 2 and
            // 3 always load. Type 4 loads when the first recipient's owner is the current user or
            // there are no recipients. Other types never load.
            try {
                if (!chat.getType().equals(2) && !chat.getType().equals(3)) {
                    // Type 4 chats load the image only when owned by the current user or without recipients
                    boolean ownChat;
                    if (chat.getType().equals(4)) {
                        if (chat.getRecipients().size() != 0) {
                            Long ownerId = chat.getRecipients().get(0).getOwnerId();
                            ownChat = ownerId.equals(SessionManager.getInstance().getCurrentUser().getDate());
                        } else {
                            ownChat = true;
                        }
                    } else {
                        ownChat = false;
                    }
                    if (ownChat) {
                        ImageLoadLogger.getInstance().loadAvatar(chatViewHolder.avatarView, (String) fieldValues.get(messageState.imageUrlKey));
                    }
                } else {
                    ImageLoadLogger.getInstance().loadAvatar(chatViewHolder.avatarView, (String) fieldValues.get(messageState.imageUrlKey));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Non-direct, non-type-4 rows use white text (-1) on the chat's color, which is
            // transparent (0) when the color is null. All others use gray/black text on white.
            if (!chat.isDirect() && !chat.getType().equals(4)) {
                String string = String.format("%s", !StringUtils.isEmpty(chat.getText()) ? chat.getText() : "");
                TextView textView = chatViewHolder.previewView;
                textView.setText(string);
                textView.setTextColor(-1);
                userNameView.setTextColor(-1);
                itemView.setBackgroundColor(chat.getColor() == null ? 0 : ColorUtils.parseColor(chat.getColor()));
                messageView.setTextColor(-1);
                timeView.setTextColor(-1);
                dateView.setTextColor(-1);
                textView.setVisibility(View.VISIBLE);
                userNameView.setVisibility(View.GONE);
            } else {
                messageView.setTextColor(context.getResources().getColor(
                        R.color.colorTextGray));
                timeView.setTextColor(context.getResources().getColor(
                        R.color.black));
                dateView.setTextColor(context.getResources().getColor(
                        R.color.document_button_gray));
                userNameView.setTextColor(Color.BLACK);
                itemView.setBackgroundColor(-1);
            }
            // This must run after the message text is set: the placeholder shows only for direct
            // chats whose message text ended up empty.
            int placeholderVisibility = chat.isDirect() && messageView.getText().toString().length() == 0 ? 0 : 8;
            chatViewHolder.placeholderView.setVisibility(placeholderVisibility);
            if (chatId != -1L) {
                TextView sentView = chatViewHolder.sentView;
                // This must follow the listener setup above because it clears the listeners. An
                // inactive chat not in sentIds keeps its send button. Otherwise the row shows
                // "sent" and stops taking clicks.
                if (!chat.active && (sentIds == null || !sentIds.contains(chat.getId()))) {
                    sentView.setVisibility(View.GONE);
                    sendDocButton.setVisibility(View.VISIBLE);
                } else {
                    sentView.setText(TranslatedStrings.getTranslatedString(R.string.TR_ENVIADO));
                    itemView.setOnClickListener(null);
                    sendDocButton.setOnClickListener(null);
                    sentView.setVisibility(View.VISIBLE);
                    sendDocButton.setVisibility(View.GONE);
                }
            }
            // The spacer shows only under the last row.
            chatViewHolder.spaceView.setVisibility(i != getItemCount() - 1 ? 8 : 0);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = l_2.inflate(viewGroup, R.layout.item_friend, viewGroup, false);
        return new ChatViewHolder(view);
    }

    @Override
    public final void reload() {
        refresh();
    }

    /**
     * Holder for one conversation row; message is set on each bind.
     */
    public final class ChatViewHolder extends BaseChatAdapter.BaseChatViewHolder {

        public Conversation message;

        public final View rootView;

        public final View spaceView;

        public final TextView messageView;

        public final TextView senderView;

        public final ImageView readIcon;

        public final TextView timeView;

        public final TextView dateView;

        public final View messagesContainer;

        public final TextView sentView;

        public final ImageView sendDocButton;

        public ChatViewHolder(View view) {
            super(view);

            rootView = view;

            spaceView = view.findViewById(R.id.support_chat_space);

            messageView = view.findViewById(R.id.tv_item_chat_list_message);
            messageView.setTypeface(FontManager.getInstance().regular);

            senderView = view.findViewById(R.id.tv_item_chat_list_message_sender_username);
            senderView.setTextColor(-1);
            senderView.setTypeface(FontManager.getInstance().getBold());

            readIcon = view.findViewById(R.id.iv_item_chat_message_read_icon);
            // Starting tint only; binding sets gray or the main color for each row.
            readIcon.setColorFilter(settings.getMainColor(), PorterDuff.Mode.SRC_IN);

            timeView = view.findViewById(R.id.tv_item_chat_list_time);
            timeView.setTypeface(FontManager.getInstance().medium);

            dateView = view.findViewById(R.id.tv_item_chat_list_date);
            dateView.setTypeface(FontManager.getInstance().medium);

            messagesContainer = view.findViewById(R.id.container_chat_messages);

            sentView = view.findViewById(R.id.tv_item_chat_list_sent);

            sendDocButton = view.findViewById(R.id.iv_item_chat_list_send_doc_friend);

            // Reads the outer chatId, so the send button image is set only when a document target
            // exists.
            if (chatId != -1L) {
                ImageLoader.loadImageWithPlaceholder("DOCUMENTATION_BOTTOM_NAVIGATION_SHARE_CHAT",
                        sendDocButton, R.drawable.ic_right_arrow);
            }
        }

    }
}

/*
 * Shows one chat room as a scrolling message list, sends text and shared-document messages, and
 * hosts the document-upload bottom sheet. onCreate reads the room, chat type, users and last
 * message from the launching intent, builds the header, adapter and sheet, and registers local
 * receivers for incoming messages and read-time updates. A sent message is first appended locally
 * as a disabled entry, then handed to messageController.sendMessage; a later incoming broadcast
 * with the same local id replaces it in place. The static chatUsers list is shared between
 * instances, so onResume puts this instance's list back and onDestroy releases it. Receivers come
 * in pairs: connectivityReceiver is registered in onResume and removed in onPause, while the two
 * message receivers live from onCreate to onDestroy.
 */
package com.zenmeren.wikiquiz.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.activity.l_2;
import androidx.activity.n_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.iseazy.capcalm.R;
import com.zenmeren.commons.widget.CircularImageView;

import java.util.ArrayList;
import java.util.Date;

import app.chat.MessageListAdapter;
import app.ui.tasks.BaseActivity;
import app.broadcast.LocalBroadcast;
import app.view.LoadCallbacks;
import app.network.parser.CommentRequest;
import app.chat.listeners.ChatFocusListener;
import app.chat.listeners.ChatInputTextWatcher;
import chatui.ChatLayoutListener;
import app.chat.listeners.MultiClickListener;
import app.util.ColorUtils;
import network.NetworkUtils;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.ImageDownloadTask;
import app.welretia.Navigator;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;
import app.welretia.VideoDownloadTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.BitmapTypeRequest;
import app.model.AppSettings;
import app.model.ChatMessage;
import app.model.Conversation;
import app.model.DocumentLinkInfo;
import app.model.UserProfile;
import app.model.UserSession;
import events.UpdateEvent;
import app.request2.BindOptions;
import app.request.PageRequest;
import selectors.OptionSelector;
import app.network.ResponseParser;
import app.network.ServiceRequest;
import app.network.ServiceResult;
import app.state.AppState;
import app.listing.SelectTagAdapter;
import app.text.StringUtils;
import upload.AcceptClickListener;
import bottomsheet.BottomSheetController;
import upload.CancelClickListener;
import upload.DocumentDownloadListener;
import upload.DocumentNameWatcher;
import upload.ImageDownloadListener;
import upload.ProgressUpdateListener;
import upload.UrlFocusListener;
import upload.UrlTextWatcher;
import upload.VideoDownloadListener;

/**
 * Clicks on the header and send button arrive through onClick and are told apart by their view
 * tag. The LoadCallbacks methods let the upload sheet and request layer report loading, updates
 * and errors back to this screen.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, LoadCallbacks {

    /* users for the chat room */
    public static ArrayList<UserProfile> chatUsers = null;
    /* users of this chat instance, restored into chatUsers on resume */
    private ArrayList<UserProfile> ownUsers;
    /**
     * Created in onCreate, so onResponse posts its follow-up work to the thread that created the
     * activity.
     */
    public Handler handler;
    public RecyclerView recyclerView;
    public MessageListAdapter messageAdapter;
    /**
     * Taken from WikiQuizApplication.component in onCreate. It must be set before any
     * setRoomActive or sendMessage call, including the one in the connectivity receiver.
     */
    public AppState messageController;
    /**
     * The list handed to the adapter. Locally sent entries start with enabled false and are
     * replaced when the server copy arrives.
     */
    public ArrayList<ChatMessage> messages;
    /**
     * -1 means no room exists yet. The first accepted incoming message then supplies the id in
     * onMessageReceived.
     */
    public long roomId;
    public EditText messageInput;
    /**
     * Comes from TOTAL_UNREAD_MESSAGES. It is added to the page size of the first history request
     * so that all unread messages are fetched in one go.
     */
    public int unreadCount;
    /**
     * Read time for this side. It starts from the intent and is then kept equal to the adapter's
     * myLastReadTime by messagesReadReceiver.
     */
    public long userPointer;
    public long otherUserPointer;
    public ChatMessage lastMessage;
    public View notificationBadge;
    /**
     * Chat kinds, as the code branches on them: 1, and 4 without receivingAssistance, are
     * one-to-one chats with a profile button; 2 is a group with a participant list; 3 can hide the
     * input when canWrite is false.
     */
    public int chatType;
    /**
     * The anchor passed to loadOlderMessages when the user scrolls to the top. Long.MAX_VALUE acts
     * as a sentinel that blocks another scroll-triggered request.
     */
    public long oldestMessageTime;
    public boolean ready;
    public String groupImage;
    public String groupName;
    public int chatColor;
    public ArrayList<Conversation> roomList;
    public ChatMessage pendingMessage;
    public boolean canWrite;
    /**
     * When true, the header uses the support title and avatar. In type 4 chats a send then never
     * targets the first entry of chatUsers.
     */
    public boolean receivingAssistance;
    public BottomSheetController uploadSheet;
    public boolean loading;
    public TextView titleView;
    public ImageView profileButton;
    /**
     * A FIFO queue of ids. sendNextPending takes them from the front, one request per call.
     */
    public ArrayList<Long> pendingIds;
    public ImageView shareDocButton;
    public ImageView sendButton;
    // broadcast receiver for read messages
    public final BroadcastReceiver messagesReadReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The defaults differ: with no extras at all the value is 0, while extras that lack
            // the key give -1. Example: an intent with no extras gives chatRoomId 0, so the update
            // only applies if roomId is 0.
            long userWorldId = intent.getExtras() != null ? intent.getExtras().getLong("USER_WORLD_ID", -1) : 0;
            long chatRoomId = intent.getExtras() != null ? intent.getExtras().getLong("CHAT_ROOM_ID", -1) : 0;
            long otherUserReadTime = intent.getExtras() != null ? intent.getExtras().getLong("OTHER_USER_POINTER", -1) : 0;

            // Updates for any other room are ignored, so several chat screens can share the same
            // local broadcast.
            if (roomId == chatRoomId) {
                // When the broadcast's user id equals n_2.getUserId(), the time updates this side's read
                // pointer. Any other id updates the other participant's.
                if (userWorldId == n_2.getUserId()) {
                    userPointer = otherUserReadTime;
                    messageAdapter.myLastReadTime = otherUserReadTime;
                } else {
                    otherUserPointer = otherUserReadTime;
                    messageAdapter.otherLastReadTime = otherUserReadTime;
                }
                // A full refresh is used because a change in read time can move the read marker
                // across many rows.
                messageAdapter.notifyDataSetChanged();
            }
        }
    };
    /* connectivity broadcast receiver */
    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only a change to connected acts. Losing the connection is ignored here.
            if (NetworkUtils.isConnected(context)) {
                boolean activeRoom = roomId != -1;
                if (activeRoom) {
                    // Marks the room active again and reissues the same PageRequest(2) /
                    // BindOptions(3) pair that onResume sends. Chats without a room (roomId -1)
                    // skip both.
                    messageController.setRoomActive(roomId, ChatActivity.this, true);

                    checkConnectionAndRun(new PageRequest(2), new BindOptions(3), ChatActivity.this);
                }
            }
        }
    };
    // broadcast receiver for incoming chat messages
    public final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // The message is null when the intent has no extras or no MESSAGE parcel.
            ChatMessage message = extras != null ? (ChatMessage) extras.getParcelable("MESSAGE") : null;
            if (message != null) {
                // Received copies are enabled. Locally created messages start disabled until a
                // received copy replaces them.
                message.enabled = true;
            }
            // Same default pattern as the read receiver: 0 without extras, -1 when the key is
            // missing.
            long userWorldId = extras != null ? extras.getLong("USER_WORLD_ID", -1) : 0;
            onMessageReceived(message, userWorldId);
        }
    };

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public final void onStartLoading() {
        uploadSheet.show();
    }

    /**
     * Shows the loading indicator and requests elems messages of roomId anchored at initialPage.
     * onCreate calls it with the last message id and unreadCount + 25; the scroll listener calls
     * it with oldestMessageTime and 25.
     */
    public final void loadOlderMessages(long initialPage, long elems) {
        showLoading();
        checkConnectionAndRun(new CommentRequest(roomId, initialPage, elems), new app.network.parser.ResponseParser(2), this);
    }

    @Override
    public final void onLoad(ServiceRequest request, ResponseParser parser) {
        // Lets the upload sheet, or any LoadCallbacks caller, run its request through this
        // activity's connection check.
        checkConnectionAndRun(request, parser, this);
    }

    public final void sendNextPending() {
        // Removes and sends only the head of the queue, so each call issues at most one request.
        // An empty queue does nothing.
        if (pendingIds.size() > 0) {
            checkConnectionAndRun(new PageRequest(pendingIds.remove(0), 19), new BindOptions(19), ChatActivity.this);
        }
    }

    public final void scrollToBottom() {
        // Jumps to the newest row only when the list is idle, so a scroll or fling the user is
        // making is not cut short.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    /**
     * Merges one incoming message into the list and then always clears the unread badge and
     * refreshes. A message for the current room either replaces its pending local copy or is
     * appended. A message that arrives before a room exists can adopt its room as roomId, if the
     * sender is allowed and the room is not already in roomList. Messages for other rooms change
     * nothing in the list but still reset the badge.
     */
    public final void onMessageReceived(ChatMessage message, long userWorldId) {
        boolean add = true;

        /* the message is for this room */
        if (roomId != -1 && roomId == message.getLongValue()) {

            /* replace the pending copy of this message, if any */
            for (int i = messages.size() - 1; i >= 0; --i) {
                ChatMessage m = messages.get(i);
                if (m.getMessageId() == null) {
                    if (m.getLocalId().equals(message.getLocalId())) {
                        add = false;
                        messages.set(i, message);
                        break;
                    }
                }
            }

            // A message with no pending copy is appended only when its sender id differs from
            // n_2.getUserId(); an unmatched message with that id is not appended.
            if (add) {
                if (userWorldId != n_2.getUserId())
                    messages.add(message);
            }
            // Updated even when nothing was appended, so lastMessage tracks the newest message
            // seen for the room.
            lastMessage = message;
        } else if (roomId == -1) {

            // Decides whether this sender may open the room. Example: chatType 1 and a chatUsers
            // entry whose user pointer is 42; a message from sender 42 is allowed, while one from
            // sender 77 that also differs from n_2.getUserId() is rejected.
            boolean userAllowed;
            // Type 4 accepts any sender. Type 1 checks the id against n_2.getUserId() and then
            // against the user pointers in chatUsers. Every other type rejects.
            if (chatType == 4) {
                userAllowed = true;
            } else if (chatType == 1) {
                userAllowed = n_2.getUserId() == userWorldId;
                if (!userAllowed && ChatActivity.chatUsers != null) {
                    for (UserProfile user : chatUsers) {
                        if (user.getUserPointer().equals(userWorldId)) {
                            userAllowed = true;
                            break;
                        }
                    }
                }
            } else {
                userAllowed = false;
            }
            if (userAllowed) {
                boolean exist = false;
                // If roomList already contains the message's room, that room is not adopted here,
                // so this screen keeps roomId -1.
                if (roomList != null) {
                    Long msgRoomPointer = message.getLongValue();
                    for (Conversation c : roomList) {
                        if (c.getRoomId().equals(msgRoomPointer)) {
                            exist = true;
                            break;
                        }
                    }
                }

                if (!exist) {
                    // From now on the first branch handles messages for this room, including
                    // replacement of pending copies.
                    roomId = message.getLongValue();
                    lastMessage = message;

                    if (userWorldId != n_2.getUserId())
                        messages.add(message);
                    else {
                        // For a message whose sender id equals n_2.getUserId(), nothing is appended;
                        // instead the first list item is switched to enabled.
                        if (messages.size() > 0) {
                            messages.get(0).enabled = true;
                        }
                    }
                }
            }
        }

        // Every path reaches this point, including messages that were ignored, so any broadcast
        // clears the unread count and hides the badge.
        messageAdapter.setMessages(messages);
        messageAdapter.unreadCount = 0;

        notificationBadge.setVisibility(View.GONE);
        messageAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    @Override
    public final void onError(UpdateEvent event) {
        // Clears the loading state and shows the list, which may have stayed hidden while the
        // first request was pending.
        hideLoading();
        this.loading = false;
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onUpdate(DocumentLinkInfo newLink) {
        ChatMessage newMessage = new ChatMessage();
        newMessage.attachment = newLink;
        // Type 3 marks a document message; SEND_MESSAGE uses type 1 for plain text.
        newMessage.values.put(newMessage.fields.type, 3);
        newMessage.values.put(newMessage.fields.sender, SessionManager.getInstance().getUserId());

        // The room field is set only when a room is known. A first message in a new chat goes out
        // without one.
        if (roomId != -1)
            newMessage.values.put(newMessage.fields.room, roomId);

        newMessage.values.put(newMessage.fields.created, new Date());
        newMessage.values.put(newMessage.fields.updated, new Date());
        String comment = messageInput.getText().toString();
        newMessage.values.put(newMessage.fields.text, comment);

        notificationBadge.setVisibility(View.GONE);
        messageAdapter.unreadCount = 0;

        // Disabled marks the entry as not yet confirmed. A received copy with the same local id
        // replaces it in onMessageReceived.
        newMessage.enabled = false;

        messages.add(newMessage);
        messageAdapter.setMessages(messages);

        // Routing: with roomId above 0 the message goes to the room. Otherwise, for type 4 without
        // assistance and with users, it goes to the first user's pointer with flag true. For type
        // 4 in any other case there is no target and the flag is true. For type 1 with users it
        // goes to the first user with flag false. Any other combination sends nothing and leaves
        // only the local copy. Example: roomId -1, chatType 1, one user gives sendMessage(link,
        // null, pointer, false, 3).
        if (roomId > 0) {
            messageController.sendMessage(ChatActivity.this, Long.toString(newLink.id), roomId, null, false, 3);
        } else {
            if (chatUsers != null && chatUsers.size() > 0 && chatType == 4 && !receivingAssistance) {
                messageController.sendMessage(ChatActivity.this, Long.toString(newLink.id), null, chatUsers.get(0).getPointer(), true, 3);

            } else if (chatType == 4) {

                messageController.sendMessage(ChatActivity.this, Long.toString(newLink.id), null, null, true, 3);

            } else if (chatUsers != null && chatUsers.size() > 0 && chatType == 1) {
                messageController.sendMessage(ChatActivity.this, Long.toString(newLink.id), null, chatUsers.get(0).getPointer(), false, 3);
            }
        }

        messageAdapter.notifyDataSetChanged();
        // The input is cleared only after the text has been stored on the local copy.
        messageInput.setText("");
        scrollToBottom();
    }

    @Override
    public final void onFinishLoading() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Requests 1875 and 4829 close the chat unless the result code is 4752; 4829 is the
        // participant list opened from OPEN_USER_LIST. An OK result for request 7 that carries a
        // path goes to the sheet's image handler.
        if ((requestCode == 1875 || requestCode == 4829) && resultCode != 4752)
            finish();
        else if (requestCode == 7 && resultCode == Activity.RESULT_OK && data.hasExtra("path"))
            uploadSheet.handleImageResult(data);

        // Runs for every request code, after the branches above, so a request 7 result reaches the
        // sheet through both calls.
        if (uploadSheet != null)
            uploadSheet.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Tags are set in onCreate: BACK on the arrow, OPEN_PROFILE or OPEN_USER_LIST on the
        // profile button, SEND_MESSAGE on the send button. Any other tag does nothing.
        switch (v.getTag().toString()) {
            case "BACK":
                finish();
                break;
            case "OPEN_USER_LIST":
                // Passes the header look and the participant count to the list screen. The count
                // is left out when chatUsers is null.
                Intent resultIntent = new Intent(this, FragmentContainerActivity.class);
                resultIntent.putExtra("WORLD_TAB_ID", 4);
                resultIntent.putExtra("CHAT_COLOR", chatColor);
                resultIntent.putExtra("CHAT_GROUP_IMAGE", groupImage);
                if (chatUsers != null)
                    resultIntent.putExtra("CHAT_NUMBER_PARTICIPANTS", chatUsers.size());
                resultIntent.putExtra("CHAT_GROUP_NAME", groupName);
                // Its result comes back under request code 4829, which can close this chat in
                // onActivityResult.
                startActivityForResult(resultIntent, 4829);

                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            case "OPEN_PROFILE":
                // Opens the first user's profile only for a logged-in session and a user with a
                // pointer. Opening it also counts the unread messages as seen.
                if (chatUsers != null && chatUsers.size() > 0 && UserSession.getInstance().isLoggedIn()) {
                    {
                        if (chatUsers.get(0).getUserPointer() != null) {
                            Navigator.openProfile(ChatActivity.this, chatUsers.get(0).getUserPointer(), true, roomId, true, chatUsers.get(0).getAvatarUrl(), chatUsers.get(0).getFullName());

                            notificationBadge.setVisibility(View.GONE);
                            messageAdapter.unreadCount = 0;
                        }
                    }
                }

                break;

            case "SEND_MESSAGE":

                // Blank or whitespace-only input is ignored. Example: "   " trims to length 0, so
                // nothing is created or sent.
                if (messageInput.getText() == null || messageInput.getText().toString().trim().length() < 1)
                    return;

                ChatMessage newMessage = new ChatMessage();

                // Type 1 is a plain-text message; the remaining steps match onUpdate.
                newMessage.values.put(newMessage.fields.type, 1);
                newMessage.values.put(newMessage.fields.sender, SessionManager.getInstance().getUserId());

                if (roomId != -1)
                    newMessage.values.put(newMessage.fields.room, roomId);

                newMessage.values.put(newMessage.fields.created, new Date());
                newMessage.values.put(newMessage.fields.updated, new Date());
                String comment = messageInput.getText().toString();
                newMessage.values.put(newMessage.fields.text, comment);

                notificationBadge.setVisibility(View.GONE);
                messageAdapter.unreadCount = 0;

                newMessage.enabled = false;

                messages.add(newMessage);
                messageAdapter.setMessages(messages);

                // The same routing as onUpdate, with the typed text as payload. The input is read
                // again here, and it still holds the comment because it is cleared only at the
                // end.
                if (roomId > 0) {
                    messageController.sendMessage(ChatActivity.this, messageInput.getText().toString(), roomId, null, false, 1);

                } else {
                    if (chatUsers != null && chatUsers.size() > 0 && chatType == 4 && !receivingAssistance) {
                        messageController.sendMessage(ChatActivity.this, messageInput.getText().toString(), null, chatUsers.get(0).getPointer(), true, 1);

                    } else if (chatType == 4) {
                        messageController.sendMessage(ChatActivity.this, messageInput.getText().toString(), null, null, true, 1);

                    } else if (chatUsers != null && chatUsers.size() > 0 && chatType == 1) {
                        messageController.sendMessage(ChatActivity.this, messageInput.getText().toString(), null, chatUsers.get(0).getPointer(), false, 1);
                    }
                }

                messageAdapter.notifyDataSetChanged();
                // Clearing comes after sending so that every sendMessage call above reads the same
                // text.
                messageInput.setText("");
                scrollToBottom();

                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.activity_chat).setBackgroundColor(Color.WHITE);

        ready = true;
        handler = new Handler();

        appSettings = AppSettings.load();
        // Must be set before the receivers or the first history request can reach sendMessage or
        // setRoomActive.
        messageController = WikiQuizApplication.component;

        if (loadingContainer != null && appSettings != null) {
            loadingContainer.setBackgroundColor(Color.WHITE);
        }
        if (progressWheel != null && appSettings != null) {
            progressWheel.setBarColor(appSettings.getPrimaryColor());
        }

        // Both receivers stay registered until onDestroy, so messages and read updates still
        // arrive while the screen is paused.
        IntentFilter filter = l_2.intentFilter("chat_message_receive_intent_action");
        IntentFilter messagesRead = l_2.intentFilter("CHAT_MESSAGES_READ");
        LocalBroadcast.getInstance(this).registerReceiver(messageReceiver, filter);
        LocalBroadcast.getInstance(this).registerReceiver(messagesReadReceiver, messagesRead);

        recyclerView = findViewById(R.id.recycler_chat);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // load older messages when the list is scrolled up to its top
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView view, int dx, int dy) {
                ChatActivity activity = ChatActivity.this;
                synchronized (activity) {
                    // All conditions must hold: at least 25 messages loaded, an upward scroll (dy
                    // < 0), no room left to scroll up, and a connection. Example: 30 messages, dy
                    // -12 at the top, online gives loadOlderMessages(oldest, 25).
                    if (activity.messages.size() >= 25 && dy < 0 && !activity.recyclerView.canScrollVertically(-1) && NetworkUtils.isConnected(activity)) {
                        long oldest = activity.oldestMessageTime;
                        if (oldest != Long.MAX_VALUE) {
                            activity.loadOlderMessages(oldest, 25L);
                            // Setting the sentinel right after the request stops further scroll
                            // events in the same gesture from sending duplicate requests.
                            activity.oldestMessageTime = Long.MAX_VALUE;
                        }
                    }
                }
            }
        });

        // Defaults when the extras are missing: no room (-1), writing allowed, and chat type -1,
        // which matches none of the typed branches.
        roomId = getIntent().getLongExtra("CHAT_ROOM_ID", -1);
        canWrite = getIntent().getBooleanExtra("CAN_WRITE", true);
        chatType = getIntent().getIntExtra("TYPE", -1);
        roomList = getIntent().getParcelableArrayListExtra("ROOM_LIST");

        // chatUsers is static and shared. The intent's USERS are taken when given; otherwise an
        // existing non-empty list is kept. onDestroy releases it.
        if (getIntent().hasExtra("USERS") || chatUsers == null || chatUsers.size() == 0) {
            chatUsers = getIntent().getParcelableArrayListExtra("USERS");
        }
        // The same reference as the static list, not a copy; onDestroy and onResume rely on this
        // identity.
        ownUsers = chatUsers;
        receivingAssistance = getIntent().getBooleanExtra("IS_RECEIVING_ASSISTANCE", false);
        chatColor = getIntent().getIntExtra("CHAT_COLOR", 0);

        // Fills a missing user pointer from the profile's pointer. Later lookups that use
        // getUserPointer, in onMessageReceived and OPEN_PROFILE, then find a value.
        if (!receivingAssistance && chatUsers != null) {
            for (UserProfile u : chatUsers) {
                if (u.getUserPointer() == null)
                    u.values.put(u.fields.userPointer, u.getPointer());
            }
        } else if (receivingAssistance && appSettings.getChatColor() != null) {
            // Assistance chats take their colour from the settings when one is configured,
            // overriding CHAT_COLOR.
            chatColor = ColorUtils.parseColor(appSettings.getChatColor());
        }

        lastMessage = getIntent().getParcelableExtra("LAST_MESSAGE");

        groupImage = getIntent().getStringExtra("CHAT_ICON");
        groupName = getIntent().getStringExtra("CHAT_TITLE");

        userPointer = getIntent().getLongExtra("USER_POINTER", -1);
        otherUserPointer = getIntent().getLongExtra("OTHER_USER_POINTER", -1);
        unreadCount = getIntent().getIntExtra("TOTAL_UNREAD_MESSAGES", 0);
        boolean showingProfile = getIntent().getBooleanExtra("SHOW_PROFILE_FIRST", false);

        messageAdapter = new MessageListAdapter(this, unreadCount, userPointer, otherUserPointer, chatUsers, chatColor, chatType);
        final RecyclerView.LayoutManager lm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(messageAdapter);

        // Seeds the list with the last known message so something is shown before history arrives.
        // Its id is also the anchor for the first history request.
        messages = new ArrayList<>();
        if (lastMessage != null)
            messages.add(lastMessage);

        // True for one-to-one chats. It decides the header colour, avatar, title and the profile
        // button's action.
        boolean specificChat = (chatType == 1 || (chatType == 4 && !receivingAssistance));

        shareDocButton = findViewById(R.id.dialog_comment_share_doc_button);
        profileButton = findViewById(R.id.img_header_chat_ico_profile);
        ImageView commentButton = findViewById(R.id.img_header_chat_ico_comment);
        // Icon and text colour for the header: the settings' header colour for one-to-one chats,
        // white otherwise.
        int textSecondInFileColor = specificChat ? appSettings.getHeaderColor() : Color.WHITE;
        View commentLayout = findViewById(R.id.comment_layout);

        // Hides the profile and comment icons for type 3, for assistance, and for logged-out users
        // outside groups. Type 3 also hides the input row when writing is not allowed.
        if (chatType == 3 || receivingAssistance || (!userSession.isLoggedIn() && chatType != 2)) {
            profileButton.setVisibility(View.GONE);
            commentButton.setVisibility(View.GONE);
            if (chatType == 3 && !canWrite) {
                commentLayout.setVisibility(View.GONE);
            }
        }
        ImageView arrow = findViewById(R.id.iv_header_chat_arrow_back);
        PorterDuffColorFilter filterArrow = new PorterDuffColorFilter(textSecondInFileColor, PorterDuff.Mode.SRC_IN);
        arrow.setColorFilter(filterArrow);
        arrow.setOnClickListener(this);
        arrow.setTag("BACK");

        CircularImageView avatarThumb = findViewById(R.id.civ_header_chat_avatar);

        // Avatar priority: the other user's avatar, then the settings avatar for one-to-one chats,
        // the support avatar or a placeholder for assistance, the group icon, and finally the
        // settings group avatar.
        if (specificChat && chatUsers != null && chatUsers.size() > 0 && !StringUtils.isEmpty(chatUsers.get(0).getAvatarUrl())) {
            Glide.with(this).load(chatUsers.get(0).getAvatarUrl()).asBitmap().into(avatarThumb);
        } else if (specificChat) {
            BitmapTypeRequest<String> avatarRequest = Glide.with(this).load(appSettings.getAvatarUrl()).asBitmap();
            avatarRequest.placeholder(R.drawable.ic_placeholder);
            avatarRequest.into(avatarThumb);
        } else if (receivingAssistance && !StringUtils.isEmpty((String) appSettings.values.get(appSettings.fields.supportAvatar))) {
            BitmapTypeRequest<String> avatarRequest = Glide.with(this).load((String) appSettings.values.get(appSettings.fields.supportAvatar)).asBitmap();
            avatarRequest.placeholder(R.drawable.ic_placeholder_support);
            avatarRequest.into(avatarThumb);
        } else if (receivingAssistance) {
            avatarThumb.setImageDrawable(getResources().getDrawable(R.drawable.ic_placeholder));
        } else if (!StringUtils.isEmpty(groupImage)) {
            Glide.with(this).load(groupImage).asBitmap().into(avatarThumb);
        } else {
            BitmapTypeRequest<String> avatarRequest = Glide.with(this).load((String) appSettings.values.get(appSettings.fields.groupAvatar)).asBitmap();
            avatarRequest.placeholder(R.drawable.ic_placeholder);
            avatarRequest.into(avatarThumb);
        }
        avatarThumb.setBorderWidth(0.0F);

        titleView = findViewById(R.id.tv_header_chat_title);
        titleView.setTypeface(FontManager.getInstance().condensedRegular);
        titleView.setTextColor(textSecondInFileColor);

        TextView subtitleView = findViewById(R.id.tv_header_chat_subtitle);
        if (chatUsers != null && chatUsers.size() > 0 && specificChat) {
            // For one-to-one chats the title is the user's name and the subtitle is first and last
            // name joined by a space.
            titleView.setText(String.format("%s", !StringUtils.isEmpty(chatUsers.get(0).getName()) ? chatUsers.get(0).getName() : ""));
            subtitleView.setText(String.format("%s %s", !StringUtils.isEmpty(chatUsers.get(0).getFirstName()) ? chatUsers.get(0).getFirstName() : "", !StringUtils.isEmpty(chatUsers.get(0).getLastName()) ? chatUsers.get(0).getLastName() : ""));
        } else if (receivingAssistance) {
            titleView.setText((String) appSettings.values.get(appSettings.fields.supportTitle));
        } else {
            titleView.setText(!StringUtils.isEmpty(groupName) ? groupName : "");
            if (chatType == 2 && chatUsers != null)
                subtitleView.setText(String.format("(" + TranslatedStrings.getTranslatedString(R.string.TR_PARTICIPANTES) + ")", chatUsers.size()));

        }
        // The title is trimmed before the length check but the subtitle is not. Example: empty
        // first and last names format to " ", which has length 1, so that subtitle stays visible.
        if (titleView.getText().toString().trim().length() == 0) {
            titleView.setVisibility(View.GONE);
        }
        if (subtitleView.getText().toString().length() == 0) {
            subtitleView.setVisibility(View.GONE);
        }
        subtitleView.setTypeface(FontManager.getInstance().condensedRegular);
        subtitleView.setTextColor(textSecondInFileColor);

        View topBarLayout = findViewById(R.id.header_activity_chat);

        commentButton.setImageDrawable(getResources().getDrawable(R.drawable.ico_chat_comment_on));
        commentButton.setColorFilter(new PorterDuffColorFilter(textSecondInFileColor, PorterDuff.Mode.SRC_IN));
        notificationBadge = findViewById(R.id.img_header_chat_ico_comment_notification);

        // The sheet receives its root and background views, plus this activity as both its context
        // and its LoadCallbacks; onStartLoading shows it.
        uploadSheet = new BottomSheetController(findViewById(R.id.bottom_sheet_upload_documents), findViewById(R.id.activity_menu_bg_upload_docs), this, this, true);
        uploadSheet.initViews();

        View sheetView = uploadSheet.rootView;
        uploadSheet.scrollView = sheetView.findViewById(R.id.sv_upload_documents);
        uploadSheet.blankLayout = sheetView.findViewById(R.id.view_content_upload_docs_blank_layout);
        uploadSheet.arrowView = sheetView.findViewById(R.id.upload_content_button_arrow);
        AppSettings sheetSettings = uploadSheet.settings;
        uploadSheet.line1 = sheetView.findViewById(R.id.bs_line1);
        uploadSheet.line1.setBackgroundColor(sheetSettings.getPrimaryColor());
        uploadSheet.line2 = sheetView.findViewById(R.id.bs_line2);
        uploadSheet.line2.setBackgroundColor(sheetSettings.getPrimaryColor());
        uploadSheet.line3 = sheetView.findViewById(R.id.bs_line3);
        uploadSheet.line3.setBackgroundColor(sheetSettings.getPrimaryColor());

        View sizeLayout = sheetView.findViewById(R.id.layout_choose_doc_size);
        View difficultyLayout = sheetView.findViewById(R.id.layout_choose_doc_difficulty);
        // The size and difficulty selectors are created only when the sheet user has exactly four
        // categories.
        if (uploadSheet.user.getCategories() != null && uploadSheet.user.getCategories().size() == 4) {
            uploadSheet.sizeSelector = new OptionSelector(uploadSheet.context, sizeLayout, "SIZE", uploadSheet);
            uploadSheet.difficultySelector = new OptionSelector(uploadSheet.context, difficultyLayout, "DIFFICULTY", uploadSheet);
        }
        uploadSheet.spinner = sheetView.findViewById(R.id.content_bs_spinner);
        // The spinner is the form's choice of the folder the file is uploaded to.
        uploadSheet.folderSpinner = uploadSheet.spinner;
        uploadSheet.spinnerBackground = sheetView.findViewById(R.id.bs_spinner_background);
        // mutate() gives this view its own copy of the drawable state, so changing the stroke does
        // not recolour other views that share the same background resource.
        GradientDrawable spinnerBackground = (GradientDrawable) uploadSheet.spinnerBackground.getBackground().mutate();
        spinnerBackground.setStroke(2, sheetSettings.getPrimaryColor());
        spinnerBackground.invalidateSelf();
        uploadSheet.spinnerBackground.invalidate();
        ColorStateList spinnerTintList = DrawableFactory.createTintList();
        uploadSheet.spinner.setBackgroundTintList(spinnerTintList);
        uploadSheet.spinner.setSupportBackgroundTintList(spinnerTintList);

        uploadSheet.chooseContainer = sheetView.findViewById(R.id.container_choose_upload);
        uploadSheet.descriptionContainer = sheetView.findViewById(R.id.content_bottom_sheet_container_description);
        TextView questionDocumentText = sheetView.findViewById(R.id.tv_content_bs_document_name);
        uploadSheet.tagListText = sheetView.findViewById(R.id.tv_content_bs_document_tag_list);
        TextView questionDocumentTime = sheetView.findViewById(R.id.tv_content_bs_document_duration);
        TextView questionDocumentDifficult = sheetView.findViewById(R.id.tv_content_bs_document_difficulty);
        uploadSheet.categoryText = sheetView.findViewById(R.id.tv_content_bs_document_category);
        uploadSheet.urlText = sheetView.findViewById(R.id.tv_content_bs_document_url);
        TextView questionCommentText = sheetView.findViewById(R.id.tv_content_bs_document_comment);
        uploadSheet.nameInput = sheetView.findViewById(R.id.et_content_bs_document_name);
        DrawableFactory.applyEditTextStyle(uploadSheet.nameInput, sheetSettings.getSecondaryColor(), sheetSettings.getPrimaryColor());
        uploadSheet.urlInput = sheetView.findViewById(R.id.et_content_bs_document_url);
        uploadSheet.urlInput.setTypeface(FontManager.getInstance().regular);
        uploadSheet.nameInput.getBackground().setColorFilter(sheetSettings.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
        uploadSheet.nameInput.setTypeface(FontManager.getInstance().regular);
        uploadSheet.commentInput = sheetView.findViewById(R.id.et_content_bs_document_comment);
        uploadSheet.commentInput.getBackground().setColorFilter(sheetSettings.getPrimaryColor(), PorterDuff.Mode.SRC_ATOP);
        uploadSheet.commentInput.setTypeface(FontManager.getInstance().regular);
        DrawableFactory.applyEditTextStyle(uploadSheet.commentInput, sheetSettings.getSecondaryColor(), sheetSettings.getPrimaryColor());
        uploadSheet.nameInput.addTextChangedListener(new DocumentNameWatcher(uploadSheet));
        uploadSheet.urlInput.addTextChangedListener(new UrlTextWatcher(uploadSheet));
        uploadSheet.urlInput.setOnFocusChangeListener(new UrlFocusListener(uploadSheet));
        uploadSheet.progressContainer = sheetView.findViewById(R.id.container_progress_bottom_sheet);
        uploadSheet.progressView = sheetView.findViewById(R.id.progress_view_bottom_sheet);
        if (uploadSheet.progressView != null) {
            uploadSheet.progressView.setBarColor(sheetSettings.getPrimaryColor());
        }
        uploadSheet.sendImage = sheetView.findViewById(R.id.iv_content_bs_comment_send_button);
        // The tag lets the sheet's own click handler tell this button apart from chooseIcon and
        // the upload options.
        uploadSheet.sendImage.setTag("send");
        uploadSheet.sendImage.setOnClickListener(uploadSheet);

        TextView sendCommentText;

        sendCommentText = sheetView.findViewById(R.id.tv_content_bs_comment_send_button);

        sheetView.findViewById(R.id.view_bg_1).setBackgroundColor(sheetSettings.getPrimaryColor());
        uploadSheet.uploadDirectText = sheetView.findViewById(R.id.tv_upload_docs_directly);
        uploadSheet.uploadDirectText.setText(TranslatedStrings.getTranslatedString(R.string.TR_SUBIR_DIRECTAMENTE));

        uploadSheet.tagRecycler = sheetView.findViewById(R.id.tag_list);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(uploadSheet.context);
        layoutManager.setFlexWrap(1);
        // The check avoids an extra requestLayout when the value is already set.
        if (layoutManager.getJustifyContent() != 2) {
            layoutManager.setJustifyContent(2);
            layoutManager.requestLayout();
        }

        uploadSheet.tagRecycler.setLayoutManager(layoutManager);
        uploadSheet.tagAdapter = new SelectTagAdapter(uploadSheet.context, null);
        uploadSheet.tagRecycler.setAdapter(uploadSheet.tagAdapter);
        uploadSheet.tagRecycler.setVisibility(View.GONE);
        uploadSheet.tagListText.setVisibility(View.GONE);

        uploadSheet.progressLayout = sheetView.findViewById(R.id.content_bs_progress_container);
        uploadSheet.progressLayout.setVisibility(View.GONE);
        // The progress listener is attached before the first refreshUi, so that refresh and later
        // upload progress go through it.
        uploadSheet.uploader.progressListener = new ProgressUpdateListener(uploadSheet);
        uploadSheet.refreshUi();

        uploadSheet.uploadBox = sheetView.findViewById(R.id.upload_box);
        uploadSheet.uploadBox.setImageDrawable(DrawableFactory.createRoundedDrawable(Color.WHITE, sheetSettings.getPrimaryColor(), 4, 30));
        ImageView cameraIcon, galleryIcon, documentIcon, webLinkIcon;
        cameraIcon = sheetView.findViewById(R.id.img_upload_doc_icon_camera);
        galleryIcon = sheetView.findViewById(R.id.img_upload_doc_icon_gallery);
        documentIcon = sheetView.findViewById(R.id.img_upload_doc_icon_document);
        webLinkIcon = sheetView.findViewById(R.id.img_upload_doc_icon_web_link);

        cameraIcon.setColorFilter(new PorterDuffColorFilter(sheetSettings.getPrimaryColor(), PorterDuff.Mode.SRC_IN));
        galleryIcon.setColorFilter(new PorterDuffColorFilter(sheetSettings.getPrimaryColor(), PorterDuff.Mode.SRC_IN));
        documentIcon.setColorFilter(new PorterDuffColorFilter(sheetSettings.getPrimaryColor(), PorterDuff.Mode.SRC_IN));
        webLinkIcon.setColorFilter(new PorterDuffColorFilter(sheetSettings.getPrimaryColor(), PorterDuff.Mode.SRC_IN));

        TextView uploadCameraText = sheetView.findViewById(R.id.tv_upload_doc_camera);
        TextView uploadGalleryText = sheetView.findViewById(R.id.tv_upload_doc_gallery);
        TextView uploadDocumentText = sheetView.findViewById(R.id.tv_upload_doc_document);
        TextView uploadWebLinkText = sheetView.findViewById(R.id.tv_upload_doc_web_link);
        uploadCameraText.setText(TranslatedStrings.getTranslatedString(R.string.TR_CAMARA));
        uploadGalleryText.setText(TranslatedStrings.getTranslatedString(R.string.TR_FOTOS_Y_VIDEO));
        uploadDocumentText.setText(TranslatedStrings.getTranslatedString(R.string.TR_DOCUMENTO));
        uploadWebLinkText.setText(TranslatedStrings.getTranslatedString(R.string.TR_ENLACE_WEB));

        uploadSheet.circleArrow = sheetView.findViewById(R.id.iv_upload_docs_circle_arrow);
        uploadSheet.circleArrow.setOnClickListener(uploadSheet);

        ImageView uploadNewDocIconGoBack = sheetView.findViewById(R.id.iv_upload_docs_icon_arrow);
        uploadSheet.chooseIconLayout = sheetView.findViewById(R.id.content_bs_button_choose_icon_document);
        uploadSheet.chooseIconLayout.setVisibility(View.GONE);

        uploadSheet.chooseIconLayout.setTag("chooseIcon");
        // Choosing an icon starts disabled and hidden; the sheet enables it later.
        uploadSheet.chooseIconLayout.setEnabled(false);
        uploadSheet.chooseIconLayout.setOnClickListener(uploadSheet);

        uploadSheet.chooseIconText = sheetView.findViewById(R.id.tv_content_bs_comment_choose_icon_button);
        uploadSheet.chooseIconText.setText(TranslatedStrings.getTranslatedString(R.string.TR_ELIGE_ICONO));
        uploadSheet.chooseIconText.setEnabled(false);
        uploadSheet.chooseIconText.setTag("chooseIcon");
        uploadSheet.chooseIconText.setOnClickListener(uploadSheet);

        uploadSheet.chooseIconLayout.setBackground(DrawableFactory.createButtonDrawable(sheetSettings.getPrimaryColor(), 15, 300));

        uploadSheet.placePicture = sheetView.findViewById(R.id.iv_upload_docs_place_picture);
        DrawableRequestBuilder<String> placeholderRequest = Glide.with(uploadSheet.context).load("");
        placeholderRequest.placeholder(uploadSheet.context.getResources().getDrawable(R.drawable.generic_icon_upload));
        placeholderRequest.into(uploadSheet.placePicture);
        uploadSheet.placePicture.setVisibility(View.GONE);
        uploadSheet.placePicture.setBorderColor(sheetSettings.getPrimaryColor());
        uploadSheet.placePicture.setBorder(true);
        uploadNewDocIconGoBack.setColorFilter(new PorterDuffColorFilter(sheetSettings.getPrimaryColor(), PorterDuff.Mode.SRC_IN));
        uploadSheet.circleArrow.setImageDrawable(DrawableFactory.createRoundedDrawable(Color.WHITE, sheetSettings.getPrimaryColor(), 8, 300));
        uploadSheet.cameraContainer = sheetView.findViewById(R.id.container_1);
        uploadSheet.galleryContainer = sheetView.findViewById(R.id.container_2);
        uploadSheet.documentContainer = sheetView.findViewById(R.id.container_3);
        uploadSheet.webLinkContainer = sheetView.findViewById(R.id.container_4);

        // Whether the web-link option exists at all is decided by the sheet's own flag.
        if (uploadSheet.hideWebLinkOption)
            uploadSheet.webLinkContainer.setVisibility(View.GONE);

        // Each upload source gets its own tag and all four share the sheet as click listener.
        uploadSheet.cameraContainer.setTag("uploadCamera");
        uploadSheet.cameraContainer.setOnClickListener(uploadSheet);
        uploadSheet.galleryContainer.setTag("uploadGallery");
        uploadSheet.galleryContainer.setOnClickListener(uploadSheet);
        uploadSheet.documentContainer.setTag("uploadDocument");
        uploadSheet.documentContainer.setOnClickListener(uploadSheet);
        uploadSheet.webLinkContainer.setTag("uploadWebLink");
        uploadSheet.webLinkContainer.setOnClickListener(uploadSheet);

        // " *" is appended to the name, folder, URL, tag, duration and difficulty labels but not
        // to the comment label.
        questionDocumentText.setText(String.format("%s *", TranslatedStrings.getTranslatedString(R.string.TR_COMO_LO_QUIERES_LLAMAR)));
        uploadSheet.categoryText.setText(String.format("%s *", TranslatedStrings.getTranslatedString(R.string.TR_DONDE_LO_QUIERES_GUARDAR)));
        questionCommentText.setText(TranslatedStrings.getTranslatedString(R.string.TR_DEJA_UN_COMENTARIO));
        uploadSheet.urlText.setText(String.format("%s *", TranslatedStrings.getTranslatedString(R.string.TR_INTRODUCE_ENLACE)));
        uploadSheet.urlText.setTextColor(Color.WHITE);
        uploadSheet.tagListText.setText(String.format("%s *", TranslatedStrings.getTranslatedString(R.string.TR_COMO_LO_ETIQUETARIAS)));
        questionDocumentText.setTypeface(FontManager.getInstance().regular);
        uploadSheet.categoryText.setTypeface(FontManager.getInstance().regular);
        questionCommentText.setTypeface(FontManager.getInstance().regular);
        uploadSheet.urlText.setTypeface(FontManager.getInstance().regular);
        uploadSheet.tagListText.setTypeface(FontManager.getInstance().regular);

        questionDocumentTime.setText(String.format("%s *", TranslatedStrings.getTranslatedString(R.string.TR_CUANTO_ESTIMAS_QUE_DURA)));
        questionDocumentDifficult.setText(String.format("%s *", TranslatedStrings.getTranslatedString(R.string.TR_COMO_LO_VES_DE_DIFICIL)));
        questionDocumentTime.setTypeface(FontManager.getInstance().regular);
        questionDocumentDifficult.setTypeface(FontManager.getInstance().regular);

        sendCommentText.setTypeface(FontManager.getInstance().regular);
        sendCommentText.setText(TranslatedStrings.getTranslatedString(R.string.TR_ENVIAR));
        sendCommentText.setTextColor(Color.WHITE);
        uploadSheet.uploadDirectText.setTextColor(Color.WHITE);

        uploadSheet.commentInput.setScroller(new Scroller(uploadSheet.context));
        uploadSheet.commentInput.setVerticalScrollBarEnabled(true);

        uploadSheet.percentageView = sheetView.findViewById(R.id.content_bs_percentage_downloaded);
        uploadSheet.percentageView.setColor(sheetSettings.getPrimaryColor());
        uploadSheet.note1Text = sheetView.findViewById(R.id.content_bs_note1);
        uploadSheet.note1Text.setTextColor(Color.WHITE);
        uploadSheet.pointsText = sheetView.findViewById(R.id.content_bs_points);
        uploadSheet.pointsText.setTextColor(Color.WHITE);
        uploadSheet.note2Text = sheetView.findViewById(R.id.content_bs_note2);
        uploadSheet.note2Text.setTextColor(Color.WHITE);
        uploadSheet.acceptButton = sheetView.findViewById(R.id.tv_content_bs_comment_accept_button);
        uploadSheet.acceptButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR));
        uploadSheet.acceptButton.setTextColor(sheetSettings.getPrimaryColor());
        uploadSheet.acceptButton.setBackground(DrawableFactory.createButtonDrawable(Color.WHITE, 15, 300));

        uploadSheet.acceptButton.setOnClickListener(new AcceptClickListener(uploadSheet));
        uploadSheet.cancelButton = sheetView.findViewById(R.id.tv_content_bs_comment_cancel_button);
        uploadSheet.cancelButton.setBackground(DrawableFactory.createButtonDrawable(Color.WHITE, 15, 300));
        uploadSheet.cancelButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_CANCELAR));
        uploadSheet.cancelButton.setTextColor(sheetSettings.getPrimaryColor());

        uploadSheet.cancelButton.setOnClickListener(new CancelClickListener(uploadSheet));

        // The duration question needs both the session capability and the sheet user's
        // canSelectCategory flag. That flag is cast to Boolean and unboxed.
        boolean sizeEnabled = UserSession.getInstance().hasCapability();
        UserSession sheetUser = uploadSheet.user;
        if (sizeEnabled && (Boolean) sheetUser.values.get(sheetUser.fields.canSelectCategory)) {
            questionDocumentTime.setVisibility(View.VISIBLE);
            sizeLayout.setVisibility(View.VISIBLE);
        } else {
            questionDocumentTime.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.GONE);
        }
        UserSession session = UserSession.getInstance();
        // The difficulty question needs the session's messageTime flag together with
        // canSelectCategory.
        if ((Boolean) session.values.get(session.fields.messageTime) && (Boolean) sheetUser.values.get(sheetUser.fields.canSelectCategory)) {
            questionDocumentDifficult.setVisibility(View.VISIBLE);
            difficultyLayout.setVisibility(View.VISIBLE);
        } else {
            questionDocumentDifficult.setVisibility(View.GONE);
            difficultyLayout.setVisibility(View.GONE);
        }

        // Pickers are set up before the sheet is switched to mode 1.
        uploadSheet.initPickers();
        uploadSheet.setMode(1);

        BottomSheetController sheet = uploadSheet;
        Activity sheetActivity = (Activity) sheet.context;
        // The three download tasks share savedInstanceState. The document task reuses
        // ImageDownloadTask with a document listener, and only the image and video tasks receive
        // permission results later.
        sheet.imageTask = new ImageDownloadTask(sheetActivity, new ImageDownloadListener(sheet), savedInstanceState);
        sheet.videoTask = new VideoDownloadTask(sheetActivity, new VideoDownloadListener(sheet), savedInstanceState);
        sheet.documentTask = new ImageDownloadTask(sheetActivity, new DocumentDownloadListener(sheet), savedInstanceState);

        // resume() is called before start(); onResume calls resume() again each time the screen
        // returns.
        uploadSheet.resume();
        uploadSheet.start();
        // The folders a picked file may be uploaded to fill the form's spinner (g_2 1).
        onLoad(new requests.ActionRequest(6, 0), new requests.LoginCallback(5));

        uploadSheet.refreshUi();
        // The share button is always shown, whatever the chat type.
        shareDocButton.setOnClickListener(new MultiClickListener(0, this));
        shareDocButton.setVisibility(View.VISIBLE);

        // The badge appears only when there are unread messages, and never in type 3 or assistance
        // chats.
        if (unreadCount != 0 && chatType != 3 && !receivingAssistance) {
            notificationBadge.setVisibility(View.VISIBLE);
        } else {
            notificationBadge.setVisibility(View.GONE);
        }
        // Only one-to-one chats and type 2 groups get a tag. For other types the profile button
        // has no action even if it has a listener.
        if (specificChat) {
            profileButton.setTag("OPEN_PROFILE");
            profileButton.setImageDrawable(getResources().getDrawable(R.drawable.ico_chat_profile_off));
        } else if (chatType == 2) {
            profileButton.setTag("OPEN_USER_LIST");
            profileButton.setImageDrawable(getResources().getDrawable(R.drawable.ico_chat_profile_group_off));
        }

        // One-to-one chats prefer the settings chat colour; everything else uses chatColor.
        if (specificChat && appSettings.getChatColor() != null) {
            topBarLayout.setBackgroundColor(ColorUtils.parseColor(appSettings.getChatColor()));
        } else {
            topBarLayout.setBackgroundColor(chatColor);
        }
        int textForBackgroundColor;

        // Both branches pick the same colour. Only the branch taken decides whether the profile
        // button is tinted and clickable.
        if (userSession.isLoggedIn() || chatType == 2) {
            textForBackgroundColor = textSecondInFileColor;
            profileButton.setColorFilter(new PorterDuffColorFilter(textForBackgroundColor, PorterDuff.Mode.SRC_IN));
            profileButton.setOnClickListener(this);
        } else {
            textForBackgroundColor = textSecondInFileColor;
        }

        messageInput = findViewById(R.id.et_dialog_add_comment);
        sendButton = findViewById(R.id.dialog_comment_send_button);
        messageInput.setTypeface(FontManager.getInstance().regular);
        messageInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_ESCRIBE_UN_MENSAJE));
        messageInput.setHintTextColor(getResources().getColor(R.color.gray));
        messageInput.setScroller(new Scroller(this));
        messageInput.setVerticalScrollBarEnabled(true);

        // The focus, layout and text listeners all receive this activity; the text watcher also
        // gets the header colour.
        messageInput.setOnFocusChangeListener(new ChatFocusListener(this));
        messageInput.addOnLayoutChangeListener(new ChatLayoutListener(this));

        sendButton.setOnClickListener(this);
        sendButton.setTag("SEND_MESSAGE");

        ChatInputTextWatcher inputTextWatcher = new ChatInputTextWatcher(this, textForBackgroundColor);

        messageInput.addTextChangedListener(inputTextWatcher);

        // With a known room, the room is marked active and history is fetched anchored at the last
        // message. Example: 7 unread gives a page of 32. With no room the list is shown at once,
        // because no request will reveal it.
        if (roomId != -1) {
            messageController.setRoomActive(roomId, this, true);
            if (lastMessage != null) {
                loadOlderMessages(lastMessage.getMessageId(), unreadCount + 25);
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }

        // Opens the profile straight away. This goes through onClick only when the listener was
        // attached earlier, that is for logged-in users or groups.
        if (showingProfile) {
            profileButton.callOnClick();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releasing this chat's static list makes the next chat read USERS from its own intent.
        if (chatUsers == ownUsers)
            chatUsers = null;

        // The sheet's receiver is also removed in onPause; both removals go through the sheet's
        // own context.
        if (uploadSheet != null)
            LocalBroadcast.getInstance(uploadSheet.context).unregisterReceiver(uploadSheet.uploadReceiver);

        LocalBroadcast.getInstance(this).unregisterReceiver(messageReceiver);
        LocalBroadcast.getInstance(this).unregisterReceiver(messagesReadReceiver);

        if (roomId != -1) {
            // Only a real room is marked inactive here; onPause makes the same call without
            // checking for -1.
            messageController.setRoomActive(roomId, this, false);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Pairs with the setRoomActive(true) call in onResume, so the room is marked active only
        // while the screen is in the foreground.
        messageController.setRoomActive(roomId, this, false);
        if (uploadSheet != null)
            LocalBroadcast.getInstance(uploadSheet.context).unregisterReceiver(uploadSheet.uploadReceiver);

        // Removes the receiver that onResume registers on every resume, keeping each registration
        // matched by one removal.
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        BottomSheetController sheet = uploadSheet;
        // Code 600 goes to the sheet only when the first result is granted (0). Other codes go to
        // the image and video tasks, and any exception they throw is dropped.
        if (requestCode == 600) {
            if (grantResults.length > 0 && grantResults[0] == 0) {
                sheet.onPermissionGranted();
            }
        } else {
            try {
                sheet.imageTask.handlePermissionResult(requestCode, grantResults);
                sheet.videoTask.handlePermissionResult(requestCode, grantResults);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (ownUsers != null)
            chatUsers = ownUsers;

        messageController.setRoomActive(roomId, this, true);

        if (uploadSheet != null)
            uploadSheet.resume();

        // Registered with the activity context rather than LocalBroadcast, because connectivity
        // changes come from the system.
        IntentFilter filter = l_2.intentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, filter);

        // Each resume with a known room reissues the PageRequest(2) / BindOptions(3) request that
        // the connectivity receiver also sends.
        if (roomId != -1)
            checkConnectionAndRun(new PageRequest(2), new BindOptions(3), ChatActivity.this);
    }

    @Override
    public final void onRetry() {
    }

    @Override
    public final void onResponse(ServiceResult request, String response) {

        // If the base handling throws, the stack trace is printed and nothing is posted. Otherwise
        // the request and response are handed to a runnable that runs on the handler's thread.
        try {
            super.onResponse(request, response);
        } catch (Exception e) {
            e.printStackTrace();

            return;
        }
        handler.post(new androidx.emoji2.text.g_2(this, request, response, 1));
    }
}

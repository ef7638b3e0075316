package com.zenmeren.wikiquiz.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.l_2;
import androidx.activity.n_2;
import app.chat.listeners.ChatFilterRunnable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatListAdapter;
import app.ui.BaseQuizFragment;
import app.broadcast.LocalBroadcast;
import app.core.TaskRunnable;
import app.util.ColorUtils;
import events.UpdateEvent;
import chat.ChatAdapter;
import host.ChatHost;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.BitmapTypeRequest;
import app.chat.listeners.ActionClickListener;
import app.chat.listeners.ChatEnterKeyListener;
import app.chat.listeners.ChatFragmentClickListener;
import app.chat.listeners.ChatItemActions;
import app.chat.listeners.ChatRoomComparator;
import app.chat.listeners.ItemDecorationDrawer;
import app.chat.listeners.ResponseDispatcher;
import app.model.AppSettings;
import app.model.ChatMessage;
import app.model.Conversation;
import app.model.UserProfile;
import app.model.UserSession;
import app.network.ServiceResult;
import app.request2.BindOptions;
import app.network.parser.CommentRequest;
import ranking.RankRequest;
import requests.PointsRequest;
import app.state.AppState;
import swipe.SwipeController;
import app.core.UiThreadTask;
import app.text.StringUtils;
import app.welretia.AppStatusDialogs;
import app.welretia.ImageLoader;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.Navigator;
import app.welretia.ScreenUtils;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.iseazy.capcalm.R;
import com.zenmeren.commons.widget.CircularImageView;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.Collections;

public class ChatFragment extends BaseQuizFragment implements ChatHost{


    public RecyclerView recyclerView;
    public final ArrayList<Conversation> chatRooms = new ArrayList<>();
    public Handler handler;
    public ChatAdapter listener;
    public AppState appContainer;
    public AppSettings settings;
    public ImageView placeholderImage;
    public TextView placeholderText;
    public EditText searchInput;
    public ImageView searchIcon;
    public ChatListAdapter chatAdapter;
    public ArrayList<Long> unreadRoomIds;
    public Long lastSenderId;
    public boolean pendingSearchClick;
    public CircularImageView supportAvatar;
    public TextView changeSupportView;
    public TextView supportBadge;
    public boolean pendingLoad;
    public String lastSearchQuery;
    public long documentId = -1L;

    public static final int DEFAULT_INT = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public final String getTitle() {
        return TranslatedStrings.getTranslatedString(R.string.TR_CHAT);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        appContainer = WikiQuizApplication.component;
        unreadRoomIds = new ArrayList<>();

        settings = AppSettings.getInstance();

        handler = new Handler();

        if(getActivity() instanceof MenuActivity || getActivity() instanceof FragmentContainerActivity){
            listener = (ChatAdapter)getActivity();
        }

        if(getArguments() != null && getArguments().getLong("DOCUMENT_ID") != 0) {
            this.documentId = getArguments().getLong("DOCUMENT_ID");
        }
        else
            this.documentId = -1;

        IntentFilter chatFilter = l_2.intentFilter("chat_message_receive_intent_action");
        IntentFilter readReceived = l_2.intentFilter("CHAT_MESSAGES_READ");
        IntentFilter internetFilter = new IntentFilter();
        internetFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        IntentFilter openChatRoomFilter = new IntentFilter();
        openChatRoomFilter.addAction("OPEN_CHATROOM");

        if(getActivity() != null){
            LocalBroadcast.getInstance(getActivity()).registerReceiver(messageReceiver, chatFilter);
            LocalBroadcast.getInstance(getActivity()).registerReceiver(readReceiver, readReceived);
            LocalBroadcast.getInstance(getActivity()).registerReceiver(openRoomReceiver, openChatRoomFilter);
        }

        RelativeLayout progressLoading = rootView.findViewById(R.id.container_fragment_challenges_progress_loading);
        if(progressLoading != null && settings != null)
            progressLoading.setBackgroundColor(Color.TRANSPARENT);
        ProgressWheel progressWheel = rootView.findViewById(R.id.progress_view_fragment_challenge);
        if(progressWheel != null && settings != null)
            progressWheel.setBarColor(settings.getPrimaryColor());

        ViewGroup searchLayout = rootView.findViewById(R.id.fragment_search_bar);
        searchIcon = rootView.findViewById(R.id.fragment_search_icon);
        searchInput = rootView.findViewById(R.id.et_search);
        TextView searchText = rootView.findViewById(R.id.tv_search);
        searchLayout.setBackgroundColor(settings.getBackgroundColor());

        searchIcon.setColorFilter(new PorterDuffColorFilter(getActivity().getResources().getColor(R.color.colorTextGray), PorterDuff.Mode.SRC_IN));

        searchInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_BUSCAR_USUARIOS));
        searchInput.setTypeface(FontManager.getInstance().italic);
        searchInput.setTextColor(getActivity().getResources().getColor(R.color.colorTextGray));
        searchInput.setHintTextColor(getActivity().getResources().getColor(R.color.colorTextGray));
        DrawableFactory.setEditTextColors(searchInput, getActivity().getResources().getColor(R.color.colorTextGray), getActivity().getResources().getColor(R.color.colorTextGray));
        searchInput.setOnKeyListener(new ChatEnterKeyListener(this));


        searchText.setBackground(DrawableFactory.createBackground(settings.getPrimaryColor(), 10, 300));
        searchText.setText(TranslatedStrings.getTranslatedString(R.string.TR_BUSCAR));
        searchText.setTextColor(settings.getTextColor());
        searchText.setOnClickListener(new ChatFragmentClickListener(this, 0));

        placeholderImage = rootView.findViewById(R.id.img_fragment_chat_placeholder);
        placeholderText = rootView.findViewById(R.id.tv_fragment_chat_placeholder);
        ImageLoader.loadImage(placeholderImage, "PLACEHOLDER_CHAT");

        recyclerView = rootView.findViewById(R.id.recycler_fragment_chat);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        chatAdapter = new ChatListAdapter(getActivity(), this, isAgentView, documentId);
        recyclerView.setAdapter(chatAdapter);

        if(UserSession.getInstance().hasSupportChat()){
            View chatSupport = rootView.findViewById(R.id.layout_chat_support);
            if(SessionManager.getInstance().getSession().isSupportUser()){
                View view = rootView.findViewById(R.id.layout_support_chat_bar);
                view.setBackgroundColor(settings.getPrimaryColor());
                supportAvatar = rootView.findViewById(R.id.cimg_user_support_bar);
                supportBadge = rootView.findViewById(R.id.tv_user_support_bar_badge);
                supportAvatar.setBorderWidth(0);
                supportBadge.setVisibility(View.GONE);
                changeSupportView = rootView.findViewById(R.id.tv_change_support);
                changeSupportView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                changeSupportView.setTextColor(settings.getTextColor());
                changeSupportView.setTypeface(FontManager.getInstance().condensedRegular);
                view.setOnClickListener(new ActionClickListener(0, this));
                view.setVisibility(View.VISIBLE);
                chatSupport.setVisibility(View.GONE);
            }
            else{
                supportAvatar = rootView.findViewById(R.id.cimg_user_support);
                supportAvatar.setBorderColor(ColorUtils.parseColor((String) settings.values.get(settings.keys.primaryFontColorKey)));
                supportBadge = rootView.findViewById(R.id.tv_user_support_badge);
                chatSupport.setOnClickListener(new ChatFragmentClickListener(this, 1));
                chatSupport.setVisibility(View.VISIBLE);
            }
            supportBadge.setTextColor(Color.WHITE);
            supportBadge.setBackground(DrawableFactory.createBackground(settings.getAccentColor(), 0, 300));
            updateSupportView();
        }

        int columnCount = UserSession.getInstance().hasGroups() ? 3 : 2;
        columnCount = UserSession.getInstance().hasExtraTab() ? columnCount+1 : columnCount;

        ChatItemActions draggableItem = new ChatItemActions(this);
        SwipeController touchHelper = new SwipeController(getActivity(), columnCount, draggableItem, ScreenUtils.getScreenWidth(getActivity()) / 5, ScreenUtils.getScreenWidth(getActivity()) / 5);
        new ItemTouchHelper(touchHelper).attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new ItemDecorationDrawer(touchHelper));

        return rootView;
    }

    public static void initRoom(ChatFragment fragment, Conversation room, ChatMessage message, Long receptorId, Long senderId, UserProfile sender){
        room.setRoomId(message.getRoomId());
        if(receptorId != n_2.getUserId()){
            Integer unreadCount = 1;
            room.values.put(room.keys.unreadCountKey, unreadCount);
        }

        if (sender != null && sender.getId() != n_2.getUserId()) {
            room.addUser(sender);
        } else {
            UserProfile user = new UserProfile();
            user.values.put(user.keys.worldIdKey, senderId);
            room.addUser(user);
        }

        room.addMessage(message);
    }

    public final void reloadChats(){
        showLoading();

        checkConnectionAndRun(new PointsRequest(2), new BindOptions(3), this);
    }

    public final BroadcastReceiver readReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            long roomId;
            long senderId;
            long receptorId;

            Bundle bundle = intent.getExtras();
            roomId = bundle.getLong("CHAT_ROOM_ID", -1);
            senderId = bundle.getLong("OTHER_USER_POINTER", -1);
            receptorId = bundle.getLong("USER_WORLD_ID", -1);

            for(Conversation room : chatRooms){
                if(room.getRoomId().equals(roomId)){
                    if(receptorId == n_2.getUserId())
                        room.values.put(room.keys.userKey, senderId);
                    else{
                        room.values.put(room.keys.otherUserKey, senderId);
                    }
                }
            }
        }
    };

    public final void openChat(long roomId){
        if(supportChat != null && supportChat.getRoomId().equals(roomId)){
            Navigator.openRoom(getActivity(), supportChat, isAgentView, false);
        }
        else if (roomId != 0) {
            for(Conversation room : filteredRooms){
                if(room.getRoomId().equals(roomId)){
                    Navigator.openRoom(getActivity(), room, isAgentView, false);
                    break;
                }
            }
        }
    }

    public final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            ChatMessage newMessage;
            UserProfile sender;
            boolean found = false;
            boolean validType;
            Conversation modifiedChatRoom = null;

            Bundle bundle = intent.getExtras();

            newMessage = bundle.getParcelable("MESSAGE");
            sender = bundle.getParcelable("USER");
            long receptorId = bundle.getLong("USER_WORLD_ID", -1);
            long senderId = bundle.getLong("RECEPTOR_USER_WORLD_ID", -1);
            Integer messageType = bundle.getInt("ROOM_TYPE", -1);

            if (receptorId == n_2.getUserId()) {
                pendingSearchClick = true;
            }

            //Leer mensaje existente y cargarlo en el listado
            for (int i = 0; i < chatRooms.size(); i++) {
                Conversation chatRoom = chatRooms.get(i);

                try {
                    lastSenderId = chatRoom.getUsers().get(0).getWorldId();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if ((chatRoom.getRoomId() != null && chatRoom.getRoomId().equals(newMessage.getRoomId()))
                        || (chatRoom.getRoomId() == null && lastSenderId != null && lastSenderId != n_2.getUserId() && chatRoom.containsUserPointer(lastSenderId))) {
                    ArrayList<ChatMessage> lastMessage = new ArrayList<>();
                    if (chatRoom.getRoomId() == null)
                        chatRoom.setRoomId(newMessage.getRoomId());
                    found = true;

                    if (receptorId != n_2.getUserId()) {
                        Integer unreadCount = chatRoom.getUnreadCount() != null ? chatRoom.getUnreadCount() + 1 : 1;
                        chatRoom.values.put(chatRoom.keys.unreadCountKey, unreadCount);
                    }

                    lastMessage.add(newMessage);
                    chatRoom.addMessages(lastMessage);
                    modifiedChatRoom = chatRoom;
                }
            }

            if (found){
                for(int i = 0; i < filteredRooms.size(); i++){
                    if(filteredRooms.get(i).getRoomId() != null && filteredRooms.get(i).getRoomId().equals(modifiedChatRoom.getRoomId())){
                        if(receptorId == n_2.getUserId()){
                            modifiedChatRoom.active = true;
                            unreadRoomIds.add(newMessage.getRoomId());
                        }
                        filteredRooms.set(i, modifiedChatRoom);
                        break;
                    }
                }
            }

            if (!messageType.equals(4)) {
                validType = supportChat == null || !supportChat.getRoomId().equals(newMessage.getRoomId());
            } else {
                validType = false;
            }

            boolean isDesiredSupportView = isAgentView && messageType.equals(4)
                    || !isAgentView && !messageType.equals(4);

            if (!found && !pendingLoad && validType && isDesiredSupportView) {
                Conversation newRoom = new Conversation();
                initRoom(ChatFragment.this, newRoom, newMessage, receptorId, senderId, sender);
                if(documentId != -1){
                    newRoom.active = true;
                    unreadRoomIds.add(newMessage.getRoomId());
                }
                chatRooms.add(newRoom);
                filteredRooms.add(newRoom);

                if(newRoom.getType().equals(1) && receptorId != SessionManager.getInstance().getSession().getSupportId()){
                    checkConnectionAndRun(new PointsRequest(receptorId, 6), new BindOptions(7), ChatFragment.this);
                }
            } else if (!found) {
                for (Conversation chatRoom : chatRooms) {
                    if (chatRoom.getRoomId().equals(newMessage.getRoomId())) {
                        if (receptorId != n_2.getUserId()) {
                            Integer unreadCount = chatRoom.getUnreadCount() != null ? chatRoom.getUnreadCount() + 1 : 1;
                            chatRoom.values.put(chatRoom.keys.unreadCountKey, unreadCount);
                        }

                        ArrayList<ChatMessage> lastMessage = chatRoom.getMessages();

                        lastMessage.add(newMessage);
                        chatRoom.addMessages(lastMessage);
                        found = true;

                        if(documentId != -1){
                            chatRoom.active = true;
                            unreadRoomIds.add(newMessage.getRoomId());
                        }
                    }
                }
                if (!found && validType && isDesiredSupportView) {
                    Conversation newRoom = new Conversation();
                    if(documentId != -1){
                        newRoom.active = true;
                        unreadRoomIds.add(newMessage.getRoomId());
                    }

                    initRoom(ChatFragment.this, newRoom, newMessage, receptorId, senderId, sender);
                    chatRooms.add(newRoom);
                    if(documentId != -1){
                        // Attach the message to the first private room with this user that has no id yet
                        for(Conversation room : filteredRooms){
                            if(room.getRoomId() == null && room.getUsers().get(0).getWorldId().equals(senderId) && room.getType().equals(1)){
                                ArrayList<ChatMessage> messages = new ArrayList<>();
                                messages.add(newMessage);
                                room.addMessages(messages);
                                room.active = true;
                                unreadRoomIds.add(newMessage.getRoomId());
                                break;
                            }
                        }
                    }
                }
            }

            if(documentId != -1)
                hideLoading();

            chatAdapter.sentIds.clear();
            chatAdapter.sentIds.addAll(unreadRoomIds);

            Collections.sort(filteredRooms, new ChatRoomComparator());
            chatAdapter.items.clear();
            chatAdapter.items.addAll(filteredRooms);

            placeholderImage.setVisibility(View.GONE);
            placeholderText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            if(UserSession.getInstance().hasSupportChat() && documentId == -1){
                if(SessionManager.getInstance().getSession().isSupportUser()){
                    if(messageType.equals(4)){
                        agentUnreadCount++;
                    }
                    else if(validType){
                        userUnreadCount++;
                    }
                    updateBadges();
                }
            }
            handler.post(new UiThreadTask(8, ChatFragment.this));
        }
    };

    public final BroadcastReceiver openRoomReceiver = new BroadcastReceiver() {
        @Override
        public final synchronized void onReceive(Context context, Intent intent) {
            // Ignore repeated open requests within three seconds
            if (lastBroadcastTime == 0 || System.currentTimeMillis() - lastBroadcastTime >= 3000) {
                lastBroadcastTime = System.currentTimeMillis();
                roomId = intent.getLongExtra("CHAT_ROOM_ID", 0);
                reloadChats();
            }
        }
    };

    public final void searchUsers(String keyword){
        if(!StringUtils.isEmpty(keyword.trim())){
            showLoading();
            lastSearchQuery = keyword;
            checkConnectionAndRun(new CommentRequest(keyword, 6, 0), new RankRequest(4), this);
        }
    }

    public long roomId;
    public static long lastBroadcastTime;
    public final ArrayList excludedUserIds = new ArrayList();
    public final ArrayList searchedUsers = new ArrayList();
    public boolean isAgentView;
    public final ArrayList<Conversation> filteredRooms = new ArrayList<>();
    public Conversation supportChat;
    public Integer agentUnreadCount = 0;
    public Integer userUnreadCount = 0;

    @Override
    public final void onError(UpdateEvent event) {
        handler.post(() -> showLoadError(this, event));
    }

    public static void showLoadError(ChatFragment app, UpdateEvent event) {
        app.hideLoading();
        if(event != null && !StringUtils.isEmpty((String) event.message))
            AppStatusDialogs.showMessage(app.getContext(), (String) event.message);
        else
            AppStatusDialogs.showMessage(app.getContext(), TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
    }

    @Override
    public final void onResponse(ServiceResult data, String callback) {
        try {
            super.onResponse(data, callback);
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }

        handler.post(new TaskRunnable(4, this));
        handler.post(new ResponseDispatcher(this, data, callback, 0));
    }

    public final void filterChats(boolean isSearch){
        filteredRooms.clear();

        if(isSearch){
            for(Object searchedObj : searchedUsers){
                UserProfile searchedUser = (UserProfile) searchedObj;

                if(!excludedUserIds.contains(searchedUser.getWorldId()) && n_2.getUserId() != searchedUser.getWorldId())
                    filteredRooms.add(new Conversation(searchedUser));
            }
        }
        else{
            for(Conversation room : chatRooms){
                if(documentId == -1 || !room.getType().equals(3) || (Boolean) room.values.get(room.keys.hiddenKey)){
                    if(isAgentView && room.getType().equals(4) && room.getUsers().size() != 0
                            && !room.getUsers().get(0).getId().equals(SessionManager.getInstance().getSession().getCurrentUserId())){
                        filteredRooms.add(room);
                    }
                    else if(!isAgentView && !room.getType().equals(4)){
                        filteredRooms.add(room);
                    }
                }

                // Non-support users keep a reference to their support conversation
                if(n_2.getCurrentUser() != null && !SessionManager.getInstance().getSession().isSupportUser() && room.getType().equals(4)){
                    supportChat = room;
                }
            }
        }

        handler.post(new ChatFilterRunnable(this, isSearch, 1));
    }

    /** Shows the empty-list placeholder when no room is listed, else the list. */
    public final void refreshPlaceholder(){
        boolean empty = filteredRooms.isEmpty();
        placeholderImage.setVisibility(empty ? View.VISIBLE : View.GONE);
        placeholderText.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public final void updateBadges(){
        Integer unreadCount = supportChat != null && !SessionManager.getInstance().getSession().isSupportUser() ? supportChat.getUnreadCount()
                : SessionManager.getInstance().getSession().isSupportUser() && !isAgentView ? agentUnreadCount
                : isAgentView ? userUnreadCount : Integer.valueOf(0);
        int count = unreadCount != null ? unreadCount : 0;

        if(supportBadge != null && count > 0){
            supportBadge.setText(String.format("%s", count));
            supportBadge.setVisibility(View.VISIBLE);
        }
        else if(supportBadge != null){
            supportBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public final void hideLoading() {
        super.hideLoading();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        if(searchInput.getText().toString().trim().length() > 0){
            if(pendingSearchClick){
                pendingSearchClick = false;
                searchIcon.callOnClick();
            }
        }
        else{
            reloadChats();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if(getActivity() != null){
            LocalBroadcast.getInstance(getActivity()).unregisterReceiver(messageReceiver);
            LocalBroadcast.getInstance(getActivity()).unregisterReceiver(readReceiver);
            LocalBroadcast.getInstance(getActivity()).unregisterReceiver(openRoomReceiver);
        }

    }

    public final void updateSupportView(){
        if(supportAvatar != null){
            if(!isAgentView){
                BitmapTypeRequest<String> request = Glide.with(getActivity())
                        .load((String) settings.values.get(settings.keys.supportPhotoUrlKey)).asBitmap();
                request.placeholder(R.drawable.ic_placeholder_support);
                request.into(supportAvatar);
            }
            else if(n_2.getCurrentUser() != null){
                if(!StringUtils.isEmpty(SessionManager.getInstance().getSession().getAvatarUrl())){
                    BitmapTypeRequest<String> request = Glide.with(getActivity())
                            .load(SessionManager.getInstance().getSession().getAvatarUrl()).asBitmap();
                    request.placeholder(R.drawable.ic_placeholder);
                    request.into(supportAvatar);
                }
                else{
                    supportAvatar.setImageDrawable(requireContext().getDrawable(R.drawable.ic_placeholder));
                }
            }
            else{
                supportAvatar.setImageDrawable(requireContext().getDrawable(R.drawable.ic_placeholder));
            }
        }
        if(isAgentView && changeSupportView != null){
            changeSupportView.setText(TranslatedStrings.getTranslatedString(R.string.TR_CAMBIAR_A_VISTA_USUARIO));
        }
        else if(changeSupportView != null){
            changeSupportView.setText(TranslatedStrings.getTranslatedString(R.string.TR_CAMBIAR_A_VISTA_AGENTE));
        }
        updateBadges();
    }
}

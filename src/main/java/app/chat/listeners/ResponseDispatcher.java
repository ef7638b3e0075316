/*
 * Applies a service response to the screen that asked for it, choosing by kind which screen is the
 * target and, within most kinds, by an action string which branch runs. The constructor only
 * stores the target, two payload values and the kind, and all work happens when run is called, so
 * the values passed in must match the casts of the chosen branch. The chat, document feed and
 * comment branches copy response data into the fragment's lists and refresh its adapter. The
 * registry and world form branches save settings, profile and session records, start follow-up
 * requests, show alerts or navigate to the start screen.
 */
package app.chat.listeners;

import android.content.ComponentCallbacks;
import android.content.Intent;
import android.view.View;

import androidx.activity.k_2;
import androidx.activity.n_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.iseazy.capcalm.R;

import app.model.AppSettings;
import app.model.Comment;
import app.model.ContentItem;
import app.model.Conversation;
import app.model.CourseUnit;
import app.model.DocumentBase;
import app.model.ParcelableEntityBase;
import app.model.TileStyle;
import app.model.UserProfile;
import app.model.UserSession;

import requests.LoginCallback;
import requests.ActionRequest;
import app.chatrooms.ChatRoomsResponse;
import app.chatusers.ChatUsersResponse;
import app.comments.CommentsResponse;
import app.documents.DocumentFeedFragment;
import app.feed.SmartListAdapter;
import app.feed2.ChatAdapter;
import app.feed2.CommentsFragment;
import app.friends.FriendsResponse;
import app.data.SingleReference;
import app.logging.Logger2;
import app.network.ServiceRequest;
import app.network.ServiceResult;
import app.login.listeners.ActivityRestartRunnable;
import app.listeners.BaseApplication;
import app.welretia.Navigator;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;
import app.search.DocumentSearchResponse;
import app.session.LoginResponse;
import app.prefs.Preferences;
import app.text.StringUtils;
import requests.PointsRequest;
import ranking.RankRequest;
import app.login.LoginConfigResponse;
import app.worldtoken.WorldTokenResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Runs one deferred callback chosen by kind. The target, first and second values are cast
 * differently per kind, so they must match: 0 is ChatFragment, 1 is DocumentFeedFragment and 2 is
 * CommentsFragment, each with a result and an action string. 3 is RegistryActivity with a session
 * and a profile, and 4 is WorldFormActivity with a result and an action. Any other kind does
 * nothing.
 */
public final class ResponseDispatcher implements Runnable {
    public final int kind;
    public final ComponentCallbacks target;
    /**
     * A ServiceResult for kinds 0, 1, 2 and 4; for kind 3 it is a UserSession.
     */
    public final Object first;
    /**
     * The action string for kinds 0, 1, 2 and 4; for kind 3 it is the UserProfile whose id feeds
     * the points request.
     */
    public final Object second;

    /**
     * Only stores its arguments; nothing is checked or cast until run executes.
     */
    public ResponseDispatcher(ComponentCallbacks target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Every case ends in return, so no branch falls through into the next.
        switch (this.kind) {
            case 0:
                ChatFragment instance = (ChatFragment) this.target;
                ServiceResult response = (ServiceResult) this.first;
                String responseAction = (String) this.second;

                // Boolean.TRUE.equals treats a null success flag as failure, so only responses
                // marked successful change the chat screen, and failed ones leave it as it was.
                if (response != null && Boolean.TRUE.equals(response.success)) {
                    // A switch on a String throws NullPointerException for a null value, so a
                    // successful response needs a non-null action here.
                    switch (responseAction) {
                        case "CHAT_ROOMS":
                            ChatRoomsResponse loadData = (ChatRoomsResponse) response;
                            // The room list is cleared and refilled in place rather than replaced,
                            // so every holder of this list reference, including the static field
                            // assigned below, sees the new rooms.
                            instance.chatRooms.clear();
                            instance.chatRooms.addAll(loadData.rooms);
                            // The rooms a chat notification's room is looked up in.
                            Conversation.conversations = instance.chatRooms;
                            instance.excludedUserIds.clear();
                            instance.excludedUserIds.addAll(loadData.excluded);
                            // Unread counts and badges are refreshed only for a logged-in user
                            // while documentId is -1; in any other state they keep their previous
                            // values.
                            if (UserSession.getCurrent().isLoggedIn() && instance.documentId == -1L) {
                                instance.agentUnreadCount = loadData.agentUnread;
                                instance.userUnreadCount = loadData.userUnread;
                                instance.updateBadges();
                            }
                            instance.filterChats(false);
                            if (instance.listener != null) {
                                instance.listener.setUnreadIds(loadData.unreadIds);
                            }
                            // A nonzero pending room id is opened once the rooms are loaded and
                            // then reset to 0, so a later CHAT_ROOMS response does not open it
                            // again.
                            if (instance.roomId != 0L) {
                                instance.openChat(instance.roomId);
                                instance.roomId = 0L;
                            }
                            // The full redraw comes last, after filtering and any opened chat, so
                            // the adapter draws the final state.
                            instance.chatAdapter.notifyDataSetChanged();
                            break;
                        case "SEARCH_USERS":
                            FriendsResponse response2 = (FriendsResponse) response;
                            instance.searchedUsers.clear();
                            // A null user list leaves searchedUsers empty instead of failing.
                            if (response2.users != null) {
                                instance.searchedUsers.addAll(response2.users);
                            }
                            // The search icon turns into a cross with a new click listener only
                            // when the last query has non-blank text; a blank query keeps the
                            // current icon.
                            if (instance.lastSearchQuery.trim().length() != 0) {
                                instance.searchIcon.setImageResource(R.drawable.ic_cross);
                                instance.searchIcon.setOnClickListener(new MultiClickListener(1, instance));
                            }
                            instance.filterChats(true);
                            break;
                        case "GET_USERS":
                            ChatUsersResponse response3 = (ChatUsersResponse) response;
                            // A room is updated only when exactly one user came back, the room's
                            // type equals 1, and the room's first user has a world id equal to
                            // that user's id; for example a single returned user with id 42
                            // replaces the members of the type-1 room whose first member has world
                            // id 42.
                            if (response3.users.size() > 0) {
                                for (Conversation chatRoomBase2 : instance.filteredRooms) {
                                    if (response3.users.size() == 1 && chatRoomBase2.getType().equals(1)) {

                                        if (response3.users.get(0).getId() != null && ((UserProfile) chatRoomBase2.getUsers().get(0)).getUserWorldId() != null && ((UserProfile) chatRoomBase2.getUsers().get(0)).getUserWorldId().equals(response3.users.get(0).getId())) {
                                            ArrayList<UserProfile> hCUsers = response3.users;
                                            // The room's user list is cleared and the response
                                            // list is bound through setRelated; transactional
                                            // rooms also record the list under chat_users first.
                                            chatRoomBase2.getUsers().clear();
                                            ArrayList<UserProfile> users = hCUsers;
                                            if (chatRoomBase2.transactional)
                                                chatRoomBase2.putRelation(users, "chat_users");
                                            chatRoomBase2.setRelated(chatRoomBase2.schema.users, users);
                                            // The adapter items are rebuilt from filteredRooms and
                                            // the redraw is posted to the handler rather than run
                                            // inline.
                                            instance.chatAdapter.items.clear();
                                            instance.chatAdapter.items.addAll(instance.filteredRooms);
                                            instance.handler.post(new k_2(5, instance));
                                            // This break leaves only the for loop, so at most one
                                            // room is updated per response; the break after the
                                            // loop then ends the switch case.
                                            break;
                                        }
                                    }
                                }
                            }
                            break;
                    }
                }
                return;
            case 1:
                DocumentFeedFragment instance2 = (DocumentFeedFragment) this.target;
                ServiceResult response4 = (ServiceResult) this.first;
                String responseAction2 = (String) this.second;

                // The loader is hidden before the success check, so it also disappears for failed
                // or null responses.
                instance2.hideLoading();
                if (response4 != null && response4.success) {
                    int viewType;
                    View view;
                    switch (responseAction2) {
                        case "GET_PATH":
                            // The response carries one CourseUnit; the first document whose path
                            // id equals its id gets it as its path, only that row is redrawn and
                            // the loop stops, and if nothing matches the list is untouched.
                            CourseUnit o = ((SingleReference) response4).reference;
                            for (int i = 0; i < instance2.documents.size(); i++) {
                                ContentItem doc = instance2.documents.get(i);
                                if (doc.getPathId().equals(o.getId())) {
                                    doc.path = o;
                                    instance2.adapter.setItems(instance2.documents, false);
                                    instance2.adapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                            return;
                        case "SEARCH_DOCUMENT":
                            DocumentSearchResponse response5 = (DocumentSearchResponse) response4;
                            ArrayList<ContentItem> documents = response5.results;

                            // When flag 6 is set, results are narrowed to documents that are
                            // stored or have a download in Preferences; removal goes through the
                            // iterator so the list can be changed while it is walked.
                            if (instance2.flags.get(6).booleanValue()) {
                                try {
                                    Iterator<ContentItem> documentIterator = documents.iterator();
                                    while (documentIterator.hasNext()) {
                                        ContentItem currentDocument = documentIterator.next();
                                        if (!currentDocument.isStored() && !Preferences.getInstance().hasDownload(currentDocument.getDocumentId())) {
                                            documentIterator.remove();
                                        }
                                    }
                                } catch (Exception ep) {
                                    ep.printStackTrace();
                                }
                            }

                            // Single-column layout passes view type 7 to the adapter, and any
                            // other layout passes 1.
                            if (instance2.singleColumn) {
                                viewType = 7;
                            } else {
                                viewType = 1;
                            }
                            // A new adapter is built for each search result and styled from the
                            // first tile configuration entry, so tileConfig must hold at least one
                            // item or this throws.
                            instance2.adapter = new SmartListAdapter(instance2.getContext(), instance2, viewType, 0, instance2.documentList, null, false, instance2.sortMode, ((TileStyle) instance2.tileConfig.getItems().get(0)).getName());
                            instance2.adapter.setShowHeader(false);
                            // called only for its side effects; the layout manager gets an orientation
                            instance2.getActivity();
                            // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the
                            // layout unreversed.
                            instance2.documentList.setLayoutManager(new LinearLayoutManager(instance2.getActivity(), 1, false));
                            instance2.documentList.setAdapter(instance2.adapter);
                            // loadMore runs only in the multi-column layout, and before the search
                            // results are handed to the adapter.
                            if (!instance2.singleColumn) instance2.loadMore();
                            n_2.applyCanvasColor((TileStyle) instance2.tileConfig.getItems().get(0), (com.zenmeren.wikiquiz.utils.AdvancedDocumentListRecyclerView) instance2.documentList);
                            view = instance2.emptyView;
                            if (view != null) {
                                // As an ARGB int, -1 is 0xFFFFFFFF, opaque white.
                                view.setBackgroundColor(-1);
                            }
                            // The results go to the adapter and also become the fragment's
                            // documents, so a later GET_PATH response searches this list;
                            // scrolling to the top and setting loaded happen only after the list
                            // is filled.
                            instance2.adapter.setItems(documents, false);
                            instance2.documents = documents;
                            instance2.adapter.notifyDataSetChanged();
                            instance2.documentList.scrollToPosition(0);
                            instance2.loaded = true;
                            break;
                    }
                }
                return;
            case 2:
                CommentsFragment instance3 = (CommentsFragment) this.target;
                ServiceResult response6 = (ServiceResult) this.first;
                String responseAction3 = (String) this.second;
                // Only successful GET_COMMENTS and GET_FRIENDS_BY_ID responses are handled; any
                // other action or failed response is ignored.
                if (response6 != null && response6.success && "GET_COMMENTS".equals(responseAction3)) {
                    CommentsResponse response7 = (CommentsResponse) response6;
                    // Pages are 50 comments apart, so offset advances by 50 for each GET_COMMENTS
                    // response.
                    instance3.offset = instance3.offset + 50;
                    // hasMore stays true while the shown items plus this page stay below the list
                    // view's maximum; for example 40 shown plus 50 received against a maximum of
                    // 100 gives 90 < 100, so more may load.
                    instance3.hasMore = instance3.adapter.getItemCount() + response7.comments.size() < instance3.listView.getMaxItems();
                    if (instance3.comments != null)
                        instance3.comments.clear();
                    instance3.comments = (ArrayList) response7.comments;
                    // A non-empty page is rendered; an empty or null one shows the empty state,
                    // but only while the fragment is attached to its activity.
                    if (instance3.comments != null && instance3.comments.size() > 0)
                        instance3.renderComments();
                    else if (instance3.isAdded())
                        instance3.showEmpty();
                } else if (response6 != null && response6.success && "GET_FRIENDS_BY_ID".equals(responseAction3)) {
                    FriendsResponse response8 = (FriendsResponse) response6;
                    // Iterates the comments kept from the last GET_COMMENTS page, so that list
                    // must be non-null when this response arrives.
                    for (Comment comment : instance3.comments) {
                        if (response8.usersById.get(comment.getAuthorId()) != null) {
                            response8.usersById.get(comment.getAuthorId()).isFollowing().booleanValue();
                        }
                    }
                    // A single comment is merged into the adapter list by the scan below; any
                    // other count is appended as it is.
                    if (instance3.comments.size() == 1) {

                        boolean isChild = false;
                        boolean alreadyListed = false;
                        ChatAdapter chatAdapter = instance3.adapter;
                        Comment father = instance3.comments.get(0);
                        ArrayList<Comment> comments = new ArrayList<>();
                        // The scan copies each item until it reaches one whose creation time
                        // equals the new comment's, which marks the comment as already listed and
                        // stops the scan.
                        for (Comment kid : chatAdapter.items) {
                            if ((kid.getCreatedTime() != father.getCreatedTime())) {
                                comments.add(kid);
                                // When an item has a parent id other than -1 that equals the new
                                // comment's id, the new comment is added right after that item in
                                // the copy; for example items A (parent -1) and B (parent 9) with
                                // a new comment of id 9 give the copy A, B, new.
                                if ((kid.getParentId().longValue() != -1) && (kid.getParentId().equals(father.getCommentId()))) {
                                    comments.add(father);
                                    isChild = true;
                                }
                            } else {
                                // the comment is already shown, nothing to insert
                                alreadyListed = true;
                                break;
                            }
                        }
                        // An already listed comment leaves the adapter list as it is; otherwise
                        // the copy replaces the list when the comment was placed in it, and the
                        // comment goes to the top when it was not.
                        if (!alreadyListed) {
                            if (!isChild) {
                                chatAdapter.items.add(0, father);
                            } else {
                                chatAdapter.items.clear();
                                chatAdapter.items.addAll(comments);
                            }
                        }
                        instance3.showEmpty();
                    } else {
                        instance3.adapter.items.addAll(instance3.comments);
                    }
                    // Both merge paths end by hiding the loader and redrawing the whole list.
                    instance3.hideLoading();
                    instance3.adapter.notifyDataSetChanged();
                }
                return;
            case 3:
                RegistryActivity instance4 = (RegistryActivity) this.target;
                DocumentBase world = (UserSession) this.first;
                UserProfile entity2 = (UserProfile) this.second;
                // When checkTranslationsVersion returns false, the activity either sends its
                // information and sets pendingRedirect, if no send is already running and no login
                // token is stored, or goes to the start screen.
                if (!instance4.checkTranslationsVersion(world.getModifiedTime(), SessionManager.getToken())) {
                    if (!instance4.sendingInfo && AppSettings.getLoginToken() == null) {
                        instance4.sendInformation();
                        instance4.pendingRedirect = true;
                    } else {
                        Navigator.navigateToStart(instance4);
                    }
                }
                // The points and rank requests run whatever the version check returned, with the
                // activity as the callback.
                long entityId = entity2.getId();
                instance4.checkConnectionAndRun(new PointsRequest(entityId, 7), new RankRequest(5), instance4);
                return;
            case 4:
                WorldFormActivity instance5 = (WorldFormActivity) this.target;
                ServiceResult response9 = (ServiceResult) this.first;
                String responseAction5 = (String) this.second;

                // Successful and failed responses go to separate switches on the same action
                // names; ICONS and TRANSLATIONS behave the same in both.
                if (response9 != null && response9.success) {
                    switch (responseAction5) {
                        case "ICONS":
                            Navigator.navigateToStart(instance5);
                            break;
                        case "LOGIN":
                            LoginResponse response10 = (LoginResponse) response9;
                            // The restart is posted to the handler rather than run inline, and the
                            // saving below continues in this call.
                            if (response10.restart)
                                instance5.handler.post(new ActivityRestartRunnable(1));
                            AppSettings settings = response10.settings;
                            // Settings, profile, profile settings and session each get their saved
                            // state updated and are saved; settings and session also get the
                            // maximum sync timestamp first.
                            settings.updateSyncTimestamp(Long.MAX_VALUE);
                            settings.updateSavedState();
                            settings.save();
                            UserProfile user2 = response10.profile;
                            user2.updateSavedState();
                            user2.save();
                            Preferences.getInstance().putLong(user2.getUserWorldId(), "KEY_USER_WORLD_ID");
                            Preferences.getInstance().putString("KEY_LOGIN_USERNAME", user2.getAlias());
                            user2.getSettings().updateSavedState();
                            user2.getSettings().save();
                            UserSession session = response10.session;
                            session.updateSyncTimestamp(Long.MAX_VALUE);
                            session.updateSavedState();
                            session.save();
                            // The session token is handed to SessionManager before any login
                            // attempt below.
                            SessionManager.setWorldToken(session.getToken());
                            // Login runs only when nobody is logged in yet, using the profile id
                            // and the subType and resource that the GET_THEME branch stored on the
                            // activity; on failure the session is cleared, an alert is shown and
                            // run returns before the version checks and push-token setup.
                            if (!SessionManager.isLoggedIn()) {
                                boolean authenticated = SessionManager.login(response10.profile.getId(), instance5.subType, instance5.resource);
                                if (!authenticated) {
                                    Logger2.log("Fallo al realizar el login");
                                    SessionManager.clearSession(instance5);
                                    instance5.showAlert(instance5, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                                    return;
                                }
                            }
                            // The checks are chained: the icons check runs only when the
                            // translations check returns false, and the start screen opens only
                            // when both return false.
                            if (!instance5.checkTranslationsVersion(session.getModifiedTime(), SessionManager.getToken())) {
                                long sessionWorldId = session.getLastUpdated();
                                if (!instance5.checkIconsVersion(sessionWorldId, SessionManager.getToken())) {
                                    Navigator.navigateToStart(instance5);
                                }
                            }
                            ((WikiQuizApplication) BaseApplication.instance).setupPushToken(null);
                            break;
                        case "WORLD_TOKEN":
                            WorldTokenResponse tokenResponse = (WorldTokenResponse) response9;
                            instance5.showAlert(instance5, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_INESPERADO_CONTACTAR_SERVIDOR));
                            break;
                        case "GET_THEME":
                            // The world is accepted when either the stored worldCode or the
                            // trimmed text in worldInput is known to SessionManager; if neither
                            // is, the session is cleared, an error is shown and run returns before
                            // anything is saved.
                            if (!SessionManager.isKnownWorld(instance5.worldCode)) {
                                String typedWorld = instance5.worldInput.getText().toString().trim();
                                if (!SessionManager.isKnownWorld(typedWorld)) {
                                    SessionManager.clearSession(instance5);
                                    instance5.showAlert(instance5, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_INESPERADO_OBTENIENDO_EL_MUNDO));
                                    return;
                                }
                            }
                            LoginConfigResponse worldResponse = (LoginConfigResponse) response9;
                            AppSettings worldSettings = worldResponse.appSettings;
                            // Settings are always saved, while the session may be absent from this
                            // response and is saved only when present.
                            worldSettings.updateSyncTimestamp(Long.MAX_VALUE);
                            worldSettings.updateSavedState();
                            worldSettings.save();
                            UserSession worldSession = worldResponse.userSession;
                            if (worldSession != null) {
                                worldSession.updateSyncTimestamp(Long.MAX_VALUE);
                                worldSession.updateSavedState();
                                worldSession.save();
                            }
                            // An already logged-in user goes straight to the action request with
                            // callback 8; otherwise the response decides between credential login,
                            // registration and integrated login.
                            if (SessionManager.isLoggedIn()) {
                                instance5.checkConnectionAndRun(new ActionRequest(instance5), new LoginCallback(8), instance5);
                            } else {
                                String login = worldResponse.loginEmail;
                                String userName = "";
                                // login falls back from email to username to an empty string, so
                                // it is never null when tested below.
                                if (login == null) {
                                    login = worldResponse.loginUsername;
                                    if (login == null) {
                                        login = "";
                                    }
                                }
                                // Credential login needs both a non-empty login and a world token;
                                // since login came from email or username, candidate is non-null
                                // here and userName takes the same value.
                                if (!StringUtils.isEmpty(login) && !StringUtils.isEmpty(worldResponse.worldToken)) {
                                    String candidate = worldResponse.loginEmail;
                                    if (candidate != null || (candidate = worldResponse.loginUsername) != null) {
                                        userName = candidate;
                                    }
                                    String worldName = instance5.worldInput.getText().toString().trim();
                                    // These two values are kept on the activity because the LOGIN
                                    // branch later passes them to SessionManager.login.
                                    instance5.subType = userName;
                                    instance5.resource = worldName;
                                    instance5.showProgress(TranslatedStrings.getTranslatedString(R.string.TR_TITULO_ALERTA_INFORMACION),
                                            TranslatedStrings.getTranslatedString(R.string.TR_AUTENTIFICANDO_USUARIO));
                                    ServiceRequest request = new ActionRequest(instance5);
                                    // The request carries an X-WSSE header built from the user
                                    // name and world name, then runs with the same callback 8 as
                                    // the logged-in path.
                                    String wsseHeader = SessionManager.getInstance().buildWsseHeader(userName, worldName);
                                    request.headers.put("X-WSSE", wsseHeader);
                                    instance5.checkConnectionAndRun(request, new LoginCallback(8), instance5);
                                } else if (worldSession == null || !(Boolean) worldSession.values.get(worldSession.keys.thirdPartyAuthenticationColumn)) {
                                    HashMap<String, String> countries = worldResponse.countries;
                                    Intent registryIntent = new Intent(instance5, RegistryActivity.class);
                                    registryIntent.putExtra("countries", countries);
                                    instance5.startActivity(registryIntent);
                                } else {
                                    instance5.startActivity(new Intent(instance5, IntegratedLoginactivity.class));
                                }
                            }
                            break;
                        case "TRANSLATIONS":
                            // Uses the current session's last-updated value, not anything from the
                            // response.
                            long worldId = UserSession.getCurrent().getLastUpdated();
                            if (!instance5.checkIconsVersion(worldId, SessionManager.getToken())) {
                                Navigator.navigateToStart(instance5);
                            }
                            break;
                    }
                } else {
                    switch (responseAction5) {
                        case "ICONS":
                            Navigator.navigateToStart(instance5);
                            break;
                        case "LOGIN":
                            // A failed LOGIN clears the session only when someone is logged in.
                            if (SessionManager.isLoggedIn()) {
                                SessionManager.clearSession(instance5);
                            }
                            break;
                        case "WORLD_TOKEN":
                            // Failed WORLD_TOKEN and GET_THEME responses show the server's message
                            // when it is present and not blank, and otherwise fall back to a
                            // translated generic error, including when the response is null.
                            if (response9 != null && !StringUtils.isBlank(response9.message)) {
                                instance5.showAlert(instance5, response9.message);
                            } else {
                                instance5.showAlert(instance5, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_INESPERADO_CONTACTAR_SERVIDOR));
                            }
                            break;
                        case "GET_THEME":
                            if (response9 != null && !StringUtils.isBlank(response9.message)) {
                                instance5.showAlert(instance5, response9.message);
                            } else {
                                instance5.showAlert(instance5, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_INESPERADO_OBTENIENDO_EL_MUNDO));
                            }
                            break;
                        case "TRANSLATIONS":
                            long failedWorldId = UserSession.getCurrent().getLastUpdated();
                            if (!instance5.checkIconsVersion(failedWorldId, SessionManager.getToken())) {
                                Navigator.navigateToStart(instance5);
                            }
                            break;
                    }
                }
                return;
        }
    }
}

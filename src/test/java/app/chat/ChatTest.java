/*
 * Exercises the chat as ana through the app's own screens. It covers the chat tab's rooms and user
 * search, a room's paging, sending and read marks, documents and files shared into rooms, the
 * swipe actions on a row, and the side menu's user directory. Tests read and edit the backend's
 * state maps for chat, documentation and world settings, mostly before logging in so the app loads
 * the edited data. Some tests also connect a second socket client as ben to see what the server
 * pushes to him and to send messages back. closeSocket disconnects that client after each test and
 * clears the static ChatActivity.chatUsers.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.friends.ChatFragment2;
import app.network.ServiceRequest;
import app.util.Formats;
import app.welretia.SessionManager;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.Polling;

import app.start.StartTestBase;

/** The chat: the chat tab's rooms, a room's messages, sending, older pages, sharing, following. */
public class ChatTest extends StartTestBase {

    /** ben's own client on the chat socket, and the "new_message" events it got. */
    private Socket ben;
    /**
     * Socket events arrive on the client's own threads while the test thread reads the list, hence
     * the synchronized wrapper.
     */
    private final List<JSONObject> benGot = Collections.synchronizedList(new ArrayList<>());

    @After
    public void closeSocket() {
        // Only tests that called connectBen have a socket to close.
        if (ben != null) {
            ben.disconnect();
        }
        // A static field, so users set by one test would otherwise reach the next.
        ChatActivity.chatUsers = null;
    }

    /** Connects ben's client, signed as the app signs its requests, and waits until the server knows it. */
    private void connectBen() throws Exception {
        IO.Options options = new IO.Options();
        // forceNew gives this client its own connection instead of one shared with other sockets
        // to the same server.
        options.forceNew = true;
        // Long polling is the only transport allowed.
        options.transports = new String[]{Polling.NAME};
        Map<String, List<String>> headers = new HashMap<>();
        // The header is built from ben's username and the SHA-1 of his password.
        headers.put("X-WSSE", List.of(SessionManager.getInstance().buildWsseHeader("ben", Formats.sha1("ben-secret"))));
        headers.put("world-token", List.of(ServiceRequest.worldToken()));
        options.extraHeaders = headers;
        ben = IO.socket("https://localhost:48443", options);
        // The listener is registered before connecting, so no message pushed right after the
        // handshake is missed.
        ben.on("new_message", args -> benGot.add((JSONObject) args[0]));
        ben.connect();
        // Waits for the handshake, so the server already has ben's socket when ana sends.
        settle(ben::connected);
    }

    /** Types the text in the room's composer and presses send. */
    private static void send(ChatActivity room, String text) {
        ((EditText) room.findViewById(R.id.et_dialog_add_comment)).setText(text);
        room.findViewById(R.id.dialog_comment_send_button).performClick();
    }

    /** Logs ana in and presses the home screen's chat button: the world's chat tab with its rooms listed. */
    private ChatFragment openChatTab() {
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        // The chat button is pressed only once the pager has tabs, which means the home screen has
        // finished loading.
        settle(() -> menu.pagerAdapter.getCount() > 0);
        menu.findViewById(R.id.chat_button).performClick();
        FragmentContainerActivity tab = next(menu, FragmentContainerActivity.class);
        ChatFragment chat = (ChatFragment) tab.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Two rooms in the data: the one-to-one room with ben, last message "Message 28", and the
        // team room, last message "Hello team".
        settle(() -> chat.chatAdapter.getItemCount() == 2);
        return chat;
    }

    /** Opens the listed room whose row shows the text as its last message. */
    private ChatActivity openRoom(ChatFragment chat, String shown) {
        return openRow(chat, R.id.tv_item_chat_list_message, shown);
    }

    /** Presses the listed row whose view of the id shows the text; the room opened, with its messages page once it has a room. */
    private ChatActivity openRow(ChatFragment chat, int viewId, String shown) {
        RecyclerView list = chat.recyclerView;
        // Measuring and laying the list out by hand binds its rows, so getChildAt can find them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(viewId);
            if (text.getText().toString().equals(shown)) {
                // Every row that matches is clicked, not only the first.
                list.getChildAt(i).performClick();
            }
        }
        ChatActivity room = nextRoom(chat.getActivity());
        // A roomId of -1 is a room not yet created, as for a searched user; otherwise the wait is
        // for the first page of messages to set the oldest message time.
        settle(() -> room.roomId == -1 || room.oldestMessageTime > 0);
        return room;
    }

    /**
     * The room that the activity started, from a copy of its intent made through a Parcel, as the
     * system hands an intent over: its ROOM_LIST is then not the chat tab's own list of rooms.
     */
    private static ChatActivity nextRoom(Activity from) {
        Intent[] started = new Intent[1];
        // Once found, the intent is kept: the short-circuit stops a second getNextStartedActivity
        // call from taking the next intent off the queue.
        settle(() -> started[0] != null || (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        Parcel parcel = Parcel.obtain();
        started[0].writeToParcel(parcel, 0);
        // Rewinds to the start before the intent is read back.
        parcel.setDataPosition(0);
        Intent handed = Intent.CREATOR.createFromParcel(parcel);
        // The activity's class loader lets the app's own classes in the extras be read back from
        // the parcel.
        handed.setExtrasClassLoader(ChatActivity.class.getClassLoader());
        return Robolectric.buildActivity(ChatActivity.class, handed).setup().get();
    }

    /** Two documents shared in a room, neither loaded before, each show their own title in their own bubble. */
    @Test
    public void twoSharedDocumentsEachShowTheirOwnTitle() {
        List<Map<String, Object>> messages = stub.State.list(stub.State.map(backend.state.root, "chat"), "messages");
        // Shared before the room's last message, which keeps the last id.
        Map<String, Object> last = messages.remove(messages.size() - 1);
        for (long id = 301; id <= 302; id++) {
            // Ids 30 and 31 (301 - 271 and 302 - 271), type 2 with a document id as payload, in
            // room 2, sent by user 102; send_date rises with the id.
            messages.add(new java.util.LinkedHashMap<>(Map.of("id", id - 271, "room_id", 2L, "user_id", 102L, "type", 2L,
                    "payload", String.valueOf(id), "send_date", 1765002000L + id)));
        }
        // Id 32 keeps the last message's id above both shares.
        last.put("id", 32L);
        messages.add(last);
        ChatActivity room = openRoom(openChatTab(), "Hello team");
        RecyclerView list = room.recyclerView;
        StringBuilder titles = new StringBuilder();
        // Each pass clears the titles and lays the list out again, since the documents load
        // separately and the rows rebind.
        settle(() -> {
            titles.setLength(0);
            list.measure(0, 0);
            list.layout(0, 0, 1000, 3000);
            for (int i = 0; i < list.getChildCount(); i++) {
                app.chat.MessageListAdapter.ViewHolder row = (app.chat.MessageListAdapter.ViewHolder) list.getChildViewHolder(list.getChildAt(i));
                if (row.documentContainer.getVisibility() == View.VISIBLE) titles.append(row.documentTitle.getText()).append('|');
            }
            return titles.toString().equals("Product catalogue|Sales article|");
        });
        assertEquals("Product catalogue|Sales article|", titles.toString());
    }

    @Test
    public void chatTabListsRoomsAndOpensOne() {
        ChatFragment chat = openChatTab();
        ChatActivity room = openRoom(chat, "Message 28");
        // A page holds 25 messages, from the newest, Message 28, back to Message 4 (28 - 25 + 1).
        assertEquals(25, room.messages.size());
        assertEquals("Message 4", room.messages.get(0).getText());
        assertEquals("Ben", ((TextView) room.findViewById(R.id.tv_header_chat_title)).getText().toString());
        assertTrue(paths().contains("GET /api/v3/chat/rooms/1/messages"));
    }

    /** Ben's one-to-one room, on a white row, shows its unread count on a badge of its own colour. */
    @Test
    public void aOneToOneRoomsUnreadCountReads() {
        // Setting ana's read mark in the first room to 0 leaves every message there unread.
        stub.State.map(stub.State.list(stub.State.map(backend.state.root, "chat"), "rooms").get(0), "read").put("101", 0L);
        RecyclerView list = openChatTab().recyclerView;
        frame(list);
        View row = list.getChildAt(0);
        // Steps through the rows until the one showing Message 28. i starts at 0, so the first
        // pass rereads row 0.
        for (int i = 0; !((TextView) row.findViewById(R.id.tv_item_chat_list_message)).getText().toString().equals("Message 28"); i++) {
            row = list.getChildAt(i);
        }
        TextView count = row.findViewById(R.id.tv_item_chat_message_new_number);
        assertEquals(View.VISIBLE, count.getVisibility());
        int behind = ((android.graphics.drawable.ColorDrawable) row.findViewById(R.id.tv_user_support_badge).getBackground()).getColor();
        // The count's text colour must differ from the badge colour behind it.
        org.junit.Assert.assertNotEquals(count.getCurrentTextColor(), behind);
    }

    @Test
    public void messageIsStoredAndDeliveredBothWays() throws Exception {
        ChatActivity room = openRoom(openChatTab(), "Message 28");
        connectBen();
        send(room, "Hi Ben");
        // The wait needs both ben's push and ana's last message marked enabled.
        settle(() -> !benGot.isEmpty() && room.messages.get(room.messages.size() - 1).enabled);
        JSONObject delivered = benGot.get(0);
        assertEquals("Hi Ben", delivered.getJSONObject("message").getString("payload"));
        // 101 is ana's id, as the sender.
        assertEquals(101, delivered.getJSONObject("message").getLong("user_world_id"));
        List<Map<String, Object>> stored = stub.State.list(stub.State.map(backend.state.root, "chat"), "messages");
        assertEquals("Hi Ben", stored.get(stored.size() - 1).get("payload"));

        // ben answers in the same room: ana's open room shows it.
        ben.emit("send_message_request", new JSONObject().put("message", "Hi Ana").put("type", 1).put("room_id", 1).toString());
        settle(() -> room.messages.get(room.messages.size() - 1).getText().equals("Hi Ana"));
        assertEquals("Hi Ana", room.messages.get(room.messages.size() - 1).getText());
        // The 25 loaded messages, plus ana's message and ben's answer, make 27.
        assertEquals(27, room.messages.size());

        // ben opens the room: ana's room marks her messages read by him.
        long readBefore = room.otherUserPointer;
        ben.emit("set_room_active_request", new JSONObject().put("room_id", 1).put("active", true).toString());
        settle(() -> room.otherUserPointer > readBefore);
        // The adapter receives the newer read time as well, for its read marks.
        assertTrue(room.messageAdapter.otherLastReadTime > readBefore);
    }

    @Test
    public void scrollingToTheTopLoadsOlderMessages() {
        ChatActivity room = openRoom(openChatTab(), "Message 28");
        RecyclerView list = room.recyclerView;
        // An exact box of 1000 by 100 holds only a few rows, so the list can actually scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100);
        // Scrolls down to the end, then back past the top; reaching the top asks for the older
        // page.
        list.scrollBy(0, 1000000);
        list.scrollBy(0, -1000000);
        // The 25 first loaded plus the 3 older messages; the list now starts at Message 1.
        settle(() -> room.messages.size() == 28);
        assertEquals("Message 1", room.messages.get(0).getText());
        assertEquals("Message 28", room.messages.get(27).getText());
        assertTrue(paths().contains("GET /api/v3/chat/rooms/1/messages"));
    }

    @Test
    public void groupButtonListsTheGroupsMembers() {
        ChatActivity room = openRoom(openChatTab(), "Hello team");
        room.findViewById(R.id.img_header_chat_ico_profile).performClick();
        FragmentContainerActivity list = next(room, FragmentContainerActivity.class);
        ChatFragment2 members = (ChatFragment2) list.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The member list opened from a room hides the container's toolbar.
        assertEquals(View.GONE, list.findViewById(R.id.toolbar).getVisibility());
        assertEquals("Team", members.getTitle());
        RecyclerView rows = members.friendsList;
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_item_segment_count)).getText().toString());
        }
        // The Team room's members, in this order.
        assertEquals(List.of("ana", "ben"), names);
    }

    @Test
    public void userSearchListsUsersWithoutARoomAndOpeningOneStartsARoom() throws Exception {
        ChatFragment chat = openChatTab();
        // "l" is in Ben Miller's and Cai Lopez's names; ben has a room with ana already.
        chat.searchInput.setText("l");
        chat.getView().findViewById(R.id.tv_search).performClick();
        // ben already has a room with ana, so the search keeps only cai's row; filteredRooms and
        // the adapter both hold that one entry.
        settle(() -> chat.filteredRooms.size() == 1 && chat.chatAdapter.getItemCount() == 1);
        assertTrue(paths().contains("GET /api/v3/users/search"));
        // The row is pressed by its title, Cai, because it has no last message.
        ChatActivity room = openRow(chat, R.id.tv_title, "Cai");
        // The opened room's user, cai, is kept in the static chatUsers.
        assertEquals("cai", ChatActivity.chatUsers.get(0).getUsername());

        send(room, "Hi Cai");
        // The first message creates the room, and roomId leaves -1 once the server answers.
        settle(() -> room.roomId != -1);
        // Index 2 is the third room, after the two already there, with ana (101) and cai (103).
        Map<String, Object> made = stub.State.list(stub.State.map(backend.state.root, "chat"), "rooms").get(2);
        assertEquals(List.of(101L, 103L), made.get("users"));
        assertEquals(stub.State.number(made, "id"), room.roomId);
        // The first message is enabled once it has been stored.
        assertTrue(room.messages.get(0).enabled);
    }

    /** A user found by the search, with no room, shows no unread count, though the row listed there before had one. */
    @Test
    public void aSearchedUserWithoutARoomShowsNoUnreadCount() {
        // An unread count on the first room, so a row with a badge is drawn before the search.
        stub.State.map(stub.State.list(stub.State.map(backend.state.root, "chat"), "rooms").get(0), "read").put("101", 0L);
        ChatFragment chat = openChatTab();
        frame(chat.recyclerView);
        chat.searchInput.setText("cai");
        chat.getView().findViewById(R.id.tv_search).performClick();
        settle(() -> chat.chatAdapter.getItemCount() == 1);
        // Lays the list out again after the search, so the remaining row is rebound.
        frame(chat.recyclerView);
        // RecyclerView can reuse the row view that had the badge, so the badge must be hidden for
        // a user without a room.
        assertFalse(chat.recyclerView.getChildAt(0).findViewById(R.id.tv_user_support_badge).isShown());
    }

    /** Ana's user directory, opened from the side menu once her home screen has its tabs. */
    private ChatFragment2 openDirectory() {
        MenuActivity home = next(logIn("ana", "ana-secret"), MenuActivity.class);
        settle(() -> home.pagerAdapter.getCount() > 0);
        return openDirectory(home);
    }

    /** Opens the user directory from the home screen's side menu (its People entry, the last). */
    private static ChatFragment2 openDirectory(MenuActivity home) {
        home.findViewById(R.id.menu_button).performClick();
        com.zenmeren.wikiquiz.menu.MenuNewActivity menu = next(home, com.zenmeren.wikiquiz.menu.MenuNewActivity.class);
        android.view.ViewGroup entries = menu.findViewById(R.id.container);
        // The People entry is the last child of the menu's container.
        entries.getChildAt(entries.getChildCount() - 1).performClick();
        FragmentContainerActivity screen = next(home, FragmentContainerActivity.class);
        ChatFragment2 directory = (ChatFragment2) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Two users, ben and cai; ana herself is not listed.
        settle(() -> directory.shownFriends.size() == 2);
        return directory;
    }

    @Test
    public void aRoomOpenedFromAUserSearchLeavesTheDirectoryListingEveryUser() {
        ChatFragment chat = openChatTab();
        chat.searchInput.setText("cai");
        chat.getView().findViewById(R.id.tv_search).performClick();
        settle(() -> chat.chatAdapter.getItemCount() == 1);
        // The room started from the chat search is opened before the directory, reached through
        // the menu kept as the last instance.
        openRow(chat, R.id.tv_title, "Cai");
        ChatFragment2 directory = openDirectory(MenuActivity.lastInstance);
        // Still both users, not only the one searched in the chat tab.
        assertEquals(2, directory.shownFriends.size());
        // The toolbar shows here, unlike in the member list opened from a room.
        assertEquals(View.VISIBLE, directory.getActivity().findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void aMessageToTheSupportIsKeptInTheUsersAssistanceRoom() {
        // The support row shows only with chat_support_enabled.
        stub.State.map(backend.state.worldById(1), "settings").put("chat_support_enabled", true);
        ChatFragment chat = openChatTab();
        chat.getView().findViewById(R.id.layout_chat_support).performClick();
        // Taken through nextRoom without openRow's wait for messages, since the support room does
        // not exist yet.
        ChatActivity room = nextRoom(chat.getActivity());
        assertEquals("Demo support", ((TextView) room.findViewById(R.id.tv_header_chat_title)).getText().toString());

        send(room, "Help, please");
        // The first message creates the support room on the server.
        settle(() -> room.roomId != -1 && room.messages.get(0).enabled);
        Map<String, Object> assistance = stub.State.list(stub.State.map(backend.state.root, "chat"), "rooms").get(2);
        // Type 4, with ana alone as its user and its id now used by the open room.
        assertEquals(4L, stub.State.number(assistance, "type"));
        assertEquals(List.of(101L), assistance.get("users"));
        assertEquals(stub.State.number(assistance, "id"), room.roomId);
        // A second message goes to the same room id instead of creating another room.
        send(room, "Are you there?");
        List<Map<String, Object>> stored = stub.State.list(stub.State.map(backend.state.root, "chat"), "messages");
        settle(() -> "Are you there?".equals(stored.get(stored.size() - 1).get("payload")));
        assertEquals(room.roomId, stub.State.number(stored.get(stored.size() - 1), "room_id"));
    }

    /** Swipes the list's first row left, then taps its button of the index, counted from the left of the count shown. */
    private static void swipeAndTap(RecyclerView list, int count, int index) {
        swipeLeft(list);
        // Each button is one fifth of the screen wide, and the buttons are stacked against the
        // list's right edge; the tap lands on the centre of slot index. For example, with count 2,
        // index 0 is at width - 1.5 fifths and index 1 at width - 0.5 fifths; with count 4, index
        // 3 is at width - 0.5 fifths.
        float x = list.getWidth() - (count - index - 0.5f) * app.welretia.ScreenUtils.getScreenWidth(list.getContext()) / 5;
        // Down and up carry the same time, so they make a tap, not a long press.
        long down = android.os.SystemClock.uptimeMillis();
        touch(list, android.view.MotionEvent.ACTION_DOWN, x, down);
        touch(list, android.view.MotionEvent.ACTION_UP, x, down);
    }

    /** A searched user's row, swiped left, opens over the chat's buttons: the first challenges him, the second follows him. */
    @Test
    public void aSearchedUsersRowActionsChallengeAndFollowHim() {
        ChatFragment chat = openChatTab();
        chat.searchInput.setText("cai");
        chat.getView().findViewById(R.id.tv_search).performClick();
        // Both the adapter and the list must hold the single row before it can be swiped.
        settle(() -> chat.chatAdapter.getItemCount() == 1 && chat.recyclerView.getChildCount() == 1);
        swipeAndTap(chat.recyclerView, 2, 0);
        Intent started = nextStarted(chat.getActivity());
        // The first button starts an activity with CHALLENGE set and puts cai on the challenge
        // draft.
        assertTrue(started.getBooleanExtra("CHALLENGE", false));
        assertEquals("cai", app.challenge.ChallengeDraft.current.opponent.getUsername());
        swipeAndTap(chat.recyclerView, 2, 1);
        List<Map<String, Object>> follows = stub.State.list(stub.State.map(backend.state.root, "chat"), "follows");
        // The second button stores a follow of cai, id 103, under the chat's follows.
        settle(() -> !follows.isEmpty());
        assertEquals(103L, stub.State.number(follows.get(0), "followed_id"));
    }

    /** With groups and the support chat, a row shows four buttons; the fourth dials the user's phone. */
    @Test
    public void aSearchedUsersRowPhoneButtonDialsHisPhone() {
        // Groups and support together give four buttons; the phone button is the fourth, at index
        // 3.
        stub.State.map(backend.state.worldById(1), "settings").put("play_in_groups", true);
        stub.State.map(backend.state.worldById(1), "settings").put("chat_support_enabled", true);
        backend.state.userById(103).put("phone", "555 0103");
        ChatFragment chat = openChatTab();
        chat.searchInput.setText("cai");
        chat.getView().findViewById(R.id.tv_search).performClick();
        settle(() -> chat.chatAdapter.getItemCount() == 1 && chat.recyclerView.getChildCount() == 1);
        swipeAndTap(chat.recyclerView, 4, 3);
        // The dial intent carries the phone number as a tel: URI.
        assertEquals("tel:555 0103", nextStarted(chat.getActivity()).getDataString());
    }

    /**
     * Measures the list and lays it out at 1000 by 2000 so its rows are bound, then returns it for
     * chaining.
     */
    private static RecyclerView laidOut(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows;
    }

    @Test
    public void theSideMenusUsersListTheDirectoryAndOneIsFollowed() {
        ChatFragment2 directory = openDirectory();
        // The directory loads its users from the user search endpoint.
        assertTrue(paths().contains("GET /api/v3/users/search"));
        RecyclerView rows = laidOut(directory.friendsList);
        // ben is first, with ana left out.
        assertEquals("ben", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_item_segment_count)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.iv_item_segment_follow).performClick();
        List<Map<String, Object>> follows = stub.State.list(stub.State.map(backend.state.root, "chat"), "follows");
        settle(() -> !follows.isEmpty());
        // ana (101) now follows ben (102).
        assertEquals(101L, stub.State.number(follows.get(0), "user_id"));
        assertEquals(102L, stub.State.number(follows.get(0), "followed_id"));
        // The shown user is also marked as followed on screen.
        assertTrue(directory.shownFriends.get(0).isFollowing());
    }

    /** A name that no user has empties the directory, which says it found none. */
    @Test
    public void aDirectorySearchWithNoMatchSaysSo() {
        ChatFragment2 directory = openDirectory();
        directory.searchEditText.setText("nobody");
        directory.searchIcon.performClick();
        settle(() -> directory.shownFriends.isEmpty());
        assertEquals(android.view.View.VISIBLE, directory.emptyView.getVisibility());
        // The empty view is a TextView that reads "0 results".
        assertEquals("0 results", ((TextView) directory.emptyView).getText().toString());
    }

    /** The clear that a search leaves on the icon lists every user again; the icon then searches again. */
    @Test
    public void aClearedDirectorySearchListsEveryUserAndTheIconSearchesAgain() {
        ChatFragment2 directory = openDirectory();
        directory.searchEditText.setText("cai");
        directory.searchIcon.performClick();
        settle(() -> directory.shownFriends.size() == 1);
        // A second press on the icon after a search clears it and lists every user again.
        directory.searchIcon.performClick();
        settle(() -> directory.shownFriends.size() == 2);
        assertEquals(2, directory.shownFriends.size());
        directory.searchEditText.setText("ben");
        directory.searchIcon.performClick();
        // Waiting for the "ben" query as well rules out a count of one still left over from the
        // "cai" search.
        settle(() -> "ben".equals(lastCall("/users/search").query.get("name")) && directory.shownFriends.size() == 1);
        assertEquals("ben", directory.shownFriends.get(0).getUsername());
    }

    @Test
    public void theDirectorysSegmentsListTheirSubsegmentsAndASubsegmentItsUsers() {
        ChatFragment2 directory = openDirectory();
        // The two segment groups are listed first.
        settle(() -> directory.directoryAdapter.getItemCount() == 2);
        RecyclerView segments = laidOut(directory.directoryList);
        // Department: Ben (Sales) and Cai (Support), ana herself left out.
        assertEquals("Department|2|City|2|", app.documents.DocumentationTest.texts(segments));
        // Pressing Department lists its subsegments in the friends list.
        segments.getChildAt(0).performClick();
        settle(() -> directory.subsegments.size() == 2);
        RecyclerView rows = laidOut(directory.friendsList);
        assertEquals("Sales|1|Support|1|", app.documents.DocumentationTest.texts(rows));
        // Row 1, Support, lists its only user, cai, and the search is sent with that subsegment's
        // id.
        rows.getChildAt(1).performClick();
        settle(() -> directory.shownFriends.size() == 1);
        assertEquals("cai", directory.shownFriends.get(0).getUsername());
        assertEquals("12", lastCall("/users/search").query.get("segment_id"));
    }

    @Test
    public void aDocumentsSendToChatButtonSharesItIntoARoom() throws Exception {
        // These static fields are cleared so the documentation loads afresh for this test.
        app.documents.DocumentRepository.instance = null;
        app.documents.DocumentFragment.advancedModeEnabled = null;
        app.model.Folder.rootFolder = null;
        app.model.Folder.currentFolder = null;
        Activity login = logIn("ana", "ana-secret");
        next(login, MenuActivity.class);
        connectBen();
        // The documentation's Products folder (3) and its first document's detail screen.
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        app.documents.DocumentManagerFragment2 tab = new app.documents.DocumentManagerFragment2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        settle(() -> !tab.fragmentStack.isEmpty() && tab.fragmentStack.get(0).documentList.getChildCount() > 1);
        // Child 1 of the root list opens the Products folder.
        tab.fragmentStack.get(0).documentList.getChildAt(1).performClick();
        // Opening the folder pushes a second fragment onto the stack.
        settle(() -> tab.fragmentStack.size() == 2 && tab.fragmentStack.get(1).documentList.getChildCount() > 0);
        app.documents.DocumentFragment products = tab.fragmentStack.get(1);
        products.documentList.getChildAt(0).performClick();
        Intent started = nextStarted(host);
        // The started intent is built into an ImageDetailActivity and used through its
        // DocumentActivity type.
        app.detail.DocumentActivity detail = (app.detail.DocumentActivity) Robolectric.buildActivity(
                com.zenmeren.wikiquiz.docs.details.ImageDetailActivity.class, started).setup().get();
        settle(() -> detail.document != null);
        long document = detail.document.getId();

        tap(detail.findViewById(R.id.layout_show_doc_send_chat_button));
        settle(() -> detail.getSupportFragmentManager().findFragmentById(R.id.bottom_sheet_share_doc_with_chat) != null);
        ChatFragment share = (ChatFragment) detail.getSupportFragmentManager().findFragmentById(R.id.bottom_sheet_share_doc_with_chat);
        // The share sheet carries the shown document's id.
        assertEquals(document, share.documentId);
        // The sheet shows the rooms, on the screen, and the room is touched.
        RecyclerView list = share.recyclerView;
        settle(() -> share.chatAdapter.getItemCount() == 2 && list.getChildCount() == 2);
        assertTopToBottom(detail.getWindow().getDecorView(), R.id.recycler_fragment_chat);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Taps the row of the room whose last message is Message 28.
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_item_chat_list_message)).getText().toString().equals("Message 28")) {
                tap(list.getChildAt(i));
            }
        }
        // Confirms the share in the alert.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> !benGot.isEmpty());
        JSONObject delivered = benGot.get(0).getJSONObject("message");
        // ben receives a type 2 message in room 1 whose payload is the document's id.
        assertEquals(String.valueOf(document), delivered.getString("payload"));
        assertEquals(2, delivered.getInt("type"));
        assertEquals(1, delivered.getLong("room_id"));
        List<Map<String, Object>> stored = stub.State.list(stub.State.map(backend.state.root, "chat"), "messages");
        assertEquals(String.valueOf(document), stored.get(stored.size() - 1).get("payload"));
        // ana's own copy comes back: the room's row shows it sent.
        settle(() -> share.chatAdapter.sentIds.contains(1L));
    }

    /** The room's upload sheet: its Document option opens the picker by touch, and the file picked, named and sent, is sent to the room. */
    @Test
    public void aFilePickedInTheRoomsUploadSheetIsSentToTheRoom() throws Exception {
        ChatActivity room = openRoom(openChatTab(), "Message 28");
        java.io.File file = new java.io.File(room.getCacheDir(), "berths.pdf");
        // A small file in the app cache for the picker to hand back.
        java.nio.file.Files.write(file.toPath(), "the berths' bytes".getBytes());
        sendFromTheSheet(room, R.id.tv_upload_doc_document, file, "Berth plan");
        // The file is stored as a document, and the room is sent a message of it.
        List<Map<String, Object>> documents = stub.State.list(stub.State.map(backend.state.root, "documentation"), "documents");
        List<Map<String, Object>> stored = stub.State.list(stub.State.map(backend.state.root, "chat"), "messages");
        // The wait ends when the newest document's id is the payload of the newest message, that
        // is, once both the upload and the message are stored.
        settle(() -> String.valueOf(documents.get(documents.size() - 1).get("id")).equals(stored.get(stored.size() - 1).get("payload")));
        assertEquals("Berth plan", documents.get(documents.size() - 1).get("name"));
        assertEquals("PDF", documents.get(documents.size() - 1).get("type"));
        // Message type 3, in room 1.
        assertEquals(3L, stub.State.number(stored.get(stored.size() - 1), "type"));
        assertEquals(1L, stub.State.number(stored.get(stored.size() - 1), "room_id"));
        // The room shows the sent document by its name, and a touch on it opens the PDF.
        settle(() -> room.recyclerView.getChildCount() > 0);
        View sent = room.recyclerView.getChildAt(room.recyclerView.getChildCount() - 1);
        assertEquals("Berth plan", ((TextView) sent.findViewById(R.id.tv_item_chat_message_doc_name)).getText().toString());
        tap(sent.findViewById(R.id.container_user_document_name));
        Intent opened = nextStarted(room);
        // The touch opens WebDetailActivity, with the document's url at the end of TARGET_URL.
        assertEquals(com.zenmeren.wikiquiz.docs.details.WebDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getStringExtra("TARGET_URL").endsWith(String.valueOf(documents.get(documents.size() - 1).get("url"))));
    }

    /** A PDF sent from the room, its bubble touched, shows in the screen's PDF view from its file fetched to the device. */
    @Test
    public void aPdfSentToTheRoomOpensInThePdfViewFromItsBubble() throws Exception {
        ChatActivity room = openRoom(openChatTab(), "Message 28");
        java.io.File file = new java.io.File(room.getCacheDir(), "keel-survey.pdf");
        java.nio.file.Files.write(file.toPath(), "the keel's bytes".getBytes());
        sendFromTheSheet(room, R.id.tv_upload_doc_document, file, "Keel survey");
        settle(() -> room.recyclerView.getChildCount() > 0 && ((TextView) room.recyclerView.getChildAt(room.recyclerView.getChildCount() - 1)
                .findViewById(R.id.tv_item_chat_message_doc_name)).getText().toString().equals("Keel survey"));
        tap(room.recyclerView.getChildAt(room.recyclerView.getChildCount() - 1).findViewById(R.id.container_user_document_name));
        com.zenmeren.wikiquiz.docs.details.WebDetailActivity pdf = next(room, com.zenmeren.wikiquiz.docs.details.WebDetailActivity.class);
        // Waits until the sent PDF is open from a file on the device.
        settle(pdf::isLocalPdf);
        assertTrue(pdf.pdfView.isShown() && !pdf.webView.isShown());
        // targetUrl now names a local file holding the same bytes that were written at the start.
        assertEquals("the keel's bytes", new String(java.nio.file.Files.readAllBytes(new java.io.File(pdf.targetUrl).toPath())));
    }

    /** In the room's upload sheet, a touch on the option, the file handed back by the picker, named and sent by touch. */
    private static void sendFromTheSheet(ChatActivity room, int option, java.io.File file, String name) {
        // Granted first, so the picker opens without a permission prompt.
        shadowOf(room.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        tap(room.findViewById(R.id.dialog_comment_share_doc_button));
        tap(room.findViewById(option));
        Intent asked = shadowOf(room).getNextStartedActivityForResult().intent;
        // The picker's result is handed back as RESULT_OK with the file's Uri.
        shadowOf(room).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        // Mode 2 with a loaded folder list means the sheet shows its naming form.
        settle(() -> room.uploadSheet.mode == 2 && room.uploadSheet.folderSpinner.getCount() > 0);
        room.uploadSheet.nameInput.setText(name);
        // The form is taller than the screen: it is scrolled to its end, where Send is.
        room.uploadSheet.scrollView.scrollTo(0, 10000);
        tap(room.findViewById(R.id.tv_content_bs_comment_send_button));
    }

    /** A picture picked in the room's upload sheet, named and sent, shows in its bubble as the picture itself. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aPictureSentFromTheRoomsUploadSheetShowsInItsBubble() throws Exception {
        ChatActivity room = openRoom(openChatTab(), "Message 28");
        // A 40 by 30 bitmap filled with one opaque colour and saved as PNG; the native graphics
        // mode makes the drawing produce real pixels.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFFD02030);
        java.io.File file = new java.io.File(room.getCacheDir(), "jetty.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        sendFromTheSheet(room, R.id.tv_upload_doc_gallery, file, "Jetty at dawn");
        // The bubble's preview, drawn, is the picture's colour at its centre, not a blank box.
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
        // Draws the newest bubble's preview into a 1 by 1 bitmap, with no rows meaning no match
        // yet.
        java.util.function.BooleanSupplier painted = () -> {
            if (room.recyclerView.getChildCount() == 0) {
                return false;
            }
            android.widget.ImageView preview = room.recyclerView.getChildAt(room.recyclerView.getChildCount() - 1).findViewById(R.id.iv_item_chat_document_icon);
            android.graphics.Canvas canvas = new android.graphics.Canvas(shown);
            // Shifting by half the preview's size puts its centre on the bitmap's only pixel.
            canvas.translate(-preview.getWidth() / 2f, -preview.getHeight() / 2f);
            preview.draw(canvas);
            // Only the exact fill colour counts as the picture itself.
            return shown.getPixel(0, 0) == 0xFFD02030;
        };
        settle(painted);
        assertTrue(painted.getAsBoolean());
    }

    /** Backing out of the room's camera, then of its gallery, says so in the app's words. */
    @Test
    public void backingOutOfTheRoomsCameraOrGallerySaysSoTranslated() {
        ChatActivity room = openRoom(openChatTab(), "Message 28");
        // The camera permission is granted so both options reach their picker.
        shadowOf(room.getApplication()).grantPermissions("android.permission.CAMERA");
        for (int option : new int[]{R.id.tv_upload_doc_camera, R.id.tv_upload_doc_gallery}) {
            tap(room.findViewById(R.id.dialog_comment_share_doc_button));
            tap(room.findViewById(option));
            // A cancelled result with no data.
            shadowOf(room).receiveResult(shadowOf(room).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            assertEquals("The picture could not be taken.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // Reset so the second pass reads its own toast.
            org.robolectric.shadows.ShadowToast.reset();
        }
    }

    /**
     * Waits for the next activity the given one started and returns its intent; each call takes
     * that intent off the queue.
     */
    private static Intent nextStarted(Activity from) {
        Intent[] started = new Intent[1];
        settle(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }
}

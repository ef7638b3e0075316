package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.network.ServiceRequest;
import app.util.Formats;
import app.welretia.SessionManager;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.Polling;

import app.model.ScreenFactory;
import app.start.StartTestBase;

/** The chat: the chat tab's rooms, a room's messages, sending, older pages, sharing, following. */
public class ChatTest extends StartTestBase {

    /** ben's own client on the chat socket, and the "new_message" events it got. */
    private Socket ben;
    private final List<JSONObject> benGot = Collections.synchronizedList(new ArrayList<>());

    @After
    public void closeSocket() {
        if (WikiQuizApplication.component != null && WikiQuizApplication.component.socket != null) {
            WikiQuizApplication.component.socket.disconnect();
        }
        if (ben != null) {
            ben.disconnect();
        }
        ChatActivity.chatUsers = null;
    }

    /** Connects ben's client, signed as the app signs its requests, and waits until the server knows it. */
    private void connectBen() throws Exception {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.transports = new String[]{Polling.NAME};
        Map<String, List<String>> headers = new HashMap<>();
        headers.put("X-WSSE", List.of(SessionManager.getInstance().buildWsseHeader("ben", Formats.sha1("ben-secret"))));
        headers.put("world-token", List.of(ServiceRequest.worldToken()));
        options.extraHeaders = headers;
        ben = IO.socket("https://localhost:48443", options);
        ben.on("new_message", args -> benGot.add((JSONObject) args[0]));
        ben.connect();
        settle(ben::connected);
    }

    /** Types the text in the room's composer and presses send. */
    private static void send(ChatActivity room, String text) {
        ((EditText) room.findViewById(R.id.et_dialog_add_comment)).setText(text);
        room.findViewById(R.id.dialog_comment_send_button).performClick();
    }

    /** Logs ana in and presses the home screen's chat button: the chat tab with its rooms listed. */
    private ChatFragment openChatTab() {
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        new app.chat.listeners.ActionClickListener(14, menu).onClick(null);
        // The world's chat tab, as the home screen's tabs bring it (step 05).
        saveTab(19);
        FragmentContainerActivity tab = next(menu, FragmentContainerActivity.class);
        ChatFragment chat = (ChatFragment) tab.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        settle(() -> chat.chatAdapter.getItemCount() == 2);
        return chat;
    }

    /** Stores the world's tab of that id and screen type (19: the chat), as step 05's tabs bring them. */
    private static void saveTab(int idAndType) {
        ScreenFactory tab = new ScreenFactory();
        tab.values.put(tab.schema.idColumn, new app.sync.RecordId((long) idAndType, app.model.FolderRegistry.instance));
        tab.values.put(tab.schema.typeColumn, idAndType);
        tab.values.put(tab.schema.parentColumn, idAndType);
        tab.save();
    }

    /** Opens the listed room whose row shows the text. */
    private ChatActivity openRoom(ChatFragment chat, String shown) {
        RecyclerView list = chat.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.tv_item_chat_list_message);
            if (message.getText().toString().equals(shown)) {
                list.getChildAt(i).performClick();
            }
        }
        ChatActivity room = next(chat.getActivity(), ChatActivity.class);
        settle(() -> !room.loading && room.messages.size() > 1);
        return room;
    }

    @Test
    public void chatTabListsRoomsAndOpensOne() {
        ChatFragment chat = openChatTab();
        ChatActivity room = openRoom(chat, "Message 28");
        assertEquals(25, room.messages.size());
        assertEquals("Message 4", room.messages.get(0).getText());
        assertEquals("Ben", ((TextView) room.findViewById(R.id.tv_header_chat_title)).getText().toString());
        assertTrue(paths().contains("GET /api/v3/chat/rooms/1/messages"));
    }

    @Test
    public void messageIsStoredAndDeliveredBothWays() throws Exception {
        ChatActivity room = openRoom(openChatTab(), "Message 28");
        connectBen();
        send(room, "Hi Ben");
        settle(() -> !benGot.isEmpty() && room.messages.get(room.messages.size() - 1).enabled);
        JSONObject delivered = benGot.get(0);
        assertEquals("Hi Ben", delivered.getJSONObject("message").getString("payload"));
        assertEquals(101, delivered.getJSONObject("message").getLong("user_world_id"));
        List<Map<String, Object>> stored = stub.State.list(stub.State.map(backend.state.root, "chat"), "messages");
        assertEquals("Hi Ben", stored.get(stored.size() - 1).get("payload"));

        // ben answers in the same room: ana's open room shows it.
        ben.emit("send_message_request", new JSONObject().put("message", "Hi Ana").put("type", 1).put("room_id", 1).toString());
        settle(() -> room.messages.get(room.messages.size() - 1).getText().equals("Hi Ana"));
        assertEquals("Hi Ana", room.messages.get(room.messages.size() - 1).getText());
        assertEquals(27, room.messages.size());

        // ben opens the room: ana's room marks her messages read by him.
        long readBefore = room.otherUserPointer;
        ben.emit("set_room_active_request", new JSONObject().put("room_id", 1).put("active", true).toString());
        settle(() -> room.otherUserPointer > readBefore);
        assertTrue(room.messageAdapter.otherLastReadTime > readBefore);
    }

    @Test
    public void scrollingToTheTopLoadsOlderMessages() {
        ChatActivity room = openRoom(openChatTab(), "Message 28");
        RecyclerView list = room.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 100);
        list.scrollBy(0, 1000000);
        list.scrollBy(0, -1000000);
        settle(() -> room.messages.size() == 28);
        assertEquals("Message 1", room.messages.get(0).getText());
        assertEquals("Message 28", room.messages.get(27).getText());
        assertTrue(paths().contains("GET /api/v3/chat/rooms/1/messages"));
    }
}

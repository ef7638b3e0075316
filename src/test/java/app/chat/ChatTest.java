package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.chat.ChatActivity;
import com.zenmeren.wikiquiz.chat.ChatFragment;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.After;
import org.junit.Test;

import app.model.ScreenFactory;
import app.start.StartTestBase;

/** The chat: the chat tab's rooms, a room's messages, sending, older pages, sharing, following. */
public class ChatTest extends StartTestBase {

    @After
    public void closeSocket() {
        if (WikiQuizApplication.component != null && WikiQuizApplication.component.socket != null) {
            WikiQuizApplication.component.socket.disconnect();
        }
        ChatActivity.chatUsers = null;
    }

    /** Logs ana in and presses the home screen's chat button: the chat tab with its rooms listed. */
    private ChatFragment openChatTab() {
        MenuActivity menu = next(logIn("ana", "ana-secret"), MenuActivity.class);
        new app.chat.listeners.ActionClickListener(14, menu).onClick(null);
        // The world's chat tab, as the home screen's tabs bring it (step 05).
        ScreenFactory tab19 = new ScreenFactory();
        tab19.values.put(tab19.schema.idColumn, new app.sync.RecordId(19L, app.model.FolderRegistry.instance));
        tab19.values.put(tab19.schema.typeColumn, 19);
        tab19.values.put(tab19.schema.parentColumn, 19);
        tab19.save();
        FragmentContainerActivity tab = next(menu, FragmentContainerActivity.class);
        ChatFragment chat = (ChatFragment) tab.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        settle(() -> chat.chatAdapter.getItemCount() == 2);
        return chat;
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
}

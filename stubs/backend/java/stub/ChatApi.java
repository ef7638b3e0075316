package stub;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat: rooms and messages kept in data.json's "chat" key (rooms {id, type 1 one-to-one, 2
 * group, 4 assistance with the user assisted, title, color, users [ids], read {user id: last read
 * time in ms}}, messages {id, room_id, user_id, type 1 text / 3 document, payload, send_date in
 * s}, follows {user_id, followed_id}).
 * HTTP: the signed user's rooms, one room, a room's messages page, user search (of a directory
 * subsegment for segment_id, DirectoryApi), follow. The socket
 * (SocketIo): "send_message_request" stores a message (in the room, or in the one-to-one room with
 * the receptor, made when missing) and relays it as "new_message" to every client of the room's
 * users; "set_room_active_request" marks the room read by the user while it is open and tells the
 * room's clients with "messages_read". A message to the support (assistance, no room) goes to the
 * user's assistance room (type 4, his and the world's chat assistants'), made when missing, and is
 * relayed as any room's. A user's id is his user_world_id in the chat.
 */
final class ChatApi implements Api.Area, SocketIo.Listener {

    private static final Pattern ROOM = Pattern.compile(Api.API + "/chat/rooms/(\\d+)(/messages)?");
    private static final Pattern FOLLOW = Pattern.compile(Api.API + "/user/(\\d+)/follow");

    private final State state;
    private final Api api;
    private final Map<String, Object> chat;
    final SocketIo socket = new SocketIo(this);
    /** Who hears the socket's events that are not the chat's (CommentsApi). */
    SocketIo.Listener documents;
    /** The rooms each client has open, by session id. */
    private final Map<String, Set<Long>> active = new ConcurrentHashMap<>();

    ChatApi(State state, Api api) {
        this.state = state;
        this.api = api;
        this.chat = State.map(state.root, "chat");
    }

    @Override
    public Backend.Answer answer(Backend.Call call) throws JSONException {
        if (call.path.startsWith("/socket.io/")) {
            return socket.answer(call, call.query.get("sid") == null ? api.signedUser(call, Api.wsse(call)) : null);
        }
        Matcher room = ROOM.matcher(call.path);
        Matcher follow = FOLLOW.matcher(call.path);
        if (!call.path.equals(Api.API + "/chat/rooms") && !room.matches() && !follow.matches()
                && !call.path.equals(Api.API + "/users/search")) {
            return null;
        }
        Map<String, Object> user = api.signedUser(call, Api.wsse(call));
        if (user == null) {
            return Api.refused(401, "The request is not signed by a user.");
        }
        long me = State.number(user, "id");
        synchronized (state) {
            if (follow.matches()) {
                return follow(me, Long.parseLong(follow.group(1)), "POST".equals(call.method));
            }
            if (call.path.endsWith("/search")) {
                return search(call, user, call.query.getOrDefault("name", ""));
            }
            if (!room.matches()) {
                return rooms(call, me);
            }
            Map<String, Object> found = room(Long.parseLong(room.group(1)));
            if (found == null || !members(found).contains(me)) {
                return Api.refused(404, "There is no such room.");
            }
            if (room.group(2) == null) {
                return Api.ok(new JSONObject().put("room", roomJson(call, found, me)));
            }
            return messages(found, parse(call.query.get("page"), Long.MAX_VALUE), parse(call.query.get("elems"), 25));
        }
    }

    /** result {rooms, excluded: the users I have a one-to-one room with, unread_ids, agent_unread, user_unread}. */
    private Backend.Answer rooms(Backend.Call call, long me) throws JSONException {
        JSONArray rooms = new JSONArray();
        JSONArray excluded = new JSONArray();
        JSONArray unread = new JSONArray();
        for (Map<String, Object> room : State.list(chat, "rooms")) {
            if (members(room).contains(me)) {
                rooms.put(roomJson(call, room, me));
                if (unread(room, me) > 0) {
                    unread.put(State.number(room, "id"));
                }
                if (State.number(room, "type") == 1) {
                    excluded.put(other(room, me));
                }
            }
        }
        return Api.ok(new JSONObject().put("rooms", rooms).put("excluded", excluded).put("unread_ids", unread)
                .put("agent_unread", 0).put("user_unread", 0));
    }

    /** At the top, "messages": the elems latest messages of the room up to the id page, oldest first. */
    private Backend.Answer messages(Map<String, Object> room, long page, long elems) throws JSONException {
        List<Map<String, Object>> chosen = new ArrayList<>();
        for (Map<String, Object> message : State.list(chat, "messages")) {
            if (State.number(message, "room_id") == State.number(room, "id") && State.number(message, "id") <= page) {
                chosen.add(message);
            }
        }
        JSONArray messages = new JSONArray();
        for (Map<String, Object> message : chosen.subList((int) Math.max(0, chosen.size() - elems), chosen.size())) {
            messages.put(messageJson(message));
        }
        JSONObject answer = Api.envelope(true, "");
        answer.put("messages", messages);
        return new Backend.Answer(200, answer.toString());
    }

    /** result {users}: the other users of my world whose name, surname or user name holds the text. */
    private Backend.Answer search(Backend.Call call, Map<String, Object> me, String text) throws JSONException {
        JSONArray users = new JSONArray();
        for (Map<String, Object> user : state.users) {
            String names = (State.string(user, "name") + " " + State.string(user, "last_name") + " "
                    + State.string(user, "login_username")).toLowerCase();
            if (user != me && State.number(user, "world_id") == State.number(me, "world_id")
                    && names.contains(text.trim().toLowerCase()) && DirectoryApi.inSegment(user, call.query.get("segment_id"))) {
                users.put(userJson(call, user, State.number(me, "id")));
            }
        }
        return Api.ok(new JSONObject().put("users", users));
    }

    /** Follows (POST) or stops following (DELETE) the user. result {following, followers}. */
    private Backend.Answer follow(long me, long followed, boolean on) throws JSONException {
        if (state.userById(followed) == null) {
            return Api.refused(404, "There is no such user.");
        }
        List<Map<String, Object>> follows = State.list(chat, "follows");
        follows.removeIf(f -> State.number(f, "user_id") == me && State.number(f, "followed_id") == followed);
        if (on) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("user_id", me);
            entry.put("followed_id", followed);
            follows.add(entry);
        }
        return Api.ok(new JSONObject().put("following", on).put("followers", followers(followed)));
    }

    // --- the socket ---

    @Override
    public void onEvent(SocketIo.Client client, String event, Object data, Backend.Call call) throws JSONException {
        if (client.user == null) {
            return;
        }
        JSONObject body = data instanceof String ? new JSONObject((String) data) : (JSONObject) data;
        long me = State.number(client.user, "id");
        synchronized (state) {
            if (event.equals("send_message_request")) {
                send(call, client, me, body);
            } else if (event.equals("set_room_active_request")) {
                Set<Long> open = active.computeIfAbsent(client.sid, sid -> new HashSet<>());
                long id = body.optLong("room_id");
                Map<String, Object> room = room(id);
                if (!body.optBoolean("active")) {
                    open.remove(id);
                } else if (room != null && members(room).contains(me)) {
                    open.add(id);
                    markRead(room, me);
                }
            } else if (documents != null) {
                documents.onEvent(client, event, body, call);
            }
        }
    }

    @Override
    public void onDisconnect(SocketIo.Client client) {
        active.remove(client.sid);
    }

    private void send(Backend.Call call, SocketIo.Client client, long me, JSONObject body) throws JSONException {
        Map<String, Object> room = body.has("room_id") ? room(body.getLong("room_id")) : null;
        if (room == null && body.optBoolean("assistance")) {
            // A message to the support (no receptor), or a support agent's to the user he assists.
            room = assistance(body.has("receptor_id") ? body.getLong("receptor_id") : me);
        } else if (room == null && body.has("receptor_id") && state.userById(body.getLong("receptor_id")) != null) {
            room = oneToOne(me, body.getLong("receptor_id"));
        }
        if (room == null || !members(room).contains(me)) {
            return;
        }
        List<Map<String, Object>> messages = State.list(chat, "messages");
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", messages.isEmpty() ? 1L : State.number(messages.get(messages.size() - 1), "id") + 1);
        message.put("room_id", State.number(room, "id"));
        message.put("user_id", me);
        message.put("type", body.optInt("type", 1));
        message.put("payload", body.optString("message"));
        message.put("send_date", System.currentTimeMillis() / 1000);
        messages.add(message);
        for (SocketIo.Client to : socket.clients.values()) {
            long user = to.user == null ? 0 : State.number(to.user, "id");
            if (members(room).contains(user)) {
                JSONObject sent = new JSONObject().put("message", messageJson(message))
                        .put("user", userJson(call, client.user, user)).put("room_type", State.number(room, "type"))
                        .put("receptor_user_world_id", State.number(room, "type") == 1 ? other(room, me) : 0);
                to.emit("new_message", sent);
            }
        }
        for (Map.Entry<String, Set<Long>> open : active.entrySet()) {
            SocketIo.Client reader = socket.clients.get(open.getKey());
            if (reader != null && open.getValue().contains(State.number(room, "id"))) {
                markRead(room, State.number(reader.user, "id"));
            }
        }
    }

    /** The user has read the room up to now: "messages_read" {room_id, user_world_id, read_time} to the room's clients. */
    private void markRead(Map<String, Object> room, long user) throws JSONException {
        long now = System.currentTimeMillis();
        State.map(room, "read").put(Long.toString(user), now);
        JSONObject read = new JSONObject().put("room_id", State.number(room, "id")).put("user_world_id", user).put("read_time", now);
        for (SocketIo.Client to : socket.clients.values()) {
            if (to.user != null && members(room).contains(State.number(to.user, "id"))) {
                to.emit("messages_read", read);
            }
        }
    }

    // --- records ---

    private Map<String, Object> room(long id) {
        for (Map<String, Object> room : State.list(chat, "rooms")) {
            if (State.number(room, "id") == id) {
                return room;
            }
        }
        return null;
    }

    /** The one-to-one room of the two users, made when they have none. */
    private Map<String, Object> oneToOne(long me, long other) {
        List<Map<String, Object>> rooms = State.list(chat, "rooms");
        long last = 0;
        for (Map<String, Object> room : rooms) {
            if (State.number(room, "type") == 1 && members(room).contains(me) && members(room).contains(other)) {
                return room;
            }
            last = Math.max(last, State.number(room, "id"));
        }
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("id", last + 1);
        room.put("type", 1L);
        room.put("users", new ArrayList<>(List.of(me, other)));
        rooms.add(room);
        return room;
    }

    /**
     * The user's assistance room (type 4): his and his world's chat assistants' ("is_chat_assistant"),
     * made when he has none; null for no such user.
     */
    private Map<String, Object> assistance(long assisted) {
        Map<String, Object> user = state.userById(assisted);
        if (user == null) {
            return null;
        }
        List<Map<String, Object>> rooms = State.list(chat, "rooms");
        long last = 0;
        for (Map<String, Object> room : rooms) {
            if (State.number(room, "type") == 4 && State.number(room, "assisted") == assisted) {
                return room;
            }
            last = Math.max(last, State.number(room, "id"));
        }
        List<Long> users = new ArrayList<>(List.of(assisted));
        for (Map<String, Object> other : state.users) {
            if (Boolean.TRUE.equals(other.get("is_chat_assistant")) && State.number(other, "world_id") == State.number(user, "world_id")) {
                users.add(State.number(other, "id"));
            }
        }
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("id", last + 1);
        room.put("type", 4L);
        room.put("assisted", assisted);
        room.put("users", users);
        rooms.add(room);
        return room;
    }

    private static List<Long> members(Map<String, Object> room) {
        List<Long> ids = new ArrayList<>();
        for (Object id : (List<?>) room.getOrDefault("users", new ArrayList<>())) {
            ids.add(((Number) id).longValue());
        }
        return ids;
    }

    private static long other(Map<String, Object> room, long me) {
        for (long id : members(room)) {
            if (id != me) {
                return id;
            }
        }
        return me;
    }

    private int unread(Map<String, Object> room, long me) {
        long read = State.number(State.map(room, "read"), Long.toString(me));
        int count = 0;
        for (Map<String, Object> message : State.list(chat, "messages")) {
            if (State.number(message, "room_id") == State.number(room, "id") && State.number(message, "user_id") != me
                    && State.number(message, "send_date") * 1000 > read) {
                count++;
            }
        }
        return count;
    }

    private int followers(long user) {
        int count = 0;
        for (Map<String, Object> follow : State.list(chat, "follows")) {
            count += State.number(follow, "followed_id") == user ? 1 : 0;
        }
        return count;
    }

    /**
     * The room as the user sees it: id, type, user_pointer and other_user_pointer (his and the
     * others' last read times), total_unread_messages, write_enabled, last_message; the other user
     * of a one-to-one room, or the title, icon, color and users of a group.
     */
    private JSONObject roomJson(Backend.Call call, Map<String, Object> room, long me) throws JSONException {
        JSONObject json = new JSONObject();
        long type = State.number(room, "type");
        json.put("id", State.number(room, "id"));
        json.put("type", type);
        long otherRead = 0;
        for (long id : members(room)) {
            otherRead = id == me ? otherRead : Math.max(otherRead, State.number(State.map(room, "read"), Long.toString(id)));
        }
        json.put("user_pointer", State.number(State.map(room, "read"), Long.toString(me)));
        json.put("other_user_pointer", otherRead);
        json.put("total_unread_messages", unread(room, me));
        json.put("write_enabled", true);
        if (type == 1) {
            json.put("user", userJson(call, state.userById(other(room, me)), me));
        } else {
            json.put("title", State.string(room, "title"));
            json.put("icon", "");
            json.put("color", State.string(room, "color"));
            JSONArray users = new JSONArray();
            for (long id : members(room)) {
                users.put(userJson(call, state.userById(id), me));
            }
            json.put("users", users);
        }
        Map<String, Object> last = null;
        for (Map<String, Object> message : State.list(chat, "messages")) {
            last = State.number(message, "room_id") == State.number(room, "id") ? message : last;
        }
        if (last != null) {
            json.put("last_message", messageJson(last));
        }
        return json;
    }

    private static JSONObject messageJson(Map<String, Object> message) throws JSONException {
        return new JSONObject().put("id", State.number(message, "id")).put("type", State.number(message, "type"))
                .put("room_id", State.number(message, "room_id")).put("send_date", State.number(message, "send_date"))
                .put("payload", State.string(message, "payload")).put("user_world_id", State.number(message, "user_id"));
    }

    /** The user as the chat shows him to the viewer: his user_world_id is his id; following, followers. */
    private JSONObject userJson(Backend.Call call, Map<String, Object> user, long viewer) throws JSONException {
        JSONObject json = api.userJson(call, user);
        long id = State.number(user, "id");
        json.put("user_world_id", id);
        boolean following = false;
        for (Map<String, Object> follow : State.list(chat, "follows")) {
            following |= State.number(follow, "user_id") == viewer && State.number(follow, "followed_id") == id;
        }
        json.put("following", following);
        json.put("followers", followers(id));
        return json;
    }

    private static long parse(String text, long otherwise) {
        try {
            return text == null ? otherwise : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}

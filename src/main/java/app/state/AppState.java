package app.state;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.broadcast.LocalBroadcast;
import app.model.ChatMessage;
import app.model.Comment;
import app.model.ContentItem;
import app.model.UserProfile;
import app.network.ServiceRequest;
import app.welretia.SessionManager;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.Polling;
import session.SessionTracker;

/**
 * The app's process-wide state, created with the Application. It holds the socket to the app's
 * real-time server and sends the user's actions on documents and chats over it as
 * "<action>_request" events with a JSON payload.
 */
public final class AppState {

    public static Application application;
    public static SessionTracker sessionTracker;
    /**
     * When the last event was sent, in milliseconds.
     */
    public static long lastEventTime;
    /**
     * The screen that receives the folder chosen in a folder picker.
     */
    public FolderPickerListener folderPickerListener;
    /**
     * The connection to the socket server of the app's metadata (WIKIQUIZ_SOCKET_URL) for the
     * signed-in user; null before a user signs in, or when the url is missing or malformed.
     */
    public Socket socket;
    /** The user name the socket was opened for. */
    private String socketUser;
    /**
     * The screens and repositories that follow the document and chat events.
     */
    public final ArrayList<Object> listeners = new ArrayList<>();

    public AppState(Application application) {
        AppState.application = application;
        sessionTracker = new SessionTracker();
        connect();
    }

    /**
     * Opens the socket for the signed-in user, unless it is open for him already: the requests'
     * headers (X-WSSE, world-token) tell the server who he is. The chat events it brings are sent
     * on as local broadcasts: "new_message" as chat_message_receive_intent_action (MESSAGE, the
     * sender as USER and USER_WORLD_ID, RECEPTOR_USER_WORLD_ID, ROOM_TYPE), "messages_read" as
     * CHAT_MESSAGES_READ (CHAT_ROOM_ID, the reader as USER_WORLD_ID, his read time as
     * OTHER_USER_POINTER).
     */
    public synchronized Socket connect() {
        String user = SessionManager.getUsername();
        if (user == null || !SessionManager.getInstance().hasCredentials() || user.equals(socketUser)) {
            return socket;
        }
        if (socket != null) {
            socket.disconnect();
        }
        try {
            IO.Options options = new IO.Options();
            options.forceNew = true;
            options.transports = new String[]{Polling.NAME};
            options.extraHeaders = new HashMap<>();
            for (Object header : new ServiceRequest().headers.entrySet()) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) header;
                options.extraHeaders.put(String.valueOf(entry.getKey()), Collections.singletonList(String.valueOf(entry.getValue())));
            }
            socket = IO.socket(((WikiQuizApplication) application).socketUrl, options);
            socketUser = user;
            socket.on("new_message", args -> receiveMessage((JSONObject) args[0]));
            socket.on("messages_read", args -> receiveRead((JSONObject) args[0]));
            socket.on("comment", args -> receiveComment((JSONObject) args[0]));
            socket.on("like_document", args -> receiveMark("UPDATE_LIKE", "like", (JSONObject) args[0]));
            socket.on("favourite_document", args -> receiveMark("UPDATE_FAVOURITE", "favourite", (JSONObject) args[0]));
            socket.connect();
        } catch (URISyntaxException | RuntimeException e) {
            e.printStackTrace();
        }
        return socket;
    }

    private void receiveMessage(JSONObject data) {
        try {
            ChatMessage message = new ChatMessage(data.getJSONObject("message"));
            Intent intent = new Intent("chat_message_receive_intent_action");
            intent.putExtra("MESSAGE", message);
            intent.putExtra("USER", new UserProfile(data.getJSONObject("user")));
            intent.putExtra("USER_WORLD_ID", message.getSenderId().longValue());
            intent.putExtra("RECEPTOR_USER_WORLD_ID", data.optLong("receptor_user_world_id"));
            intent.putExtra("ROOM_TYPE", data.optInt("room_type"));
            LocalBroadcast.getInstance(application).sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void receiveRead(JSONObject data) {
        Intent intent = new Intent("CHAT_MESSAGES_READ");
        intent.putExtra("CHAT_ROOM_ID", data.optLong("room_id"));
        intent.putExtra("USER_WORLD_ID", data.optLong("user_world_id"));
        intent.putExtra("OTHER_USER_POINTER", data.optLong("read_time"));
        LocalBroadcast.getInstance(application).sendBroadcast(intent);
    }

    /**
     * A comment of a document was added, edited, deleted or liked ("comment": action ADD, EDIT,
     * DELETE or LIKE, document_id, comment, total_comments): sent on as UPDATE_COMMENT (COMMENT,
     * DOC_ID, COMMENT_ACTION "COMMENT_ACTION_<action>", TOTAL_COMMENTS, and like: whether the user
     * likes the comment now).
     */
    private void receiveComment(JSONObject data) {
        try {
            Comment comment = new Comment(data.getJSONObject("comment"));
            comment.setWorldId(data.getJSONObject("comment").optLong("id"));
            Intent intent = new Intent("UPDATE_COMMENT");
            intent.putExtra("COMMENT", comment);
            intent.putExtra("DOC_ID", data.optLong("document_id"));
            intent.putExtra("COMMENT_ACTION", "COMMENT_ACTION_" + data.optString("action"));
            intent.putExtra("TOTAL_COMMENTS", data.optLong("total_comments"));
            intent.putExtra("like", comment.isLikedByMe());
            LocalBroadcast.getInstance(application).sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The user's like or favourite of a document changed: sent on as the action with DOC_ID and the flag. */
    private void receiveMark(String action, String flag, JSONObject data) {
        Intent intent = new Intent(action);
        intent.putExtra("DOC_ID", data.optLong("document_id"));
        intent.putExtra(flag, data.optBoolean(flag));
        LocalBroadcast.getInstance(application).sendBroadcast(intent);
    }

    /**
     * The payload that names one document: { "document_id": id }.
     */
    public static String buildDocumentJson(long documentId) {
        return "{ \"document_id\": " + documentId + " }";
    }

    public void addListener(Object listener) {
        listeners.add(listener);
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }

    public void register(Object listener) {
        addListener(listener);
    }

    /**
     * Sends the event with its JSON payload over the socket, when there is one.
     */
    public void sendRequest(Context context, String event, String json) {
        if (connect() != null) {
            lastEventTime = System.currentTimeMillis();
            socket.emit(event, json);
        }
    }

    private void sendDocumentRequest(Context context, String event, Long documentId) {
        sendRequest(context, event, buildDocumentJson(documentId));
    }

    /**
     * The user opened the document (counts an access).
     */
    public void registerAccess(Context context, ContentItem document) {
        sendDocumentRequest(context, "access_document_request", document.getId());
    }

    /**
     * The document's content is now on screen.
     */
    public void markStarted(Context context, ContentItem document) {
        sendDocumentRequest(context, "start_view_document_request", document.getId());
    }

    /**
     * The user opens the document: its access is counted.
     */
    public void prepareDocument(Context context, ContentItem document) {
        registerAccess(context, document);
    }

    /**
     * The player opens the document: its access is counted and its view starts.
     */
    public void registerPlayerAccess(Context context, ContentItem document) {
        registerAccess(context, document);
    }

    public void registerPlayerVisit(Context context, ContentItem document) {
        markStarted(context, document);
    }

    /**
     * The document's content left the screen.
     */
    public void finishView(Context context, ContentItem document) {
        sendDocumentRequest(context, "finish_view_document_request", document.getId());
    }

    /**
     * An image is seen whole as soon as it shows: its view starts and finishes at once.
     */
    public void markPlayed(Context context, ContentItem image) {
        markStarted(context, image);
        finishView(context, image);
    }

    /**
     * The document no longer counts as new for the user.
     */
    public void removeNew(Context context, ContentItem document) {
        sendDocumentRequest(context, "remove_new_document_request", document.getId());
    }

    /**
     * The user downloaded the document for offline use.
     */
    public void downloadDocument(Context context, Long documentId) {
        sendDocumentRequest(context, "download_document_request", documentId);
    }

    /**
     * The user shared the document's link.
     */
    public void shareLink(Context context, Long documentId) {
        sendDocumentRequest(context, "share_document_request", documentId);
    }

    public void markCompleted(Context context, Long documentId) {
        sendDocumentRequest(context, "complete_document_request", documentId);
    }

    /**
     * Asks the server for the document; the answer reaches the listeners.
     */
    public void loadDocument(Context context, Long documentId) {
        sendDocumentRequest(context, "get_document_request", documentId);
    }

    /**
     * Asks the server for the user's progress in the document.
     */
    public void fetchProgress(Context context, Long documentId) {
        sendDocumentRequest(context, "get_progress_document_request", documentId);
    }

    /**
     * Follows the document's events (comments, likes, progress) while its screen is open.
     */
    public void attach(Context context, ContentItem document) {
        sendDocumentRequest(context, "join_document_request", document.getId());
    }

    public void detach(Context context, ContentItem document) {
        sendDocumentRequest(context, "leave_document_request", document.getId());
    }

    /**
     * Follows the events of a path's steps as well.
     */
    public void attachPath(Context context, ContentItem path) {
        sendDocumentRequest(context, "join_path_request", path.getId());
    }

    /**
     * Likes the document, or takes the like back: the server flips it.
     */
    public void sendLike(Context context, Long documentId) {
        sendDocumentRequest(context, "set_like_document_request", documentId);
    }

    public void setFavourite(Context context, Long documentId, boolean favourite) {
        try {
            JSONObject data = new JSONObject(buildDocumentJson(documentId));
            data.put("favourite", favourite);
            sendRequest(context, "set_favourite_document_request", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a chat message: to the room when roomId is given, else to the receptor (a user) or,
     * with assistance, to the world's support.
     */
    public void sendMessage(Context context, String message, Long roomId, Long receptorId, boolean assistance, int type) {
        try {
            JSONObject data = new JSONObject();
            data.put("message", message);
            data.put("type", type);
            data.put("assistance", assistance);
            if (roomId != null) {
                data.put("room_id", roomId);
            }
            if (receptorId != null) {
                data.put("receptor_id", receptorId);
            }
            sendRequest(context, "send_message_request", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a conversation with its first message: see sendMessage.
     */
    public void openConversation(Context context, String message, Long roomId, Long receptorId, boolean assistance, int type) {
        sendMessage(context, message, roomId, receptorId, assistance, type);
    }

    /**
     * Marks the chat room open (its messages count as read) or closed for the user.
     */
    public void setRoomActive(long roomId, Context context, boolean active) {
        try {
            JSONObject data = new JSONObject();
            data.put("room_id", roomId);
            data.put("active", active);
            sendRequest(context, "set_room_active_request", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A screen that can receive a chosen folder.
     */
    public interface FolderPickerListener {
    }
}

package app.state;

import android.app.Application;
import android.content.Context;

import com.zenmeren.wikiquiz.WikiQuizApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URISyntaxException;
import java.util.ArrayList;

import app.model.ContentItem;
import io.socket.client.IO;
import io.socket.client.Socket;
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
     * The connection to the socket server of the app's metadata (WIKIQUIZ_SOCKET_URL); null when
     * the url is missing or malformed.
     */
    public Socket socket;
    /**
     * The screens and repositories that follow the document and chat events.
     */
    public final ArrayList<Object> listeners = new ArrayList<>();

    public AppState(Application application) {
        AppState.application = application;
        sessionTracker = new SessionTracker();
        try {
            socket = IO.socket(((WikiQuizApplication) application).socketUrl);
            socket.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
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
        if (socket != null) {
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

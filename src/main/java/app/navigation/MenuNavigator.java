package app.navigation;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zenmeren.wikiquiz.docs.details.ImageDetailActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;

import app.documents.DocumentNavigator;
import app.documents.DocumentRepository;
import app.documents.OnIdSelectedListener;
import app.chatrooms.ChatRoomsResponse;
import app.model.ContentItem;
import app.model.Conversation;
import app.network.HttpService;
import app.network.ServiceCallback;
import app.network.ServiceResult;
import app.request.PageRequest;
import app.request2.BindOptions;
import events.UpdateEvent;
import app.welretia.Navigator;
import notifications.NotificationItem;

/**
 * Acts on the notification a screen was opened from.
 */
public final class MenuNavigator {

    public static final MenuNavigator instance = new MenuNavigator();

    /**
     * Removes the notification with this id from the status bar.
     */
    public final void dismissNotification(Context context, long notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel((int) notificationId);
    }

    /**
     * Removes the notification from the status bar and, when it is the pushed one the app keeps
     * (preferences_notifications), opens what it is about.
     */
    public final void navigateTo(Context context, long notificationId) {
        this.dismissNotification(context, notificationId);
        String stored = context.getSharedPreferences("preferences_notifications", 0).getString("notification", "");
        NotificationItem item = stored.isEmpty() ? null : new Gson().fromJson(stored, NotificationItem.class);
        if (item != null && item.id == notificationId && item.type != null) {
            this.openTarget(context, item);
        }
    }

    public final void navigate(Context context, Long notificationId) {
        this.navigateTo(context, notificationId.longValue());
    }

    public final void open(Context context, long notificationId) {
        this.navigateTo(context, notificationId);
    }

    /**
     * Opens the screen of the notification's type, as a click on it in the notifications list
     * does: the challenges, the chat room, the followed user's asset, the image, the commented
     * document (to comment) or the document it names; a generic notification has none.
     */
    public final void openTarget(Context context, NotificationItem item) {
        switch (item.type) {
            case "GENERIC":
            case "GENERIC_BROADCAST":
                break;
            case "CHALLENGE_FINISHED":
            case "NEW_CHALLENGE":
                FragmentContainerActivity.start(context, 2, 2, -1L);
                break;
            case "CHAT_NEW_MESSAGE":
                this.openRoom(context, item.courseId);
                break;
            case "FOLLOWER_NEW":
                Navigator.openAsset((Activity) context, item.assetId);
                break;
            case "IMAGE": {
                Intent intent = new Intent(context, ImageDetailActivity.class);
                intent.putExtra("USER_DOCUMENT_IMAGE_URL", item.imageUrl);
                intent.putExtra("IS_USER_DOCUMENT", true);
                context.startActivity(intent);
                break;
            }
            case "COMMENT_LIKED":
            case "FOLLOWING_COMMENT_LIKED":
            case "FOLLOWING_PUBLICATION_COMMENT_NEW":
            case "PUBLICATION_COMMENT_NEW":
            case "COMMENT_MENTION":
                this.openDocument(context, item.testId, "MAKE_COMMENT");
                break;
            case "INTERNAL_LINK":
                // Links of type 3 point to a publication.
                if ("3".equals(item.internalLinkType) && item.internalLinkId != null) {
                    this.openDocument(context, Long.parseLong(item.internalLinkId), null);
                }
                break;
            default:
                this.openDocument(context, item.documentId, null);
                break;
        }
    }

    /**
     * Opens the chat room a notification is about: one of the loaded rooms, else the room asked
     * for (CHAT_ROOM) once it comes.
     */
    public final void openRoom(final Context context, long roomId) {
        if (Conversation.conversations != null) {
            for (Conversation room : Conversation.conversations) {
                if (room.getRoomId() == roomId) {
                    Navigator.openConversation(context, room, false, false);
                    return;
                }
            }
        }
        new HttpService<>(new BindOptions(19)).enqueue(new PageRequest(roomId, 19), new ServiceCallback() {
            @Override
            public void onError(UpdateEvent event) {
            }

            @Override
            public void onResponse(ServiceResult response, String tag) {
                if (response.success && !((ChatRoomsResponse) response).rooms.isEmpty()) {
                    final Conversation room = ((ChatRoomsResponse) response).rooms.get(0);
                    new Handler(Looper.getMainLooper()).post(() -> Navigator.openConversation(context, room, false, false));
                }
            }
        });
    }

    /** Opens the document, fetching it first when the repository does not hold it. */
    private void openDocument(final Context context, long documentId, final String origin) {
        ContentItem document = DocumentRepository.getInstance().getTest(documentId);
        if (document != null) {
            DocumentNavigator.openDocumentChecked(false, context, document, -1, 0, 0, false, origin, false, false, false);
            return;
        }
        DocumentRepository.getInstance().fetchDocumentation(documentId, new OnIdSelectedListener() {
            @Override
            public void onIdSelected(Long id) {
                ContentItem fetched = DocumentRepository.getInstance().getTest(id);
                if (fetched != null) {
                    DocumentNavigator.openDocumentChecked(false, context, fetched, -1, 0, 0, false, origin, false, false, false);
                }
            }
        });
    }
}

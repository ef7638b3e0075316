package app.navigation;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.zenmeren.wikiquiz.docs.details.ImageDetailActivity;
import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;

import app.documents.DocumentNavigator;
import app.documents.DocumentRepository;
import app.documents.OnIdSelectedListener;
import app.model.ContentItem;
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
     * does: the challenges, the chats, the followed user's asset, the image, the commented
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
                FragmentContainerActivity.start(context, 19, 19, -1L);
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

package notifications;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * One notification of the user, as the notifications list returns it and as a push
 * notification stores it (read with Gson).
 */
public final class NotificationItem {
    /** The types the notifications list can show. */
    public static final List<String> SUPPORTED_TYPES = Arrays.asList("COMMENT_LIKED", "FOLLOWING_PUBLICATION_NEW",
            "FOLLOWING_COMMENT_LIKED", "FOLLOWING_PUBLICATION_FAVOURITE", "FOLLOWING_PUBLICATION_COMMENT_NEW",
            "PUBLICATION_FAVOURITE", "GENERIC_BROADCAST", "IMAGE", "GENERIC", "PUBLICATION_COMPLETED",
            "CHALLENGE_FINISHED", "NEW_CHALLENGE", "PUBLICATION_VIEWED", "FOLLOWER_NEW", "INTERNAL_LINK",
            "PUBLICATION_COMMENT_NEW", "CHAT_NEW_MESSAGE", "PUBLICATION_LIKED", "COMMENT_MENTION",
            "FOLLOWING_PUBLICATION_LIKED");

    public long id;
    public String type;
    public String title;
    public String message;
    public String commentText;
    public ArrayList<String> mentions;
    public String imageUrl;
    public Date date;
    public boolean read;
    public String internalLinkType;
    public String internalLinkId;
    public String internalLinkData;
    public int worldId;
    /** The test, asset, course or document the notification points to (0 when none). */
    public long testId;
    public long assetId;
    public long courseId;
    public long documentId;

    /**
     * Whether the list knows how to show this notification's type.
     */
    public boolean isSupported() {
        return type != null && SUPPORTED_TYPES.contains(type);
    }
}

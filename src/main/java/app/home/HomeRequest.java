package app.home;

import app.network.ServerUrls;
import app.network.ServiceRequest;

/**
 * The home screen's requests, one per kind: 0 MENU (the world's tabs and side menu, formatted
 * with the world token), 1 LEGAL_ANSWER (the user's answer to the legal texts), 2
 * NOTIFICATION_ACHIEVEMENT (the achievement a notification announces).
 */
public final class HomeRequest extends ServiceRequest {

    public static final String menuUrl = ServerUrls.apiUrl + "/world/%s/menu";
    public static final String legalAnswerUrl = ServerUrls.apiUrl + "/legal/answer";
    public static final String notificationAchievementUrl = ServerUrls.apiUrl + "/notification/%d/achievement";

    /** Kind 0: the menu of the world of the token. */
    public HomeRequest(String worldToken) {
        method = "GET";
        tag = "MENU";
        url = String.format(menuUrl, worldToken);
    }

    /** Kind 1: accepted or refused, with the parts (privacy policy, use of data) the answer covers. */
    public HomeRequest(String worldToken, boolean accepted, boolean gdpr, boolean userData) {
        method = "POST";
        tag = "LEGAL_ANSWER";
        url = legalAnswerUrl;
        putBody(worldToken, "world_token");
        putBody(accepted, "accepted");
        putBody(gdpr, "gdpr");
        putBody(userData, "user_data");
    }

    /** Kind 2: the achievement of the notification. */
    public HomeRequest(long notificationId) {
        method = "GET";
        tag = "NOTIFICATION_ACHIEVEMENT";
        url = String.format(notificationAchievementUrl, notificationId);
    }
}

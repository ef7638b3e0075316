package welretia;

import app.model.UserSession;

/**
 * Address of the world's third-party (integrated) login page, as the world's GET_THEME sent it.
 */
public final class LoginUrls {

    /** The stored world's third-party login URL, or null when no world is stored. */
    public static String getLoginUrl() {
        UserSession session = UserSession.getInstance();
        if (session == null) {
            return null;
        }
        return (String) session.values.get(session.keys.thirdPartyAuthenticationUrlColumn);
    }
}

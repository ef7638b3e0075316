package app.session;

import app.model.AppSettings;
import app.model.UserProfile;
import app.model.UserSession;
import app.network.ServiceResult;

/**
 * Reply to LOGIN: the theme, the user and the world of the session.
 */
public final class LoginResponse extends ServiceResult {
    public boolean firstLogin;
    /** The server asks the app to restart once the session is saved. */
    public boolean restart;
    public AppSettings settings;
    public UserProfile profile;
    public UserSession session;
    /** A Google sign-in's answer: the token that signs the LOGIN that follows it. */
    public String token;
}

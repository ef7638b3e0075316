package app.network.responses;

import app.model.AppSettings;
import app.model.UserSession;
import app.network.ServiceResult;

/**
 * Reply to a Google sign-in token (SEND_GOOGLE_TOKEN).
 */
public final class AuthLoginResponse extends ServiceResult {
    public boolean loginRequired;
    public AppSettings settings;
    public UserSession session;
}

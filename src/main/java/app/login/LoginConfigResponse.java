package app.login;

import app.model.AppSettings;
import app.model.UserSession;
import app.network.ServiceResult;

import java.util.HashMap;

/**
 * World configuration read before login: theme, world record, login options and countries.
 */
public final class LoginConfigResponse extends ServiceResult {
    public boolean hasPreferredLanguage;
    public AppSettings appSettings;
    /** Country code to name; null unless country login is on and some country was sent. */
    public HashMap<String, String> countries;
    public UserSession userSession;
    public String worldToken;
    public String loginEmail;
    public String loginUsername;
    /** The app must start again; the world's theme answer never asks it, so false. */
    public boolean loginRequired;
}

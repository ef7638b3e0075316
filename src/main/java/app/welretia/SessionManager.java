package app.welretia;

import android.app.Activity;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import app.document.ui.DocumentViewHolder2;
import app.documents.DocumentRepository;
import app.model.Folder;
import app.model.ForeignKeyAction;
import app.model.UserProfile;
import app.model.UserSession;
import app.prefs.Preferences;
import app.text.StringUtils;
import app.util.Formats;

/**
 * The signed-in user's credentials and the world token, kept in the app's preferences. Every
 * request signs itself with a WSSE UsernameToken header built from the stored credentials.
 */
public final class SessionManager {

    public static final String KEY_WORLD_TOKEN = "KEY_WORLD_TOKEN";
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_USERNAME = "KEY_USERNAME";
    public static final String KEY_PASSWORD_DIGEST = "KEY_PASSWORD_DIGEST";
    public static final String KEY_USER_WORLD_ID = "KEY_USER_WORLD_ID";
    public static final String KEY_WORLD_NAME = "KEY_WORLD_NAME";

    private static SessionManager instance;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * The token of the world the app is set to, or null.
     */
    public static String getToken() {
        return Preferences.getInstance().getString(KEY_WORLD_TOKEN);
    }

    public static void setWorldToken(String token) {
        Preferences.getInstance().putString(KEY_WORLD_TOKEN, token);
    }

    public static boolean isLoggedIn() {
        return getInstance().hasCredentials();
    }

    /**
     * Stores the user whose requests are signed from now on: the id, the login name and the
     * digest of the password.
     */
    public static boolean saveCredentials(long userId, String username, String passwordDigest) {
        Preferences preferences = Preferences.getInstance();
        preferences.putLong(userId, KEY_USER_ID);
        preferences.putString(KEY_USERNAME, username);
        preferences.putString(KEY_PASSWORD_DIGEST, passwordDigest);
        return true;
    }

    /**
     * Stores the session of the user in the world of the token, as when a notification of another
     * world switches to it; the credentials stay as they are.
     */
    public static void saveSession(long userId, String username, String worldToken) {
        Preferences preferences = Preferences.getInstance();
        preferences.putLong(userId, KEY_USER_ID);
        preferences.putString(KEY_USERNAME, username);
        setWorldToken(worldToken);
    }

    public boolean hasCredentials() {
        Preferences preferences = Preferences.getInstance();
        return !StringUtils.isEmpty(preferences.getString(KEY_USERNAME))
                && !StringUtils.isEmpty(preferences.getString(KEY_PASSWORD_DIGEST));
    }

    /**
     * The stored user's id, or null when nobody is signed in.
     */
    public static Long getUserId() {
        return Preferences.getInstance().getLong(KEY_USER_ID);
    }

    public static Long getCurrentUserId() {
        return getUserId();
    }

    /**
     * The signed-in user's login name, or null.
     */
    public static String getUsername() {
        return Preferences.getInstance().getString(KEY_USERNAME);
    }

    /**
     * The signed-in user's row of the user table, or null when nobody is signed in or the row is
     * not stored.
     */
    public static UserProfile getCurrentUser() {
        Long userId = getUserId();
        return userId != null ? (UserProfile) ForeignKeyAction.instance.findRecord(userId) : null;
    }

    public UserProfile getUser() {
        return getCurrentUser();
    }

    /**
     * The world the app is set to, as stored (see UserSession.getInstance).
     */
    public static UserSession getSession() {
        return UserSession.getInstance();
    }

    /**
     * The user-world id saved with the last login, or 0 when none is stored.
     */
    public static long getLastWorldId() {
        Long worldId = Preferences.getInstance().getLong(KEY_USER_WORLD_ID);
        return worldId != null ? worldId : 0L;
    }

    /**
     * A world code the start screen can ask the server about: one that is not empty.
     */
    public static boolean isKnownWorld(String worldCode) {
        return !StringUtils.isBlank(worldCode);
    }

    /**
     * Forgets the signed-in user and the world, then opens the world form.
     */
    public void logout(Activity activity) {
        clearSession(activity);
        Navigator.openStart(activity);
    }

    /**
     * Forgets the signed-in user and the world; the screen (activity) stays where it is.
     */
    public static void clearSession(Activity activity) {
        Preferences preferences = Preferences.getInstance();
        preferences.putLong(null, KEY_USER_ID);
        preferences.putLong(null, KEY_USER_WORLD_ID);
        preferences.putString(KEY_USERNAME, null);
        preferences.putString(KEY_PASSWORD_DIGEST, null);
        preferences.putString(KEY_WORLD_TOKEN, null);
        forgetLoadedDocumentation();
    }

    /**
     * Forgets the folders, documents and task marks loaded for the user, so that the next user's
     * come from the server.
     */
    public static void forgetLoadedDocumentation() {
        if (DocumentRepository.instance != null) {
            DocumentRepository.instance.documentationsById.clear();
            DocumentRepository.instance.testsById.clear();
        }
        DocumentViewHolder2.completedIds.clear();
        DocumentViewHolder2.commentedIds.clear();
        Folder.rootFolder = null;
    }

    /**
     * Signs the user in from the login answer: the user's id and login name, in the world of that
     * name; the password digest stored with the login form stays. False when the answer has no
     * user.
     */
    public static boolean login(Long userId, String username, String worldName) {
        if (userId == null || StringUtils.isEmpty(username)) {
            return false;
        }
        Preferences.getInstance().putString(KEY_WORLD_NAME, worldName);
        return saveCredentials(userId, username, Preferences.getInstance().getString(KEY_PASSWORD_DIGEST));
    }

    /**
     * Sets the app to another world of the user, kept under the given name, and starts the app
     * again in it.
     */
    public void switchWorld(Activity activity, UserSession world, String worldName) {
        setWorldToken(world.getWorldToken());
        Preferences.getInstance().putString(KEY_WORLD_NAME, worldName);
        forgetLoadedDocumentation();
        Navigator.restartApp(activity);
    }

    public String getWsseHeader() {
        Preferences preferences = Preferences.getInstance();
        return buildWsseHeader(preferences.getString(KEY_USERNAME), preferences.getString(KEY_PASSWORD_DIGEST));
    }

    /**
     * PasswordDigest is Base64(SHA-1(nonce + created + secret)) in hex text, Nonce the Base64 of a
     * hashed random number, Created the seconds since the epoch.
     */
    public String buildWsseHeader(String username, String secret) {
        String nonce = Formats.sha1(Long.toString(new SecureRandom().nextLong()));
        String created = Long.toString(System.currentTimeMillis() / 1000);
        return String.format("UsernameToken Username=\"%s\", PasswordDigest=\"%s\", Nonce=\"%s\", Created=\"%s\"",
                username,
                base64(Formats.sha1(nonce + created + secret)),
                base64(nonce),
                created);
    }

    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

/*
 * Starts the splash screen with a world token and saved credentials already stored, and checks
 * that it signs in and opens the home screen. The calls must come in this order: update check,
 * login, translations, icons, then world login. The backend must record exactly one world login.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenmeren.wikiquiz.main.SplashActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.security.PasswordHasher;
import app.welretia.SessionManager;

public class StoredSessionTest extends StartTestBase {

    @Test
    public void aStoredSessionSignsInAndOpensTheHomeScreen() {
        SessionManager.setWorldToken("wt-demo-3f9a6c1e");
        SessionManager.saveCredentials(101L, "ana", PasswordHasher.hash("ana-secret", true));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(splash, MenuActivity.class);
        // The push token goes out on its own thread, at any point of the chain.
        String chain = paths().replace("POST /api/v3/user/device_token\n", "");
        // startsWith rather than equals lets any calls made after the world login follow without
        // failing the check.
        assertTrue(chain, chain.startsWith("POST /api/v3/user/update/check\nPOST /api/v3/login\nGET /api/v3/world/wt-demo-3f9a6c1e/translations\n"
                + "GET /api/v3/world/wt-demo-3f9a6c1e/icons\nPOST /api/v3/user/world/login\n"));
        assertEquals(1, backend.state.worldLogins.size());
    }
}

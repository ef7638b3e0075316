/*
 * Tests the login screen of the world with code DEMO. They cover the order of its form fields, the
 * forgotten-password link opening the world's reset page through a view intent, and the back view
 * that ends the session and returns to the world code screen.
 */
package app.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.main.SplashActivity;

import org.junit.Test;

import app.welretia.SessionManager;

public class LoginScreenTest extends AccountsTestBase {

    /** Over the world's background the form shows, top to bottom: name, password, log in, forgotten password. */
    @Test
    public void theLoginFormShowsTopToBottom() {
        RegistryActivity login = enterWorld("DEMO", RegistryActivity.class);
        assertTopToBottom(login.getWindow().getDecorView(), R.id.edittext_registry_login_username,
                R.id.edittext_registry_password, R.id.btn_login, R.id.tv_login_remember_password);
    }

    @Test
    public void theForgottenPasswordLinkOpensTheWorldsResetPage() {
        RegistryActivity login = enterWorld("DEMO", RegistryActivity.class);
        login.findViewById(R.id.tv_login_remember_password).performClick();
        // The link leaves the app: it starts a view intent on the world's reset address rather
        // than a screen of its own.
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://localhost:48443/password/reset", open.getDataString());
    }

    /** The back view forgets the world and starts the app again, at the world code screen. */
    @Test
    public void theBackViewForgetsTheWorldAndStartsAgain() {
        RegistryActivity login = enterWorld("DEMO", RegistryActivity.class);
        login.findViewById(R.id.view_back).performClick();
        // The app restarts through the splash screen, which goes on to the world form once the
        // world is forgotten.
        SplashActivity splash = next(login, SplashActivity.class);
        next(splash, WorldFormActivity.class);
        assertEquals("", SessionManager.getToken());
        assertFalse(SessionManager.isLoggedIn());
    }
}

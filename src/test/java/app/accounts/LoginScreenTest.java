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

    @Test
    public void theForgottenPasswordLinkOpensTheWorldsResetPage() {
        RegistryActivity login = enterWorld("DEMO", RegistryActivity.class);
        login.findViewById(R.id.tv_login_remember_password).performClick();
        Intent open = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://localhost:48443/password/reset", open.getDataString());
    }

    /** The back view forgets the world and starts the app again, at the world code screen. */
    @Test
    public void theBackViewForgetsTheWorldAndStartsAgain() {
        RegistryActivity login = enterWorld("DEMO", RegistryActivity.class);
        login.findViewById(R.id.view_back).performClick();
        SplashActivity splash = next(login, SplashActivity.class);
        next(splash, WorldFormActivity.class);
        assertEquals("", SessionManager.getToken());
        assertFalse(SessionManager.isLoggedIn());
    }
}

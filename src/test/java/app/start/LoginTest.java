/*
 * Logs in through the base class's world code form and login screen against the stub backend. It
 * checks the stored session, the sessions and world logins the backend records, and the server's
 * message on a wrong password. It also checks a logout from the side menu followed by a second
 * login.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.menu.MenuNewActivity;

import org.junit.Test;

import app.welretia.SessionManager;

public class LoginTest extends StartTestBase {

    @Test
    public void aUsersNameAndPasswordStoreTheSessionAndOpenTheHomeScreen() {
        next(logIn("ana", "ana-secret"), MenuActivity.class);
        assertTrue(SessionManager.isLoggedIn());
        assertEquals("ana", SessionManager.getUsername());
        // Exactly one session is created on the backend for a successful login.
        assertEquals(1, backend.state.sessions.size());
        assertTrue(paths(), paths().contains("GET /api/v3/world/DEMO/translations\n"));
        assertEquals(1, backend.state.worldLogins.size());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        logIn("ana", "not-her-password");
        assertEquals("The user name or the password is not right.", alertMessage());
        // A refused login leaves the backend with no session.
        assertTrue(backend.state.sessions.isEmpty());
    }

    /** The world stored at the first login is read back from the database when the code is entered again. */
    @Test
    public void aUserLogsOutFromTheSideMenuAndLogsInAgain() {
        MenuActivity home = logInHome("ana", "ana-secret");
        home.findViewById(R.id.menu_button).performClick();
        MenuNewActivity menu = next(home, MenuNewActivity.class);
        // The side menu's footer logs out and returns to the world code form.
        menu.findViewById(R.id.footer).performClick();
        next(menu, WorldFormActivity.class);
        assertFalse(SessionManager.isLoggedIn());
        // The second login goes through the same world code form, so the stored world must serve
        // it again.
        next(logIn("ana", "ana-secret"), MenuActivity.class);
        assertTrue(SessionManager.isLoggedIn());
    }
}

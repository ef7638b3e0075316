package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.Test;

import app.welretia.SessionManager;

public class LoginTest extends StartTestBase {

    @Test
    public void aUsersNameAndPasswordStoreTheSessionAndOpenTheHomeScreen() {
        next(logIn("ana", "ana-secret"), MenuActivity.class);
        assertTrue(SessionManager.isLoggedIn());
        assertEquals("ana", SessionManager.getUsername());
        assertEquals(1, backend.state.sessions.size());
        assertTrue(paths(), paths().contains("GET /api/v3/world/DEMO/translations\n"));
        assertEquals(1, backend.state.worldLogins.size());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        logIn("ana", "not-her-password");
        assertEquals("The user name or the password is not right.", alertMessage());
        assertTrue(backend.state.sessions.isEmpty());
    }
}

package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.welretia.SessionManager;

public class LoginTest extends StartTestBase {

    private RegistryActivity logIn(String name, String password) {
        WorldFormActivity form = Robolectric.buildActivity(WorldFormActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edittext_world_form_code)).setText("DEMO");
        form.findViewById(R.id.btn_world_form_access).performClick();
        RegistryActivity login = next(form, RegistryActivity.class);
        settle(() -> true);
        ((EditText) login.findViewById(R.id.edittext_registry_login_username)).setText(name);
        ((EditText) login.findViewById(R.id.edittext_registry_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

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

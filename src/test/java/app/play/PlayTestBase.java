package app.play;

import static org.robolectric.Shadows.shadowOf;

import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import app.start.StartTestBase;

/** Logs ana in and waits, longer than one settle on a busy machine, for the home screen. */
public abstract class PlayTestBase extends StartTestBase {

    protected MenuActivity logInAna() {
        RegistryActivity login = logIn("ana", "ana-secret");
        for (int i = 0; i < 3 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            settle(() -> shadowOf(login).peekNextStartedActivity() != null);
        }
        return next(login, MenuActivity.class);
    }
}

package app.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.profile.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.start.StartTestBase;

public class PasswordChangeTest extends StartTestBase {

    /** The login of a user whose password has expired opens the forced change and goes on home. */
    @Test
    public void anExpiredPasswordIsChangedOnTheWelcomeScreenAndTheUserIsHome() {
        RegistryActivity login = logIn("cai", "cai-secret");
        // The login opens the forced change and goes on to the home screen.
        List<String> started = new ArrayList<>();
        Intent[] change = new Intent[1];
        settle(() -> {
            for (Intent intent; (intent = shadowOf(login).getNextStartedActivity()) != null; ) {
                started.add(intent.getComponent().getClassName());
                if (started.size() == 1 || intent.getComponent().getClassName().equals(WelcomeActivity.class.getName())) {
                    change[0] = intent;
                }
            }
            return started.contains(MenuActivity.class.getName());
        });
        assertEquals(Arrays.asList(WelcomeActivity.class.getName(), MenuActivity.class.getName()), sorted(started));
        assertTrue(change[0].getBooleanExtra("EXPIRED", false));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, change[0]).setup().get();
        assertTrue(welcome.oldPasswordRequired);
        ((EditText) welcome.findViewById(R.id.edittext_edit_profile_change_password_new_password)).setText("Fresh-pass1");
        ((EditText) welcome.findViewById(R.id.edittext_edit_profile_change_password_new_password_repeat)).setText("Fresh-pass1");
        assertTrue(welcome.acceptButton.isEnabled());
        welcome.acceptButton.performClick();
        assertEquals("Your password has been updated.", alertMessage());
        Map<String, Object> cai = backend.state.userById(103);
        assertEquals("Fresh-pass1", cai.get("password"));
        assertEquals(Boolean.FALSE, cai.get("force_password_change"));
    }

    private static List<String> sorted(List<String> names) {
        List<String> copy = new ArrayList<>(names);
        Collections.sort(copy);
        Collections.reverse(copy);
        return copy;
    }
}

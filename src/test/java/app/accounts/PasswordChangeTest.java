/*
 * Tests the forced password change on the welcome screen for cai, whose password has expired. A
 * shared helper logs in, finds the welcome screen's intent among the screens started, builds that
 * screen from it and types a valid new password twice. Each test then saves, picks an avatar,
 * checks layout, meets a logout answer, tries weak passwords or toggles the repeat's visibility.
 * Results are read back from the backend's stored user 103.
 */
package app.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.login.WorldFormActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.profile.SelectAvatarImageActivity;
import com.zenmeren.wikiquiz.profile.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.welretia.SessionManager;
import launcher.StartLauncher;

/**
 * Native graphics mode gives views real drawing and drawables, which the layout order and avatar
 * checks depend on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasswordChangeTest extends AccountsTestBase {

    /**
     * Logs cai in, whose password has expired: the login opens the forced change (the welcome
     * screen) and goes on to the home screen. Gives the welcome screen with the new password typed.
     */
    private WelcomeActivity changeExpiredPassword() {
        RegistryActivity login = logIn("cai", "cai-secret");
        // Class names of every screen the login starts; the one-element array lets the lambda hand
        // back the welcome intent, since a lambda can only use effectively final locals.
        List<String> started = new ArrayList<>();
        Intent[] change = new Intent[1];
        settle(() -> {
            // Each poll drains all started intents; the wait ends once the home screen is in the
            // list.
            for (Intent intent; (intent = shadowOf(login).getNextStartedActivity()) != null; ) {
                started.add(intent.getComponent().getClassName());
                if (intent.getComponent().getClassName().equals(WelcomeActivity.class.getName())) {
                    change[0] = intent;
                }
            }
            return started.contains(MenuActivity.class.getName());
        });
        // The change must come with the EXPIRED extra set; the list of started screens is the
        // failure message.
        assertTrue(started.toString(), change[0] != null && change[0].getBooleanExtra("EXPIRED", false));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, change[0]).setup().get();
        // In this case the screen must ask for the old password too.
        assertTrue(welcome.oldPasswordRequired);
        ((EditText) welcome.findViewById(R.id.edittext_edit_profile_change_password_new_password)).setText("Fresh-pass1");
        ((EditText) welcome.findViewById(R.id.edittext_edit_profile_change_password_new_password_repeat)).setText("Fresh-pass1");
        // With the same valid password in both fields, the accept button is enabled.
        assertTrue(welcome.acceptButton.isEnabled());
        return welcome;
    }

    @Test
    public void anExpiredPasswordIsChangedOnTheWelcomeScreenAndTheUserIsHome() {
        WelcomeActivity welcome = changeExpiredPassword();
        // The user has an alias: the nickname is asked too, filled in with it.
        assertEquals("cai", welcome.nicknameInput.getText().toString());
        welcome.nicknameInput.setText("Cai L.");
        welcome.acceptButton.performClick();
        assertEquals("Your password has been updated.", alertMessage());
        Map<String, Object> cai = backend.state.userById(103);
        assertEquals("Cai L.", cai.get("alias"));
        assertEquals("Fresh-pass1", cai.get("password"));
        // Saving also clears the stored force-change flag, along with storing the new password and
        // alias.
        assertEquals(Boolean.FALSE, cai.get("force_password_change"));
    }

    /** The avatar picked in the picker on the welcome screen becomes the user's, with the new password. */
    @Test
    public void anAvatarPickedOnTheWelcomeScreenIsSavedWithTheNewPassword() {
        WelcomeActivity welcome = changeExpiredPassword();
        tap(welcome.avatarView);
        // Touching the avatar starts the picker for a result; its intent builds the picker screen
        // directly, and the picker's result code and intent are fed back to the welcome screen as
        // the system would.
        Intent chooser = shadowOf(welcome).getNextStartedActivityForResult().intent;
        SelectAvatarImageActivity select = Robolectric.buildActivity(SelectAvatarImageActivity.class, chooser).setup().get();
        androidx.recyclerview.widget.RecyclerView avatars = select.findViewById(R.id.recycler_select_avatar);
        // Waits for both avatar rows; the second is picked, and its icon path is checked below.
        settle(() -> avatars.getChildCount() == 2);
        tap(avatars.getChildAt(1));
        shadowOf(welcome).receiveResult(chooser, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // Scrolled to the bottom so the accept button is on screen before it is tapped.
        welcome.findViewById(R.id.sv_welcome).scrollTo(0, 10_000);
        tap(welcome.acceptButton);
        assertEquals("Your password has been updated.", alertMessage());
        Map<String, Object> cai = backend.state.userById(103);
        assertEquals("/static/avatars/owl.png", cai.get("icon"));
        assertEquals("Fresh-pass1", cai.get("password"));
    }

    /** The screen draws once the user's avatar has loaded into its round view. */
    @Test
    public void theWelcomeScreenDrawsTheUsersAvatar() throws Exception {
        WelcomeActivity welcome = changeExpiredPassword();
        // The placeholder is kept to detect when the loaded avatar replaces it.
        Drawable placeholder = welcome.avatarView.getDrawable();
        settle(() -> welcome.avatarView.getDrawable() != placeholder);
        StartLauncher.show("welcome", welcome.getWindow().getDecorView());
        assertTopToBottom(welcome.getWindow().getDecorView(), R.id.cimg_welcome_avatar,
                R.id.edittext_edit_profile_change_password_old_password, R.id.btn_welcome_accept);
    }

    /** An answer that says logout (the account was turned off meanwhile) ends the session: start screen. */
    @Test
    public void anAnswerThatSaysLogoutTakesTheUserBackToTheStart() {
        WelcomeActivity welcome = changeExpiredPassword();
        // The account is turned off after the screen opened, so the save call is answered with
        // logout.
        backend.state.userById(103).put("active", false);
        welcome.acceptButton.performClick();
        next(welcome, WorldFormActivity.class);
        assertFalse(SessionManager.isLoggedIn());
        // The password is left as it was, so the change was not saved.
        assertEquals("cai-secret", backend.state.userById(103).get("password"));
    }

    /** The new password must pass validatePassword's rules and be typed twice the same. */
    @Test
    public void aWeakOrMistypedNewPasswordKeepsTheSaveButtonOff() {
        WelcomeActivity welcome = changeExpiredPassword();
        EditText password = welcome.findViewById(R.id.edittext_edit_profile_change_password_new_password);
        EditText again = welcome.findViewById(R.id.edittext_edit_profile_change_password_new_password_repeat);
        // Each case sets both fields and reads the error shown for the first rule broken: no
        // uppercase, then a mismatch, then no digit.
        again.setText("fresh-pass1");
        password.setText("fresh-pass1");
        assertEquals("Password must contain at least one uppercase letter.", welcome.newPasswordError.getText().toString());
        assertFalse(welcome.acceptButton.isEnabled());
        password.setText("Fresh-p1");
        again.setText("Fresh-p2");
        assertEquals("Passwords do not match. Try again", welcome.newPasswordAgainError.getText().toString());
        assertFalse(welcome.acceptButton.isEnabled());
        // Fresh-p has an uppercase letter and matches its repeat, so the missing digit is the
        // error shown.
        password.setText("Fresh-p");
        again.setText("Fresh-p");
        assertEquals("Password must contain at least one digit.", welcome.newPasswordError.getText().toString());
        assertFalse(welcome.acceptButton.isEnabled());
    }

    /** Each password's eye shows and hides its own password: the repeat's eye, the repeat. */
    @Test
    public void theRepeatPasswordsEyeShowsTheRepeat() {
        WelcomeActivity welcome = changeExpiredPassword();
        EditText password = welcome.findViewById(R.id.edittext_edit_profile_change_password_new_password);
        EditText again = welcome.findViewById(R.id.edittext_edit_profile_change_password_new_password_repeat);
        // The new password's transformation is kept to prove the repeat's eye leaves it alone.
        android.text.method.TransformationMethod hidden = password.getTransformationMethod();
        welcome.findViewById(R.id.sv_welcome).scrollTo(0, 10_000);
        // The first tap makes the repeat readable by clearing its transformation; a second tap
        // masks it again.
        tap(welcome.newPasswordAgainToggle);
        assertEquals(null, again.getTransformationMethod());
        assertEquals(hidden, password.getTransformationMethod());
        tap(welcome.newPasswordAgainToggle);
        assertTrue(again.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
    }
}

package app.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import app.welretia.SessionManager;
import google.signin.GoogleSignInService;

public class GoogleSignInTest extends AccountsTestBase {

    @Test
    public void aGoogleAccountOfTheWorldSignsIn() throws Exception {
        RegistryActivity login = enterWorld("OPEN", RegistryActivity.class);
        assertEquals(View.GONE, login.findViewById(R.id.layout_registry_buttons).getVisibility());
        View google = login.findViewById(R.id.sign_in_button);
        assertEquals(View.VISIBLE, google.getVisibility());
        // The button the user touches is the one inside Google's SignInButton.
        ((ViewGroup) google).getChildAt(0).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(7477, signIn.requestCode);
        shadowOf(login).getNextStartedActivity(); // the sign-in screen, answered below
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK,
                GoogleSignInService.signIn(signIn.intent, "dora@gmail.example", "Dora Klein"));
        next(login, MenuActivity.class);
        assertEquals("dora", SessionManager.getUsername());
        assertEquals(104L, backend.state.sessions.get(0).get("user_id"));
    }

    @Test
    public void aGoogleAccountThatIsNoUserOfTheWorldIsRefused() throws Exception {
        RegistryActivity login = enterWorld("OPEN", RegistryActivity.class);
        ((ViewGroup) login.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK,
                GoogleSignInService.signIn(signIn.intent, "stranger@gmail.example", "Stranger"));
        assertEquals("No user of this world has that Google account.", alertMessage());
        assertFalse(SessionManager.isLoggedIn());
    }
}

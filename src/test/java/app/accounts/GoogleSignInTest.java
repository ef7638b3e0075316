/*
 * Robolectric tests of Google sign-in on the login screen of the world entered with code OPEN. The
 * sign-in screen's result is answered in-process through GoogleSignInService. The tests then check
 * that the session starts, what the signed-in user can load afterwards, and that an account no
 * user of the world has is refused.
 */
package app.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.login.RegistryActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.documents.DocumentManagerFragment2;
import app.welretia.SessionManager;
import google.signin.GoogleSignInService;
import stub.State;

public class GoogleSignInTest extends AccountsTestBase {

    /** Touches the Google button of the OPEN world's login and picks the account on Google's screen. */
    private RegistryActivity signIn(String email, String name) throws Exception {
        RegistryActivity login = enterWorld("OPEN", RegistryActivity.class);
        ((ViewGroup) login.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // Starting for a result also records a plain started activity; it is taken off the queue
        // here so the next started screen read afterwards is the one that follows sign-in.
        shadowOf(login).getNextStartedActivity(); // the sign-in screen, answered here
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, GoogleSignInService.signIn(signIn.intent, email, name));
        return login;
    }

    @Test
    public void aGoogleAccountOfTheWorldSignsIn() throws Exception {
        RegistryActivity login = enterWorld("OPEN", RegistryActivity.class);
        assertEquals(View.GONE, login.findViewById(R.id.layout_registry_buttons).getVisibility());
        View google = login.findViewById(R.id.sign_in_button);
        assertEquals(View.VISIBLE, google.getVisibility());
        // The button the user touches is the one inside Google's SignInButton.
        ((ViewGroup) google).getChildAt(0).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        // The result comes back under this request code, so the login screen must start sign-in
        // with it.
        assertEquals(7477, signIn.requestCode);
        shadowOf(login).getNextStartedActivity(); // the sign-in screen, answered below
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK,
                GoogleSignInService.signIn(signIn.intent, "dora@gmail.example", "Dora Klein"));
        next(login, MenuActivity.class);
        assertEquals("dora", SessionManager.getUsername());
        // The backend's first recorded session carries the id of the world's user with that Google
        // account.
        assertEquals(104L, backend.state.sessions.get(0).get("user_id"));
    }

    @Test
    public void aGoogleUsersLaterCallsAreSignedSoHeGetsTheTabsAndTheDocumentation() throws Exception {
        // The world of the Google user gets a page tab, as the demo world has.
        List<Map<String, Object>> tabs = State.list(State.map(backend.state.root, "home"), "tabs");
        // A copy of the first tab, given a new id and the Google user's world, so that world has
        // exactly one tab to show.
        Map<String, Object> page = new HashMap<>(tabs.get(0));
        page.put("id", 21L);
        page.put("world_id", 2L);
        tabs.add(page);
        // These static instances are cleared so the repository and root folder are built anew for
        // this user's calls.
        app.documents.DocumentRepository.instance = null;
        app.model.Folder.rootFolder = null;
        MenuActivity home = next(signIn("dora@gmail.example", "Dora Klein"), MenuActivity.class);
        settle(() -> home.pagerAdapter.getCount() > 0);
        assertEquals(1, home.pagerAdapter.getCount());
        // The documentation tab lists the root folder's rows for him too.
        DocumentManagerFragment2 tab = new DocumentManagerFragment2();
        // The fragment is hosted in a bare activity and added with commitNow, so its stack can be
        // polled at once.
        Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Waits until the first stacked page shows folder 1 with at least one row, since the rows
        // arrive after the fragment is added.
        settle(() -> !tab.fragmentStack.isEmpty() && tab.fragmentStack.get(0).folder.getId() == 1L && tab.fragmentStack.get(0).documentList.getChildCount() > 0);
        assertEquals(2, tab.fragmentStack.get(0).documentList.getChildCount());
    }

    @Test
    public void aGoogleAccountThatIsNoUserOfTheWorldIsRefused() throws Exception {
        signIn("stranger@gmail.example", "Stranger");
        // The refusal is shown as an alert and no session is kept.
        assertEquals("No user of this world has that Google account.", alertMessage());
        assertFalse(SessionManager.isLoggedIn());
    }
}

/*
 * Tests the third-party login of the world with code SSO, playing the web view's part by hand. The
 * login page's form is fetched and submitted over HttpURLConnection, and the redirect it answers
 * with is handed to the web view's client. That client must finish the login, or refuse a token
 * the server never issued and show the login page again.
 */
package app.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.welretia.SessionManager;

public class IntegratedLoginTest extends AccountsTestBase {

    /** What the web view's browser does: opens the address, without following a redirect. */
    private static HttpURLConnection open(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // Redirects are not followed, so the caller can read the 302 and its Location, which
        // carries the result on to the web view.
        connection.setInstanceFollowRedirects(false);
        return connection;
    }

    /** Fills the login page's form with the name and password and gives the address it goes on to. */
    private static HttpURLConnection signIn(String page, String username, String password) throws Exception {
        String html;
        try (InputStream in = open(page).getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The form's action is taken from the page's HTML and resolved against the page's address;
        // the name and password are then appended as query parameters, as given.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        assertTrue(html, action.find());
        return open(new URL(new URL(page), action.group(1)) + "?username=" + username + "&password=" + password);
    }

    @Test
    public void theWorldsWebLoginSignsTheUserInAndOpensHome() throws Exception {
        IntegratedLoginactivity login = enterWorld("SSO", IntegratedLoginactivity.class);
        String page = shadowOf(login.webView).getLastLoadedUrl();
        assertEquals("https://localhost:48443/login/third_party", page);
        HttpURLConnection answer = signIn(page, "eli", "eli-secret");
        assertEquals(302, answer.getResponseCode());
        // Returning true means the client handled the address itself instead of letting the web
        // view load it.
        assertTrue(shadowOf(login.webView).getWebViewClient().shouldOverrideUrlLoading(login.webView, answer.getHeaderField("Location")));
        next(login, MenuActivity.class);
        assertTrue(SessionManager.isLoggedIn());
        assertEquals("eli", SessionManager.getUsername());
        assertEquals(105L, backend.state.sessions.get(0).get("user_id"));
    }

    @Test
    public void aTokenTheServerDidNotGiveIsRefusedAndTheLoginPageShownAgain() {
        IntegratedLoginactivity login = enterWorld("SSO", IntegratedLoginactivity.class);
        // Loading a blank page first makes the later check of the last loaded address prove that
        // the login page was loaded again.
        login.webView.loadUrl("about:blank");
        login.webView.getWebViewClient().shouldOverrideUrlLoading(login.webView,
                "https://localhost:48443/login/third_party/done?username=eli&token=made-up");
        assertEquals("The user name or the password is not right.", alertMessage());
        // Dismissing the alert is what sends the web view back to the login page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> true);
        assertEquals("https://localhost:48443/login/third_party", shadowOf(login.webView).getLastLoadedUrl());
        assertFalse(SessionManager.isLoggedIn());
    }
}

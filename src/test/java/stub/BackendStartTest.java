/*
 * Starts a backend server before each test from a JSON data file, on a fixed port with a PKCS12
 * key store, and stops it after. Each test sends one of the app's own request objects through
 * HttpService with a parser chosen per request, casts the parsed result and checks its fields.
 * Some tests also check what the server recorded in its calls list or state. Tests that log in or
 * act as a user put the world token into SessionManager before sending.
 */
package stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.content.ContentItem;
import app.login.LoginConfigResponse;
import app.network.HttpService;
import app.network.ResponseParser;
import app.network.ServiceRequest;
import app.network.ServiceResult;
import app.network.parser.CommentRequest;
import app.request2.ErrorReport;
import app.request2.GameResponseParser;
import app.security.PasswordHasher;
import app.session.LoginResponse;
import app.welretia.SessionManager;
import ranking.RankRequest;
import requests.ActionRequest;
import requests.LoginCallback;
import requests.PointsRequest;

/**
 * The app's start-chain requests, sent by its own request classes through HttpService over HTTPS
 * to the backend stand-in (stubs/backend), started here on its port with make-cert.sh's key store.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendStartTest {

    /**
     * The token the backend's data gives for the world code DEMO; the login tests store it in
     * SessionManager first.
     */
    private static final String WORLD_TOKEN = "wt-demo-3f9a6c1e";

    /**
     * A new server is built per test from the data file, so its calls and state lists start from
     * the file each time.
     */
    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        // The path is relative, so the test must run with the project root as its working
        // directory.
        String data = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8);
        // start returns the server itself; the key store file must already exist under target.
        backend = new Backend(State.load(data)).start(Backend.DEFAULT_PORT, "target/stub-tls/server.p12");
    }

    @After
    public void stopBackend() {
        // Stopping frees the fixed port, which the next test's start binds again.
        backend.stop();
    }

    /**
     * Wraps the parser in a new HttpService and returns the parsed result, which each caller casts
     * to the type its parser builds.
     */
    private static ServiceResult send(ServiceRequest request, ResponseParser parser) {
        return HttpService.execute(new HttpService<>(parser), request);
    }

    /** LOGIN as the app's login screen sends it: the WSSE header signed with the password's digest. */
    private static ServiceResult login(String username, String password, boolean firstTry) {
        // Robolectric builds the activity without running its lifecycle; the request only needs it
        // as a context.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ServiceRequest request = new ActionRequest(activity);
        // firstTry picks the digest the header is signed with; false gives the retry form used by
        // the second login below.
        request.headers.put("X-WSSE", SessionManager.getInstance()
                .buildWsseHeader(username, PasswordHasher.hash(password, firstTry)));
        return send(request, new LoginCallback(8));
    }

    @Test
    public void theUpdateCheckOfTheCurrentVersionAsksForNoUpdate() {
        // Version 1.0 is the current one, so the result is neither locked nor hidden; 0.9 below
        // gets both set.
        ContentItem check = (ContentItem) send(new CommentRequest("device-1", "1.0", "en"),
                new app.network.parser.ResponseParser(4));
        assertTrue(check.success);
        assertFalse(check.locked);
        assertFalse(check.hidden);
        assertEquals("New version available", check.title);

        ContentItem old = (ContentItem) send(new CommentRequest("device-1", "0.9", "en"),
                new app.network.parser.ResponseParser(4));
        assertTrue(old.success);
        assertTrue(old.locked);
        assertTrue(old.hidden);
        // Index 0 is this test's first request, since each test has its own server.
        assertEquals("POST", backend.calls.get(0).method);
        assertEquals("/api/v3/user/update/check", backend.calls.get(0).path);
    }

    @Test
    public void theThemeOfTheWorldCodeGivesTheWorldToken() {
        LoginConfigResponse theme = (LoginConfigResponse) send(new CommentRequest("DEMO", 10, 0),
                new app.network.parser.ResponseParser(6));
        assertTrue(theme.message, theme.success);
        // The token is checked both on the response and on its session.
        assertEquals(WORLD_TOKEN, theme.worldToken);
        assertEquals(WORLD_TOKEN, theme.userSession.getWorldToken());
        assertNotNull(theme.appSettings);
        assertEquals(0xFF1E4D7B, theme.appSettings.getPrimaryColor());
    }

    @Test
    public void anUnknownWorldCodeIsRefusedWithAMessage() {
        LoginConfigResponse theme = (LoginConfigResponse) send(new CommentRequest("NOPE", 10, 0),
                new app.network.parser.ResponseParser(6));
        assertFalse(theme.success);
        // The refusal message names the world code it rejected.
        assertTrue(theme.message, theme.message.contains("NOPE"));
    }

    @Test
    public void theRightPasswordLogsInAndRecordsASession() {
        SessionManager.setWorldToken(WORLD_TOKEN);
        LoginResponse login = (LoginResponse) login("ana", "ana-secret", true);
        assertTrue(login.message, login.success);
        // These ids and times come from the data file for this user.
        assertFalse(login.firstLogin);
        assertEquals(Long.valueOf(101L), login.profile.getId());
        assertEquals(Long.valueOf(1001L), login.profile.getUserWorldId());
        assertEquals(WORLD_TOKEN, login.session.getWorldToken());
        assertEquals(Long.valueOf(3L), login.session.getModifiedTime());
        // Exactly one session row is stored, and its user_id matches the logged-in profile's id.
        assertEquals(1, backend.state.sessions.size());
        assertEquals(101L, State.number(backend.state.sessions.get(0), "user_id"));

        // A retry after a failed login signs with the MD5 digest of the password.
        assertTrue(login("ben@localhost", "ben-secret", false).success);
    }

    @Test
    public void aWrongPasswordIsRefused() {
        SessionManager.setWorldToken(WORLD_TOKEN);
        ServiceResult login = login("ana", "not-her-password", true);
        assertFalse(login.success);
        assertFalse(login.message.isEmpty());
        // A refused login must leave no session behind.
        assertTrue(backend.state.sessions.isEmpty());
    }

    @Test
    public void aSignedUserCountsHisLoginAndStoresHisPushToken() {
        SessionManager.setWorldToken(WORLD_TOKEN);
        // The saved digest signs the requests below; the last check shows a wrong one is refused.
        SessionManager.saveCredentials(101L, "ana", PasswordHasher.hash("ana-secret", true));

        assertTrue(send(new PointsRequest(1001L, 7), new RankRequest(5)).success);
        // One counted login adds one row.
        assertEquals(1, backend.state.worldLogins.size());

        assertTrue(send(new ErrorReport("push-1", ErrorReport.REGISTER_PUSH_TOKEN), new GameResponseParser(15)).success);
        // Passing the old token replaces it, so one row remains, holding push-2.
        assertTrue(send(new ErrorReport("push-2", "push-1"), new GameResponseParser(16)).success);
        assertEquals(1, backend.state.deviceTokens.size());
        assertEquals("push-2", State.string(backend.state.deviceTokens.get(0), "token"));

        SessionManager.saveCredentials(101L, "ana", "a wrong digest");
        assertFalse(send(new ErrorReport("push-3", ErrorReport.REGISTER_PUSH_TOKEN), new GameResponseParser(15)).success);
    }
}

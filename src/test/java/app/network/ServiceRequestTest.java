/*
 * Checks the headers and URL that a ServiceRequest builds: the JSON content headers, app version
 * and language, the world token and a WSSE UsernameToken header once SessionManager holds them, a
 * multipart boundary for the int constructor, and query parameters that are appended for GET only.
 * Session values are stored before a request is built, and the test reads the headers right after
 * construction.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.prefs.Preferences;
import app.welretia.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class ServiceRequestTest {

    @Test
    public void setsTheJsonHeadersWithTheLanguageAndNoWsseWithoutCredentials() {
        ServiceRequest request = new ServiceRequest();
        assertEquals("application/json; charset=UTF-8", request.headers.get("Content-Type"));
        assertEquals("application/json", request.headers.get("Accept"));
        assertEquals("10", request.headers.get("appversion"));
        assertEquals(Preferences.getInstance().getLanguage(), request.headers.get("Language"));
        // With no world stored, the token header is present but empty, while X-WSSE is left out
        // entirely.
        assertEquals("", request.headers.get("world-token"));
        assertFalse(request.headers.containsKey("X-WSSE"));
    }

    @Test
    public void aStoredWorldAndCredentialsGiveTheWorldTokenAndASignedHeader() {
        // Both are stored before the request is built; the headers read below are those the
        // constructor set.
        SessionManager.setWorldToken("world-1");
        SessionManager.saveCredentials(7L, "ana", "digest");
        ServiceRequest request = new ServiceRequest();
        assertEquals("world-1", request.headers.get("world-token"));
        String wsse = (String) request.headers.get("X-WSSE");
        assertTrue(wsse, wsse.startsWith("UsernameToken Username=\"ana\", PasswordDigest=\""));
        // Only the presence of Nonce and Created is asserted, not their values.
        assertTrue(wsse.contains("Nonce=\"") && wsse.contains("Created=\""));
    }

    @Test
    public void theMultipartFormSetsItsBoundaryAndAGetSendsItsParams() {
        // The int constructor gives a multipart request with a fixed boundary in its Content-Type.
        ServiceRequest upload = new ServiceRequest(0);
        assertTrue(upload.multipart);
        assertEquals("multipart/form-data; boundary=--isEazyBoundary--", upload.headers.get("Content-Type"));

        ServiceRequest get = new ServiceRequest();
        get.method = "GET";
        get.url = "https://localhost/api";
        get.putParam("q", "a b");
        get.putParam("p", null);
        // The space is encoded as +, the null value becomes an empty one, and the parameters keep
        // the order they were put in.
        assertEquals("https://localhost/api?q=a+b&p=", get.fullUrl());
        get.method = "POST";
        // The same parameters with POST stay off the URL.
        assertEquals("https://localhost/api", get.fullUrl());
    }
}

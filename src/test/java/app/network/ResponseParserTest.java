/*
 * Checks how the response envelope is read into a ServiceResult: a bare 503 body, the four flags
 * and the message, missing keys, an encrypt field holding Base64-encoded JSON, and null or
 * non-JSON bodies. Each case goes through a minimal subclass whose convert only calls
 * parseResponse, so the asserts see the envelope step and nothing else. Robolectric runs the tests
 * because android.util.Base64 builds the encrypted bodies.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    /** The envelope alone, as every parser of the app reads it first. */
    private static final class EnvelopeParser extends ResponseParser<ServiceResult> {
        @Override
        public ServiceResult convert(String src) {
            // parseResponse fills this object's flags and message, and stores the nested result
            // object on the parser itself; convert only hands the object back.
            ServiceResult result = new ServiceResult();
            parseResponse(result, src);
            return result;
        }
    }

    private static ServiceResult parse(String body) {
        // A new parser per call, so nothing kept on a parser carries over from one body to the
        // next.
        return new EnvelopeParser().convert(body);
    }

    @Test
    public void a503BodyOnlyMarksTheServiceUnavailable() {
        // The body is the bare text 503, not JSON: only serviceUnavailable turns true, and message
        // stays null rather than the empty string that an empty object gives.
        ServiceResult result = parse("503");
        assertTrue(result.serviceUnavailable);
        assertFalse(result.success);
        assertFalse(result.logout);
        assertFalse(result.versionError);
        assertFalse(result.expiredPassword);
        assertNull(result.message);
    }

    @Test
    public void readsTheFlagsMessageAndResult() {
        EnvelopeParser parser = new EnvelopeParser();
        // The parser is kept in a local because the nested result object is read from it, not from
        // the ServiceResult.
        ServiceResult result = parser.convert("{\"success\":true,\"logout\":true,\"version_error\":true,"
                + "\"expired_password\":true,\"message\":\"hola\",\"result\":{\"a\":1}}");
        assertTrue(result.success);
        assertTrue(result.logout);
        assertTrue(result.versionError);
        assertTrue(result.expiredPassword);
        assertEquals("hola", result.message);
        assertEquals(1, parser.result.optInt("a"));
        assertFalse(result.serviceUnavailable);
    }

    @Test
    public void missingKeysReadAsFalseAndAnEmptyMessage() {
        ServiceResult result = parse("{}");
        assertFalse(result.success);
        assertFalse(result.logout);
        assertFalse(result.versionError);
        assertFalse(result.expiredPassword);
        // A missing message reads as "" here, while the 503 case leaves it null.
        assertEquals("", result.message);
    }

    @Test
    public void anEncryptedBodyIsDecryptedBeforeTheFlagsAreRead() {
        String inner = "{\"success\":true,\"logout\":true,\"message\":\"dentro\"}";
        String encrypted = Base64.encodeToString(inner.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // The outer success is false and the inner one true; the asserts show that the decoded
        // body's values are the ones kept.
        ServiceResult result = parse("{\"success\":false,\"encrypt\":\"" + encrypted + "\"}");
        assertTrue(result.success);
        assertTrue(result.logout);
        assertEquals("dentro", result.message);
    }

    /** The plain reply of a save or a delete succeeds as its success field says, whatever else in it reads true. */
    @Test
    public void aPlainReplySucceedsAsItsSuccessFieldSays() {
        // A message whose text contains "true" still leaves success false.
        assertFalse(((ServiceResult) new app.request2.BasicResponseParser(0).convert("{\"success\":false,\"message\":\"published: true\"}")).success);
        String encrypted = Base64.encodeToString("{\"success\":true}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        assertTrue(((ServiceResult) new app.request2.BasicResponseParser(0).convert("{\"encrypt\":\"" + encrypted + "\"}")).success);
        // A null body gives a result with success false rather than a thrown exception.
        assertFalse(((ServiceResult) new app.request2.BasicResponseParser(0).convert(null)).success);
    }

    @Test
    public void aNullOrBrokenBodyLeavesSuccessFalse() {
        assertFalse(parse(null).success);
        assertFalse(parse("<html>").success);
    }
}

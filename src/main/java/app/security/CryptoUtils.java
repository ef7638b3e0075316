package app.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The server may send its whole answer inside an "encrypt" field: the JSON text in Base64.
 * hash gives the cache keys of requests.
 */
public final class CryptoUtils {

    public static String decrypt(String payload) {
        return new String(Base64.decode(payload, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * The SHA-256 of the text, in lower-case hex.
     */
    public static String hash(String text) {
        return hexDigest("SHA-256", text);
    }

    /**
     * The digest of the text's UTF-8 bytes by the given algorithm, in lower-case hex.
     */
    public static String hexDigest(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

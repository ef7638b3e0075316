package app.security;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.util.Formats;

/**
 * Hex digests of a password as the server keeps them: "shaPassword" is the SHA-1 one, "password"
 * the MD5 one. The SHA-1 digest is also the secret of the user's WSSE header.
 */
public final class PasswordHasher {

    public static String hash(String password, boolean sha) {
        if (sha) {
            return Formats.sha1(password);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

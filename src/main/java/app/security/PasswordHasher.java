package app.security;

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
        return CryptoUtils.hexDigest("MD5", password);
    }
}

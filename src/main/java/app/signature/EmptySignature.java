/*
 * Key that adds nothing to a digest; the static instance lets callers share one object.
 */
package app.signature;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import transform.Key;

public final class EmptySignature implements Key {

    public static final EmptySignature instance = new EmptySignature();

    @Override
    public void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException {
        // Do nothing.
    }
}

/*
 * Declares a key that feeds itself into a MessageDigest, alongside equals and hashCode.
 */
package transform;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public interface Key {
    void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException;

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}

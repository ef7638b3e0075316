/*
 * Key identified by a non-null string: it adds the string's UTF-8 bytes to a digest, and its
 * equality and hash code follow the string. Two signatures built from the same version text are
 * therefore interchangeable as keys.
 */
package app.signature;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

import transform.Key;

public final class StringSignature implements Key {
    public final String signature;

    public StringSignature(String signature) {
        // Rejecting null here spares updateDigest, equals and hashCode any null checks.
        if (signature == null) {
            throw new NullPointerException("Signature cannot be null!");
        }
        this.signature = signature;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException {
        messageDigest.update(signature.getBytes("UTF-8"));
    }

    @Override
    public boolean equals(Object o) {
        return this == o
                || o != null
                && getClass() == o.getClass()
                && signature.equals(((StringSignature) o).signature);

    }

    @Override
    public int hashCode() {
        return signature.hashCode();
    }

    @Override
    public String toString() {
        return "StringSignature{" + "signature='" + signature + '\'' + '}';
    }
}

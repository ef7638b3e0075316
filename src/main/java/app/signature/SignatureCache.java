/*
 * Holds one process-wide concurrent map of signature keys, which RequestManager.loadResource fills
 * using package names as keys.
 */
package app.signature;

import java.util.concurrent.ConcurrentHashMap;

import transform.Key;

public final class SignatureCache {

    public static final ConcurrentHashMap<String, Key> signatureCache = new ConcurrentHashMap<>();
}

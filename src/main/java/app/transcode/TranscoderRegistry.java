/*
 * Holds an initially empty raw map and one static ClassPairKey, with no lookup methods.
 */
package app.transcode;

import app.util.ClassPairKey;

import java.util.HashMap;

public final class TranscoderRegistry {
    public final HashMap transcoders = new HashMap();
    public static final ClassPairKey codec = new ClassPairKey();
}

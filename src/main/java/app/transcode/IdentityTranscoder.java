/*
 * Returns the given resource unchanged. The class holds no state, so the single INSTANCE can serve
 * any type argument.
 */
package app.transcode;

import app.engine.Resource;

public final class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    public static final IdentityTranscoder<?> INSTANCE = new IdentityTranscoder<Object>();

    @Override
    public String getId() {
        return "";
    }

    @Override
    public Resource<Z> transcode(Resource<Z> toTranscode) {
        return toTranscode;
    }
}

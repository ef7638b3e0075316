/*
 * Converts a resource of type Z into one of type R, and getId names each converter.
 */
package app.transcode;

import app.engine.Resource;

public interface ResourceTranscoder<Z, R> {
    Resource<R> transcode(Resource<Z> toTranscode);
    String getId();
}

/*
 * Extends DataProvider with the transcoder from Z to R and the model loader from A to T.
 */
package load.pipeline;

import loader.ModelLoader;
import app.transcode.ResourceTranscoder;

public interface LoadProvider<A, T, Z, R> extends DataProvider<T, Z> {
   ResourceTranscoder<Z, R> getTranscoder();

   ModelLoader<A, T> getModelLoader();
}

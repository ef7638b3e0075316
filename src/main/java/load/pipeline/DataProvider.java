/*
 * Groups four coders for source type T and resource type Z: a source encoder, a resource encoder,
 * a decoder from T, and a decoder from cached files.
 */
package load.pipeline;

import java.io.File;

import transform.Encoder;
import transform.ResourceEncoder;
import transform.ResourceLoader;

public interface DataProvider<T, Z> {
   Encoder<T> getSourceEncoder();

   ResourceEncoder<Z> getResourceEncoder();

   ResourceLoader<T, Z> getDecoder();

   ResourceLoader<File, Z> getCacheDecoder();
}

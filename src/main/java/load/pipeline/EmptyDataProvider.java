/*
 * A DataProvider that holds nothing: each getter returns null, so one shared INSTANCE serves every
 * type pair.
 */
package load.pipeline;

import java.io.File;

import transform.Encoder;
import transform.ResourceEncoder;
import transform.ResourceLoader;

public final class EmptyDataProvider<T, Z> implements DataProvider<T, Z> {
   /**
    * Raw type, so assigning it to a typed DataProvider gives an unchecked warning rather than an
    * error.
    */
   public static final EmptyDataProvider INSTANCE = new EmptyDataProvider();

   @Override
   public Encoder<T> getSourceEncoder() {
      return null;
   }

   @Override
   public ResourceEncoder<Z> getResourceEncoder() {
      return null;
   }

   @Override
   public ResourceLoader<T, Z> getDecoder() {
      return null;
   }

   @Override
   public ResourceLoader<File, Z> getCacheDecoder() {
      return null;
   }
}

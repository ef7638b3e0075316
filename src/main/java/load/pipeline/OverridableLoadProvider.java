/*
 * Wraps a CompositeDataProvider and lets callers replace only its source encoder and decoder: each
 * public override wins when non-null, and every other getter forwards to the delegate. clone gives
 * a copy that shares the delegate, so overrides can be set on each copy.
 */
package load.pipeline;

import java.io.File;

import loader.ModelLoader;
import app.transcode.ResourceTranscoder;
import transform.Encoder;
import transform.ResourceEncoder;
import transform.ResourceLoader;

public final class OverridableLoadProvider<A, T, Z, R> implements LoadProvider<A, T, Z, R>, Cloneable {
   /**
    * Null means use the delegate's encoder, so setting it back to null restores that.
    */
   public Encoder<T> sourceEncoder;
   public ResourceLoader<T, Z> decoder;
   public final LoadProvider<A, T, Z, R> delegate;

   public OverridableLoadProvider(CompositeDataProvider<A, T, Z, R> delegate) {
      this.delegate = delegate;
   }

   @Override
   public Encoder<T> getSourceEncoder() {
      return sourceEncoder != null ? sourceEncoder : this.delegate.getSourceEncoder();
   }

   @Override
   public ResourceTranscoder<Z, R> getTranscoder() {
      return this.delegate.getTranscoder();
   }

   @Override
   public ResourceEncoder<Z> getResourceEncoder() {
      return this.delegate.getResourceEncoder();
   }

   @Override
   public ResourceLoader<T, Z> getDecoder() {
      return decoder != null ? decoder : this.delegate.getDecoder();
   }

   @Override
   public ResourceLoader<File, Z> getCacheDecoder() {
      return this.delegate.getCacheDecoder();
   }

   @Override
   public ModelLoader<A, T> getModelLoader() {
      return this.delegate.getModelLoader();
   }

   @Override
   public OverridableLoadProvider<A, T, Z, R> clone() {
      try {
         return (OverridableLoadProvider<A, T, Z, R>)super.clone();
      } catch (CloneNotSupportedException e) {
         throw new RuntimeException(e);
      }
   }
}

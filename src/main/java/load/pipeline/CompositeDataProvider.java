/*
 * Assembles a full LoadProvider from three parts: a model loader from A to T, a transcoder from Z
 * to R, and a DataProvider that supplies the encoders and decoders. The model loader and
 * transcoder are returned as stored, and the four encoder and decoder getters forward to the data
 * provider.
 */
package load.pipeline;

import java.io.File;

import loader.ModelLoader;
import app.transcode.ResourceTranscoder;
import transform.Encoder;
import transform.ResourceEncoder;
import transform.ResourceLoader;

public final class CompositeDataProvider<A, T, Z, R> implements LoadProvider<A, T, Z, R> {
   public final DataProvider<T, Z> dataProvider;
   public final ResourceTranscoder<Z, R> transcoder;
   public final ModelLoader<A, T> modelLoader;

   public CompositeDataProvider(ModelLoader<A, T> modelLoader, ResourceTranscoder<Z, R> transcoder, DataProvider<T, Z> dataProvider) {
      // Only the model loader is checked; a null transcoder is returned as is, and a null data
      // provider makes each forwarding getter throw NullPointerException.
      if(modelLoader == null){
         throw new NullPointerException("ModelLoader must not be null");
      } else {
         this.modelLoader = modelLoader;
         this.transcoder = transcoder;
         this.dataProvider = dataProvider;
      }
   }

   @Override
   public Encoder<T> getSourceEncoder() {
      return this.dataProvider.getSourceEncoder();
   }

   @Override
   public ResourceTranscoder<Z, R> getTranscoder() {
      return this.transcoder;
   }

   @Override
   public ResourceEncoder<Z> getResourceEncoder() {
      return this.dataProvider.getResourceEncoder();
   }

   @Override
   public ResourceLoader<T, Z> getDecoder() {
      return this.dataProvider.getDecoder();
   }

   @Override
   public ResourceLoader<File, Z> getCacheDecoder() {
      return this.dataProvider.getCacheDecoder();
   }

   @Override
   public ModelLoader<A, T> getModelLoader() {
      return this.modelLoader;
   }
}

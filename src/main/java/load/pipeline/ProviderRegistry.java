/*
 * Stores DataProviders keyed by a pair of classes; register puts a provider under a new
 * ClassPairKey of the two classes, replacing whatever the HashMap held under an equal key.
 */
package load.pipeline;

import keys.ClassPairKey;

import java.util.HashMap;

public final class ProviderRegistry {
   public static final ClassPairKey emptyKey = new ClassPairKey();
   public final HashMap providers = new HashMap();

   public final <T, Z> void register(Class<T> firstClass, Class<Z> secondClass, DataProvider<T, Z> provider) {
      this.providers.put(new ClassPairKey(firstClass, secondClass), provider);
   }
}

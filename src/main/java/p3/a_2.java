/*
 * Loader and factory for n3.c_2 models. The loader wraps a model in an i3.f_2. Before that, it
 * swaps the model for an equal instance already held in a k_2 cache, or records the model there
 * when none is found. The factory creates one k_2 in its constructor and passes that same cache to
 * every loader it builds, so those loaders share entries.
 */
package p3;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayDeque;

import n3.k_2;
import n3.l_2;
import n3.m_2;

public final class a_2 implements l_2 {
  public final k_2<n3.c_2, n3.c_2> a;

  public a_2(k_2<n3.c_2, n3.c_2> cache) {
    this.a = cache;
  }

  @Override
  public final i3.c_2 a(int width, int height, Object model) {
    n3.c_2 url = (n3.c_2) model;
    k_2<n3.c_2, n3.c_2> cache = a;
    if (cache != null) {
      // Look the url up under a pooled key; an equal cached instance replaces it.
      ArrayDeque pool = k_2.a_2.d;
      k_2.a_2 key = (k_2.a_2) pool.poll();
      if (key == null) {
        key = new k_2.a_2<>();
      }
      key.c = url;
      // The key's b and a are zeroed on every use, so each lookup and insert uses the same values
      // for them.
      key.b = 0;
      key.a = 0;
      e4.e_2 lruCache = cache.a;
      Object found = lruCache.a.get(key);
      // The lookup key goes back to the pool right after get. The key handed to lruCache.c on a
      // miss is not returned to the pool.
      pool.offer(key);
      n3.c_2 cached = (n3.c_2) found;
      if (cached == null) {
        k_2.a_2 newKey = (k_2.a_2) pool.poll();
        if (newKey == null) {
          newKey = new k_2.a_2<>();
        }
        newKey.c = url;
        newKey.b = 0;
        newKey.a = 0;
        lruCache.c(newKey, url);
      } else {
        url = cached;
      }
    }
    return new i3.f_2(url);
  }

  public static final class a_3 implements m_2<n3.c_2, InputStream> {
    public final k_2<n3.c_2, n3.c_2> a;

    public a_3() {
      a = new k_2<>();
    }

    @Override
    public final l_2<n3.c_2, InputStream> b(Context context,
        n3.b_2 multiFactory) {
      return new a_2(a);
    }

    @Override public final void a() {
      // Do nothing.
    }
  }
}

/*
 * Loader and factory for URL models. The factory gets the n3.c_2-to-InputStream loader from
 * multiFactory and passes it to g_2, which hands it unchanged to its q_2 base class.
 */
package p3;

import android.content.Context;

import java.io.InputStream;
import java.net.URL;

import n3.l_2;
import n3.m_2;
import n3.q_2;

public final class g_2 extends q_2<InputStream> {
  public g_2(l_2<n3.c_2, InputStream> urlLoader) {
    super(urlLoader);
  }

  public static final class a_2 implements m_2<URL, InputStream> {
    @Override
    public final l_2<URL, InputStream> b(Context context,
        n3.b_2 multiFactory) {
      return new g_2(multiFactory.a(n3.c_2.class, InputStream.class));
    }

    @Override public final void a() {
      // Do nothing.
    }
  }
}

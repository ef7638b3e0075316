/*
 * Loader and factory for String models. The factory gets the Uri-to-InputStream loader from
 * multiFactory and passes it to e_2, which hands it unchanged to its o_2 base class.
 */
package p3;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import n3.l_2;
import n3.m_2;
import n3.o_2;

public final class e_2 extends o_2<InputStream> {
  public e_2(l_2<Uri, InputStream> uriLoader) {
    super(uriLoader);
  }

  public static final class a_2 implements m_2<String, InputStream> {
    @Override
    public final l_2<String, InputStream> b(Context context,
        n3.b_2 multiFactory) {
      return new e_2(multiFactory.a(Uri.class, InputStream.class));
    }

    @Override public final void a() {
      // Do nothing.
    }
  }
}

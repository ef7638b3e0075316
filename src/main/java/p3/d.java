/*
 * Loader and factory for Integer models. The factory gets the Uri-to-InputStream loader from
 * multiFactory and passes it, with the Context, to d, which hands both to its n_2 base class.
 */
package p3;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import n3.l_2;
import n3.m_2;
import n3.n_2;

public final class d extends n_2<InputStream> {
  public d(Context context, l_2<Uri, InputStream> uriLoader) {
    super(context, uriLoader);
  }

  public static final class a_2 implements m_2<Integer, InputStream> {
    @Override
    public final l_2<Integer, InputStream> b(Context context,
        n3.b_2 multiFactory) {
      return new d(context, multiFactory.a(Uri.class, InputStream.class));
    }

    @Override public final void a() {
      // Do nothing.
    }
  }
}

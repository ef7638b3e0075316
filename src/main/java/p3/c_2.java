/*
 * Loader and factory for File models. The factory asks multiFactory for the Uri-to-InputStream
 * loader and passes it to c_2, which hands it unchanged to its n3.a_2 base class.
 */
package p3;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

import n3.l_2;
import n3.m_2;

public final class c_2 extends n3.a_2<InputStream> {
  public c_2(l_2<Uri, InputStream> uriLoader) {
    super(uriLoader);
  }

  public static final class a_2 implements m_2<File, InputStream> {

    @Override
    public final l_2<File, InputStream> b(Context context,
        n3.b_2 multiFactory) {
      return new c_2(multiFactory.a(Uri.class, InputStream.class));
    }

    @Override public final void a() {
      // Do nothing.
    }
  }
}

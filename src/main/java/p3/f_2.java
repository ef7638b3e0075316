/*
 * Loader and factory for Uri models, built on p_2. The factory gives it the n3.c_2-to-InputStream
 * loader fetched from multiFactory. It overrides two hooks: b opens a String model as an asset
 * path through i3.g_2, and c opens a Uri through h_2 with the given Context.
 */
package p3;

import android.content.Context;
import android.net.Uri;

import i3.h_2;

import java.io.InputStream;

import n3.l_2;
import n3.m_2;
import n3.p_2;

public final class f_2 extends p_2<InputStream> {
  public f_2(Context context, l_2<n3.c_2, InputStream> urlLoader) {
    super(context, urlLoader);
  }

  @Override
  public final i3.c_2<InputStream> b(Context context, String model) {
    // Assets come from the application context rather than from the context passed in.
    return new i3.g_2(context.getApplicationContext().getAssets(), model);
  }

  @Override
  public final i3.c_2<InputStream> c(Context context, Uri uri) {
    return new h_2(context, uri);
  }

  public static final class a_2 implements m_2<Uri, InputStream> {
    @Override
    public final l_2<Uri, InputStream> b(Context context,
        n3.b_2 multiFactory) {
      return new f_2(context, multiFactory.a(n3.c_2.class, InputStream.class));
    }

    @Override public final void a() {
      // Do nothing.
    }
  }
}

/*
 * Loader and factory for byte[] models. The loader wraps the array in an i3.b_2 with an empty
 * string as the second argument and ignores width and height. The factory builds a new loader on
 * every call.
 */
package p3;

import android.content.Context;

import java.io.InputStream;

import n3.l_2;
import n3.m_2;

public final class b_2 implements l_2 {
  public b_2() { }

  @Override
  public final i3.c_2 a(int width, int height, Object model) {
    return new i3.b_2((byte[]) model, "");
  }

  public static final class a_2 implements m_2<byte[], InputStream> {
    @Override
    public final l_2<byte[], InputStream> b(Context context,
                                            n3.b_2 multiFactory) {
      return new b_2();
    }

    @Override public final void a() {
      // Do nothing.
    }
  }
}

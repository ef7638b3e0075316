/*
 * Completion callback for CameraX initialisation: success completes the completer with null, while
 * failure logs a warning, calls s_2.k() under s_2.m only if s_2.n is still this instance, then
 * fails the completer.
 */
package androidx.camera.core;

import android.util.Log;

public final class r_2 implements w.c_2 {
   public final g0.b_2.a_2 a;
   public final s_2 b;

   public r_2(s_2 instance, g0.b_2.a_2 completer) {
      this.a = completer;
      this.b = instance;
   }

   @Override
   public final void a(Object result) {
      this.a.a((Object)null);
   }

   @Override
   public final void b(Throwable error) {
      Log.w("CameraX", "CameraX initialize() failed", error);
      Object lock = s_2.m;
      synchronized(lock) {
         // A later instance that has replaced this one in s_2.n is left alone.
         if(s_2.n == this.b) {
            s_2.k();
         }
      }

      this.a.c(error);
   }
}

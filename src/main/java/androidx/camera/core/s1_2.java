/*
 * Completes the completer with null on success or on any error other than v1_2.b_2; a v1_2.b_2
 * error instead cancels the future b with cancel(false), which does not interrupt running work.
 */
package androidx.camera.core;

public final class s1_2 implements w.c_2 {
   public final g0.b_2.a_2 a;
   public final gh.a_2 b;

   public s1_2(g0.b_2.a_2 completer, g0.b_2.d future) {
      this.a = completer;
      this.b = future;
   }

   @Override
   public final void a(Object result) {
      if_.b_2.p((Object)null, this.a.a((Object)null));
   }

   @Override
   public final void b(Throwable error) {
      if(error instanceof v1_2.b_2) {
         if_.b_2.p((Object)null, this.b.cancel(false));
      } else {
         if_.b_2.p((Object)null, this.a.a((Object)null));
      }

   }
}

/*
 * Starts CameraX initialisation on demand: when asked for the work with a completer, it queues a
 * q_2 task on the stored executor with the context, instance, config and that completer, then
 * returns a fixed debug label.
 */
package androidx.camera.core;

import android.content.Context;

import java.util.concurrent.Executor;

public final class p_2 implements g0.b_2.c_2 {
   public final Object f;
   public final Executor e;
   public final Object g;
   public final Object h;


   public p_2(s_2 instance, Executor executor, Context context, t_2 config) {
      this.f = instance;
      this.e = executor;
      this.g = context;
      this.h = config;
   }

   @Override
   public final String b(g0.b_2.a_2 completer) {
      this.e.execute(new q_2((Context)this.g, (s_2)this.f, (t_2)this.h, completer, this.e));
      return "CameraX initInternal";
   }
}

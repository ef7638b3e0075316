/*
 * Passes a capture result through unchanged, first logging its AE, AF and AWB states when o0_2.z
 * is true.
 */
package androidx.camera.core;

import android.util.Log;


public final class q0_2 implements o0_2.f_2.a_2 {
   @Override
   public final Object a(t.h_2 result) {
      if(o0_2.z) {
         Log.d("ImageCapture", "preCaptureState, AE=" + androidx.activity.n_2.p(result.c()) + " AF =" + result.f() + " AWB=" + androidx.activity.h_2.q(result.d()));
      }

      return result;
   }
}

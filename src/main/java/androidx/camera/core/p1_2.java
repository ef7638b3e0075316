/*
 * Wrapper whose synchronized close reaches the parent close only on the first call; repeat calls
 * do nothing.
 */
package androidx.camera.core;

public final class p1_2 extends w_2 {
   public boolean k = false;

   public p1_2(y0_2 image) {
      super(image);
   }

   @Override
   public final synchronized void close() {
      if(!this.k) {
         this.k = true;
         super.close();
      }
   }
}

/*
 * Each new AppContext overwrites the static instance field with itself.
 */
package app.model;

public final class AppContext extends AppContextBase {
   public static AppContext instance;

   public AppContext() {
      instance = this;
   }
}

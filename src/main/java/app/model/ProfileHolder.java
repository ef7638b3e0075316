/*
 * GameUserSchema singleton: each new object replaces the static instance others read.
 */
package app.model;

public final class ProfileHolder extends GameUserSchema {
   public static ProfileHolder instance;

   public ProfileHolder() {
      instance = this;
   }
}

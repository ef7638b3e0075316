/*
 * BetTable singleton: each new object replaces the static instance others read.
 */
package app.model;

public final class LevelHolder extends BetTable {
   public static LevelHolder instance;

   public LevelHolder() {
      instance = this;
   }
}

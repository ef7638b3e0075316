/*
 * ScoreBase singleton: each new object replaces the static instance others read.
 */
package app.model;

public final class ScoreHolder extends ScoreBase {
   public static ScoreHolder instance;

   public ScoreHolder() {
      instance = this;
   }
}

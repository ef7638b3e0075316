/*
 * TeamBase singleton: each new object replaces the static instance others read.
 */
package app.model;

public final class TeamHolder extends TeamBase {
   public static TeamHolder instance;

   public TeamHolder() {
      instance = this;
   }
}

/*
 * GroupBase singleton: each new object replaces the static instance others read.
 */
package app.model;

public final class GroupHolder extends GroupBase {
   public static GroupHolder instance;

   public GroupHolder() {
      instance = this;
   }
}

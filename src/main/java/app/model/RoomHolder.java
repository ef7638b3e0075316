/*
 * RoomBase singleton: each new object replaces the static instance others read.
 */
package app.model;

public final class RoomHolder extends RoomBase {
   public static RoomHolder instance;

   public RoomHolder() {
      instance = this;
   }
}

/*
 * Table singleton: each construction publishes itself as instance, which DocumentAuthorTable uses
 * as a relation owner.
 */
package app.model;

public final class ConfigHolder2 extends DocumentTable {
   public static ConfigHolder2 instance;

   public ConfigHolder2() {
      instance = this;
   }
}

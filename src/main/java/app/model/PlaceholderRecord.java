/*
 * Concrete EntityBase subclass that adds no state or behavior of its own.
 */
package app.model;

public final class PlaceholderRecord extends EntityBase {
   public PlaceholderRecord() {
   }
}

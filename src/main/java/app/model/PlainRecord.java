/*
 * A concrete subclass of WorldBase that adds no fields or methods.
 */
package app.model;

public final class PlainRecord extends WorldBase {
}

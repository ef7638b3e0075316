/*
 * A concrete subclass of NamedEntityBase that adds no fields or methods.
 */
package app.model;

public class BaseRecord extends NamedEntityBase {
}

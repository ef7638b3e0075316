/*
 * Adds nothing of its own; everything comes from DocumentOpenListener.
 */
package app.model;

public final class EmptyModel extends DocumentOpenListener {
}

/*
 * Declares one method that reports a length as an int.
 */
package app.io;

public interface Measurable {
    int length();
}

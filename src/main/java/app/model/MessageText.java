/*
 * Extends MessageTextBase with one public, mutable text string field.
 */
package app.model;

public final class MessageText extends MessageTextBase {
   public String text;
}

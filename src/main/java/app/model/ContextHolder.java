/*
 * AnswerKeys singleton: each new object replaces the static instance others read.
 */
package app.model;

public final class ContextHolder extends AnswerKeys {
   public static ContextHolder instance;

   public ContextHolder() {
      instance = this;
   }
}

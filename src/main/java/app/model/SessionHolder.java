/*
 * AnswerPollTable singleton: each new object replaces the static instance others read.
 */
package app.model;

public final class SessionHolder extends AnswerPollTable {
   public static SessionHolder instance;

   public SessionHolder() {
      instance = this;
   }
}

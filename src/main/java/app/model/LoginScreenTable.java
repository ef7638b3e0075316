/*
 * Declares LoginScreenTable as a final subclass that adds nothing to ItemClickHandler.
 */
package app.model;

public final class LoginScreenTable extends ItemClickHandler {}

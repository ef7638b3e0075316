/*
 * Declares CategoryTable as a final subclass that adds nothing to CategoryBase.
 */
package app.model;

public final class CategoryTable extends CategoryBase {}

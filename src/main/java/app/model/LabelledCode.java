/*
 * Plain holder of a description, a label and an optional Integer rank.
 */
package app.model;

public final class LabelledCode {
   public String description;
   public String label;
   public Integer rank;
}

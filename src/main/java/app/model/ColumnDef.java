/*
 * Plain mutable holder for a column's kind, name, table, mode and required flag.
 */
package app.model;

public class ColumnDef
{
    public int kind;
    public String name;
    public String tableName;
    public int mode;
    public boolean required;
}

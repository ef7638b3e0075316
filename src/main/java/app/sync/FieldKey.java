package app.sync;

import schema.SqlTypeMapper;

/**
 * A column of a table. Records keep their values keyed by these objects.
 */
public class FieldKey {
    /** Model/JSON name, e.g. "id". */
    public String name;
    /** SQL column, e.g. "oid". */
    public String columnName;
    /** Data type code: 1 Integer, 2 Long, 3 reference, 4 Float, 5 Double, 17 Date, 24 Boolean, 25 status, text otherwise. */
    public int type;
    /** Storage code, see SqlTypeMapper. */
    public int storageType;
    public boolean primaryKey;
    public boolean nullable;
    /** The key gets a local (negative) id when a record without one is inserted. */
    public boolean generated;
    /** Schema version that added the column; null for the first one. */
    public Long sinceVersion;
    /** A reference to the own table; addField sets it on primary key columns. */
    public boolean referencesRelation;
    /** The table that registered the column. */
    public BaseTable table;

    /**
     * "table.column", for use in WHERE clauses.
     */
    public String qualifiedColumn() {
        return table.tableName + "." + columnName;
    }

    public String sqlType() {
        return SqlTypeMapper.toSqlType(storageType);
    }

    /*
     * The tables set each column up through these setters; several names set one property.
     */

    public void setName(String value) {
        name = value;
    }

    public void setColumnName(String value) {
        columnName = value;
    }

    public void setRemoteName(String value) {
        columnName = value;
    }

    public void setAlias(String value) {
        columnName = value;
    }

    public void setType(int value) {
        type = value;
    }

    public void setColumnType(int value) {
        type = value;
    }

    public void setValueType(int value) {
        storageType = value;
    }

    public void setLength(int value) {
        storageType = value;
    }

    public void setSize(int value) {
        storageType = value;
    }

    public void setSqlType(int value) {
        storageType = value;
    }

    public void setPrimaryKey(boolean value) {
        primaryKey = value;
    }

    public void setRequired(boolean value) {
        primaryKey = value;
    }

    public void setNullable(boolean value) {
        nullable = value;
    }

    public void setUnique(boolean value) {
        generated = value;
    }

    public void setIndexed(boolean value) {
        generated = value;
    }

    public void setReadOnly(boolean value) {
        generated = value;
    }

    public void setAutoIncrement(boolean value) {
        generated = value;
    }

    public void setSinceVersion(Long value) {
        sinceVersion = value;
    }

    public void setVersion(Long value) {
        sinceVersion = value;
    }

    public void setDefaultValue(Long value) {
        sinceVersion = value;
    }
}

package app.sync;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.model.AppDatabase;
import app.query.PreparedQuery;
import app.query.QueryBuilder;
import events.UpdateEvent;

/**
 * Schema of one SQLite table: its columns, keys and relations, and how its rows are read into
 * records. A table registers itself with AppDatabase.instance when it is constructed; its
 * columns and relations are added later by defineFields and defineRelations.
 */
public abstract class BaseTable {
    public String tableName;
    public SyncMode syncMode;
    /** Schema version that added the table; null for the first one. */
    public Long sinceVersion;
    public AppDatabase database;
    /** Columns in registration order, which is also the INSERT/UPDATE bind order. */
    public final ArrayList<FieldKey> columns = new ArrayList<>();
    public final ArrayList<FieldKey> keys = new ArrayList<>();
    public final ArrayList<Relation> relations = new ArrayList<>();
    public final HashMap<String, Relation> relationsByName = new HashMap<>();
    public final HashMap<FieldKey, Relation> relationsByField = new HashMap<>();
    /** Bookkeeping columns: status, created (fechaalta), modified (fechamod), deleted (fechabaja). */
    public FieldKey stateField;
    public FieldKey versionField;
    public FieldKey timestampField;
    public FieldKey deletedField;
    /** Smallest local (negative) id issued; Integer.MIN_VALUE until read from the table. */
    public long minLocalId = Integer.MIN_VALUE;
    public final HashMap<Long, Long> idMap = new HashMap<>();
    public final RecordDao recordDao;

    public BaseTable() {
        recordDao = new RecordDao(this);
        database = AppDatabase.instance;
        database.tables.add(this);
    }

    public abstract void defineFields();

    public abstract void defineRelations();

    public abstract SyncRecord createRecord(Cursor cursor);

    public abstract SyncRecord createRecord(Cursor cursor, String prefix);

    /**
     * Appends the column; a primary key column is also a key, and a reference to the own table.
     */
    public void addField(FieldKey key) {
        key.table = this;
        columns.add(key);
        if (key.primaryKey) {
            keys.add(key);
            key.referencesRelation = true;
        }
    }

    public void addColumn(FieldKey key) {
        addField(key);
    }

    /**
     * The bookkeeping columns that every synced table ends with: the row's status, the users who
     * created, modified and deleted it, the sync versions of those events and sin_version. Sets the
     * stateField, versionField, timestampField and deletedField slots.
     */
    protected void addBookkeepingFields() {
        stateField = addBookkeepingField("status", 25, 6);
        addBookkeepingField("useralta", 3, 1);
        addBookkeepingField("usermod", 3, 1);
        addBookkeepingField("userbaja", 3, 1);
        versionField = addBookkeepingField("fechaalta", 1, 1);
        timestampField = addBookkeepingField("fechamod", 1, 1);
        deletedField = addBookkeepingField("fechabaja", 1, 1);
        addBookkeepingField("sin_version", 1, 1);
    }

    private FieldKey addBookkeepingField(String name, int type, int storageType) {
        FieldKey key = new FieldKey();
        key.name = name;
        key.columnName = name;
        key.type = type;
        key.storageType = storageType;
        key.nullable = true;
        addField(key);
        return key;
    }

    public void addRelation(Relation relation) {
        relations.add(relation);
        relationsByName.put(relation.name, relation);
        for (FieldKey key : relation.localKeys) {
            relationsByField.put(key, relation);
        }
    }

    /**
     * A new sync version: the current time in seconds, so that it fits the Integer columns
     * fechaalta/fechamod.
     */
    public Long generateId() {
        return System.currentTimeMillis() / 1000L;
    }

    public SyncRecord findRecord(Object key) {
        return recordDao.findByKey(key);
    }

    /**
     * The value as stored: a reference gives its id, a Boolean 1 or 0, a Date its milliseconds.
     */
    public Object toDbValue(FieldKey key, Object value) {
        if (value instanceof RecordId) {
            return ((RecordId) value).getValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        return value;
    }

    /**
     * Whether the row has this table's key, read from column prefix + key column.
     */
    public boolean hasRecord(Cursor cursor, String prefix) {
        int index = cursor.getColumnIndex((prefix != null ? prefix : "") + keys.get(0).columnName);
        return index != -1 && !cursor.isNull(index);
    }

    /**
     * Reads every column present in the row (as prefix + column) into the record, the inverse of
     * toDbValue, and marks it saved.
     */
    public void fillRecord(SyncRecord record, Cursor cursor, String prefix) {
        for (FieldKey key : columns) {
            int index = cursor.getColumnIndex((prefix != null ? prefix : "") + key.columnName);
            if (index == -1) {
                continue;
            }
            Object value = null;
            if (!cursor.isNull(index)) {
                switch (key.type) {
                    case 1:
                    case 18:
                        value = cursor.getInt(index);
                        break;
                    case 2:
                        value = cursor.getLong(index);
                        break;
                    case 3:
                        Relation relation = relationsByField.get(key);
                        BaseTable target = key.referencesRelation || relation == null ? this : relation.ownerTable;
                        value = new RecordId(cursor.getLong(index), target);
                        break;
                    case 4:
                        value = cursor.getFloat(index);
                        break;
                    case 5:
                    case 15:
                        value = cursor.getDouble(index);
                        break;
                    case 16:
                    case 17:
                        value = new Date(cursor.getLong(index));
                        break;
                    case 24:
                        value = cursor.getInt(index) != 0;
                        break;
                    default:
                        value = cursor.getString(index);
                        break;
                }
            }
            record.values.put(key, value);
        }
        record.saved = true;
    }

    /**
     * Extra SQL appended to the WHERE clause of lookups, starting with AND; empty by default.
     */
    public String extraWhereClause() {
        return "";
    }

    /**
     * The rows, not deleted, whose column key holds value.
     */
    public ArrayList findAllBy(FieldKey key, Long value) {
        ArrayList out = new ArrayList();
        query(new QueryBuilder(this).where(key, value), out);
        return out;
    }

    /**
     * Adds to out a record for each row, not deleted, that matches the query.
     */
    public void query(QueryBuilder query, ArrayList out) {
        PreparedQuery prepared = query.buildSelect();
        Cursor cursor = database.rawQuery(prepared.sql, prepared.args.toArray());
        try {
            while (cursor.moveToNext()) {
                out.add(createRecord(cursor));
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * CREATE TABLE IF NOT EXISTS from the columns; ids are assigned by the app, so no AUTOINCREMENT.
     */
    public UpdateEvent create() {
        StringBuilder sql = new StringBuilder(String.format("CREATE TABLE IF NOT EXISTS %s (", tableName));
        for (int i = 0; i < columns.size(); i++) {
            FieldKey key = columns.get(i);
            sql.append(key.columnName).append(' ').append(key.sqlType());
            if (!key.nullable) {
                sql.append(" NOT NULL");
            }
            if (i < columns.size() - 1) {
                sql.append(", ");
            }
        }
        if (!keys.isEmpty()) {
            sql.append(", PRIMARY KEY (");
            for (int i = 0; i < keys.size(); i++) {
                sql.append(keys.get(i).columnName);
                if (i < keys.size() - 1) {
                    sql.append(", ");
                }
            }
            sql.append(")");
        }
        sql.append(")");
        return database.execute(sql.toString(), null);
    }

    /**
     * Forgets the cached local ids, e.g. after a language change.
     */
    public void flush() {
        idMap.clear();
        minLocalId = Integer.MIN_VALUE;
    }
}

/*
 * Holds one row's column values together with pending related records and writes them as a unit
 * through the table's RecordDao statements. save takes a fresh id from the table and either
 * inserts directly or runs saveWithRelations, which may open a transaction, saves kind-1 relations
 * owned by other tables first so their keys can fill this record's local key, inserts or updates
 * this row, pushes keys between related rows when the row was new, then saves kind-2 child lists
 * owned by this table and clears the pending relations. The saved flag decides between insert and
 * update, and generated keys left null receive decreasing negative local ids. Column values also
 * pass through a Parcel as one string per column, written and read in the same column order.
 */
package app.sync;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteStatement;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import app.prefs.Preferences;
import app.core.ShortcutTypes;
import app.db.StatementHolder;
import app.logging.Logger2;
import app.model.AppDatabase;
import app.query.PreparedQuery;
import app.query.QueryBuilder;
import app.query.QueryCondition;
import events.UpdateEvent;

/**
 * Clase que representa una fila de una base de datos (AppDatabase) que gestiona los valores de los campos y las relaciones con otros registros.
 */
public abstract class SyncRecord implements Parcelable {
    /**
     * Field values keyed by column; for fields where isType(key.type, 3) holds, the value is a
     * RecordId, which getValue unwraps and setValue creates.
     */
    public final HashMap<FieldKey, Object> values = new HashMap<>();
    /**
     * Maps a Relation to one SyncRecord or an ArrayList of them; getRelatedRecord and
     * getRelatedList cast accordingly, so the caller must use the one matching what setRelated
     * stored.
     */
    public final HashMap<Relation, Object> relatedRecords = new HashMap<>();
    /**
     * Pending related data keyed by relation name, a SyncRecord or an ArrayList per entry; the
     * save methods read it, saveWithRelations clears it after full success, and putRelation
     * recreates it when null.
     */
    public HashMap<String, Object> relations = new HashMap<>();
    public final BaseTable table;
    /**
     * Chooses the path in save: true runs saveWithRelations inside its own transaction, false
     * inserts this row alone.
     */
    public boolean transactional;
    /**
     * Set after a successful insert or by updateSavedState; together with a non-null key it makes
     * insert run update instead.
     */
    public boolean saved;

    public SyncRecord(BaseTable key) {
        new HashMap<>();
        this.table = key;
    }


    /**
     * A single key returns its value, possibly null; with several keys, or none, it returns a list
     * of the values, which is never null even when every element is, so the null-key checks in
     * insert and saveWithRelations only catch the single-key case.
     */
    public final Object getKeyValue() {
        BaseTable table = this.table;
        if (table.keys.size() == 1) {
            return this.getValue(table.keys.get(0));
        } else {
            ArrayList<Object> values = new ArrayList<>();
            Iterator<FieldKey> it = table.keys.iterator();

            while(it.hasNext()) {
                FieldKey key = it.next();
                values.add(this.getValue(key));
            }

            return values;
        }
    }

    public final SyncRecord getRelatedRecord(Relation key) {
        return (SyncRecord)this.relatedRecords.get(key);
    }

    public final Object getValue(FieldKey key) {
        Object value = this.values.get(key);
        if (value == null) {
            return null;
        } else {
            // Ref-typed fields are stored as RecordId, so callers always get the underlying id.
            return ShortcutTypes.isType(key.type, 3) ? ((RecordId)value).getValue() : value;
        }
    }


    public final ArrayList getRelatedList(Relation key) {
        return (ArrayList)this.relatedRecords.get(key);
    }

    /**
     * Marca el registro como guardado si su clave ya existe en la tabla.
     */
    public final void updateSavedState() {
        Object keyValue = this.getKeyValue();
        // Only ever sets saved to true; a missing row leaves the flag as it was.
        if (keyValue != null && this.table.findRecord(keyValue) != null) {
            this.saved = true;
        }
    }

    /**
     * Reads one string per column in table.columns order, the same order writeToParcel uses, so
     * both sides must see identical column lists. A null string restores a null value, and codes
     * with no case read nothing, just as writeToParcel writes nothing for them.
     */
    public final void readFromParcel(Parcel in) {
        for(int i = 0; i < this.table.columns.size(); ++i) {
            FieldKey key = this.table.columns.get(i);
            int typeCode = ShortcutTypes.ordinal(key.type);
            String text;
            switch (typeCode) {
                case 0:
                case 17:
                    text = in.readString();
                    values.put(key, text != null
                            ? Integer.valueOf(text)
                            : null);
                    break;
                case 1:
                    text = in.readString();
                    values.put(key, text != null
                            ? Long.valueOf(text)
                            : null);
                    break;
                case 2:
                    text = in.readString();
                    Long localId = text != null
                            ? Long.valueOf(text)
                            : null;
                    if (localId != null) {
                        // The RecordId is rebuilt against this record's own table, whatever table
                        // the field points to.
                        this.values.put(key, new RecordId(localId, this.table));
                    } else {
                        this.values.put(key, null);
                    }
                    break;
                case 3:
                    text = in.readString();
                    values.put(key, text != null
                            ? Float.valueOf(Float.parseFloat(text))
                            : null);
                    break;
                case 4:
                case 14:
                    text = in.readString();
                    values.put(key, text != null
                            ? Double.valueOf(Double.parseDouble(text))
                            : null);
                    break;
                case 5:
                case 6:
                case 7:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 18:
                case 19:
                case 20:
                case 22:
                    values.put(key, in.readString());
                    break;
                case 15:
                case 16:
                    text = in.readString();
                    // Dates travel as epoch milliseconds, so the text 86400000 restores the moment
                    // one day after the epoch.
                    values.put(key, text != null
                            ? new Date(Long.parseLong(text))
                            : null);
                    break;
                case 23:
                    text = in.readString();
                    // Only the exact text TRUE restores true; any other non-null text restores
                    // false.
                    values.put(key, text != null
                            ? Boolean.valueOf("TRUE".equals(text))
                            : null);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Each call takes a new id from generateId and passes it on as the sync id, which insert binds
     * into the version column and update binds into the timestamp column.
     */
    public final void save() {
        Long record = this.table.generateId();
        if (this.transactional) {
            this.saveWithRelations(record, true);
        } else {
            this.insert(record);
        }

    }

    /**
     * Handles only kind-1 relations whose owner table differs from this record's table, so the
     * related record's key can be copied into this record's local key before this row is written.
     * A null related record clears the local key, and a relation with more than one remote key
     * throws. The entry of the same name is taken out of the related record's own relations while
     * it saves, keeping that save from processing the relation again, and is put back if the save
     * fails.
     */
    public final UpdateEvent saveParentRelations(Long record) {
        HashMap<String, Object> m = this.relations;
        if (m == null) {
            return UpdateEvent.success();
        }

        for (String relationName : m.keySet()) {
            Object value = this.relations.get(relationName);
            BaseTable table = this.table;
            // Every name in relations must exist in relationsByName; an unknown name gives a null
            // relation and a NullPointerException on the next line.
            Relation relation = table.relationsByName.get(relationName);
            if (ShortcutTypes.isType(relation.kind, 1) && relation.ownerTable != table) {
                SyncRecord related = (SyncRecord) value;
                if (relation.remoteKeys.size() > 1) {
                    throw new RuntimeException("Not supported yet");
                }

                FieldKey key = relation.localKeys.get(0);
                UpdateEvent event;
                if (related != null) {
                    String name = relation.name;
                    HashMap<String, Object> relatedRelations = related.relations;
                    Object removedRelation = null;
                    if (relatedRelations != null) {
                        removedRelation = relatedRelations.remove(name);
                    }

                    if (!related.saveWithRelations(record, false).isSuccess()) {
                        if (removedRelation != null) {
                            related.putRelation(removedRelation, relation.name);
                        }
                        event = UpdateEvent.failure("Error inesperado al guardar las relaciones (2)");
                    } else {
                        // An existing local key wins; the related key is copied only while this
                        // field is still null.
                        if (this.getValue(key) == null) {
                            this.setValue(key, related.getKeyValue());
                        }

                        event = UpdateEvent.success();
                    }
                } else {
                    this.setValue(key, null);
                    event = UpdateEvent.success();
                }

                if (!event.isSuccess()) {
                    return UpdateEvent.failure("Error inesperado");
                }
            }
        }

        return UpdateEvent.success();
    }

    /**
     * With transactional true it begins a transaction on the underlying database and counts it in
     * transactionDepth, then commits only when every step succeeded and rolls back on a failure
     * result or an exception. Parent and child saves pass false, so they run inside the caller's
     * transaction. Exceptions are logged and returned as a failure carrying their message.
     */
    public final UpdateEvent saveWithRelations(Long id, boolean transactional) {
        boolean syncActive = true;
        BaseTable key = this.table;

        UpdateEvent result;
        try {
            if (transactional) {
                AppDatabase db = key.database;
                db.connection.database.beginTransaction();
                ++db.transactionDepth;
            }

            // Computed before insert because insert sets saved, after which a new record would
            // look like an existing one.
            if (this.getKeyValue() != null && this.saved) {
                syncActive = false;
            }

            result = this.saveParentRelations(id);
            if (result.isSuccess()) {
                UpdateEvent insertResult = this.insert(id);
                if (!insertResult.isSuccess()) {
                    result = insertResult;
                } else {
                    // Solo los registros nuevos propagan su clave a las relaciones
                    if (syncActive) {
                        this.propagateRelations();
                    }

                    result = this.saveChildRelations(id);
                    if (result.isSuccess()) {
                        HashMap<String, Object> m = this.relations;
                        // Pending relations are cleared only after the children also saved, so a
                        // failed save leaves them on the record.
                        if (m != null) {
                            m.clear();
                        }
                    }
                }
            }
        } catch (Exception error) {
            Logger2.error(error);
            if (transactional && key.database.inTransaction()) {
                key.database.rollbackTransaction();
            }

            return UpdateEvent.failure(error.getMessage());
        }

        if (transactional) {
            if (result.isSuccess()) {
                key.database.commitTransaction();
            } else if (key.database.inTransaction()) {
                key.database.rollbackTransaction();
            }
        }

        return result;
    }

    /**
     * Handles kind-2 relations owned by this table, whose value is an ArrayList of child records.
     * It first runs a query on the related table for rows whose local key equals this record's key
     * and whose child key is not among the listed children's keys, then saves each child without
     * its own transaction after filling its local key when null. The first failing child stops the
     * loop and the method returns a failure.
     */
    public final UpdateEvent saveChildRelations(Long record) {
        HashMap<String, Object> m = this.relations;
        if (m == null) {
            return UpdateEvent.success();
        }

        for (String relationName : m.keySet()) {
            Object value = this.relations.get(relationName);
            Relation relation = this.table.relationsByName.get(relationName);
            if (ShortcutTypes.isType(relation.kind, 2) && relation.ownerTable == this.table) {
                ArrayList children = (ArrayList) value;
                if (relation.remoteKeys.size() > 1) {
                    throw new RuntimeException("Not supported yet");
                }

                FieldKey key = relation.localKeys.get(0);
                FieldKey childKey = relation.relatedTable.keys.get(0);
                ArrayList<String> keepIds = new ArrayList<>();
                for (SyncRecord child : (ArrayList<SyncRecord>) children) {
                    // Children whose key is still null add nothing to the keep list.
                    Object childId = child.getKeyValue();
                    if (childId != null) {
                        keepIds.add(childId.toString());
                    }
                }

                // Elimina los hijos que ya no forman parte de la relación
                QueryBuilder query = new QueryBuilder(relation.relatedTable);
                query.where(key, this.getKeyValue());
                if (query.condition == null) {
                    query.condition = new QueryCondition();
                    query.condition.operator = 1;
                }

                QueryCondition condition = query.condition;
                // With no keyed children the always-true clause 1 is added instead of a NOT IN
                // list.
                if (keepIds.size() == 0) {
                    condition.clauses.add("1");
                } else {
                    // Each id is quoted by sqlEscapeString, so child ids 5 and -2 give NOT IN
                    // ('5','-2') against the child key's qualified column.
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < keepIds.size(); i++) {
                        builder.append(DatabaseUtils.sqlEscapeString(keepIds.get(i)));
                        if (i != keepIds.size() - 1) {
                            builder.append(",");
                        }
                    }

                    condition.clauses.add(String.format("%s NOT IN (%s) ", childKey.qualifiedColumn(), builder.toString()));
                }

                BaseTable table = this.table;
                Long version = table.generateId();
                RecordDao dao = table.recordDao;
                // The query is built and executed while holding this table's RecordDao, the same
                // monitor insert and update hold.
                synchronized (dao) {
                    PreparedQuery prepared = query.build(version);
                    try {
                        AppDatabase db = ((BaseTable) dao.table).database;
                        ArrayList args = (ArrayList) prepared.args;
                        Object[] argArray = args != null
                                ? args.toArray()
                                : null;
                        db.execute((String) prepared.sql, argArray);
                    } catch (Exception e) {
                        return UpdateEvent.failure(e.getMessage());
                    }
                }

                Iterator records = children.iterator();
                UpdateEvent event;
                while (true) {
                    if (!records.hasNext()) {
                        event = UpdateEvent.success();
                        break;
                    }

                    SyncRecord relatedRecord = (SyncRecord) records.next();
                    HashMap<String, Object> childRelations = relatedRecord.relations;
                    Object removedRelation = null;
                    if (childRelations != null) {
                        removedRelation = childRelations.remove(relation.name);
                    }

                    // The parent's key is copied in only when the child has no value for the local
                    // key yet.
                    if (relatedRecord.getValue(key) == null) {
                        relatedRecord.setValue(key, this.getKeyValue());
                    }

                    if (!relatedRecord.saveWithRelations(record, false).isSuccess()) {
                        if (removedRelation != null) {
                            relatedRecord.putRelation(removedRelation, relation.name);
                        }
                        event = UpdateEvent.failure("Error inesperado al guardar las relaciones");
                        break;
                    }
                }

                if (!event.isSuccess()) {
                    return UpdateEvent.failure("Error inesperado");
                }
            }
        }

        return UpdateEvent.success();
    }

    /**
     * Raises the database's lastSyncVersion only for tables whose sync mode is neither Read nor
     * None, and only when syncFlags passes isType for 1 but not for 2; a null lastSyncVersion
     * stays null. Example: 100 with version 105 becomes 105, while version 90 leaves 100.
     */
    public final void updateSyncTimestamp(Long version) {
        BaseTable table = this.table;
        if (!table.syncMode.equals(SyncMode.TableSyncModeRead) && !table.syncMode.equals(SyncMode.TableSyncModeNone)) {
            AppDatabase db = table.database;
            int mode = db.syncFlags;
            if (!ShortcutTypes.isType(mode, 2) && ShortcutTypes.isType(mode, 1)) {
                if (db.lastSyncVersion != null && version > db.lastSyncVersion) {
                    db.lastSyncVersion = version;
                }
            }

        }
    }

    /**
     * Null is stored as an explicit entry. For fields where isType(key.type, 3) holds, a RecordId
     * is kept as given and any other value must be a Long, wrapped in a RecordId for this table
     * when referencesRelation is set, otherwise for the owner table of the relation found in
     * relationsByField.
     */
    public final void setValue(FieldKey key, Object value) {
        HashMap<FieldKey, Object> values = this.values;
        if (value == null) {
            values.put(key, null);
        } else if (ShortcutTypes.isType(key.type, 3)) {
            if (value instanceof RecordId) {
                values.put(key, value);
            } else {
                BaseTable table = this.table;
                if (key.referencesRelation) {
                    values.put(key, new RecordId((Long)value, table));
                } else {
                    Relation relation = table.relationsByField.get(key);
                    values.put(key, new RecordId((Long)value, relation.ownerTable));
                }
            }
        } else {
            values.put(key, value);
        }

    }

    public final void setRelated(Relation related, Object value) {
        this.relatedRecords.put(related, value);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The value comes first and the name second; an existing entry under the same name is
     * replaced.
     */
    public final void putRelation(Object object, String name) {
        if (this.relations == null) {
            this.relations = new HashMap<>();
        }

        this.relations.put(name, object);
    }

    /**
     * Records are equal when they share a runtime class and key value; two records of the same
     * class with null single keys are equal, and composite keys compare as lists element by
     * element.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object == null) {
            return false;
        } else if (this.getClass() != object.getClass()) {
            return false;
        } else {
            Object it = this.getKeyValue();
            Object obj = ((SyncRecord) object).getKeyValue();
            if (it == null) {
                return obj == null;
            } else {
                return it.equals(obj);
            }
        }
    }

    /**
     * Falls through to update when the record already has a key and is saved. Otherwise each
     * generated key still null gets the next negative local id, the insert statement is compiled
     * once, bound and executed under the RecordDao monitor, and on success the in-memory state
     * becomes "A" with the version from computeSyncVersion.
     */
    public final UpdateEvent insert(Long syncId) {
        if (this.getKeyValue() != null && this.saved) {
            return this.update(syncId);
        }

        BaseTable table = this.table;
        for (FieldKey it : table.keys) {
            if (it.generated && this.getValue(it) == null) {
                // Los registros locales reciben ids negativos decrecientes
                if (table.minLocalId == Integer.MIN_VALUE) {
                    ArrayList<FieldKey> keys = table.keys;
                    // Runs only while minLocalId still holds Integer.MIN_VALUE: loads the smallest
                    // negative value of the first key column, falling back to 0 when the table has
                    // none.
                    String sql = String.format("SELECT MIN(%s) FROM %s WHERE %s < 0", keys.get(0).columnName, table.tableName, keys.get(0).columnName);
                    Long minId = table.database.queryLong(sql);
                    if (minId != null) {
                        table.minLocalId = minId;
                    } else {
                        table.minLocalId = 0L;
                    }
                }

                HashMap<Long, Long> map = table.idMap;
                if (map.containsKey(table.minLocalId - 1L)) {
                    map.remove(Long.valueOf(table.minLocalId - 1L));
                }

                // The counter lives on the table and is shared by all its records, so a stored
                // minimum of -7 yields -8, and an empty table hands out -1, -2, -3 on consecutive
                // inserts.
                Long newId = table.minLocalId -= 1L;
                this.setValue(it, new RecordId(newId, table));
            }
        }

        RecordDao dao = this.table.recordDao;
        UpdateEvent result;
        synchronized (dao) {
            if (dao.target == null) {
                dao.target = ((BaseTable) dao.table).database.compileStatement(dao.buildInsertSql());
            }

            dao.bindInsertState((StatementHolder) dao.target, this, syncId);
            try {
                ((SQLiteStatement) ((StatementHolder) dao.target).statement).execute();
                result = UpdateEvent.success();
            } catch (Exception e) {
                result = UpdateEvent.failure(e.getMessage());
            }
        }

        if (result.isSuccess()) {
            Long version = this.computeSyncVersion(syncId);
            this.saved = true;
            BaseTable idTable = this.table;
            this.setValue(idTable.stateField, "A");
            this.setValue(idTable.versionField, version);
            this.updateSyncTimestamp(version);
        }

        return result;
    }

    /**
     * Derived only from the key value, as equals is, giving 31 for a null key.
     */
    @Override
    public final int hashCode() {
        Object keyValue = this.getKeyValue();
        return 31 + (keyValue == null ? 0 : keyValue.hashCode());
    }

    /**
     * Compiles the update statement once into dao.lock, binds all columns followed by the keys for
     * the WHERE clause, and on success sets the in-memory state to "M" and the timestamp field
     * from computeSyncVersion. Failures come back as an UpdateEvent instead of an exception.
     */
    public final UpdateEvent update(Long record) {
        RecordDao dao = this.table.recordDao;
        UpdateEvent result;
        synchronized (dao) {
            if (dao.lock == null) {
                dao.lock = ((BaseTable) dao.table).database.compileStatement(dao.buildUpdateSql());
            }

            dao.bindUpdateState((StatementHolder) dao.lock, this, record);
            try {
                ((SQLiteStatement) ((StatementHolder) dao.lock).statement).execute();
                result = UpdateEvent.success();
            } catch (Exception e) {
                result = UpdateEvent.failure(e.getMessage());
            }
        }

        if (result.isSuccess()) {
            Long syncVersion = this.computeSyncVersion(record);
            BaseTable idTable = this.table;
            this.setValue(idTable.stateField, "M");
            this.setValue(idTable.timestampField, syncVersion);
            this.updateSyncTimestamp(syncVersion);
        }

        return result;
    }



    /**
     * Copies this record's value of the relation's single remote key into the local key of each
     * record in collection, overwriting what is there; a relation with more than one remote key
     * throws.
     */
    public final void propagateToList(Relation table, ArrayList collection) {
        ArrayList<FieldKey> remoteKeys = table.remoteKeys;
        if (remoteKeys.size() > 1) {
            throw new RuntimeException("Not supported yet");
        } else {
            FieldKey localKey = table.localKeys.get(0);
            Object value = this.getValue(remoteKeys.get(0));
            Iterator it = collection.iterator();

            while(it.hasNext()) {
                SyncRecord record = (SyncRecord)it.next();
                record.setValue(localKey, value);
            }

        }
    }

    /**
     * For kind-2 relations owned by this table the key goes from this record into each child in
     * the list; for kind-1 relations owned by another table it goes the other way, from the
     * related record into this one. Other relations and null related records are skipped.
     */
    public final void propagateRelations() {
        HashMap<String, Object> relations = this.relations;
        if (relations == null) {
            return;
        }

        for (String relationName : relations.keySet()) {
            Object related = this.relations.get(relationName);
            BaseTable table = this.table;
            Relation relation = table.relationsByName.get(relationName);
            if (ShortcutTypes.isType(relation.kind, 2)) {
                if (relation.ownerTable == table) {
                    this.propagateToList(relation, (ArrayList)related);
                }
                continue;
            }

            if (ShortcutTypes.isType(relation.kind, 1) && relation.ownerTable != table && related != null) {
                ArrayList<Object> single = new ArrayList<>();
                single.add(this);
                ((SyncRecord) related).propagateToList(relation, single);
            }
        }
    }

    /**
     * Keeps versions ahead of the last sync value stored in Preferences under the literal key
     * shown: a stored 50 turns id 40 into 51, while id 60 stays 60; with nothing stored the id is
     * returned. generatedId must not be null.
     */
    public final Long computeSyncVersion(Long generatedId) {
        Long memValue = Preferences.instance.getLong("LAST_SYNC_null");
        return memValue != null && memValue.longValue() >= generatedId.longValue()
                ? Long.valueOf(memValue.longValue() + 1L)
                : generatedId;
    }

    /**
     * Writes one string per column, or null, in column order; each stored value is cast to the
     * type its code expects, so a mismatched value throws ClassCastException. Code 2 writes the id
     * inside the RecordId, and dates are written as epoch milliseconds.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        for(int i = 0; i < table.columns.size(); ++i) {
            FieldKey key = table.columns.get(i);
            int typeCode = ShortcutTypes.ordinal(key.type);
            switch (typeCode) {
                case 0:
                case 17:
                    Integer intValue = (Integer)values.get(key);
                    if (intValue == null) {
                        out.writeString(null);
                    } else {
                        out.writeString(intValue.toString());
                    }
                    break;
                case 1:
                    Long longValue = (Long)values.get(key);
                    if (longValue == null) {
                        out.writeString(null);
                    } else {
                        out.writeString(longValue.toString());
                    }
                    break;
                case 2:
                    RecordId ref = (RecordId)values.get(key);
                    if (ref != null) {
                        longValue = ref.getValue();
                        if (longValue == null) {
                            out.writeString(null);
                        } else {
                            out.writeString(longValue.toString());
                        }
                    } else {
                        out.writeString(null);
                    }
                    break;
                case 3:
                    Float floatValue = (Float)values.get(key);
                    if (floatValue == null) {
                        out.writeString(null);
                    } else {
                        out.writeString(floatValue.toString());
                    }
                    break;
                case 4:
                case 14:
                    Double doubleValue = (Double)values.get(key);
                    if (doubleValue == null) {
                        out.writeString(null);
                    } else {
                        out.writeString(doubleValue.toString());
                    }
                    break;
                case 5:
                case 6:
                case 7:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 18:
                case 19:
                case 20:
                case 22:
                    out.writeString((String)values.get(key));
                    break;
                case 15:
                case 16:
                    Date dateValue = (Date)values.get(key);
                    if (dateValue == null) {
                        out.writeString(null);
                    } else {
                        out.writeString(Long.toString(dateValue.getTime()));
                    }
                    break;
                case 23:
                    Boolean boolValue = (Boolean)values.get(key);
                    if (boolValue == null) {
                        out.writeString(null);
                    } else {
                        out.writeString(boolValue ? "TRUE" : "FALSE");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}

/*
 * Describes the local ranking_group table with read-write sync and builds RankingGroup records
 * from cursor rows. Both createRecord overloads return null when hasRecord finds no row.
 * defineFields registers twelve columns but keeps only status and the three date keys in fields.
 * It then assigns those four keys to the base class's state, version, timestamp and deleted slots.
 * defineRelations is empty, so this table declares no relations.
 */
package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.SyncMode;
import app.sync.SyncRecord;

public abstract class RankingGroupTable extends BaseTable {
    public FieldKey status;
    public FieldKey createdDate;
    public FieldKey modifiedDate;
    public FieldKey deletedDate;

    public RankingGroupTable() {
        this.tableName = "ranking_group";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord createRecord(Cursor argument) {
        // Behaves like the prefixed overload called with a null prefix.
        RankingGroup group = null;
        if (hasRecord(argument, null)) {
            group = new RankingGroup();
            fillRecord(group, argument, null);
        }
        return group;
    }

    @Override
    public final SyncRecord createRecord(Cursor cursor, String str) {
        RankingGroup rankingGroup = null;
        if (hasRecord(cursor, str)) {
            rankingGroup = new RankingGroup();
            fillRecord(rankingGroup, cursor, str);
        }
        return rankingGroup;
    }

    @Override // app.sync.BaseTable
    public final void defineFields() {
        FieldKey fieldKey = new FieldKey();
        fieldKey.name = "id";
        // id is stored in column oid as the primary key, not nullable and generated; every other
        // key here uses its name as its column name.
        fieldKey.columnName = "oid";
        fieldKey.type = 3;
        fieldKey.storageType = 1;
        fieldKey.primaryKey = true;
        fieldKey.nullable = false;
        fieldKey.generated = true;
        addField(fieldKey);
        FieldKey fieldKey2 = new FieldKey();
        // name, value and points are registered without field references, so this class exposes no
        // key for them.
        fieldKey2.name = "name";
        fieldKey2.columnName = "name";
        fieldKey2.type = 6;
        fieldKey2.storageType = 8;
        fieldKey2.primaryKey = false;
        fieldKey2.nullable = true;
        fieldKey2.generated = false;
        addField(fieldKey2);
        FieldKey fieldKey3 = new FieldKey();
        fieldKey3.name = "value";
        fieldKey3.columnName = "value";
        fieldKey3.type = 6;
        fieldKey3.storageType = 8;
        fieldKey3.primaryKey = false;
        fieldKey3.nullable = true;
        fieldKey3.generated = false;
        addField(fieldKey3);
        FieldKey fieldKey4 = new FieldKey();
        fieldKey4.name = "points";
        fieldKey4.columnName = "points";
        fieldKey4.type = 2;
        fieldKey4.storageType = 1;
        fieldKey4.primaryKey = false;
        fieldKey4.nullable = true;
        fieldKey4.generated = false;
        addField(fieldKey4);
        FieldKey fieldKey5 = new FieldKey();
        // The status key is stored in its field before its properties are set. The field and the
        // registered key are one object, so the later assignments reach both.
        this.status = fieldKey5;
        fieldKey5.name = "status";
        fieldKey5.columnName = "status";
        fieldKey5.type = 25;
        fieldKey5.storageType = 6;
        fieldKey5.primaryKey = false;
        fieldKey5.nullable = true;
        fieldKey5.generated = false;
        addField(fieldKey5);
        FieldKey fieldKey6 = new FieldKey();
        // useralta, usermod and userbaja are registered but not kept in fields.
        fieldKey6.name = "useralta";
        fieldKey6.columnName = "useralta";
        fieldKey6.type = 3;
        fieldKey6.storageType = 1;
        fieldKey6.primaryKey = false;
        fieldKey6.nullable = true;
        fieldKey6.generated = false;
        addField(fieldKey6);
        FieldKey fieldKey7 = new FieldKey();
        fieldKey7.name = "usermod";
        fieldKey7.columnName = "usermod";
        fieldKey7.type = 3;
        fieldKey7.storageType = 1;
        fieldKey7.primaryKey = false;
        fieldKey7.nullable = true;
        fieldKey7.generated = false;
        addField(fieldKey7);
        FieldKey fieldKey8 = new FieldKey();
        fieldKey8.name = "userbaja";
        fieldKey8.columnName = "userbaja";
        fieldKey8.type = 3;
        fieldKey8.storageType = 1;
        fieldKey8.primaryKey = false;
        fieldKey8.nullable = true;
        fieldKey8.generated = false;
        addField(fieldKey8);
        FieldKey fieldKey9 = new FieldKey();
        this.createdDate = fieldKey9;
        fieldKey9.name = "fechaalta";
        fieldKey9.columnName = "fechaalta";
        fieldKey9.type = 1;
        fieldKey9.storageType = 1;
        fieldKey9.primaryKey = false;
        fieldKey9.nullable = true;
        fieldKey9.generated = false;
        addField(fieldKey9);
        FieldKey fieldKey10 = new FieldKey();
        this.modifiedDate = fieldKey10;
        fieldKey10.name = "fechamod";
        fieldKey10.columnName = "fechamod";
        fieldKey10.type = 1;
        fieldKey10.storageType = 1;
        fieldKey10.primaryKey = false;
        fieldKey10.nullable = true;
        fieldKey10.generated = false;
        addField(fieldKey10);
        FieldKey fieldKey11 = new FieldKey();
        this.deletedDate = fieldKey11;
        fieldKey11.name = "fechabaja";
        fieldKey11.columnName = "fechabaja";
        fieldKey11.type = 1;
        fieldKey11.storageType = 1;
        fieldKey11.primaryKey = false;
        fieldKey11.nullable = true;
        fieldKey11.generated = false;
        addField(fieldKey11);
        FieldKey fieldKey12 = new FieldKey();
        // sin_version is registered but not kept in a field; the version slot below uses fechaalta
        // instead.
        fieldKey12.name = "sin_version";
        fieldKey12.columnName = "sin_version";
        fieldKey12.type = 1;
        fieldKey12.storageType = 1;
        fieldKey12.primaryKey = false;
        fieldKey12.nullable = true;
        fieldKey12.generated = false;
        addField(fieldKey12);
        // These slots share the key objects assigned above. They must follow those assignments, or
        // the base class would get null keys.
        this.versionField = this.createdDate;
        this.timestampField = this.modifiedDate;
        this.deletedField = this.deletedDate;
        this.stateField = this.status;
    }

    @Override // app.sync.BaseTable
    public final void defineRelations() {
    }
}

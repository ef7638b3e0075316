/*
 * Describes the local documentation_own_poll table, with sinceVersion 27 and read-write sync, and
 * builds WorldDetails records from cursor rows. defineFields registers seventeen columns and keeps
 * most keys in fields. It points the base class's version, timestamp, deleted and state slots at
 * fechaalta, fechamod, fechabaja and status, then fills five alias fields with keys already
 * registered. defineRelations ties the table to games through PaymentSchema's parentField and to a
 * document through documentTable's idColumn, both using the id key that defineFields stores. Each
 * createRecord returns null when hasRecord reports no row.
 */
package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

public abstract class OwnPollTable extends BaseTable {
    /**
     * Set by defineRelations; null until it runs.
     */
    public Relation parentGamesLink;
    public Relation parentDocumentLink;
    public FieldKey id;
    public FieldKey specialView;
    public FieldKey numQuestions;
    public FieldKey numEntries;
    public FieldKey pollMode;
    public FieldKey playLabel;
    public FieldKey gratitudeLabel;
    public FieldKey color;
    public FieldKey darkColor;
    public FieldKey status;
    public FieldKey createdDate;
    public FieldKey modifiedDate;
    public FieldKey deletedDate;

    /** Other names of columns above, as the feed, play and poll screens read them. */
    public FieldKey enabledKey, bodyColor, textColor, gratitudeText, feedbackMode;

    /**
     * Unlike GameQuestionUserAnswerTable, this table also sets sinceVersion.
     */
    public OwnPollTable() {
        this.sinceVersion = 27L;
        this.tableName = "documentation_own_poll";
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    @Override
    public final SyncRecord createRecord(Cursor argument) {
        // Behaves like the prefixed overload called with a null prefix.
        WorldDetails record = null;
        if (hasRecord(argument, null)) {
            record = new WorldDetails();
            fillRecord(record, argument, null);
        }
        return record;
    }

    @Override
    public final SyncRecord createRecord(Cursor argument, String prefix) {
        // The prefix goes to both hasRecord and fillRecord, so the check and the fill use the same
        // column lookup.
        WorldDetails record = null;
        if(hasRecord(argument, prefix)) {
            record = new WorldDetails();
            fillRecord(record, argument, prefix);
        }

        return record;
    }

    @Override // app.sync.BaseTable
    public final void defineFields() {
        // The id key is kept in this.id because both relations in defineRelations use it.
        // defineFields must therefore run first.
        FieldKey fieldKey = new FieldKey();
        this.id = fieldKey;
        fieldKey.name = "id";
        // The id key is stored in column oid as the primary key, not nullable and generated; every
        // other key uses its name as its column name.
        fieldKey.columnName = "oid";
        fieldKey.type = 3;
        fieldKey.storageType = 1;
        fieldKey.primaryKey = true;
        fieldKey.nullable = false;
        fieldKey.generated = true;
        addField(fieldKey);
        FieldKey fieldKey2 = new FieldKey();
        // Each key is kept in its field before its properties are set. The field and the
        // registered key are one object, so the later assignments reach both.
        this.specialView = fieldKey2;
        fieldKey2.name = "special_view";
        fieldKey2.columnName = "special_view";
        fieldKey2.type = 24;
        fieldKey2.storageType = 2;
        fieldKey2.primaryKey = false;
        fieldKey2.nullable = true;
        fieldKey2.generated = false;
        addField(fieldKey2);
        FieldKey fieldKey3 = new FieldKey();
        this.numQuestions = fieldKey3;
        fieldKey3.name = "num_questions";
        fieldKey3.columnName = "num_questions";
        fieldKey3.type = 1;
        fieldKey3.storageType = 1;
        fieldKey3.primaryKey = false;
        fieldKey3.nullable = true;
        fieldKey3.generated = false;
        addField(fieldKey3);
        FieldKey fieldKey4 = new FieldKey();
        this.numEntries = fieldKey4;
        fieldKey4.name = "num_entries";
        fieldKey4.columnName = "num_entries";
        fieldKey4.type = 1;
        fieldKey4.storageType = 1;
        fieldKey4.primaryKey = false;
        fieldKey4.nullable = true;
        fieldKey4.generated = false;
        addField(fieldKey4);
        FieldKey fieldKey5 = new FieldKey();
        this.pollMode = fieldKey5;
        fieldKey5.name = "poll_mode";
        fieldKey5.columnName = "poll_mode";
        fieldKey5.type = 6;
        fieldKey5.storageType = 8;
        fieldKey5.primaryKey = false;
        fieldKey5.nullable = true;
        fieldKey5.generated = false;
        addField(fieldKey5);
        FieldKey fieldKey6 = new FieldKey();
        this.playLabel = fieldKey6;
        fieldKey6.name = "play_label";
        fieldKey6.columnName = "play_label";
        fieldKey6.type = 6;
        fieldKey6.storageType = 8;
        fieldKey6.primaryKey = false;
        fieldKey6.nullable = true;
        fieldKey6.generated = false;
        addField(fieldKey6);
        FieldKey fieldKey7 = new FieldKey();
        this.gratitudeLabel = fieldKey7;
        fieldKey7.name = "gratitude_label";
        fieldKey7.columnName = "gratitude_label";
        fieldKey7.type = 6;
        fieldKey7.storageType = 8;
        fieldKey7.primaryKey = false;
        fieldKey7.nullable = true;
        fieldKey7.generated = false;
        addField(fieldKey7);
        FieldKey fieldKey8 = new FieldKey();
        this.color = fieldKey8;
        fieldKey8.name = "color";
        fieldKey8.columnName = "color";
        fieldKey8.type = 12;
        fieldKey8.storageType = 8;
        fieldKey8.primaryKey = false;
        fieldKey8.nullable = true;
        fieldKey8.generated = false;
        addField(fieldKey8);
        FieldKey fieldKey9 = new FieldKey();
        this.darkColor = fieldKey9;
        fieldKey9.name = "dark_color";
        fieldKey9.columnName = "dark_color";
        fieldKey9.type = 12;
        fieldKey9.storageType = 8;
        fieldKey9.primaryKey = false;
        fieldKey9.nullable = true;
        fieldKey9.generated = false;
        addField(fieldKey9);
        FieldKey fieldKey10 = new FieldKey();
        this.status = fieldKey10;
        fieldKey10.name = "status";
        fieldKey10.columnName = "status";
        fieldKey10.type = 25;
        fieldKey10.storageType = 6;
        fieldKey10.primaryKey = false;
        fieldKey10.nullable = true;
        fieldKey10.generated = false;
        addField(fieldKey10);
        FieldKey fieldKey11 = new FieldKey();
        // useralta, usermod and userbaja are registered but not kept in fields.
        fieldKey11.name = "useralta";
        fieldKey11.columnName = "useralta";
        fieldKey11.type = 3;
        fieldKey11.storageType = 1;
        fieldKey11.primaryKey = false;
        fieldKey11.nullable = true;
        fieldKey11.generated = false;
        addField(fieldKey11);
        FieldKey fieldKey12 = new FieldKey();
        fieldKey12.name = "usermod";
        fieldKey12.columnName = "usermod";
        fieldKey12.type = 3;
        fieldKey12.storageType = 1;
        fieldKey12.primaryKey = false;
        fieldKey12.nullable = true;
        fieldKey12.generated = false;
        addField(fieldKey12);
        FieldKey fieldKey13 = new FieldKey();
        fieldKey13.name = "userbaja";
        fieldKey13.columnName = "userbaja";
        fieldKey13.type = 3;
        fieldKey13.storageType = 1;
        fieldKey13.primaryKey = false;
        fieldKey13.nullable = true;
        fieldKey13.generated = false;
        addField(fieldKey13);
        FieldKey fieldKey14 = new FieldKey();
        this.createdDate = fieldKey14;
        fieldKey14.name = "fechaalta";
        fieldKey14.columnName = "fechaalta";
        fieldKey14.type = 1;
        fieldKey14.storageType = 1;
        fieldKey14.primaryKey = false;
        fieldKey14.nullable = true;
        fieldKey14.generated = false;
        addField(fieldKey14);
        FieldKey fieldKey15 = new FieldKey();
        this.modifiedDate = fieldKey15;
        fieldKey15.name = "fechamod";
        fieldKey15.columnName = "fechamod";
        fieldKey15.type = 1;
        fieldKey15.storageType = 1;
        fieldKey15.primaryKey = false;
        fieldKey15.nullable = true;
        fieldKey15.generated = false;
        addField(fieldKey15);
        FieldKey fieldKey16 = new FieldKey();
        this.deletedDate = fieldKey16;
        fieldKey16.name = "fechabaja";
        fieldKey16.columnName = "fechabaja";
        fieldKey16.type = 1;
        fieldKey16.storageType = 1;
        fieldKey16.primaryKey = false;
        fieldKey16.nullable = true;
        fieldKey16.generated = false;
        addField(fieldKey16);
        FieldKey fieldKey17 = new FieldKey();
        // sin_version is registered but not kept in a field; the version slot below uses fechaalta
        // instead.
        fieldKey17.name = "sin_version";
        fieldKey17.columnName = "sin_version";
        fieldKey17.type = 1;
        fieldKey17.storageType = 1;
        fieldKey17.primaryKey = false;
        fieldKey17.nullable = true;
        fieldKey17.generated = false;
        addField(fieldKey17);
        // These slots share the key objects assigned above, so they must follow those assignments.
        this.versionField = this.createdDate;
        this.timestampField = this.modifiedDate;
        this.deletedField = this.deletedDate;
        this.stateField = this.status;

        // The aliases are the same key objects, so enabledKey, bodyColor, textColor, gratitudeText
        // and feedbackMode read special_view, color, color, gratitude_label and poll_mode. They
        // must be set after those keys, or they would hold null.
        this.enabledKey = this.specialView;
        this.bodyColor = this.color;
        // bodyColor and textColor both name the one color column; dark_color has no alias.
        this.textColor = this.color;
        this.gratitudeText = this.gratitudeLabel;
        this.feedbackMode = this.pollMode;
    }

    @Override // app.sync.BaseTable
    public final void defineRelations() {
        // The games relation targets the PaymentSchema table, with DocumentRelationTable as owner.
        Relation relation = new Relation();
        this.parentGamesLink = relation;
        relation.relatedTable = PaymentSchema.instance;
        relation.ownerTable = DocumentRelationTable.instance;
        relation.name = "games";
        relation.inverseName = "document_own_poll_parent";
        relation.kind = 2;
        // In "games" (kind 2), this table's id is the remote key and the games table's
        // parentField is the local key.
        relation.addRemoteKey(this.id);
        Relation relation2 = this.parentGamesLink;
        AppDatabase databaseInstance = (AppDatabase) this.database;
        // PaymentSchema.instance must exist here, or this line throws NullPointerException. This
        // is the same parentField that EntityWithGames.getGames looks games up by.
        relation2.addLocalKey(PaymentSchema.instance.parentField);
        addRelation(this.parentGamesLink);
        Relation relation3 = new Relation();
        this.parentDocumentLink = relation3;
        // The document_parent relation targets DocumentRelationTable, the owner of the games
        // relation, with ConfigHolder2 as owner.
        relation3.relatedTable = DocumentRelationTable.instance;
        relation3.ownerTable = ConfigHolder2.instance;
        relation3.name = "document_parent";
        relation3.inverseName = "document_parent";
        // "document_parent" (kind 4) reverses the roles: this table's id is the local key and
        // documentTable.idColumn is the remote key.
        relation3.kind = 4;
        // this.database must be an AppDatabase, or this cast fails.
        AppDatabase appDatabase = (AppDatabase) this.database;
        relation3.addRemoteKey(appDatabase.documentTable.idColumn);
        this.parentDocumentLink.addLocalKey(this.id);
        addRelation(this.parentDocumentLink);
    }
}

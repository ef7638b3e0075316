/*
 * Describes the document_author table for the sync layer: its columns, which of them carry the
 * version, timestamp, deleted and state roles, and an author relation that links each row to a
 * document through doc_id. Fields must be defined before relations, because defineRelations uses
 * the docId key that defineFields sets. createRecord turns a cursor row, read with or without a
 * column prefix, into a DocumentAuthor.
 */
package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

public abstract class DocumentAuthorTable extends BaseTable {
   /**
    * Set by defineRelations and null until it runs.
    */
   public Relation author;
   /**
    * Each of these is set by defineFields to its FieldKey and stays null before that.
    */
   public FieldKey modifiedDate;
   public FieldKey deletedDate;
   public FieldKey userWorldId;
   public FieldKey docId;
   public FieldKey image;
   public FieldKey createdDate;
   public FieldKey status;
   public FieldKey name;

   /** The author's user id, as the document screen reads it. */
   public FieldKey key;

   /**
    * The table starts at schema version 12 and syncs both ways. The image column has its own later
    * sinceVersion.
    */
   public DocumentAuthorTable() {
      this.sinceVersion = 12L;
      this.tableName = "document_author";
      this.syncMode = SyncMode.TableSyncModeReadWrite;
   }

   @Override
   public final SyncRecord createRecord(Cursor cursor) {
      return this.createRecord(cursor, (String)null);
   }

   @Override
   public final SyncRecord createRecord(Cursor cursor, String prefix) {
      DocumentAuthor record;
      // Returns null when hasRecord finds no record under this prefix, so callers must check the
      // result before using it.
      if (!this.hasRecord(cursor, prefix)) {
         record = null;
      } else {
         record = new DocumentAuthor();
         this.fillRecord(record, cursor, prefix);
      }

      return record;
   }

   @Override
   public final void defineFields() {
      // Like useralta, usermod, userbaja and sin_version, the id field has no member of its own
      // and can be reached only through what addField registers. It is the generated, non-null
      // primary key, stored in column oid.
      FieldKey field = new FieldKey();
      field.name = "id";
      field.columnName = "oid";
      field.type = 3;
      field.storageType = 1;
      field.primaryKey = true;
      field.nullable = false;
      field.generated = true;
      this.addField(field);
      field = new FieldKey();
      this.name = field;
      field.name = "name";
      field.columnName = "name";
      field.type = 6;
      field.storageType = 8;
      field.primaryKey = false;
      field.nullable = true;
      field.generated = false;
      this.addField(field);
      field = new FieldKey();
      this.image = field;
      // image starts at schema version 14, two versions after the table itself.
      field.sinceVersion = 14L;
      field.name = "image";
      field.columnName = "image";
      field.type = 6;
      field.storageType = 8;
      field.primaryKey = false;
      field.nullable = true;
      field.generated = false;
      this.addField(field);
      field = new FieldKey();
      this.userWorldId = field;
      field.name = "user_world_id";
      field.columnName = "user_world_id";
      field.type = 2;
      field.storageType = 1;
      field.primaryKey = false;
      field.nullable = true;
      field.generated = false;
      this.addField(field);
      field = new FieldKey();
      this.docId = field;
      field.name = "doc_id";
      field.columnName = "doc_id";
      field.type = 2;
      field.storageType = 1;
      field.primaryKey = false;
      field.nullable = true;
      field.generated = false;
      this.addField(field);
      field = new FieldKey();
      this.status = field;
      field.name = "status";
      field.columnName = "status";
      field.type = 25;
      field.storageType = 6;
      field.primaryKey = false;
      field.nullable = true;
      field.generated = false;
      this.addField(field);
      field = new FieldKey();
      field.name = "useralta";
      field.columnName = "useralta";
      field.type = 3;
      field.storageType = 1;
      field.primaryKey = false;
      field.nullable = true;
      field.generated = false;
      this.addField(field);
      field = new FieldKey();
      field.name = "usermod";
      field.columnName = "usermod";
      field.type = 3;
      field.storageType = 1;
      field.primaryKey = false;
      field.nullable = true;
      field.generated = false;
      this.addField(field);
      field = new FieldKey();
      field.name = "userbaja";
      field.columnName = "userbaja";
      field.type = 3;
      field.storageType = 1;
      field.primaryKey = false;
      field.nullable = true;
      field.generated = false;
      this.addField(field);
      field = new FieldKey();
      this.createdDate = field;
      field.name = "fechaalta";
      field.columnName = "fechaalta";
      field.type = 1;
      field.storageType = 1;
      field.primaryKey = false;
      field.nullable = true;
      field.generated = false;
      this.addField(field);
      field = new FieldKey();
      this.modifiedDate = field;
      field.name = "fechamod";
      field.columnName = "fechamod";
      field.type = 1;
      field.storageType = 1;
      field.primaryKey = false;
      field.nullable = true;
      field.generated = false;
      this.addField(field);
      field = new FieldKey();
      this.deletedDate = field;
      field.name = "fechabaja";
      field.columnName = "fechabaja";
      field.type = 1;
      field.storageType = 1;
      field.primaryKey = false;
      field.nullable = true;
      field.generated = false;
      this.addField(field);
      field = new FieldKey();
      field.name = "sin_version";
      field.columnName = "sin_version";
      field.type = 1;
      field.storageType = 1;
      field.primaryKey = false;
      field.nullable = true;
      field.generated = false;
      this.addField(field);
      // These role fields point at FieldKeys created above, so they must be set after them. The
      // fechaalta field acts as the version and fechamod as the timestamp.
      this.versionField = this.createdDate;
      this.timestampField = this.modifiedDate;
      this.deletedField = this.deletedDate;
      this.stateField = this.status;

      // key names the same FieldKey as userWorldId, so it is null until defineFields has run.
      key = userWorldId;
   }

   @Override
   public final void defineRelations() {
      // Links this table's docId to the document table's idColumn, with Parent as related table
      // and ConfigHolder2 as owner. database must be an AppDatabase or the cast fails, and
      // defineFields must have run first or docId is null.
      Relation relation = new Relation();
      this.author = relation;
      relation.relatedTable = Parent.instance;
      relation.ownerTable = ConfigHolder2.instance;
      relation.name = "author";
      relation.inverseName = "author";
      relation.kind = 1;
      relation.addRemoteKey(((AppDatabase)this.database).documentTable.idColumn);
      this.author.addLocalKey(this.docId);
      this.addRelation(this.author);
   }
}

package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the document_author table, synced both ways. Fields come from defineFields and the
 * author relation from defineRelations.
 */
public abstract class DocumentAuthorTable extends BaseTable {
   public Relation author;
   public FieldKey modifiedDate;
   public FieldKey deletedDate;
   public FieldKey userWorldId;
   public FieldKey docId;
   public FieldKey image;
   public FieldKey createdDate;
   public FieldKey status;
   public FieldKey name;

   public DocumentAuthorTable() {
      this.version = 12L;
      this.tableName = "document_author";
      this.syncMode = SyncMode.TableSyncModeReadWrite;
   }

   @Override
   public final SyncRecord fromCursor(Cursor cursor) {
      // A null prefix reads columns under their plain names.
      return this.fromCursorWithPrefix(cursor, (String)null);
   }

   @Override
   public final SyncRecord fromCursorWithPrefix(Cursor cursor, String prefix) {
      DocumentAuthor record;
      // Returns null, not an empty record, when the cursor has no row for this prefix.
      if (!this.hasRow(cursor, prefix)) {
         record = null;
      } else {
         record = new DocumentAuthor();
         this.loadRecord(record, cursor, prefix);
      }

      return record;
   }

   @Override
   public final void defineFields() {
      // id maps to the oid column. It is the only key field; it is unique and not nullable.
      FieldKey field = new FieldKey();
      field.name = "id";
      field.fieldName = "oid";
      field.fieldType = 3;
      field.localFieldType = 1;
      field.key = true;
      field.nullable = false;
      field.unique = true;
      this.addField(field);
      // Each field gets a new FieldKey. The ones kept in members are reused later by the author
      // relation and by the base-class date and status keys.
      field = new FieldKey();
      this.name = field;
      field.name = "name";
      field.fieldName = "name";
      field.fieldType = 6;
      field.localFieldType = 8;
      field.key = false;
      field.nullable = true;
      field.unique = false;
      this.addField(field);
      field = new FieldKey();
      this.image = field;
      field.sinceVersion = 14L;
      field.name = "image";
      field.fieldName = "image";
      field.fieldType = 6;
      field.localFieldType = 8;
      field.key = false;
      field.nullable = true;
      field.unique = false;
      this.addField(field);
      field = new FieldKey();
      this.userWorldId = field;
      field.name = "user_world_id";
      field.fieldName = "user_world_id";
      field.fieldType = 2;
      field.localFieldType = 1;
      field.key = false;
      field.nullable = true;
      field.unique = false;
      this.addField(field);
      field = new FieldKey();
      this.docId = field;
      field.name = "doc_id";
      field.fieldName = "doc_id";
      field.fieldType = 2;
      field.localFieldType = 1;
      field.key = false;
      field.nullable = true;
      field.unique = false;
      this.addField(field);
      field = new FieldKey();
      this.status = field;
      field.name = "status";
      field.fieldName = "status";
      field.fieldType = 25;
      field.localFieldType = 6;
      field.key = false;
      field.nullable = true;
      field.unique = false;
      this.addField(field);
      field = new FieldKey();
      field.name = "useralta";
      field.fieldName = "useralta";
      field.fieldType = 3;
      field.localFieldType = 1;
      field.key = false;
      field.nullable = true;
      field.unique = false;
      this.addField(field);
      field = new FieldKey();
      field.name = "usermod";
      field.fieldName = "usermod";
      field.fieldType = 3;
      field.localFieldType = 1;
      field.key = false;
      field.nullable = true;
      field.unique = false;
      this.addField(field);
      field = new FieldKey();
      field.name = "userbaja";
      field.fieldName = "userbaja";
      field.fieldType = 3;
      field.localFieldType = 1;
      field.key = false;
      field.nullable = true;
      field.unique = false;
      this.addField(field);
      field = new FieldKey();
      this.createdDate = field;
      field.name = "fechaalta";
      field.fieldName = "fechaalta";
      field.fieldType = 1;
      field.localFieldType = 1;
      field.key = false;
      field.nullable = true;
      field.unique = false;
      this.addField(field);
      field = new FieldKey();
      this.modifiedDate = field;
      field.name = "fechamod";
      field.fieldName = "fechamod";
      field.fieldType = 1;
      field.localFieldType = 1;
      field.key = false;
      field.nullable = true;
      field.unique = false;
      this.addField(field);
      field = new FieldKey();
      this.deletedDate = field;
      field.name = "fechabaja";
      field.fieldName = "fechabaja";
      field.fieldType = 1;
      field.localFieldType = 1;
      field.key = false;
      field.nullable = true;
      field.unique = false;
      this.addField(field);
      field = new FieldKey();
      field.name = "sin_version";
      field.fieldName = "sin_version";
      field.fieldType = 1;
      field.localFieldType = 1;
      field.key = false;
      field.nullable = true;
      field.unique = false;
      this.addField(field);
      // These assignments must come after the field definitions above; run earlier, they would
      // copy null keys.
      this.creationDateKey = this.createdDate;
      this.modificationDateKey = this.modifiedDate;
      this.deletionDateKey = this.deletedDate;
      this.statusKey = this.status;
   }

   @Override
   public final void defineRelations() {
      // Relies on defineFields having run first: the local key is docId, which stays null until
      // then.
      Relation relation = new Relation();
      this.author = relation;
      relation.parentTable = Parent.instance;
      relation.localTable = ConfigHolder2.instance;
      relation.name = "author";
      relation.lcName = "author";
      relation.lcForeignType = 1;
      // The database must be an AppDatabase, or this cast throws.
      relation.setForeignTable(((AppDatabase)this.database).schemas.authorTable);
      this.author.setLocalKey(this.docId);
      this.addRelation(this.author);
   }
}

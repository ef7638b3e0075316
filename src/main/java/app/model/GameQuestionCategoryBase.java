package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the game_question_category link table, synced read-write. Columns are declared in
 * defineColumns and relations in defineRelations.
 */
public abstract class GameQuestionCategoryBase extends BaseTable {
   public FieldKey deletedDate;
   public Relation gameRelation;
   public Relation questionCategoryRelation;
   public FieldKey gameId;
   public FieldKey questionCategoryId;
   public FieldKey status;
   public FieldKey createdDate;
   public FieldKey modifiedDate;

   public GameQuestionCategoryBase() {
      this.tableName = "game_question_category";
      this.syncMode = SyncMode.TableSyncModeReadWrite;
   }

   @Override
   public final void defineColumns() {
      // The primary key is exposed as "id" but stored in column "oid". It is auto-incremented and
      // never null.
      FieldKey id = new FieldKey();
      id.name = "id";
      id.columnName = "oid";
      id.dataType = 3;
      id.dataSubtype = 1;
      id.primaryKey = true;
      id.nullable = false;
      id.autoIncrement = true;
      this.addField(id);
      // gameId and questionCategoryId are nullable foreign keys. defineRelations reads them as
      // relation source fields, so they must be set here first or the relations get null sources.
      this.gameId = new FieldKey();
      this.gameId.name = "game_id";
      this.gameId.columnName = "game_id";
      this.gameId.dataType = 3;
      this.gameId.dataSubtype = 1;
      this.gameId.primaryKey = false;
      this.gameId.nullable = true;
      this.gameId.autoIncrement = false;
      this.addField(this.gameId);
      this.questionCategoryId = new FieldKey();
      this.questionCategoryId.name = "question_category_id";
      this.questionCategoryId.columnName = "question_category_id";
      this.questionCategoryId.dataType = 3;
      this.questionCategoryId.dataSubtype = 1;
      this.questionCategoryId.primaryKey = false;
      this.questionCategoryId.nullable = true;
      this.questionCategoryId.autoIncrement = false;
      this.addField(this.questionCategoryId);
      this.status = new FieldKey();
      this.status.name = "status";
      this.status.columnName = "status";
      this.status.dataType = 25;
      this.status.dataSubtype = 6;
      this.status.primaryKey = false;
      this.status.nullable = true;
      this.status.autoIncrement = false;
      this.addField(this.status);
      // useralta, usermod and userbaja are kept only as locals. They are reachable through the
      // registered field list, not through a named member.
      FieldKey userAlta = new FieldKey();
      userAlta.name = "useralta";
      userAlta.columnName = "useralta";
      userAlta.dataType = 3;
      userAlta.dataSubtype = 1;
      userAlta.primaryKey = false;
      userAlta.nullable = true;
      userAlta.autoIncrement = false;
      this.addField(userAlta);
      FieldKey userMod = new FieldKey();
      userMod.name = "usermod";
      userMod.columnName = "usermod";
      userMod.dataType = 3;
      userMod.dataSubtype = 1;
      userMod.primaryKey = false;
      userMod.nullable = true;
      userMod.autoIncrement = false;
      this.addField(userMod);
      FieldKey userBaja = new FieldKey();
      userBaja.name = "userbaja";
      userBaja.columnName = "userbaja";
      userBaja.dataType = 3;
      userBaja.dataSubtype = 1;
      userBaja.primaryKey = false;
      userBaja.nullable = true;
      userBaja.autoIncrement = false;
      this.addField(userBaja);
      this.createdDate = new FieldKey();
      this.createdDate.name = "fechaalta";
      this.createdDate.columnName = "fechaalta";
      this.createdDate.dataType = 1;
      this.createdDate.dataSubtype = 1;
      this.createdDate.primaryKey = false;
      this.createdDate.nullable = true;
      this.createdDate.autoIncrement = false;
      this.addField(this.createdDate);
      this.modifiedDate = new FieldKey();
      this.modifiedDate.name = "fechamod";
      this.modifiedDate.columnName = "fechamod";
      this.modifiedDate.dataType = 1;
      this.modifiedDate.dataSubtype = 1;
      this.modifiedDate.primaryKey = false;
      this.modifiedDate.nullable = true;
      this.modifiedDate.autoIncrement = false;
      this.addField(this.modifiedDate);
      this.deletedDate = new FieldKey();
      this.deletedDate.name = "fechabaja";
      this.deletedDate.columnName = "fechabaja";
      this.deletedDate.dataType = 1;
      this.deletedDate.dataSubtype = 1;
      this.deletedDate.primaryKey = false;
      this.deletedDate.nullable = true;
      this.deletedDate.autoIncrement = false;
      this.addField(this.deletedDate);
      // sin_version is likewise reachable only through the field list.
      FieldKey syncVersion = new FieldKey();
      syncVersion.name = "sin_version";
      syncVersion.columnName = "sin_version";
      syncVersion.dataType = 1;
      syncVersion.dataSubtype = 1;
      syncVersion.primaryKey = false;
      syncVersion.nullable = true;
      syncVersion.autoIncrement = false;
      this.addField(syncVersion);
      // Hands the date and status fields to the base table's bookkeeping members. This must come
      // after the fields are created, or those members would be null.
      this.createdDateField = this.createdDate;
      this.modifiedDateField = this.modifiedDate;
      this.deletedDateField = this.deletedDate;
      this.statusField = this.status;
   }

   @Override
   public final void defineRelations() {
      // Both relations have cardinality 1 and join a local id column to the target table's
      // idField. The cast requires this.database to be an AppDatabase, otherwise it throws
      // ClassCastException.
      this.gameRelation = new Relation();
      this.gameRelation.sourceTable = GameTable.instance;
      this.gameRelation.targetTable = GameSchema.instance;
      this.gameRelation.name = "game";
      this.gameRelation.propertyName = "game";
      this.gameRelation.cardinality = 1;
      this.gameRelation.setTargetField(((AppDatabase)this.database).gameTable.idField);
      this.gameRelation.setSourceField(this.gameId);
      this.addRelation(this.gameRelation);
      this.questionCategoryRelation = new Relation();
      this.questionCategoryRelation.sourceTable = GameTable.instance;
      this.questionCategoryRelation.targetTable = QuestionCategoryTable.instance;
      this.questionCategoryRelation.name = "questionCategory";
      this.questionCategoryRelation.propertyName = "questionCategory";
      this.questionCategoryRelation.cardinality = 1;
      this.questionCategoryRelation.setTargetField(((AppDatabase)this.database).questionCategoryTable.idField);
      this.questionCategoryRelation.setSourceField(this.questionCategoryId);
      this.addRelation(this.questionCategoryRelation);
   }

   @Override
   public final SyncRecord fromCursor(Cursor cursor) {
      GameQuestionCategory record = null;
      if (this.hasRecord(cursor, (String)null)) {
         record = new GameQuestionCategory();
         this.readRecord(record, cursor, (String)null);
      }

      return record;
   }

   @Override
   public final SyncRecord fromCursorAliased(Cursor cursor, String alias) {
      GameQuestionCategory record;
      if (this.hasRecord(cursor, alias)) {
         record = new GameQuestionCategory();
         this.readRecord(record, cursor, alias);
      } else {
         record = null;
      }

      return record;
   }
}

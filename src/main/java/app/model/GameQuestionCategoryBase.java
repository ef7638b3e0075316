/*
 * Describes the game_question_category link table to the sync layer: the constructor names it,
 * defineFields registers eleven columns and gives the table its version, timestamp, deleted and
 * state roles, and defineRelations joins the game and question category ids to their parent
 * tables. defineRelations reads gameId and questionCategoryId, so defineFields must run first or
 * null local keys are passed on. defineRelations also needs this.database to be the AppDatabase
 * holding both parent tables. createRecord turns the current cursor row into a
 * GameQuestionCategory, or into null.
 */
package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Schema of the game_question_category link table, synced read-write. Columns are declared in
 * defineFields and relations in defineRelations.
 */
public abstract class GameQuestionCategoryBase extends BaseTable {
   /**
    * Handles kept so that the role assignments at the end of defineFields and the relation keys
    * can reach these columns; they stay null until defineFields runs.
    */
   public FieldKey deletedDate;
   /**
    * Built by defineRelations, and null before it runs.
    */
   public Relation gameRelation;
   public Relation questionCategoryRelation;
   public FieldKey gameId;
   public FieldKey questionCategoryId;
   public FieldKey status;
   public FieldKey createdDate;
   public FieldKey modifiedDate;

   public GameQuestionCategoryBase() {
      // No columns or relations are built here; that happens in defineFields and defineRelations.
      this.tableName = "game_question_category";
      this.syncMode = SyncMode.TableSyncModeReadWrite;
   }

   @Override
   public final void defineFields() {
      // Exposed as id but stored in column oid; it is the only primary key, the only non-nullable
      // column and the only generated column.
      FieldKey id = new FieldKey();
      id.name = "id";
      id.columnName = "oid";
      id.type = 3;
      id.storageType = 1;
      id.primaryKey = true;
      id.nullable = false;
      id.generated = true;
      this.addField(id);
      // game_id and question_category_id become the local side of the two relations.
      this.gameId = new FieldKey();
      this.gameId.name = "game_id";
      this.gameId.columnName = "game_id";
      this.gameId.type = 3;
      this.gameId.storageType = 1;
      this.gameId.primaryKey = false;
      this.gameId.nullable = true;
      this.gameId.generated = false;
      this.addField(this.gameId);
      this.questionCategoryId = new FieldKey();
      this.questionCategoryId.name = "question_category_id";
      this.questionCategoryId.columnName = "question_category_id";
      this.questionCategoryId.type = 3;
      this.questionCategoryId.storageType = 1;
      this.questionCategoryId.primaryKey = false;
      this.questionCategoryId.nullable = true;
      this.questionCategoryId.generated = false;
      this.addField(this.questionCategoryId);
      this.status = new FieldKey();
      this.status.name = "status";
      this.status.columnName = "status";
      this.status.type = 25;
      this.status.storageType = 6;
      this.status.primaryKey = false;
      this.status.nullable = true;
      this.status.generated = false;
      this.addField(this.status);
      // useralta, usermod and userbaja are registered with the table, but no field keeps a handle
      // to them.
      FieldKey userAlta = new FieldKey();
      userAlta.name = "useralta";
      userAlta.columnName = "useralta";
      userAlta.type = 3;
      userAlta.storageType = 1;
      userAlta.primaryKey = false;
      userAlta.nullable = true;
      userAlta.generated = false;
      this.addField(userAlta);
      FieldKey userMod = new FieldKey();
      userMod.name = "usermod";
      userMod.columnName = "usermod";
      userMod.type = 3;
      userMod.storageType = 1;
      userMod.primaryKey = false;
      userMod.nullable = true;
      userMod.generated = false;
      this.addField(userMod);
      FieldKey userBaja = new FieldKey();
      userBaja.name = "userbaja";
      userBaja.columnName = "userbaja";
      userBaja.type = 3;
      userBaja.storageType = 1;
      userBaja.primaryKey = false;
      userBaja.nullable = true;
      userBaja.generated = false;
      this.addField(userBaja);
      // The three date columns are kept in fields because the role assignments below use them.
      this.createdDate = new FieldKey();
      this.createdDate.name = "fechaalta";
      this.createdDate.columnName = "fechaalta";
      this.createdDate.type = 1;
      this.createdDate.storageType = 1;
      this.createdDate.primaryKey = false;
      this.createdDate.nullable = true;
      this.createdDate.generated = false;
      this.addField(this.createdDate);
      this.modifiedDate = new FieldKey();
      this.modifiedDate.name = "fechamod";
      this.modifiedDate.columnName = "fechamod";
      this.modifiedDate.type = 1;
      this.modifiedDate.storageType = 1;
      this.modifiedDate.primaryKey = false;
      this.modifiedDate.nullable = true;
      this.modifiedDate.generated = false;
      this.addField(this.modifiedDate);
      this.deletedDate = new FieldKey();
      this.deletedDate.name = "fechabaja";
      this.deletedDate.columnName = "fechabaja";
      this.deletedDate.type = 1;
      this.deletedDate.storageType = 1;
      this.deletedDate.primaryKey = false;
      this.deletedDate.nullable = true;
      this.deletedDate.generated = false;
      this.addField(this.deletedDate);
      // sin_version is registered as a plain column; none of the roles below points to it.
      FieldKey syncVersion = new FieldKey();
      syncVersion.name = "sin_version";
      syncVersion.columnName = "sin_version";
      syncVersion.type = 1;
      syncVersion.storageType = 1;
      syncVersion.primaryKey = false;
      syncVersion.nullable = true;
      syncVersion.generated = false;
      this.addField(syncVersion);
      // These read the fields set above, so they must stay after them: moved earlier, they would
      // copy null, or a stale key from an earlier call.
      this.versionField = this.createdDate;
      this.timestampField = this.modifiedDate;
      this.deletedField = this.deletedDate;
      this.stateField = this.status;
   }

   @Override
   public final void defineRelations() {
      // Both relations have kind 1 and join a local id column to the parent table's
      // id key. The cast requires this.database to be an AppDatabase, otherwise it throws
      // ClassCastException.
      this.gameRelation = new Relation();
      this.gameRelation.relatedTable = GameTable2.instance;
      this.gameRelation.ownerTable = GameSchema.instance;
      this.gameRelation.name = "game";
      this.gameRelation.inverseName = "game";
      this.gameRelation.kind = 1;
      // The remote key comes from the database's game table, so that table must be built before
      // this runs.
      this.gameRelation.addRemoteKey(((AppDatabase)this.database).gameTable.gameId);
      this.gameRelation.addLocalKey(this.gameId);
      this.addRelation(this.gameRelation);
      this.questionCategoryRelation = new Relation();
      this.questionCategoryRelation.relatedTable = GameTable2.instance;
      this.questionCategoryRelation.ownerTable = QuestionCategorySchema.instance;
      this.questionCategoryRelation.name = "questionCategory";
      this.questionCategoryRelation.inverseName = "questionCategory";
      this.questionCategoryRelation.kind = 1;
      // Same join for the category: the local questionCategoryId against the category table's
      // primary key.
      this.questionCategoryRelation.addRemoteKey(((AppDatabase)this.database).questionCategoryTable.primaryKey);
      this.questionCategoryRelation.addLocalKey(this.questionCategoryId);
      this.addRelation(this.questionCategoryRelation);
   }

   @Override
   public final SyncRecord createRecord(Cursor cursor) {
      GameQuestionCategory record = null;
      // hasRecord decides whether the row holds this record; when it does not, null is returned
      // and nothing is filled.
      if (this.hasRecord(cursor, (String)null)) {
         record = new GameQuestionCategory();
         this.fillRecord(record, cursor, (String)null);
      }

      return record;
   }

   @Override
   public final SyncRecord createRecord(Cursor cursor, String alias) {
      GameQuestionCategory record;
      // Same as the form above, but passes the given alias to hasRecord and fillRecord instead of
      // null.
      if (this.hasRecord(cursor, alias)) {
         record = new GameQuestionCategory();
         this.fillRecord(record, cursor, alias);
      } else {
         record = null;
      }

      return record;
   }
}

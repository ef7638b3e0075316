/*
 * Describes the synced "bet" table for the sync layer. The constructor names the table and makes
 * it read-write, defineFields registers thirteen columns and gives four of them the version,
 * timestamp, deletion and state roles, and defineRelations links world_id to the world table's id
 * column. The two createRecord methods turn a cursor row into a GameSettingsTable record, or
 * return null when hasRecord finds no row. defineRelations uses the worldId key that defineFields
 * stores, so defineFields must run first.
 */
package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

public abstract class BetTable extends BaseTable {

	/**
	 * Built in defineRelations; it holds world_id as its local key.
	 */
	public Relation worldIndex;
	/**
	 * These keys are kept as fields so other code can reach the columns. useralta, usermod,
	 * userbaja and sin_version are registered but not kept in fields of this class.
	 */
	public FieldKey id;
	public FieldKey worldId;
	public FieldKey sortOrder;
	public FieldKey stars;
	public FieldKey points;
	public FieldKey status;
	public FieldKey modifiedDate;
	public FieldKey deletedDate;
	public FieldKey createdDate;

	/**
	 * Registers the columns of the "bet" table. The id is the only primary key; it is generated
	 * and not nullable, while every other column is nullable.
	 */
	@Override
	public final void defineFields() {
		FieldKey idField = new FieldKey();
		this.id = idField;
		idField.name = "id";
		idField.columnName = "oid";
		idField.type = 3;
		idField.storageType = 1;
		idField.primaryKey = true;
		idField.generated = true;
		idField.nullable = false;
		addField(idField);
		FieldKey wIdField = new FieldKey();
		this.worldId = wIdField;
		wIdField.name = "world_id";
		wIdField.columnName = "world_id";
		wIdField.type = 3;
		wIdField.storageType = 1;
		wIdField.primaryKey = false;
		wIdField.nullable = true;
		wIdField.generated = false;
		addField(wIdField);
		FieldKey soField = new FieldKey();
		this.sortOrder = soField;
		soField.name = "sort_order";
		soField.columnName = "sort_order";
		soField.type = 2;
		soField.storageType = 1;
		soField.primaryKey = false;
		soField.nullable = true;
		soField.generated = false;
		addField(soField);
		FieldKey sField = new FieldKey();
		this.stars = sField;
		sField.name = "stars";
		sField.columnName = "stars";
		sField.type = 1;
		sField.storageType = 1;
		sField.primaryKey = false;
		sField.nullable = true;
		sField.generated = false;
		addField(sField);
		FieldKey pField = new FieldKey();
		this.points = pField;
		pField.name = "points";
		pField.columnName = "points";
		pField.type = 1;
		pField.storageType = 1;
		pField.primaryKey = false;
		pField.nullable = true;
		pField.generated = false;
		addField(pField);
		FieldKey stField = new FieldKey();
		this.status = stField;
		stField.name = "status";
		stField.columnName = "status";
		// status is the only column with type 25 and storage type 6. Every other column here uses
		// storage type 1.
		stField.type = 25;
		stField.storageType = 6;
		stField.primaryKey = false;
		stField.nullable = true;
		stField.generated = false;
		addField(stField);
		// Registered with the table but not stored in a field, so this class never refers to it
		// again.
		FieldKey uaField = new FieldKey();
		uaField.name = "useralta";
		uaField.columnName = "useralta";
		uaField.type = 3;
		uaField.storageType = 1;
		uaField.primaryKey = false;
		uaField.nullable = true;
		uaField.generated = false;
		addField(uaField);
		FieldKey umField = new FieldKey();
		umField.name = "usermod";
		umField.columnName = "usermod";
		umField.type = 3;
		umField.storageType = 1;
		umField.primaryKey = false;
		umField.nullable = true;
		umField.generated = false;
		addField(umField);
		FieldKey ubField = new FieldKey();
		ubField.name = "userbaja";
		ubField.columnName = "userbaja";
		ubField.type = 3;
		ubField.storageType = 1;
		ubField.primaryKey = false;
		ubField.nullable = true;
		ubField.generated = false;
		addField(ubField);
		FieldKey faField = new FieldKey();
		this.createdDate = faField;
		faField.name = "fechaalta";
		faField.columnName = "fechaalta";
		faField.type = 1;
		faField.storageType = 1;
		faField.primaryKey = false;
		faField.nullable = true;
		faField.generated = false;
		addField(faField);
		FieldKey fmField = new FieldKey();
		this.modifiedDate = fmField;
		fmField.name = "fechamod";
		fmField.columnName = "fechamod";
		fmField.type = 1;
		fmField.storageType = 1;
		fmField.primaryKey = false;
		fmField.nullable = true;
		fmField.generated = false;
		addField(fmField);
		FieldKey fbField = new FieldKey();
		this.deletedDate = fbField;
		fbField.name = "fechabaja";
		fbField.columnName = "fechabaja";
		fbField.type = 1;
		fbField.storageType = 1;
		fbField.primaryKey = false;
		fbField.nullable = true;
		fbField.generated = false;
		addField(fbField);
		FieldKey svField = new FieldKey();
		svField.name = "sin_version";
		svField.columnName = "sin_version";
		svField.type = 1;
		svField.storageType = 1;
		svField.primaryKey = false;
		svField.nullable = true;
		svField.generated = false;
		addField(svField);
		// Maps the sync roles: created date is the version field, modified date the timestamp,
		// deleted date the deletion marker and status the state. These lines must follow the
		// column setup above, or each role would be null.
		this.versionField = this.createdDate;
		this.timestampField = this.modifiedDate;
		this.deletedField = this.deletedDate;
		this.stateField = this.status;
	}

	/**
	 * A single-cardinality relation from "bet" to its world, keyed on world_id.
	 */
	@Override
	public final void defineRelations() {
		// The owner table is SharedRecordC.instance, the related table is LevelHolder.instance,
		// and both directions use the name "bet".
		Relation relation = new Relation();
		relation.relatedTable = LevelHolder.instance;
		relation.ownerTable = SharedRecordC.instance;
		relation.name = "bet";
		relation.inverseName = "bet";
		relation.kind = 1;
		// The database must be an AppDatabase, or this cast throws ClassCastException; its world
		// table supplies the remote key.
		AppDatabase db = (AppDatabase)this.database;
		relation.addRemoteKey(db.worldTable.idColumn);
		this.worldIndex = relation;
		// The local world_id is paired with the remote id added above, in that order.
		this.worldIndex.addLocalKey(this.worldId);
		addRelation(this.worldIndex);
	}

	@Override
	public final SyncRecord createRecord(Cursor cursor) {
		GameSettingsTable betRecord = null;
		// With no row, null is returned and no record is allocated.
		if (this.hasRecord(cursor, null) == false) {
			return null;
		}
		betRecord = new GameSettingsTable();
		this.fillRecord(betRecord, cursor, null);
		return betRecord;
	}

	@Override
	public final SyncRecord createRecord(Cursor cursor, String prefix) {
		GameSettingsTable betRecord = null;
		// Same as the overload above, but the prefix is passed through to both hasRecord and
		// fillRecord.
		if (this.hasRecord(cursor, prefix) == false) {
			return null;
		}
		betRecord = new GameSettingsTable();
		this.fillRecord(betRecord, cursor, prefix);
		return betRecord;
	}

	/**
	 * Sets the table name and read-write sync mode when the table is constructed.
	 */
	public BetTable() {
		this.tableName = "bet";
		this.syncMode = SyncMode.TableSyncModeReadWrite;
	}
}

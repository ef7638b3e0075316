package app.model;

import android.database.Cursor;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

public abstract class BetTable extends BaseTable {

	public Relation worldIndex;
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
	 * Registers the columns of the "bet" table. The id is the only primary key; it is read-only
	 * and excluded from sync, while every other column is synced.
	 */
	@Override
	public final void defineColumns() {
		FieldKey idField = new FieldKey();
		this.id = idField;
		idField.name = "id";
		idField.columnName = "oid";
		idField.maxLength = 3;
		idField.type = 1;
		idField.isPrimaryKey = true;
		idField.isReadOnly = true;
		idField.isSynced = false;
		addField(idField);
		FieldKey wIdField = new FieldKey();
		this.worldId = wIdField;
		wIdField.name = "world_id";
		wIdField.columnName = "world_id";
		wIdField.maxLength = 3;
		wIdField.type = 1;
		wIdField.isPrimaryKey = false;
		wIdField.isSynced = true;
		wIdField.isReadOnly = false;
		addField(wIdField);
		FieldKey soField = new FieldKey();
		this.sortOrder = soField;
		soField.name = "sort_order";
		soField.columnName = "sort_order";
		soField.maxLength = 2;
		soField.type = 1;
		soField.isPrimaryKey = false;
		soField.isSynced = true;
		soField.isReadOnly = false;
		addField(soField);
		FieldKey sField = new FieldKey();
		this.stars = sField;
		sField.name = "stars";
		sField.columnName = "stars";
		sField.maxLength = 1;
		sField.type = 1;
		sField.isPrimaryKey = false;
		sField.isSynced = true;
		sField.isReadOnly = false;
		addField(sField);
		FieldKey pField = new FieldKey();
		this.points = pField;
		pField.name = "points";
		pField.columnName = "points";
		pField.maxLength = 1;
		pField.type = 1;
		pField.isPrimaryKey = false;
		pField.isSynced = true;
		pField.isReadOnly = false;
		addField(pField);
		FieldKey stField = new FieldKey();
		this.status = stField;
		stField.name = "status";
		stField.columnName = "status";
		stField.maxLength = 25;
		stField.type = 6;
		stField.isPrimaryKey = false;
		stField.isSynced = true;
		stField.isReadOnly = false;
		addField(stField);
		// useralta, usermod, userbaja and sin_version are registered but kept in no field, so they
		// are reachable only through the table's field list.
		FieldKey uaField = new FieldKey();
		uaField.name = "useralta";
		uaField.columnName = "useralta";
		uaField.maxLength = 3;
		uaField.type = 1;
		uaField.isPrimaryKey = false;
		uaField.isSynced = true;
		uaField.isReadOnly = false;
		addField(uaField);
		FieldKey umField = new FieldKey();
		umField.name = "usermod";
		umField.columnName = "usermod";
		umField.maxLength = 3;
		umField.type = 1;
		umField.isPrimaryKey = false;
		umField.isSynced = true;
		umField.isReadOnly = false;
		addField(umField);
		FieldKey ubField = new FieldKey();
		ubField.name = "userbaja";
		ubField.columnName = "userbaja";
		ubField.maxLength = 3;
		ubField.type = 1;
		ubField.isPrimaryKey = false;
		ubField.isSynced = true;
		ubField.isReadOnly = false;
		addField(ubField);
		FieldKey faField = new FieldKey();
		this.createdDate = faField;
		faField.name = "fechaalta";
		faField.columnName = "fechaalta";
		faField.maxLength = 1;
		faField.type = 1;
		faField.isPrimaryKey = false;
		faField.isSynced = true;
		faField.isReadOnly = false;
		addField(faField);
		FieldKey fmField = new FieldKey();
		this.modifiedDate = fmField;
		fmField.name = "fechamod";
		fmField.columnName = "fechamod";
		fmField.maxLength = 1;
		fmField.type = 1;
		fmField.isPrimaryKey = false;
		fmField.isSynced = true;
		fmField.isReadOnly = false;
		addField(fmField);
		FieldKey fbField = new FieldKey();
		this.deletedDate = fbField;
		fbField.name = "fechabaja";
		fbField.columnName = "fechabaja";
		fbField.maxLength = 1;
		fbField.type = 1;
		fbField.isPrimaryKey = false;
		fbField.isSynced = true;
		fbField.isReadOnly = false;
		addField(fbField);
		FieldKey svField = new FieldKey();
		svField.name = "sin_version";
		svField.columnName = "sin_version";
		svField.maxLength = 1;
		svField.type = 1;
		svField.isPrimaryKey = false;
		svField.isSynced = true;
		svField.isReadOnly = false;
		addField(svField);
		// These assignments tell the base table which columns hold the created, modified and
		// deleted dates and the status, so they must follow the addField calls that create those
		// keys.
		this.createdField = this.createdDate;
		this.modifiedField = this.modifiedDate;
		this.deletedField = this.deletedDate;
		this.statusField = this.status;
	}

	/**
	 * A single-cardinality relation from "bet" to itself, keyed on world_id.
	 */
	@Override
	public final void defineRelations() {
		Relation relation = new Relation();
		relation.direction = LevelHolder.instance;
		relation.kind = SharedRecordC.instance;
		relation.fromTable = "bet";
		relation.toTable = "bet";
		relation.cardinality = 1;
		// Assumes the owning database is an AppDatabase; any other type fails with
		// ClassCastException.
		AppDatabase db = (AppDatabase)this.database;
		relation.setRelatedTable(db.tables.betTable);
		this.worldIndex = relation;
		this.worldIndex.addField(this.worldId);
		addRelation(this.worldIndex);
	}

	@Override
	public final SyncRecord fromCursor(Cursor cursor) {
		GameSettingsTable betRecord = null;
		// A null return means the cursor row holds no record for this table.
		if (this.hasRecord(cursor, null) == false) {
			return null;
		}
		betRecord = new GameSettingsTable();
		this.fillFromCursor(betRecord, cursor, null);
		return betRecord;
	}

	@Override
	public final SyncRecord fromCursorWithPrefix(Cursor cursor, String prefix) {
		GameSettingsTable betRecord = null;
		if (this.hasRecord(cursor, prefix) == false) {
			return null;
		}
		betRecord = new GameSettingsTable();
		this.fillFromCursor(betRecord, cursor, prefix);
		return betRecord;
	}

	public BetTable() {
		this.tableName = "bet";
		this.syncMode = SyncMode.TableSyncModeReadWrite;
	}
}

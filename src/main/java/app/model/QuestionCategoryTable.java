package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Declares the columns and relations of the "question_category" table, which syncs read/write. The
 * FieldKey fields are null until defineColumns runs, and the Relation fields are null until
 * defineRelations runs.
 */
public abstract class QuestionCategoryTable extends BaseTable {
	public FieldKey primaryKey;
	public FieldKey name;
	public FieldKey sortOrder;
	public FieldKey icon;
	public FieldKey iconLocalPath;
	public FieldKey iconList;
	public FieldKey iconListLocalPath;
	public FieldKey image;
	public FieldKey imageLocalPath;
	public FieldKey color;
	public FieldKey darkColor;
	public FieldKey progress;
	public FieldKey hasChildren;
	public FieldKey pendingQuestions;
	public FieldKey status;
	public FieldKey addedDate;
	public FieldKey modifiedDate;
	public FieldKey removedDate;
	public FieldKey worldId;
	public Relation world;
	public Relation questionQuestionCategories;
	public Relation documentQuestionCategories;
	public Relation gameQuestionCategories;

	public QuestionCategoryTable() {
		tableName = "question_category";
		syncMode = SyncMode.TableSyncModeReadWrite;
	}

	/**
	 * Returns null when hasRow reports no row for this cursor. Otherwise it returns a new Category
	 * filled from unprefixed column names.
	 */
	@Override
	public final SyncRecord parseRow(final Cursor cursor) {
		Category record = null;

		if (hasRow(cursor, null)) {
			record = new Category();
			readRow(record, cursor, null);
		}

		return record;
	}

	/**
	 * Same as parseRow, but the given prefix is passed to both hasRow and readRow, so column names
	 * are looked up with it.
	 */
	@Override
	public final SyncRecord parseRowWithAlias(final Cursor cursor, final String prefix) {
		Category record = null;

		if (hasRow(cursor, prefix)) {
			record = new Category();
			readRow(record, cursor, prefix);
		}
		return record;
	}

	@Override
	public final void defineColumns() {
		FieldKey keyColumn;

		// ID
		this.primaryKey = new FieldKey();
		// The logical name "id" differs from the stored column "oid". Keep both strings as they
		// are.
		this.primaryKey.name = "id";
		this.primaryKey.columnName = "oid";
		this.primaryKey.type = 3;
		this.primaryKey.length = 1;
		this.primaryKey.primaryKey = true;
		this.primaryKey.nullable = false;
		this.primaryKey.autoIncrement = true;
		addColumn(this.primaryKey);

		keyColumn = new FieldKey();
		keyColumn.name = "world_id";
		keyColumn.columnName = "world_id";
		keyColumn.type = 3;
		keyColumn.length = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		this.worldId = keyColumn;
		addColumn(this.worldId);

		// Name
		keyColumn = new FieldKey();
		keyColumn.name = "name";
		keyColumn.columnName = "name";
		keyColumn.type = 6;
		keyColumn.length = 8;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		this.name = keyColumn;
		addColumn(this.name);

		// IsActive
		keyColumn = new FieldKey();
		keyColumn.name = "is_active";
		keyColumn.columnName = "is_active";
		keyColumn.type = 24;
		keyColumn.length = 2;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		addColumn(keyColumn);

		keyColumn = new FieldKey();
		keyColumn.name = "sort_order";
		keyColumn.columnName = "sort_order";
		keyColumn.type = 1;
		keyColumn.length = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		this.sortOrder = keyColumn;
		addColumn(this.sortOrder);

		// Icon
		keyColumn = new FieldKey();
		keyColumn.name = "icon";
		keyColumn.columnName = "icon";
		keyColumn.type = 19;
		keyColumn.length = 8;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		this.icon = keyColumn;
		addColumn(this.icon);

		// This column name must match the stored column exactly. It is spelled differently from
		// its sibling "icon_listLocalPath", so rename neither on its own.
		this.iconLocalPath = new FieldKey();
		this.iconLocalPath.name = "iconLocalPath";
		this.iconLocalPath.columnName = "iconLocalPath";
		this.iconLocalPath.type = 21;
		this.iconLocalPath.length = 8;
		this.iconLocalPath.primaryKey = false;
		this.iconLocalPath.autoIncrement = false;
		this.iconLocalPath.nullable = true;
		addColumn(this.iconLocalPath);

		// IconList
		keyColumn = new FieldKey();
		keyColumn.name = "icon_list";
		keyColumn.columnName = "icon_list";
		keyColumn.type = 19;
		keyColumn.length = 8;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		this.iconList = keyColumn;
		addColumn(this.iconList);

		this.iconListLocalPath = new FieldKey();
		this.iconListLocalPath.name = "icon_listLocalPath";
		this.iconListLocalPath.columnName = "icon_listLocalPath";
		this.iconListLocalPath.type = 21;
		this.iconListLocalPath.length = 8;
		this.iconListLocalPath.primaryKey = false;
		this.iconListLocalPath.autoIncrement = false;
		this.iconListLocalPath.nullable = true;
		addColumn(this.iconListLocalPath);

		// Image
		keyColumn = new FieldKey();
		keyColumn.name = "image";
		keyColumn.columnName = "image";
		keyColumn.type = 19;
		keyColumn.length = 8;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		this.image = keyColumn;
		addColumn(this.image);

		this.imageLocalPath = new FieldKey();
		this.imageLocalPath.name = "imageLocalPath";
		this.imageLocalPath.columnName = "imageLocalPath";
		this.imageLocalPath.type = 21;
		this.imageLocalPath.length = 8;
		this.imageLocalPath.primaryKey = false;
		this.imageLocalPath.autoIncrement = false;
		this.imageLocalPath.nullable = true;
		addColumn(this.imageLocalPath);

		// Color
		keyColumn = new FieldKey();
		keyColumn.name = "color";
		keyColumn.columnName = "color";
		keyColumn.type = 12;
		keyColumn.length = 8;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		this.color = keyColumn;
		addColumn(this.color);

		// DarkColor
		keyColumn = new FieldKey();
		keyColumn.name = "dark_color";
		keyColumn.columnName = "dark_color";
		keyColumn.type = 12;
		keyColumn.length = 8;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		this.darkColor = keyColumn;
		addColumn(this.darkColor);

		// Progress
		keyColumn = new FieldKey();
		keyColumn.name = "progress";
		keyColumn.columnName = "progress";
		keyColumn.type = 4;
		keyColumn.length = 5;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		this.progress = keyColumn;
		addColumn(this.progress);

		// HasChildren
		keyColumn = new FieldKey();
		keyColumn.name = "has_children";
		keyColumn.columnName = "has_children";
		keyColumn.type = 24;
		keyColumn.length = 2;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		this.hasChildren = keyColumn;
		addColumn(this.hasChildren);

		// total_answers and correct_ratio_progress are registered without a field reference, like
		// is_active.
		keyColumn = new FieldKey();
		keyColumn.name = "total_answers";
		keyColumn.columnName = "total_answers";
		keyColumn.type = 1;
		keyColumn.length = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		addColumn(keyColumn);

		keyColumn = new FieldKey();
		keyColumn.name = "correct_ratio_progress";
		keyColumn.columnName = "correct_ratio_progress";
		keyColumn.type = 4;
		keyColumn.length = 5;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		addColumn(keyColumn);

		keyColumn = new FieldKey();
		// pending_questions is the only column here that sets a scale.
		keyColumn.scale = 5L;
		keyColumn.name = "pending_questions";
		keyColumn.columnName = "pending_questions";
		keyColumn.type = 1;
		keyColumn.length = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		this.pendingQuestions = keyColumn;
		addColumn(this.pendingQuestions);

		keyColumn = new FieldKey();
		keyColumn.name = "status";
		keyColumn.columnName = "status";
		keyColumn.type = 25;
		keyColumn.length = 6;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		this.status = keyColumn;
		addColumn(this.status);

		// The columns useralta, usermod, userbaja and sin_version are registered but not kept in
		// fields.
		keyColumn = new FieldKey();
		keyColumn.name = "useralta";
		keyColumn.columnName = "useralta";
		keyColumn.type = 3;
		keyColumn.length = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		addColumn(keyColumn);

		keyColumn = new FieldKey();
		keyColumn.name = "usermod";
		keyColumn.columnName = "usermod";
		keyColumn.type = 3;
		keyColumn.length = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		addColumn(keyColumn);

		keyColumn = new FieldKey();
		keyColumn.name = "userbaja";
		keyColumn.columnName = "userbaja";
		keyColumn.type = 3;
		keyColumn.length = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		addColumn(keyColumn);

		keyColumn = new FieldKey();
		keyColumn.name = "fechaalta";
		keyColumn.columnName = "fechaalta";
		keyColumn.type = 1;
		keyColumn.length = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		this.addedDate = keyColumn;
		addColumn(this.addedDate);

		keyColumn = new FieldKey();
		keyColumn.name = "fechamod";
		keyColumn.columnName = "fechamod";
		keyColumn.type = 1;
		keyColumn.length = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		this.modifiedDate = keyColumn;
		addColumn(this.modifiedDate);

		keyColumn = new FieldKey();
		keyColumn.name = "fechabaja";
		keyColumn.columnName = "fechabaja";
		keyColumn.type = 1;
		keyColumn.length = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		this.removedDate = keyColumn;
		addColumn(this.removedDate);

		keyColumn = new FieldKey();
		keyColumn.name = "sin_version";
		keyColumn.columnName = "sin_version";
		keyColumn.type = 1;
		keyColumn.length = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.autoIncrement = false;
		addColumn(keyColumn);

		// Columns the base table tracks for dates and status
		createdAtField = this.addedDate;
		updatedAtField = this.modifiedDate;
		deletedAtField = this.removedDate;
		statusField = this.status;
	}

	/**
	 * Reads this.primaryKey and the other tables' primary keys, so defineColumns must already have
	 * run here and in those tables. Otherwise null keys are passed to setLocalKey and
	 * setRemoteKey. The database must be an AppDatabase, or the casts throw ClassCastException.
	 */
	@Override
	public final void defineRelations() {
		Relation relation;

		relation = new Relation();
		relation.keyType = QuestionQuestionCategoryTable.instance;
		relation.valueType = QuestionCategorySchema.instance;
		relation.name = "questionQuestionCategories";
		relation.relatedTable = "questionCategory";
		// The three category link relations share cardinality 2 and relatedTable
		// "questionCategory". Each links this table's primaryKey to another table's primaryKey.
		relation.cardinality = 2;
		relation.setLocalKey(this.primaryKey);
		relation.setRemoteKey(((AppDatabase) this.database).questionTable.primaryKey);
		this.questionQuestionCategories = relation;
		addRelation(this.questionQuestionCategories);

		relation = new Relation();
		relation.keyType = ThemeManager.instance;
		relation.valueType = QuestionCategorySchema.instance;
		relation.name = "documentQuestionCategories";
		relation.relatedTable = "questionCategory";
		relation.cardinality = 2;
		relation.setLocalKey(this.primaryKey);
		relation.setRemoteKey(((AppDatabase) this.database).documentTable.primaryKey);
		this.documentQuestionCategories = relation;
		addRelation(this.documentQuestionCategories);

		relation = new Relation();
		relation.keyType = GameTable2.instance;
		relation.valueType = QuestionCategorySchema.instance;
		relation.name = "gameQuestionCategories";
		relation.relatedTable = "questionCategory";
		relation.cardinality = 2;
		relation.setLocalKey(this.primaryKey);
		relation.setRemoteKey(((AppDatabase) this.database).gameTable.primaryKey);
		this.gameQuestionCategories = relation;
		addRelation(this.gameQuestionCategories);

		// Unlike the three above, the keys are reversed. The local key is the world table's
		// primary key, and the remote key is this table's worldId column.
		relation = new Relation();
		relation.keyType = QuestionCategorySchema.instance;
		relation.valueType = SharedRecordC.instance;
		relation.name = "world";
		relation.relatedTable = "world";
		relation.cardinality = 1;
		relation.setLocalKey(((AppDatabase) database).worldTable.primaryKey);
		relation.setRemoteKey(this.worldId);
		this.world = relation;
		addRelation(this.world);
	}
}

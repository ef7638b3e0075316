/*
 * Describes the question_category table to the sync layer and turns cursor rows into Category
 * records. The constructor fixes the table name and sync mode. defineFields then creates a
 * FieldKey per column, registers each with addField, and points the base table's version,
 * timestamp, deleted and state slots at four of them. defineRelations builds four Relations from
 * this table's keys, static table instances and columns held by the AppDatabase. createRecord is
 * the read path: hasRecord decides whether the row holds a category, and fillRecord copies its
 * columns into a new Category.
 */
package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;

/**
 * Declares the columns and relations of the "question_category" table, which syncs read/write. The
 * FieldKey fields are null until defineFields runs, and the Relation fields are null until
 * defineRelations runs.
 */
public abstract class QuestionCategoryTable extends BaseTable {
	/**
	 * Handles to registered columns. is_active, total_answers, correct_ratio_progress, useralta,
	 * usermod, userbaja and sin_version are added with addField but get no field here, so code in
	 * this class cannot name them.
	 */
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
	/**
	 * Each Relation stored here is the same object passed to addRelation in defineRelations.
	 */
	public Relation world;
	public Relation questionQuestionCategories;
	public Relation documentQuestionCategories;
	public Relation gameQuestionCategories;

	/**
	 * Sets only the name and sync mode. This constructor does not call defineFields or
	 * defineRelations, so every FieldKey and Relation field stays null after construction.
	 */
	public QuestionCategoryTable() {
		tableName = "question_category";
		syncMode = SyncMode.TableSyncModeReadWrite;
	}

	/**
	 * Returns null when hasRecord reports no row for this cursor. Otherwise it returns a new Category
	 * filled from unprefixed column names.
	 */
	@Override
	public final SyncRecord createRecord(final Cursor cursor) {
		// Starting from null gives both outcomes one return. When hasRecord is false, fillRecord
		// never runs and the caller gets null, not an empty Category.
		Category record = null;

		if (hasRecord(cursor, null)) {
			record = new Category();
			fillRecord(record, cursor, null);
		}

		return record;
	}

	/**
	 * Same as createRecord, but the given prefix is passed to both hasRecord and fillRecord, so column names
	 * are looked up with it.
	 */
	@Override
	public final SyncRecord createRecord(final Cursor cursor, final String prefix) {
		// Passing a null prefix here does the same work as the one-argument overload, since that
		// overload passes null to these same two calls.
		Category record = null;

		if (hasRecord(cursor, prefix)) {
			record = new Category();
			fillRecord(record, cursor, prefix);
		}
		return record;
	}

	@Override
	public final void defineFields() {
		// keyColumn is a reused reference. Each block assigns it a fresh FieldKey before setting
		// properties, so columns registered earlier are not altered.
		FieldKey keyColumn;

		// ID
		this.primaryKey = new FieldKey();
		// This is the only FieldKey here whose name ("id") differs from its columnName ("oid"). It
		// is also the only one marked primaryKey, the only generated one, and the only
		// non-nullable one.
		this.primaryKey.name = "id";
		this.primaryKey.columnName = "oid";
		this.primaryKey.type = 3;
		this.primaryKey.storageType = 1;
		this.primaryKey.primaryKey = true;
		this.primaryKey.nullable = false;
		this.primaryKey.generated = true;
		addField(this.primaryKey);

		keyColumn = new FieldKey();
		// Uses the same type and storageType codes as the primary key. defineRelations later
		// passes this.worldId as the local key of the world relation.
		keyColumn.name = "world_id";
		keyColumn.columnName = "world_id";
		keyColumn.type = 3;
		keyColumn.storageType = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		this.worldId = keyColumn;
		addField(this.worldId);

		// Name
		keyColumn = new FieldKey();
		keyColumn.name = "name";
		keyColumn.columnName = "name";
		keyColumn.type = 6;
		keyColumn.storageType = 8;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		this.name = keyColumn;
		addField(this.name);

		// IsActive
		keyColumn = new FieldKey();
		// Registered without a handle. It shares its type and storage codes with has_children
		// below.
		keyColumn.name = "is_active";
		keyColumn.columnName = "is_active";
		keyColumn.type = 24;
		keyColumn.storageType = 2;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		addField(keyColumn);

		keyColumn = new FieldKey();
		keyColumn.name = "sort_order";
		keyColumn.columnName = "sort_order";
		keyColumn.type = 1;
		keyColumn.storageType = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		this.sortOrder = keyColumn;
		addField(this.sortOrder);

		// Icon
		keyColumn = new FieldKey();
		// icon, icon_list and image share the same codes. Each is followed by a companion column
		// with type 21, whose name is the source column name plus "LocalPath", for example
		// icon_listLocalPath.
		keyColumn.name = "icon";
		keyColumn.columnName = "icon";
		keyColumn.type = 19;
		keyColumn.storageType = 8;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		this.icon = keyColumn;
		addField(this.icon);

		// Built directly on the field rather than through keyColumn; the resulting FieldKey is set
		// up the same way.
		this.iconLocalPath = new FieldKey();
		this.iconLocalPath.name = "iconLocalPath";
		this.iconLocalPath.columnName = "iconLocalPath";
		this.iconLocalPath.type = 21;
		this.iconLocalPath.storageType = 8;
		this.iconLocalPath.primaryKey = false;
		this.iconLocalPath.generated = false;
		this.iconLocalPath.nullable = true;
		addField(this.iconLocalPath);

		// IconList
		keyColumn = new FieldKey();
		keyColumn.name = "icon_list";
		keyColumn.columnName = "icon_list";
		keyColumn.type = 19;
		keyColumn.storageType = 8;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		this.iconList = keyColumn;
		addField(this.iconList);

		this.iconListLocalPath = new FieldKey();
		this.iconListLocalPath.name = "icon_listLocalPath";
		this.iconListLocalPath.columnName = "icon_listLocalPath";
		this.iconListLocalPath.type = 21;
		this.iconListLocalPath.storageType = 8;
		this.iconListLocalPath.primaryKey = false;
		this.iconListLocalPath.generated = false;
		this.iconListLocalPath.nullable = true;
		addField(this.iconListLocalPath);

		// Image
		keyColumn = new FieldKey();
		keyColumn.name = "image";
		keyColumn.columnName = "image";
		keyColumn.type = 19;
		keyColumn.storageType = 8;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		this.image = keyColumn;
		addField(this.image);

		this.imageLocalPath = new FieldKey();
		this.imageLocalPath.name = "imageLocalPath";
		this.imageLocalPath.columnName = "imageLocalPath";
		this.imageLocalPath.type = 21;
		this.imageLocalPath.storageType = 8;
		this.imageLocalPath.primaryKey = false;
		this.imageLocalPath.generated = false;
		this.imageLocalPath.nullable = true;
		addField(this.imageLocalPath);

		// Color
		keyColumn = new FieldKey();
		keyColumn.name = "color";
		keyColumn.columnName = "color";
		// color and dark_color use identical type and storage codes.
		keyColumn.type = 12;
		keyColumn.storageType = 8;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		this.color = keyColumn;
		addField(this.color);

		// DarkColor
		keyColumn = new FieldKey();
		keyColumn.name = "dark_color";
		keyColumn.columnName = "dark_color";
		keyColumn.type = 12;
		keyColumn.storageType = 8;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		this.darkColor = keyColumn;
		addField(this.darkColor);

		// Progress
		keyColumn = new FieldKey();
		keyColumn.name = "progress";
		keyColumn.columnName = "progress";
		// progress and correct_ratio_progress use identical type and storage codes.
		keyColumn.type = 4;
		keyColumn.storageType = 5;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		this.progress = keyColumn;
		addField(this.progress);

		// HasChildren
		keyColumn = new FieldKey();
		keyColumn.name = "has_children";
		keyColumn.columnName = "has_children";
		keyColumn.type = 24;
		keyColumn.storageType = 2;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		this.hasChildren = keyColumn;
		addField(this.hasChildren);

		keyColumn = new FieldKey();
		keyColumn.name = "total_answers";
		keyColumn.columnName = "total_answers";
		keyColumn.type = 1;
		keyColumn.storageType = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		addField(keyColumn);

		keyColumn = new FieldKey();
		keyColumn.name = "correct_ratio_progress";
		keyColumn.columnName = "correct_ratio_progress";
		keyColumn.type = 4;
		keyColumn.storageType = 5;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		addField(keyColumn);

		keyColumn = new FieldKey();
		// This is the only column in defineFields with sinceVersion set; every other FieldKey
		// keeps whatever FieldKey defaults to.
		keyColumn.sinceVersion = 5L;
		keyColumn.name = "pending_questions";
		keyColumn.columnName = "pending_questions";
		keyColumn.type = 1;
		keyColumn.storageType = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		this.pendingQuestions = keyColumn;
		addField(this.pendingQuestions);

		keyColumn = new FieldKey();
		keyColumn.name = "status";
		keyColumn.columnName = "status";
		// This column is also handed to the base table as stateField at the end of defineFields.
		keyColumn.type = 25;
		keyColumn.storageType = 6;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		this.status = keyColumn;
		addField(this.status);

		keyColumn = new FieldKey();
		// useralta, usermod and userbaja repeat the primary key's type and storage codes but have
		// no handle.
		keyColumn.name = "useralta";
		keyColumn.columnName = "useralta";
		keyColumn.type = 3;
		keyColumn.storageType = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		addField(keyColumn);

		keyColumn = new FieldKey();
		keyColumn.name = "usermod";
		keyColumn.columnName = "usermod";
		keyColumn.type = 3;
		keyColumn.storageType = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		addField(keyColumn);

		keyColumn = new FieldKey();
		keyColumn.name = "userbaja";
		keyColumn.columnName = "userbaja";
		keyColumn.type = 3;
		keyColumn.storageType = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		addField(keyColumn);

		keyColumn = new FieldKey();
		// fechaalta, fechamod and fechabaja are kept as addedDate, modifiedDate and removedDate,
		// and are reused below as versionField, timestampField and deletedField.
		keyColumn.name = "fechaalta";
		keyColumn.columnName = "fechaalta";
		keyColumn.type = 1;
		keyColumn.storageType = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		this.addedDate = keyColumn;
		addField(this.addedDate);

		keyColumn = new FieldKey();
		keyColumn.name = "fechamod";
		keyColumn.columnName = "fechamod";
		keyColumn.type = 1;
		keyColumn.storageType = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		this.modifiedDate = keyColumn;
		addField(this.modifiedDate);

		keyColumn = new FieldKey();
		keyColumn.name = "fechabaja";
		keyColumn.columnName = "fechabaja";
		keyColumn.type = 1;
		keyColumn.storageType = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		this.removedDate = keyColumn;
		addField(this.removedDate);

		keyColumn = new FieldKey();
		// Registered last, with no handle, and not one of the four tracked slots.
		keyColumn.name = "sin_version";
		keyColumn.columnName = "sin_version";
		keyColumn.type = 1;
		keyColumn.storageType = 1;
		keyColumn.primaryKey = false;
		keyColumn.nullable = true;
		keyColumn.generated = false;
		addField(keyColumn);

		// Columns the base table tracks for dates and status
		versionField = this.addedDate;
		timestampField = this.modifiedDate;
		deletedField = this.removedDate;
		stateField = this.status;
	}

	/**
	 * Reads this.primaryKey and the other tables' key columns, so defineFields must already have
	 * run here and in those tables. Otherwise null keys are passed to addRemoteKey and
	 * addLocalKey. The database must be an AppDatabase, or the casts throw ClassCastException.
	 */
	@Override
	public final void defineRelations() {
		// Each block builds a fresh Relation, sets its tables, names and kind, adds exactly one
		// remote key and one local key, stores the Relation in its field, then registers it.
		Relation relation;

		relation = new Relation();
		// relatedTable and ownerTable come from static instance fields that constructors set.
		// Those classes must already be constructed, or null is stored here.
		relation.relatedTable = QuestionQuestionCategoryTable.instance;
		relation.ownerTable = QuestionCategorySchema.instance;
		relation.name = "questionQuestionCategories";
		relation.inverseName = "questionCategory";
		// The three category link relations share kind 2 and inverseName
		// "questionCategory". Each links this table's primaryKey to the link table's category column.
		relation.kind = 2;
		relation.addRemoteKey(this.primaryKey);
		// The cast is repeated for each relation. The local key is read from the AppDatabase's
		// table object, so that table's defineFields must have run.
		relation.addLocalKey(((AppDatabase) this.database).questionQuestionCategoryTable.questionCategoryId);
		this.questionQuestionCategories = relation;
		addRelation(this.questionQuestionCategories);

		relation = new Relation();
		// Same pattern as above, with ThemeManager.instance as the related table. Its local key is
		// that table's categoryIdColumn rather than a questionCategoryId field.
		relation.relatedTable = ThemeManager.instance;
		relation.ownerTable = QuestionCategorySchema.instance;
		relation.name = "documentQuestionCategories";
		relation.inverseName = "questionCategory";
		relation.kind = 2;
		relation.addRemoteKey(this.primaryKey);
		relation.addLocalKey(((AppDatabase) this.database).documentQuestionCategoryTable.categoryIdColumn);
		this.documentQuestionCategories = relation;
		addRelation(this.documentQuestionCategories);

		relation = new Relation();
		relation.relatedTable = GameTable2.instance;
		relation.ownerTable = QuestionCategorySchema.instance;
		relation.name = "gameQuestionCategories";
		relation.inverseName = "questionCategory";
		relation.kind = 2;
		relation.addRemoteKey(this.primaryKey);
		relation.addLocalKey(((AppDatabase) this.database).gameQuestionCategoryTable.questionCategoryId);
		this.gameQuestionCategories = relation;
		addRelation(this.gameQuestionCategories);

		// Unlike the three above, this table is the child. The remote key is the world table's
		// primary key, and the local key is this table's worldId column.
		relation = new Relation();
		// Here QuestionCategorySchema.instance becomes the related table and
		// SharedRecordC.instance the owner, the reverse of the three blocks above. inverseName
		// matches name, "world".
		relation.relatedTable = QuestionCategorySchema.instance;
		relation.ownerTable = SharedRecordC.instance;
		relation.name = "world";
		relation.inverseName = "world";
		relation.kind = 1;
		// Reads the same inherited database field as this.database above, cast to AppDatabase.
		relation.addRemoteKey(((AppDatabase) database).worldTable.idColumn);
		relation.addLocalKey(this.worldId);
		this.world = relation;
		addRelation(this.world);
	}
}

/*
 * Describes the document table to the sync base class and turns its cursor rows into ContentItem
 * objects. The constructor sets the table's name, sync mode and sinceVersion. defineFields builds
 * every column key in one chain through ColumnBuilder.addAndCreate, then points the base-class
 * hooks and the alias fields at those same keys. defineRelations links this table to others
 * through those keys and through the sibling tables held by the AppDatabase. createRecord and
 * findAllByColumn read rows through hasRecord and fillRecord, and the public keys and relations
 * are shared mutable state, so defineFields must run before defineRelations and before any query.
 */
package app.model;

import android.database.Cursor;

import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.Relation;
import app.sync.SyncMode;
import app.sync.SyncRecord;
import app.util.ColumnBuilder;

import java.util.ArrayList;

/**
 * The class is abstract, so it is used only through a subclass. createRecord, defineFields and
 * defineRelations are final, so a subclass cannot change the schema, the relations or the row
 * mapping built here.
 */
public abstract class DocumentTable extends BaseTable {

    /**
     * Sets only the table's identity in base-class fields and builds no keys. The Relation fields,
     * like the keys, stay null until defineRelations is called.
     */
    public DocumentTable() {
        this.sinceVersion = 9L;
        // tableName is also the table formatted into the SELECT in findAllByColumn, so renaming it
        // here changes the table every query reads.
        this.tableName = "document";
        // The sync mode is set once here and not changed anywhere else in this class.
        this.syncMode = SyncMode.TableSyncModeReadWrite;
    }

    /**
     * The cast on null only shows which parameter type is meant. With a single two-argument
     * overload, the call resolves the same way without it.
     */
    @Override
    public final SyncRecord createRecord(Cursor cursor) {
        // The no-prefix case of createRecord. It shares the match check and may likewise
        // return null.
        return createRecord(cursor, (String)null);
    }

    /**
     * Returns null rather than an empty record when hasRecord rejects the row, so callers must
     * null-check. The row is read at the cursor's current position. This method itself never moves
     * or closes the cursor; positioning and closing belong to the caller, as findAllByColumn
     * shows.
     */
    @Override
    public final SyncRecord createRecord(Cursor cursor, String columnPrefix) {
        // columnPrefix is passed unchanged to both hasRecord and fillRecord, so the check and the
        // fill read the same set of columns. A null prefix is the case used by the one-argument
        // overload and by findAllByColumn.
        if (!hasRecord(cursor, columnPrefix)) {
            // For a rejected row nothing is allocated and fillRecord is never reached.
            return null;
        }

        // A new ContentItem is made on every call, so two calls on the same row give two separate
        // objects. Because the declared return type is SyncRecord, ContentItem must stay
        // assignable to it.
        ContentItem obj = new ContentItem();
        // fillRecord writes into the object passed to it instead of returning one, so the object
        // has to exist before the call.
        fillRecord(obj, cursor, columnPrefix);
        return obj;
    }

    /**
     * These keys are null until defineFields runs. defineRelations and findAllByColumn read them,
     * so neither may run earlier.
     */
    public FieldKey idColumn;
    /**
     * The keys are declared in the same order in which defineFields chains them, which makes it
     * easy to check that a newly declared key was also added to the chain.
     */
    public FieldKey docIdColumn;
    public FieldKey parentOidColumn;
    public FieldKey nameColumn;
    public FieldKey iconColumn;
    public FieldKey urlColumn;
    public FieldKey htmlZipColumn;
    public FieldKey typeColumn;
    public FieldKey bannerOpenedColumn;
    public FieldKey isStaticDecoratorColumn;
    public FieldKey typeI18nColumn;
    public FieldKey iconTypeColumn;
    public FieldKey externalColumn;
    public FieldKey versionColumn;
    public FieldKey iconSizeColumn;
    public FieldKey iconTypeSizeColumn;
    public FieldKey sizeColumn;
    public FieldKey ratingAverageColumn;
    public FieldKey ratingAmountColumn;
    public FieldKey isFavouriteColumn;
    public FieldKey isReadColumn;
    public FieldKey isCompletedColumn;
    public FieldKey userRatingColumn;
    public FieldKey isNewColumn;
    public FieldKey completedTimeColumn;
    public FieldKey completedPointsColumn;
    public FieldKey hasTestColumn;
    public FieldKey hasQuestionsColumn;
    public FieldKey maximumTriesColumn;
    public FieldKey triesColumn;
    public FieldKey minimumQualificationColumn;
    public FieldKey testPointsColumn;
    public FieldKey htmlDescriptionColumn;
    public FieldKey timeReadingColumn;
    public FieldKey totalCommentsColumn;
    public FieldKey isSharedColumn;
    public FieldKey mediaDurationColumn;
    public FieldKey createdAtColumn;
    public FieldKey widthColumn;
    public FieldKey heightColumn;
    public FieldKey tagsColumn;
    public FieldKey bgColorColumn;
    public FieldKey enabledLinksColumn;
    public FieldKey visualizationsColumn;
    public FieldKey timeCompletableTotalColumn;
    public FieldKey timeCompletableRemainingColumn;
    public FieldKey isPublishedColumn;
    public FieldKey scheduledAtColumn;
    public FieldKey articleHtmlColumn;
    public FieldKey articleTitleColumn;
    public FieldKey articleCoverColumn;
    public FieldKey pathIdColumn;
    public FieldKey lastCommentIdColumn;
    public FieldKey totalFavouritesColumn;
    public FieldKey totalLikesColumn;
    public FieldKey likedColumn;
    public FieldKey commentedColumn;
    public FieldKey requiresFileUploadColumn;
    public FieldKey uploadInstructionsColumn;
    public FieldKey instructionsColumn;
    public FieldKey linkColumn;
    public FieldKey dateColumn;
    public FieldKey documentsColumn;
    public FieldKey labelColumn;
    public FieldKey latColumn;
    public FieldKey lonColumn;
    public FieldKey statusColumn;
    public FieldKey useraltaColumn;
    public FieldKey usermodColumn;
    public FieldKey userbajaColumn;
    public FieldKey fechaaltaColumn;
    public FieldKey fechamodColumn;
    public FieldKey fechabajaColumn;
    /**
     * The last key of the chain, and the only one that defineFields passes to addField itself.
     */
    public FieldKey sinVersionColumn;

    /**
     * Each Relation field is null until defineRelations runs, and every call to that method
     * replaces it with a new object.
     */
    public Relation hasCommentRelation;
    public Relation hasGalleryRelation;
    public Relation hasShortCutRelation;
    public Relation gameRelation;
    public Relation contentExternalRelation;
    public Relation authorsRelation;
    public Relation documentQuestionCategoriesRelation;
    public Relation ownGameRelation;
    public Relation ownTestRelation;
    public Relation ownPollRelation;
    public Relation ownedBySectionRelation;
    public Relation lastCommentRelation;
    public Relation folderParentRelation;
    /** Other names the screens read some columns and relations by. */
    public FieldKey requiresFileUpload, showFileUpload, instructions, instructionsText, isExternalDocument,
            resourceDocumentIds, resourceIds, minimumScoreKey, passingGrade, uploadEnabledKey,
            uploadInstructionsKey, longitude, shareEnabled, TITLE;
    /** The external flag and the HTML description under the names the screens read them by. */
    public FieldKey imported, TEXT;
    /**
     * Never built on its own: defineRelations points it at the hasGalleryRelation object. Both
     * names then share one Relation, and this field is null before that method has run.
     */
    public Relation stagesRelation;

    /**
     * Each ColumnBuilder.addAndCreate call receives the key built just before it and returns the
     * next key, which its setters then configure. To insert a key, place it in the chain, pass the
     * key before it to its addAndCreate call, and pass the new key to the call that follows. The
     * last key has no follower, so it goes to addField directly.
     */
    @Override
    public final void defineFields() {
        // idColumn is created with new rather than through ColumnBuilder because it starts the
        // chain and there is no earlier key to pass in.
        idColumn = new FieldKey();
        idColumn.setName("id");
        // The only key whose column differs from its name: model name "id", SQL column "oid".
        idColumn.setAlias("oid");
        // idColumn is the only key that is required, non-nullable and indexed. Every other block
        // sets required and indexed to false and nullable to true.
        idColumn.setType(3);
        idColumn.setLength(1);
        idColumn.setRequired(true);
        idColumn.setNullable(false);
        idColumn.setIndexed(true);

        // Type and length move together in every block of this method. Types 1, 2, 3 and 17 take
        // length 1, 6 and 12 take 8, 24 takes 2, 5 takes 4, 7 takes 7, 4 takes 5, and 25 takes 6.
        // When a key's type changes, the other keys of that type show which length goes with it.
        docIdColumn = ColumnBuilder.addAndCreate(this, idColumn);
        docIdColumn.setName("doc_id");
        docIdColumn.setAlias("doc_id");
        docIdColumn.setType(2);
        docIdColumn.setLength(1);
        docIdColumn.setRequired(false);
        docIdColumn.setIndexed(false);
        docIdColumn.setNullable(true);
        docIdColumn.setIndexed(false);

        parentOidColumn = ColumnBuilder.addAndCreate(this, docIdColumn);
        parentOidColumn.setName("parent_oid");
        parentOidColumn.setAlias("parent_oid");
        parentOidColumn.setType(1);
        parentOidColumn.setLength(1);
        parentOidColumn.setRequired(false);
        parentOidColumn.setIndexed(false);
        parentOidColumn.setNullable(true);
        parentOidColumn.setIndexed(false);

        // nameColumn is later aliased as TITLE, and both names hold this same object.
        nameColumn = ColumnBuilder.addAndCreate(this, parentOidColumn);
        nameColumn.setName("name");
        nameColumn.setAlias("name");
        nameColumn.setType(6);
        nameColumn.setLength(8);
        nameColumn.setRequired(false);
        nameColumn.setIndexed(false);
        nameColumn.setNullable(true);
        nameColumn.setIndexed(false);

        iconColumn = ColumnBuilder.addAndCreate(this, nameColumn);
        iconColumn.setName("icon");
        iconColumn.setAlias("icon");
        iconColumn.setType(6);
        iconColumn.setLength(8);
        iconColumn.setRequired(false);
        iconColumn.setIndexed(false);
        iconColumn.setNullable(true);
        iconColumn.setIndexed(false);

        urlColumn = ColumnBuilder.addAndCreate(this, iconColumn);
        urlColumn.setName("url");
        urlColumn.setAlias("url");
        urlColumn.setType(6);
        urlColumn.setLength(8);
        urlColumn.setRequired(false);
        urlColumn.setIndexed(false);
        urlColumn.setNullable(true);
        urlColumn.setIndexed(false);

        htmlZipColumn = ColumnBuilder.addAndCreate(this, urlColumn);
        htmlZipColumn.setName("html_zip");
        htmlZipColumn.setAlias("html_zip");
        htmlZipColumn.setType(6);
        htmlZipColumn.setLength(8);
        htmlZipColumn.setRequired(false);
        htmlZipColumn.setIndexed(false);
        htmlZipColumn.setNullable(true);
        htmlZipColumn.setIndexed(false);

        typeColumn = ColumnBuilder.addAndCreate(this, htmlZipColumn);
        typeColumn.setName("type");
        typeColumn.setAlias("type");
        typeColumn.setType(6);
        typeColumn.setLength(8);
        typeColumn.setRequired(false);
        typeColumn.setIndexed(false);
        typeColumn.setNullable(true);
        typeColumn.setIndexed(false);

        // The first key in the chain with a default value. From iconSizeColumn through lonColumn
        // every key sets one except sizeColumn. The keys before this one, plus typeI18nColumn,
        // iconTypeColumn, externalColumn, versionColumn, sizeColumn and every key from
        // statusColumn on, set none. Every default is a Long, even on keys of type 6 and 7.
        bannerOpenedColumn = ColumnBuilder.addAndCreate(this, typeColumn);
        bannerOpenedColumn.setDefaultValue(Long.valueOf(30));
        bannerOpenedColumn.setName("banner_opened");
        bannerOpenedColumn.setAlias("banner_opened");
        bannerOpenedColumn.setType(24);
        bannerOpenedColumn.setLength(2);
        bannerOpenedColumn.setRequired(false);
        bannerOpenedColumn.setIndexed(false);
        bannerOpenedColumn.setNullable(true);
        bannerOpenedColumn.setIndexed(false);

        isStaticDecoratorColumn = ColumnBuilder.addAndCreate(this, bannerOpenedColumn);
        isStaticDecoratorColumn.setDefaultValue(Long.valueOf(30));
        isStaticDecoratorColumn.setName("is_static_decorator");
        isStaticDecoratorColumn.setAlias("is_static_decorator");
        isStaticDecoratorColumn.setType(24);
        isStaticDecoratorColumn.setLength(2);
        isStaticDecoratorColumn.setRequired(false);
        isStaticDecoratorColumn.setIndexed(false);
        isStaticDecoratorColumn.setNullable(true);
        isStaticDecoratorColumn.setIndexed(false);

        typeI18nColumn = ColumnBuilder.addAndCreate(this, isStaticDecoratorColumn);
        typeI18nColumn.setName("type_i18n");
        typeI18nColumn.setAlias("type_i18n");
        typeI18nColumn.setType(6);
        typeI18nColumn.setLength(8);
        typeI18nColumn.setRequired(false);
        typeI18nColumn.setIndexed(false);
        typeI18nColumn.setNullable(true);
        typeI18nColumn.setIndexed(false);

        iconTypeColumn = ColumnBuilder.addAndCreate(this, typeI18nColumn);
        iconTypeColumn.setName("icon_type");
        iconTypeColumn.setAlias("icon_type");
        iconTypeColumn.setType(6);
        iconTypeColumn.setLength(8);
        iconTypeColumn.setRequired(false);
        iconTypeColumn.setIndexed(false);
        iconTypeColumn.setNullable(true);
        iconTypeColumn.setIndexed(false);

        // After defineFields this one object is reachable under three names: externalColumn,
        // isExternalDocument and imported.
        externalColumn = ColumnBuilder.addAndCreate(this, iconTypeColumn);
        externalColumn.setName("external");
        externalColumn.setAlias("external");
        externalColumn.setType(24);
        externalColumn.setLength(2);
        externalColumn.setRequired(false);
        externalColumn.setIndexed(false);
        externalColumn.setNullable(true);
        externalColumn.setIndexed(false);

        // This "version" key is not the base class's versionField. defineFields assigns
        // versionField to fechaaltaColumn, so code that reads versionField never sees this column.
        versionColumn = ColumnBuilder.addAndCreate(this, externalColumn);
        versionColumn.setName("version");
        versionColumn.setAlias("version");
        versionColumn.setType(1);
        versionColumn.setLength(1);
        versionColumn.setRequired(false);
        versionColumn.setIndexed(false);
        versionColumn.setNullable(true);
        versionColumn.setIndexed(false);

        iconSizeColumn = ColumnBuilder.addAndCreate(this, versionColumn);
        iconSizeColumn.setDefaultValue(Long.valueOf(10));
        iconSizeColumn.setName("icon_size");
        iconSizeColumn.setAlias("icon_size");
        iconSizeColumn.setType(1);
        iconSizeColumn.setLength(1);
        iconSizeColumn.setRequired(false);
        iconSizeColumn.setIndexed(false);
        iconSizeColumn.setNullable(true);
        iconSizeColumn.setIndexed(false);

        iconTypeSizeColumn = ColumnBuilder.addAndCreate(this, iconSizeColumn);
        iconTypeSizeColumn.setDefaultValue(Long.valueOf(10));
        iconTypeSizeColumn.setName("icon_type_size");
        iconTypeSizeColumn.setAlias("icon_type_size");
        iconTypeSizeColumn.setType(1);
        iconTypeSizeColumn.setLength(1);
        iconTypeSizeColumn.setRequired(false);
        iconTypeSizeColumn.setIndexed(false);
        iconTypeSizeColumn.setNullable(true);
        iconTypeSizeColumn.setIndexed(false);

        sizeColumn = ColumnBuilder.addAndCreate(this, iconTypeSizeColumn);
        sizeColumn.setName("size");
        sizeColumn.setAlias("size");
        sizeColumn.setType(1);
        sizeColumn.setLength(1);
        sizeColumn.setRequired(false);
        sizeColumn.setIndexed(false);
        sizeColumn.setNullable(true);
        sizeColumn.setIndexed(false);

        // The only key of type 4, and the only key with length 5.
        ratingAverageColumn = ColumnBuilder.addAndCreate(this, sizeColumn);
        ratingAverageColumn.setDefaultValue(Long.valueOf(10));
        ratingAverageColumn.setName("rating_average");
        ratingAverageColumn.setAlias("rating_average");
        ratingAverageColumn.setType(4);
        ratingAverageColumn.setLength(5);
        ratingAverageColumn.setRequired(false);
        ratingAverageColumn.setIndexed(false);
        ratingAverageColumn.setNullable(true);
        ratingAverageColumn.setIndexed(false);

        ratingAmountColumn = ColumnBuilder.addAndCreate(this, ratingAverageColumn);
        ratingAmountColumn.setDefaultValue(Long.valueOf(10));
        ratingAmountColumn.setName("rating_amount");
        ratingAmountColumn.setAlias("rating_amount");
        ratingAmountColumn.setType(2);
        ratingAmountColumn.setLength(1);
        ratingAmountColumn.setRequired(false);
        ratingAmountColumn.setIndexed(false);
        ratingAmountColumn.setNullable(true);
        ratingAmountColumn.setIndexed(false);

        isFavouriteColumn = ColumnBuilder.addAndCreate(this, ratingAmountColumn);
        isFavouriteColumn.setDefaultValue(Long.valueOf(11));
        isFavouriteColumn.setName("is_favourite");
        isFavouriteColumn.setAlias("is_favourite");
        isFavouriteColumn.setType(24);
        isFavouriteColumn.setLength(2);
        isFavouriteColumn.setRequired(false);
        isFavouriteColumn.setIndexed(false);
        isFavouriteColumn.setNullable(true);
        isFavouriteColumn.setIndexed(false);

        isReadColumn = ColumnBuilder.addAndCreate(this, isFavouriteColumn);
        isReadColumn.setDefaultValue(Long.valueOf(11));
        isReadColumn.setName("is_read");
        isReadColumn.setAlias("is_read");
        isReadColumn.setType(24);
        isReadColumn.setLength(2);
        isReadColumn.setRequired(false);
        isReadColumn.setIndexed(false);
        isReadColumn.setNullable(true);
        isReadColumn.setIndexed(false);

        isCompletedColumn = ColumnBuilder.addAndCreate(this, isReadColumn);
        isCompletedColumn.setDefaultValue(Long.valueOf(11));
        isCompletedColumn.setName("is_completed");
        isCompletedColumn.setAlias("is_completed");
        isCompletedColumn.setType(24);
        isCompletedColumn.setLength(2);
        isCompletedColumn.setRequired(false);
        isCompletedColumn.setIndexed(false);
        isCompletedColumn.setNullable(true);
        isCompletedColumn.setIndexed(false);

        userRatingColumn = ColumnBuilder.addAndCreate(this, isCompletedColumn);
        userRatingColumn.setDefaultValue(Long.valueOf(10));
        userRatingColumn.setName("user_rating");
        userRatingColumn.setAlias("user_rating");
        userRatingColumn.setType(1);
        userRatingColumn.setLength(1);
        userRatingColumn.setRequired(false);
        userRatingColumn.setIndexed(false);
        userRatingColumn.setNullable(true);
        userRatingColumn.setIndexed(false);

        isNewColumn = ColumnBuilder.addAndCreate(this, userRatingColumn);
        isNewColumn.setDefaultValue(Long.valueOf(11));
        isNewColumn.setName("is_new");
        isNewColumn.setAlias("is_new");
        isNewColumn.setType(24);
        isNewColumn.setLength(2);
        isNewColumn.setRequired(false);
        isNewColumn.setIndexed(false);
        isNewColumn.setNullable(true);
        isNewColumn.setIndexed(false);

        completedTimeColumn = ColumnBuilder.addAndCreate(this, isNewColumn);
        completedTimeColumn.setDefaultValue(Long.valueOf(11));
        completedTimeColumn.setName("completed_time");
        completedTimeColumn.setAlias("completed_time");
        completedTimeColumn.setType(2);
        completedTimeColumn.setLength(1);
        completedTimeColumn.setRequired(false);
        completedTimeColumn.setIndexed(false);
        completedTimeColumn.setNullable(true);
        completedTimeColumn.setIndexed(false);

        completedPointsColumn = ColumnBuilder.addAndCreate(this, completedTimeColumn);
        completedPointsColumn.setDefaultValue(Long.valueOf(11));
        completedPointsColumn.setName("completed_points");
        completedPointsColumn.setAlias("completed_points");
        completedPointsColumn.setType(2);
        completedPointsColumn.setLength(1);
        completedPointsColumn.setRequired(false);
        completedPointsColumn.setIndexed(false);
        completedPointsColumn.setNullable(true);
        completedPointsColumn.setIndexed(false);

        hasTestColumn = ColumnBuilder.addAndCreate(this, completedPointsColumn);
        hasTestColumn.setDefaultValue(Long.valueOf(12));
        hasTestColumn.setName("has_test");
        hasTestColumn.setAlias("has_test");
        hasTestColumn.setType(24);
        hasTestColumn.setLength(2);
        hasTestColumn.setRequired(false);
        hasTestColumn.setIndexed(false);
        hasTestColumn.setNullable(true);
        hasTestColumn.setIndexed(false);

        hasQuestionsColumn = ColumnBuilder.addAndCreate(this, hasTestColumn);
        hasQuestionsColumn.setDefaultValue(Long.valueOf(12));
        hasQuestionsColumn.setName("has_questions");
        hasQuestionsColumn.setAlias("has_questions");
        hasQuestionsColumn.setType(24);
        hasQuestionsColumn.setLength(2);
        hasQuestionsColumn.setRequired(false);
        hasQuestionsColumn.setIndexed(false);
        hasQuestionsColumn.setNullable(true);
        hasQuestionsColumn.setIndexed(false);

        maximumTriesColumn = ColumnBuilder.addAndCreate(this, hasQuestionsColumn);
        maximumTriesColumn.setDefaultValue(Long.valueOf(12));
        maximumTriesColumn.setName("maximum_tries");
        maximumTriesColumn.setAlias("maximum_tries");
        maximumTriesColumn.setType(2);
        maximumTriesColumn.setLength(1);
        maximumTriesColumn.setRequired(false);
        maximumTriesColumn.setIndexed(false);
        maximumTriesColumn.setNullable(true);
        maximumTriesColumn.setIndexed(false);

        triesColumn = ColumnBuilder.addAndCreate(this, maximumTriesColumn);
        triesColumn.setDefaultValue(Long.valueOf(12));
        triesColumn.setName("tries");
        triesColumn.setAlias("tries");
        triesColumn.setType(2);
        triesColumn.setLength(1);
        triesColumn.setRequired(false);
        triesColumn.setIndexed(false);
        triesColumn.setNullable(true);
        triesColumn.setIndexed(false);

        // Shares type 5 and length 4 with latColumn and lonColumn. After defineFields it is also
        // reachable as minimumScoreKey and passingGrade.
        minimumQualificationColumn = ColumnBuilder.addAndCreate(this, triesColumn);
        minimumQualificationColumn.setDefaultValue(Long.valueOf(12));
        minimumQualificationColumn.setName("minimum_qualification");
        minimumQualificationColumn.setAlias("minimum_qualification");
        minimumQualificationColumn.setType(5);
        minimumQualificationColumn.setLength(4);
        minimumQualificationColumn.setRequired(false);
        minimumQualificationColumn.setIndexed(false);
        minimumQualificationColumn.setNullable(true);
        minimumQualificationColumn.setIndexed(false);

        testPointsColumn = ColumnBuilder.addAndCreate(this, minimumQualificationColumn);
        testPointsColumn.setDefaultValue(Long.valueOf(12));
        testPointsColumn.setName("test_points");
        testPointsColumn.setAlias("test_points");
        testPointsColumn.setType(2);
        testPointsColumn.setLength(1);
        testPointsColumn.setRequired(false);
        testPointsColumn.setIndexed(false);
        testPointsColumn.setNullable(true);
        testPointsColumn.setIndexed(false);

        // Also exposed as TEXT once defineFields finishes. Because it is the same object, a setter
        // called through either name changes both.
        htmlDescriptionColumn = ColumnBuilder.addAndCreate(this, testPointsColumn);
        htmlDescriptionColumn.setDefaultValue(Long.valueOf(12));
        htmlDescriptionColumn.setName("html_description");
        htmlDescriptionColumn.setAlias("html_description");
        htmlDescriptionColumn.setType(6);
        htmlDescriptionColumn.setLength(8);
        htmlDescriptionColumn.setRequired(false);
        htmlDescriptionColumn.setIndexed(false);
        htmlDescriptionColumn.setNullable(true);
        htmlDescriptionColumn.setIndexed(false);

        timeReadingColumn = ColumnBuilder.addAndCreate(this, htmlDescriptionColumn);
        timeReadingColumn.setDefaultValue(Long.valueOf(12));
        timeReadingColumn.setName("time_reading");
        timeReadingColumn.setAlias("time_reading");
        timeReadingColumn.setType(2);
        timeReadingColumn.setLength(1);
        timeReadingColumn.setRequired(false);
        timeReadingColumn.setIndexed(false);
        timeReadingColumn.setNullable(true);
        timeReadingColumn.setIndexed(false);

        totalCommentsColumn = ColumnBuilder.addAndCreate(this, timeReadingColumn);
        totalCommentsColumn.setDefaultValue(Long.valueOf(12));
        totalCommentsColumn.setName("total_comments");
        totalCommentsColumn.setAlias("total_comments");
        totalCommentsColumn.setType(2);
        totalCommentsColumn.setLength(1);
        totalCommentsColumn.setRequired(false);
        totalCommentsColumn.setIndexed(false);
        totalCommentsColumn.setNullable(true);
        totalCommentsColumn.setIndexed(false);

        // Aliased as shareEnabled at the end of defineFields.
        isSharedColumn = ColumnBuilder.addAndCreate(this, totalCommentsColumn);
        isSharedColumn.setDefaultValue(Long.valueOf(12));
        isSharedColumn.setName("is_shared");
        isSharedColumn.setAlias("is_shared");
        isSharedColumn.setType(24);
        isSharedColumn.setLength(2);
        isSharedColumn.setRequired(false);
        isSharedColumn.setIndexed(false);
        isSharedColumn.setNullable(true);
        isSharedColumn.setIndexed(false);

        mediaDurationColumn = ColumnBuilder.addAndCreate(this, isSharedColumn);
        mediaDurationColumn.setDefaultValue(Long.valueOf(12));
        mediaDurationColumn.setName("media_duration");
        mediaDurationColumn.setAlias("media_duration");
        mediaDurationColumn.setType(2);
        mediaDurationColumn.setLength(1);
        mediaDurationColumn.setRequired(false);
        mediaDurationColumn.setIndexed(false);
        mediaDurationColumn.setNullable(true);
        mediaDurationColumn.setIndexed(false);

        createdAtColumn = ColumnBuilder.addAndCreate(this, mediaDurationColumn);
        createdAtColumn.setDefaultValue(Long.valueOf(14));
        createdAtColumn.setName("created_at");
        createdAtColumn.setAlias("created_at");
        // createdAtColumn, scheduledAtColumn and dateColumn are the only keys of type 17. The base
        // class's timestampField is fechamodColumn, not any of these.
        createdAtColumn.setType(17);
        createdAtColumn.setLength(1);
        createdAtColumn.setRequired(false);
        createdAtColumn.setIndexed(false);
        createdAtColumn.setNullable(true);
        createdAtColumn.setIndexed(false);

        widthColumn = ColumnBuilder.addAndCreate(this, createdAtColumn);
        widthColumn.setDefaultValue(Long.valueOf(14));
        widthColumn.setName("width");
        widthColumn.setAlias("width");
        widthColumn.setType(2);
        widthColumn.setLength(1);
        widthColumn.setRequired(false);
        widthColumn.setIndexed(false);
        widthColumn.setNullable(true);
        widthColumn.setIndexed(false);

        heightColumn = ColumnBuilder.addAndCreate(this, widthColumn);
        heightColumn.setDefaultValue(Long.valueOf(14));
        heightColumn.setName("height");
        heightColumn.setAlias("height");
        heightColumn.setType(2);
        heightColumn.setLength(1);
        heightColumn.setRequired(false);
        heightColumn.setIndexed(false);
        heightColumn.setNullable(true);
        heightColumn.setIndexed(false);

        // tagsColumn and articleHtmlColumn are the only keys of type 7, and the only ones with
        // length 7.
        tagsColumn = ColumnBuilder.addAndCreate(this, heightColumn);
        tagsColumn.setDefaultValue(Long.valueOf(14));
        tagsColumn.setName("tags");
        tagsColumn.setAlias("tags");
        tagsColumn.setType(7);
        tagsColumn.setLength(7);
        tagsColumn.setRequired(false);
        tagsColumn.setIndexed(false);
        tagsColumn.setNullable(true);
        tagsColumn.setIndexed(false);

        // The only key of type 12.
        bgColorColumn = ColumnBuilder.addAndCreate(this, tagsColumn);
        bgColorColumn.setDefaultValue(Long.valueOf(15));
        bgColorColumn.setName("bg_color");
        bgColorColumn.setAlias("bg_color");
        bgColorColumn.setType(12);
        bgColorColumn.setLength(8);
        bgColorColumn.setRequired(false);
        bgColorColumn.setIndexed(false);
        bgColorColumn.setNullable(true);
        bgColorColumn.setIndexed(false);

        enabledLinksColumn = ColumnBuilder.addAndCreate(this, bgColorColumn);
        enabledLinksColumn.setDefaultValue(Long.valueOf(22));
        enabledLinksColumn.setName("enabled_links");
        enabledLinksColumn.setAlias("enabled_links");
        enabledLinksColumn.setType(24);
        enabledLinksColumn.setLength(2);
        enabledLinksColumn.setRequired(false);
        enabledLinksColumn.setIndexed(false);
        enabledLinksColumn.setNullable(true);
        enabledLinksColumn.setIndexed(false);

        visualizationsColumn = ColumnBuilder.addAndCreate(this, enabledLinksColumn);
        visualizationsColumn.setDefaultValue(Long.valueOf(26));
        visualizationsColumn.setName("visualizations");
        visualizationsColumn.setAlias("visualizations");
        visualizationsColumn.setType(2);
        visualizationsColumn.setLength(1);
        visualizationsColumn.setRequired(false);
        visualizationsColumn.setIndexed(false);
        visualizationsColumn.setNullable(true);
        visualizationsColumn.setIndexed(false);

        timeCompletableTotalColumn = ColumnBuilder.addAndCreate(this, visualizationsColumn);
        timeCompletableTotalColumn.setDefaultValue(Long.valueOf(28));
        timeCompletableTotalColumn.setName("time_completable_total");
        timeCompletableTotalColumn.setAlias("time_completable_total");
        timeCompletableTotalColumn.setType(1);
        timeCompletableTotalColumn.setLength(1);
        timeCompletableTotalColumn.setRequired(false);
        timeCompletableTotalColumn.setIndexed(false);
        timeCompletableTotalColumn.setNullable(true);
        timeCompletableTotalColumn.setIndexed(false);

        timeCompletableRemainingColumn = ColumnBuilder.addAndCreate(this, timeCompletableTotalColumn);
        timeCompletableRemainingColumn.setDefaultValue(Long.valueOf(28));
        timeCompletableRemainingColumn.setName("time_completable_remaining");
        timeCompletableRemainingColumn.setAlias("time_completable_remaining");
        timeCompletableRemainingColumn.setType(1);
        timeCompletableRemainingColumn.setLength(1);
        timeCompletableRemainingColumn.setRequired(false);
        timeCompletableRemainingColumn.setIndexed(false);
        timeCompletableRemainingColumn.setNullable(true);
        timeCompletableRemainingColumn.setIndexed(false);

        isPublishedColumn = ColumnBuilder.addAndCreate(this, timeCompletableRemainingColumn);
        isPublishedColumn.setDefaultValue(Long.valueOf(28));
        isPublishedColumn.setName("is_published");
        isPublishedColumn.setAlias("is_published");
        isPublishedColumn.setType(24);
        isPublishedColumn.setLength(2);
        isPublishedColumn.setRequired(false);
        isPublishedColumn.setIndexed(false);
        isPublishedColumn.setNullable(true);
        isPublishedColumn.setIndexed(false);

        scheduledAtColumn = ColumnBuilder.addAndCreate(this, isPublishedColumn);
        scheduledAtColumn.setDefaultValue(Long.valueOf(28));
        scheduledAtColumn.setName("scheduled_at");
        scheduledAtColumn.setAlias("scheduled_at");
        scheduledAtColumn.setType(17);
        scheduledAtColumn.setLength(1);
        scheduledAtColumn.setRequired(false);
        scheduledAtColumn.setIndexed(false);
        scheduledAtColumn.setNullable(true);
        scheduledAtColumn.setIndexed(false);

        articleHtmlColumn = ColumnBuilder.addAndCreate(this, scheduledAtColumn);
        articleHtmlColumn.setDefaultValue(Long.valueOf(28));
        articleHtmlColumn.setName("article_html");
        articleHtmlColumn.setAlias("article_html");
        articleHtmlColumn.setType(7);
        articleHtmlColumn.setLength(7);
        articleHtmlColumn.setRequired(false);
        articleHtmlColumn.setIndexed(false);
        articleHtmlColumn.setNullable(true);
        articleHtmlColumn.setIndexed(false);

        articleTitleColumn = ColumnBuilder.addAndCreate(this, articleHtmlColumn);
        articleTitleColumn.setDefaultValue(Long.valueOf(28));
        articleTitleColumn.setName("article_title");
        articleTitleColumn.setAlias("article_title");
        articleTitleColumn.setType(6);
        articleTitleColumn.setLength(8);
        articleTitleColumn.setRequired(false);
        articleTitleColumn.setIndexed(false);
        articleTitleColumn.setNullable(true);
        articleTitleColumn.setIndexed(false);

        articleCoverColumn = ColumnBuilder.addAndCreate(this, articleTitleColumn);
        articleCoverColumn.setDefaultValue(Long.valueOf(28));
        articleCoverColumn.setName("article_cover");
        articleCoverColumn.setAlias("article_cover");
        articleCoverColumn.setType(6);
        articleCoverColumn.setLength(8);
        articleCoverColumn.setRequired(false);
        articleCoverColumn.setIndexed(false);
        articleCoverColumn.setNullable(true);
        articleCoverColumn.setIndexed(false);

        pathIdColumn = ColumnBuilder.addAndCreate(this, articleCoverColumn);
        pathIdColumn.setDefaultValue(Long.valueOf(29));
        pathIdColumn.setName("path_id");
        pathIdColumn.setAlias("path_id");
        pathIdColumn.setType(6);
        pathIdColumn.setLength(8);
        pathIdColumn.setRequired(false);
        pathIdColumn.setIndexed(false);
        pathIdColumn.setNullable(true);
        pathIdColumn.setIndexed(false);

        // Type 3, shared only with idColumn and the three user keys near the end. defineRelations
        // uses it as the local key of lastCommentRelation, matched there against the comment
        // table's idColumn, so the key must exist before that method runs.
        lastCommentIdColumn = ColumnBuilder.addAndCreate(this, pathIdColumn);
        lastCommentIdColumn.setDefaultValue(Long.valueOf(29));
        lastCommentIdColumn.setName("last_comment_id");
        lastCommentIdColumn.setAlias("last_comment_id");
        lastCommentIdColumn.setType(3);
        lastCommentIdColumn.setLength(1);
        lastCommentIdColumn.setRequired(false);
        lastCommentIdColumn.setIndexed(false);
        lastCommentIdColumn.setNullable(true);
        lastCommentIdColumn.setIndexed(false);

        totalFavouritesColumn = ColumnBuilder.addAndCreate(this, lastCommentIdColumn);
        totalFavouritesColumn.setDefaultValue(Long.valueOf(29));
        totalFavouritesColumn.setName("total_favourites");
        totalFavouritesColumn.setAlias("total_favourites");
        totalFavouritesColumn.setType(2);
        totalFavouritesColumn.setLength(1);
        totalFavouritesColumn.setRequired(false);
        totalFavouritesColumn.setIndexed(false);
        totalFavouritesColumn.setNullable(true);
        totalFavouritesColumn.setIndexed(false);

        totalLikesColumn = ColumnBuilder.addAndCreate(this, totalFavouritesColumn);
        totalLikesColumn.setDefaultValue(Long.valueOf(29));
        totalLikesColumn.setName("total_likes");
        totalLikesColumn.setAlias("total_likes");
        totalLikesColumn.setType(2);
        totalLikesColumn.setLength(1);
        totalLikesColumn.setRequired(false);
        totalLikesColumn.setIndexed(false);
        totalLikesColumn.setNullable(true);
        totalLikesColumn.setIndexed(false);

        // The field name and the stored name differ here: the key is named "like", not "liked".
        likedColumn = ColumnBuilder.addAndCreate(this, totalLikesColumn);
        likedColumn.setDefaultValue(Long.valueOf(29));
        likedColumn.setName("like");
        likedColumn.setAlias("like");
        likedColumn.setType(24);
        likedColumn.setLength(2);
        likedColumn.setRequired(false);
        likedColumn.setIndexed(false);
        likedColumn.setNullable(true);
        likedColumn.setIndexed(false);

        commentedColumn = ColumnBuilder.addAndCreate(this, likedColumn);
        commentedColumn.setDefaultValue(Long.valueOf(30));
        commentedColumn.setName("commented");
        commentedColumn.setAlias("commented");
        commentedColumn.setType(24);
        commentedColumn.setLength(2);
        commentedColumn.setRequired(false);
        commentedColumn.setIndexed(false);
        commentedColumn.setNullable(true);
        commentedColumn.setIndexed(false);

        // Three alias fields end up pointing at this one key: requiresFileUpload, showFileUpload
        // and uploadEnabledKey.
        requiresFileUploadColumn = ColumnBuilder.addAndCreate(this, commentedColumn);
        requiresFileUploadColumn.setDefaultValue(Long.valueOf(30));
        requiresFileUploadColumn.setName("requires_file_upload");
        requiresFileUploadColumn.setAlias("requires_file_upload");
        requiresFileUploadColumn.setType(24);
        requiresFileUploadColumn.setLength(2);
        requiresFileUploadColumn.setRequired(false);
        requiresFileUploadColumn.setIndexed(false);
        requiresFileUploadColumn.setNullable(true);
        requiresFileUploadColumn.setIndexed(false);

        uploadInstructionsColumn = ColumnBuilder.addAndCreate(this, requiresFileUploadColumn);
        uploadInstructionsColumn.setDefaultValue(Long.valueOf(30));
        uploadInstructionsColumn.setName("upload_instructions");
        uploadInstructionsColumn.setAlias("upload_instructions");
        uploadInstructionsColumn.setType(6);
        uploadInstructionsColumn.setLength(8);
        uploadInstructionsColumn.setRequired(false);
        uploadInstructionsColumn.setIndexed(false);
        uploadInstructionsColumn.setNullable(true);
        uploadInstructionsColumn.setIndexed(false);

        // Aliased as instructions and instructionsText. uploadInstructionsColumn above is a
        // separate key with its own alias, uploadInstructionsKey, so the two are not
        // interchangeable.
        instructionsColumn = ColumnBuilder.addAndCreate(this, uploadInstructionsColumn);
        instructionsColumn.setDefaultValue(Long.valueOf(30));
        instructionsColumn.setName("instructions");
        instructionsColumn.setAlias("instructions");
        instructionsColumn.setType(6);
        instructionsColumn.setLength(8);
        instructionsColumn.setRequired(false);
        instructionsColumn.setIndexed(false);
        instructionsColumn.setNullable(true);
        instructionsColumn.setIndexed(false);

        linkColumn = ColumnBuilder.addAndCreate(this, instructionsColumn);
        linkColumn.setDefaultValue(Long.valueOf(30));
        linkColumn.setName("link");
        linkColumn.setAlias("link");
        linkColumn.setType(6);
        linkColumn.setLength(8);
        linkColumn.setRequired(false);
        linkColumn.setIndexed(false);
        linkColumn.setNullable(true);
        linkColumn.setIndexed(false);

        dateColumn = ColumnBuilder.addAndCreate(this, linkColumn);
        dateColumn.setDefaultValue(Long.valueOf(30));
        dateColumn.setName("date");
        dateColumn.setAlias("date");
        dateColumn.setType(17);
        dateColumn.setLength(1);
        dateColumn.setRequired(false);
        dateColumn.setIndexed(false);
        dateColumn.setNullable(true);
        dateColumn.setIndexed(false);

        // Aliased twice, as resourceDocumentIds and resourceIds.
        documentsColumn = ColumnBuilder.addAndCreate(this, dateColumn);
        documentsColumn.setDefaultValue(Long.valueOf(30));
        documentsColumn.setName("documents");
        documentsColumn.setAlias("documents");
        documentsColumn.setType(6);
        documentsColumn.setLength(8);
        documentsColumn.setRequired(false);
        documentsColumn.setIndexed(false);
        documentsColumn.setNullable(true);
        documentsColumn.setIndexed(false);

        labelColumn = ColumnBuilder.addAndCreate(this, documentsColumn);
        labelColumn.setDefaultValue(Long.valueOf(30));
        labelColumn.setName("label");
        labelColumn.setAlias("label");
        labelColumn.setType(6);
        labelColumn.setLength(8);
        labelColumn.setRequired(false);
        labelColumn.setIndexed(false);
        labelColumn.setNullable(true);
        labelColumn.setIndexed(false);

        latColumn = ColumnBuilder.addAndCreate(this, labelColumn);
        latColumn.setDefaultValue(Long.valueOf(30));
        latColumn.setName("lat");
        latColumn.setAlias("lat");
        latColumn.setType(5);
        latColumn.setLength(4);
        latColumn.setRequired(false);
        latColumn.setIndexed(false);
        latColumn.setNullable(true);
        latColumn.setIndexed(false);

        // Only lonColumn gets a coordinate alias, longitude; latColumn has none.
        lonColumn = ColumnBuilder.addAndCreate(this, latColumn);
        lonColumn.setDefaultValue(Long.valueOf(30));
        lonColumn.setName("lon");
        lonColumn.setAlias("lon");
        lonColumn.setType(5);
        lonColumn.setLength(4);
        lonColumn.setRequired(false);
        lonColumn.setIndexed(false);
        lonColumn.setNullable(true);
        lonColumn.setIndexed(false);

        // status is the only key with type 25. It becomes stateField, which findAllByColumn
        // compares against 'D' to skip rows.
        statusColumn = ColumnBuilder.addAndCreate(this, lonColumn);
        statusColumn.setName("status");
        statusColumn.setAlias("status");
        statusColumn.setType(25);
        statusColumn.setLength(6);
        statusColumn.setRequired(false);
        statusColumn.setIndexed(false);
        statusColumn.setNullable(true);
        statusColumn.setIndexed(false);

        // useraltaColumn, usermodColumn and userbajaColumn share type 3 with idColumn. The three
        // type 1 keys after them become the base class's version, timestamp and deleted hooks.
        useraltaColumn = ColumnBuilder.addAndCreate(this, statusColumn);
        useraltaColumn.setName("useralta");
        useraltaColumn.setAlias("useralta");
        useraltaColumn.setType(3);
        useraltaColumn.setLength(1);
        useraltaColumn.setRequired(false);
        useraltaColumn.setIndexed(false);
        useraltaColumn.setNullable(true);
        useraltaColumn.setIndexed(false);

        usermodColumn = ColumnBuilder.addAndCreate(this, useraltaColumn);
        usermodColumn.setName("usermod");
        usermodColumn.setAlias("usermod");
        usermodColumn.setType(3);
        usermodColumn.setLength(1);
        usermodColumn.setRequired(false);
        usermodColumn.setIndexed(false);
        usermodColumn.setNullable(true);
        usermodColumn.setIndexed(false);

        userbajaColumn = ColumnBuilder.addAndCreate(this, usermodColumn);
        userbajaColumn.setName("userbaja");
        userbajaColumn.setAlias("userbaja");
        userbajaColumn.setType(3);
        userbajaColumn.setLength(1);
        userbajaColumn.setRequired(false);
        userbajaColumn.setIndexed(false);
        userbajaColumn.setNullable(true);
        userbajaColumn.setIndexed(false);

        fechaaltaColumn = ColumnBuilder.addAndCreate(this, userbajaColumn);
        fechaaltaColumn.setName("fechaalta");
        fechaaltaColumn.setAlias("fechaalta");
        fechaaltaColumn.setType(1);
        fechaaltaColumn.setLength(1);
        fechaaltaColumn.setRequired(false);
        fechaaltaColumn.setIndexed(false);
        fechaaltaColumn.setNullable(true);
        fechaaltaColumn.setIndexed(false);

        fechamodColumn = ColumnBuilder.addAndCreate(this, fechaaltaColumn);
        fechamodColumn.setName("fechamod");
        fechamodColumn.setAlias("fechamod");
        fechamodColumn.setType(1);
        fechamodColumn.setLength(1);
        fechamodColumn.setRequired(false);
        fechamodColumn.setIndexed(false);
        fechamodColumn.setNullable(true);
        fechamodColumn.setIndexed(false);

        fechabajaColumn = ColumnBuilder.addAndCreate(this, fechamodColumn);
        fechabajaColumn.setName("fechabaja");
        fechabajaColumn.setAlias("fechabaja");
        fechabajaColumn.setType(1);
        fechabajaColumn.setLength(1);
        fechabajaColumn.setRequired(false);
        fechabajaColumn.setIndexed(false);
        fechabajaColumn.setNullable(true);
        fechabajaColumn.setIndexed(false);

        // The chain ends here. sinVersionColumn is built from fechabajaColumn, but no later
        // addAndCreate call receives it, so it is passed to addField below instead.
        sinVersionColumn = ColumnBuilder.addAndCreate(this, fechabajaColumn);
        sinVersionColumn.setName("sin_version");
        sinVersionColumn.setAlias("sin_version");
        sinVersionColumn.setType(1);
        sinVersionColumn.setLength(1);
        sinVersionColumn.setRequired(false);
        sinVersionColumn.setIndexed(false);
        sinVersionColumn.setNullable(true);
        sinVersionColumn.setIndexed(false);
        addField(sinVersionColumn);

        // These base-class hooks are assigned only after every key exists. findAllByColumn reads
        // stateField, so it depends on this method having run.
        stateField = statusColumn;
        // versionField, timestampField and deletedField take the three fecha keys, not
        // versionColumn or createdAtColumn. A key meant for one of these hooks has to be assigned
        // here.
        versionField = fechaaltaColumn;
        timestampField = fechamodColumn;
        deletedField = fechabajaColumn;
        // Chained assignments give both names the same FieldKey object, not copies. The same holds
        // for every alias below, so a later setter call through one name is seen through all of
        // them.
        requiresFileUpload = showFileUpload = requiresFileUploadColumn;
        instructions = instructionsText = instructionsColumn;
        isExternalDocument = externalColumn;
        resourceDocumentIds = resourceIds = documentsColumn;
        minimumScoreKey = passingGrade = minimumQualificationColumn;
        uploadEnabledKey = requiresFileUploadColumn;
        uploadInstructionsKey = uploadInstructionsColumn;
        longitude = lonColumn;
        shareEnabled = isSharedColumn;
        TITLE = nameColumn;
        imported = externalColumn;
        TEXT = htmlDescriptionColumn;
    }

    /**
     * Uses idColumn and lastCommentIdColumn as fields, so defineFields must run before this
     * method or those fields are still null.
     */
    @Override
    public final void defineRelations() {
        // Each relation reads a sibling table's idColumn through a cast of database to
        // AppDatabase. Any other database type makes the cast throw ClassCastException.
        hasCommentRelation = new Relation();
        // The first seven relations share one shape. ownerTable is ConfigHolder2.instance, kind is
        // 2, setLocalField takes idColumn, and addLocalKey takes a key of the sibling table from
        // the AppDatabase. Only relatedTable, the two names and that key differ between them.
        hasCommentRelation.relatedTable = WorldRecordTable.instance;
        hasCommentRelation.ownerTable = ConfigHolder2.instance;
        hasCommentRelation.name = "has_comment";
        hasCommentRelation.inverseName = "comment_from_document";
        hasCommentRelation.kind = 2;
        hasCommentRelation.setLocalField(idColumn);
        hasCommentRelation.addLocalKey(((AppDatabase)database).commentTable.idColumn);
        addRelation(hasCommentRelation);

        hasGalleryRelation = new Relation();
        // has_gallery is the relation that stagesRelation points to at the end of this method.
        hasGalleryRelation.relatedTable = CurrentUser.instance;
        hasGalleryRelation.ownerTable = ConfigHolder2.instance;
        hasGalleryRelation.name = "has_gallery";
        hasGalleryRelation.inverseName = "gallery_from_document";
        hasGalleryRelation.kind = 2;
        hasGalleryRelation.setLocalField(idColumn);
        hasGalleryRelation.addLocalKey(((AppDatabase)database).galleryTable.idColumn);
        addRelation(hasGalleryRelation);

        hasShortCutRelation = new Relation();
        hasShortCutRelation.relatedTable = ShortcutDao.instance;
        hasShortCutRelation.ownerTable = ConfigHolder2.instance;
        hasShortCutRelation.name = "has_shortCut";
        hasShortCutRelation.inverseName = "shortcut_from_document";
        hasShortCutRelation.kind = 2;
        hasShortCutRelation.setLocalField(idColumn);
        hasShortCutRelation.addLocalKey(((AppDatabase)database).shortCutTable.idColumn);
        addRelation(hasShortCutRelation);

        gameRelation = new Relation();
        gameRelation.relatedTable = GameSchema.instance;
        gameRelation.ownerTable = ConfigHolder2.instance;
        gameRelation.name = "game";
        // game, content_external, own_game, own_test and own_poll all use the inverse name
        // "document_parent", so that inverse name alone does not tell which relation it belongs
        // to.
        gameRelation.inverseName = "document_parent";
        gameRelation.kind = 2;
        gameRelation.setLocalField(idColumn);
        // Not every sibling key is an idColumn field. This one is gameId, authors uses docId,
        // question categories use primaryKey and own_poll uses id. Each must be the field that
        // sibling table declares.
        gameRelation.addLocalKey(((AppDatabase)database).gameTable.gameId);
        addRelation(gameRelation);

        contentExternalRelation = new Relation();
        contentExternalRelation.relatedTable = AppContext3.instance;
        contentExternalRelation.ownerTable = ConfigHolder2.instance;
        contentExternalRelation.name = "content_external";
        contentExternalRelation.inverseName = "document_parent";
        contentExternalRelation.kind = 2;
        contentExternalRelation.setLocalField(idColumn);
        contentExternalRelation.addLocalKey(((AppDatabase)database).contentExternalTable.idColumn);
        addRelation(contentExternalRelation);

        authorsRelation = new Relation();
        authorsRelation.relatedTable = Parent.instance;
        authorsRelation.ownerTable = ConfigHolder2.instance;
        authorsRelation.name = "authors";
        authorsRelation.inverseName = "author";
        authorsRelation.kind = 2;
        authorsRelation.setLocalField(idColumn);
        authorsRelation.addLocalKey(((AppDatabase)database).authorTable.docId);
        addRelation(authorsRelation);

        documentQuestionCategoriesRelation = new Relation();
        documentQuestionCategoriesRelation.relatedTable = ThemeManager.instance;
        documentQuestionCategoriesRelation.ownerTable = ConfigHolder2.instance;
        documentQuestionCategoriesRelation.name = "documentQuestionCategories";
        documentQuestionCategoriesRelation.inverseName = "document";
        documentQuestionCategoriesRelation.kind = 2;
        documentQuestionCategoriesRelation.setLocalField(idColumn);
        documentQuestionCategoriesRelation.addLocalKey(((AppDatabase)database).questionCategoryTable.primaryKey);
        addRelation(documentQuestionCategoriesRelation);

        // kind switches to 4 for own_game, own_test and own_poll. Apart from kind, these three are
        // built exactly like the relations above them.
        ownGameRelation = new Relation();
        ownGameRelation.relatedTable = DocumentOwnGameDao.instance;
        ownGameRelation.ownerTable = ConfigHolder2.instance;
        ownGameRelation.name = "own_game";
        ownGameRelation.inverseName = "document_parent";
        ownGameRelation.kind = 4;
        ownGameRelation.setLocalField(idColumn);
        ownGameRelation.addLocalKey(((AppDatabase)database).ownGameTable.idColumn);
        addRelation(ownGameRelation);

        ownTestRelation = new Relation();
        ownTestRelation.relatedTable = AttemptResultDao.instance;
        ownTestRelation.ownerTable = ConfigHolder2.instance;
        ownTestRelation.name = "own_test";
        ownTestRelation.inverseName = "document_parent";
        ownTestRelation.kind = 4;
        ownTestRelation.setLocalField(idColumn);
        ownTestRelation.addLocalKey(((AppDatabase)database).ownTestTable.idColumn);
        addRelation(ownTestRelation);

        ownPollRelation = new Relation();
        ownPollRelation.relatedTable = DocumentRelationTable.instance;
        ownPollRelation.ownerTable = ConfigHolder2.instance;
        ownPollRelation.name = "own_poll";
        ownPollRelation.inverseName = "document_parent";
        ownPollRelation.kind = 4;
        ownPollRelation.setLocalField(idColumn);
        ownPollRelation.addLocalKey(((AppDatabase)database).ownPollTable.id);
        addRelation(ownPollRelation);

        ownedBySectionRelation = new Relation();
        // This and the next two relations run the other way round. ConfigHolder2.instance is the
        // child, the other table's idColumn is the remote key, and this table's key is the
        // local key. Swapping local and remote changes the direction of the link.
        ownedBySectionRelation.relatedTable = ConfigHolder2.instance;
        // None of the last three relations calls setLocalField, and each uses the same string for
        // name and inverseName.
        ownedBySectionRelation.ownerTable = CurrentSession.instance;
        ownedBySectionRelation.name = "owned_by_section";
        ownedBySectionRelation.inverseName = "owned_by_section";
        // kind 1 appears only on owned_by_section and folder_parent. last_comment is built the
        // same reversed way but keeps kind 4.
        ownedBySectionRelation.kind = 1;
        // The owned-by-section table's idColumn is the remote key, and this table's idColumn is
        // the local one.
        ownedBySectionRelation.addRemoteKey(((AppDatabase)database).ownedBySectionTable.idColumn);
        ownedBySectionRelation.addLocalKey(idColumn);
        addRelation(ownedBySectionRelation);

        lastCommentRelation = new Relation();
        lastCommentRelation.relatedTable = ConfigHolder2.instance;
        // WorldRecordTable.instance is also the child of has_comment, so this pair of tables is
        // joined twice: once through idColumn and once through last_comment_id.
        lastCommentRelation.ownerTable = WorldRecordTable.instance;
        lastCommentRelation.name = "last_comment";
        lastCommentRelation.inverseName = "last_comment";
        lastCommentRelation.kind = 4;
        // last_comment and has_comment both read commentTable.idColumn, one as a remote key and
        // one as a local key, so changing that sibling key affects both relations.
        lastCommentRelation.addRemoteKey(((AppDatabase)database).commentTable.idColumn);
        // Unlike the other relations, this one links the comment table to lastCommentIdColumn
        // instead of idColumn. The comment table's id is the remote side and this table's
        // last_comment_id is the local side.
        lastCommentRelation.addLocalKey(lastCommentIdColumn);
        addRelation(lastCommentRelation);

        folderParentRelation = new Relation();
        folderParentRelation.relatedTable = ConfigHolder2.instance;
        // Built like owned_by_section, also with kind 1, but here the owner is
        // AppContext4.instance and the remote key comes from folderTable.
        folderParentRelation.ownerTable = AppContext4.instance;
        folderParentRelation.name = "folder_parent";
        folderParentRelation.inverseName = "folder_parent";
        folderParentRelation.kind = 1;
        // The folder table's idColumn is the remote key, and this table's idColumn is the local
        // one.
        folderParentRelation.addRemoteKey(((AppDatabase)database).folderTable.idColumn);
        folderParentRelation.addLocalKey(idColumn);
        addRelation(folderParentRelation);
        // Assigned after hasGalleryRelation is built. Placed above that block, it would take null
        // on the first call, or the previous call's object on a repeat call.
        stagesRelation = hasGalleryRelation;
    }

    // Rows whose given column equals the value, skipping rows with status 'D'; null on a read error.
    public ArrayList<ContentItem> findAllByColumn(FieldKey field, Long value) {
        // When no row matches, the method returns this empty list rather than null, so null alone
        // means that reading the cursor threw.
        ArrayList<ContentItem> result = new ArrayList<>();
        // Only value is bound as a query argument. The table name, both column names, the 'D'
        // literal and extraWhereClause() are formatted into the SQL text itself. For example, if
        // field.columnName is doc_id and stateField.columnName is status, value 42 binds "42" to
        // WHERE doc_id = ? AND status != 'D', followed by the extra clause. SQL's != is never true
        // against NULL, so rows whose status is NULL are left out too, even though statusColumn is
        // nullable.
        Cursor cursor = database.rawQuery(
                String.format(
                        "SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                        tableName,
                        field.columnName,
                        stateField.columnName,
                        "D",
                        extraWhereClause()
                ),
                new String[]{value.toString()}
        );

        // The try starts after the query. An exception from rawQuery itself, or a
        // NullPointerException from a null field, stateField or value while its arguments are
        // built, leaves the method instead of producing the null return below.
        try {
            // A cursor fresh from rawQuery sits before its first row, and moveToNext returns false
            // once the rows run out, so an empty result skips the loop entirely.
            while (cursor.moveToNext()) {
                ContentItem row;
                // Same check as createRecord with a null prefix. Here a non-matching row
                // does not end the call, and the loop moves on to the next row.
                if (!hasRecord(cursor, null)) {
                    row = null;
                } else {
                    row = new ContentItem();
                    // Each row gets its own fresh ContentItem, so no object is reused or shared
                    // between list entries.
                    fillRecord(row, cursor, null);
                }
                // A row that fails hasRecord is still added, as a null element. The list can
                // therefore hold nulls, and its size always equals the number of rows the cursor
                // returned, so callers must check each element.
                result.add(row);
            }
        } catch (Exception e) {
            // Any exception while reading rows drops the rows gathered so far and returns null.
            // The finally block still closes the cursor before the method returns.
            return null;
        } finally {
            // The null check covers rawQuery returning null. In that case moveToNext inside the
            // try throws NullPointerException first, which is caught and leads to the null return;
            // the close is then skipped.
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached only when the loop ends without an exception, by which point the finally block
        // has already closed the cursor.
        return result;
    }

}

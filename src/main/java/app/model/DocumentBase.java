/*
 * Wraps a synced record whose columns are described by an AppConfigTable, exposing typed getters
 * and setters over the inherited values map and lazily loaded child lists. The four child-list
 * loaders share one pattern: return the list cached by getRelatedList, otherwise query the child
 * table for rows owned by getParentId, cache the result with setRelated and return it. The
 * transactional flag is switched off while a list loads and restored afterwards, including when
 * reading rows fails. Static members hold process-wide state: a per-id flag cache, shared lists, a
 * view mode string and a Parcelable creator that rebuilds UserSession objects.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.util.Log;
import android.os.Parcelable;

import app.sync.FieldKey;
import app.sync.RecordId;
import app.sync.SyncRecord;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class DocumentBase extends SyncRecord {
    /**
     * The inherited table cast once to AppConfigTable, so every accessor can reach its column keys
     * without casting again.
     */
    public final AppConfigTable keys;
    /**
     * SharedRecordC.instance is handed to the superclass before keys is read, so it must already
     * be set when a subclass is constructed; if the inherited table is not an AppConfigTable, the
     * cast throws ClassCastException.
     */
    public DocumentBase() {
        super(SharedRecordC.instance);
        this.keys = (AppConfigTable) table;
    }

    /**
     * Static, so a change made through one record is seen by every other.
     */
    public static String viewMode = "classic";

    public static final ArrayList pendingSync = new ArrayList<>();
    /**
     * Stores a fresh two-element array for the id and replaces any earlier pair, so putFlags(5L,
     * true, false) followed by getFlags(5L) yields {true, false}.
     */
    public static void putFlags(Long id, boolean firstFlag, boolean secondFlag){
        flagCache.put(id, new boolean[]{firstFlag, secondFlag});
    }

    /**
     * Returns the cached array itself, so writing into it changes the cache. An unknown id gets a
     * new {false, false} that is not stored; only putFlags keeps a pair.
     */
    public static boolean[] getFlags(Long id){
        boolean[] result = flagCache.get(id) == null ? new boolean[]{false, false} : flagCache.get(id);

        return result;
    }
    /**
     * Index 0 holds the first flag and index 1 the second, as written by putFlags.
     */
    public static final HashMap<Long, boolean[]> flagCache = new HashMap<>();

    /** Resets the pair stored for this id to the given flags. */
    public static void deleteFlags(Long id, boolean firstFlag, boolean secondFlag) {
        putFlags(id, firstFlag, secondFlag);
    }

    /** The user's privacy settings of the world (see getNotes). */
    public final ArrayList<UserPrivacySettings> getUserPrivacyItems() {
        return getNotes();
    }

    /** The world's server id (column oid). */
    public Long getId() {
        return (Long) getValue(keys.idColumn);
    }

    /**
     * Static lists shared by all instances for the life of the process.
     */
    public static final ArrayList<ScreenFactory> observers = new ArrayList<>();
    public static final ArrayList<MenuCategory> pendingCallbacks = new ArrayList<>();
    /**
     * createFromParcel makes an empty UserSession and lets readFromParcel fill it from the parcel;
     * newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<UserSession> CREATOR = new Parcelable.Creator<UserSession>() {
        public UserSession createFromParcel(Parcel in) {
            UserSession session = new UserSession();
            session.readFromParcel(in);
            return session;
        }
        public UserSession[] newArray(int size) {
            return new UserSession[size];
        }
    };

    /**
     * Returns the cached ProfileCustomizationTable children, or on a cache miss loads
     * OpponentPrivacySettings rows owned by getParentId. With no parent id, or when reading rows
     * throws, it returns a fresh empty list that is not cached, so the next call tries again.
     */
    public final ArrayList<OpponentPrivacySettings> getRelatedItems() {
        AppConfigTable fields = this.keys;
        ArrayList<OpponentPrivacySettings> result = (ArrayList) this.getRelatedList(fields.profileCustomizationTable);
        if (result != null) {
            return result;
        } else if (this.getParentId() == null) {
            return new ArrayList<>();
        } else {
            // The previous value is saved here and put back both on the success path and in the
            // catch.
            boolean wasLoaded = this.transactional;
            this.transactional = false;
            ProfileCustomizationTable source = ProfileCustomizationTable.instance;
            FieldKey ownerField = fields.profileCustomizationTable.localKeys.get(0);
            // The parent id is bound as a query argument, so 42 becomes "42", while the table and
            // column names and extraWhereClause are formatted into the SQL text.
            Long parentId = this.getParentId();
            ArrayList<OpponentPrivacySettings> items = new ArrayList<>();
            // Rows owned by the parent id whose status column is not 'D'
            Cursor cursor = source.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", source.tableName, ownerField.columnName, source.stateField.columnName, "D", source.extraWhereClause()), new String[]{parentId + ""});

            OpponentPrivacySettings item = null;
            try {
                while(cursor.moveToNext()) {
                    // A row that hasRecord rejects still adds a null, so the list has one entry
                    // per matching row and may hold nulls.
                    if (source.hasRecord(cursor, null)) {
                        item = new OpponentPrivacySettings();
                        source.fillRecord(item, cursor, null);
                    } else {
                        item = null;
                    }

                    items.add(item);
                }
                result = items;
            } catch (Exception e) {
                Log.w("DocumentBase", "Could not load related rows", e);
                this.transactional = wasLoaded;
                return new ArrayList<>();
            } finally {
                // Runs on both the success and the failure path, so the cursor is closed either
                // way.
                if (cursor != null) {
                    cursor.close();
                }

            }

            // The list is cached only after every row was read, so a failed load never leaves a
            // partial list behind.
            this.setRelated(fields.profileCustomizationTable, result);
            this.transactional = wasLoaded;
            return result;
        }
    }

    /**
     * Same lazy load as getRelatedItems, reading ShareTimeTable rows into PlainRecord items cached
     * under linkedItems.
     */
    public final ArrayList<PlainRecord> getLinkedItems() {
        AppConfigTable fields = this.keys;
        ArrayList<PlainRecord> result = (ArrayList) this.getRelatedList(fields.shareTimesTable);
        if (result != null) {
            return result;
        } else if (this.getParentId() == null) {
            return new ArrayList<>();
        } else {
            boolean wasLoaded = this.transactional;
            // The same save, clear and restore of transactional as in getRelatedItems brackets
            // this load.
            this.transactional = false;
            ShareTimeTable source = ShareTimeTable.instance;
            FieldKey ownerField = fields.shareTimesTable.localKeys.get(0);
            Long parentId = this.getParentId();
            ArrayList<PlainRecord> items = new ArrayList<>();
            // Rows owned by the parent id whose status column is not 'D'
            Cursor cursor = source.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", source.tableName, ownerField.columnName, source.stateField.columnName, "D", source.extraWhereClause()), new String[]{parentId + ""});

            PlainRecord item = null;
            try {
                while(cursor.moveToNext()) {
                    // Rejected rows become null entries, keeping the list aligned with the row
                    // order.
                    if (source.hasRecord(cursor, null)) {
                        item = new PlainRecord();
                        source.fillRecord(item, cursor, null);
                    } else {
                        item = null;
                    }

                    items.add(item);
                }
                result = items;
            } catch (Exception e) {
                Log.w("DocumentBase", "Could not load linked rows", e);
                // The empty list is returned uncached, so the next call queries again.
                this.transactional = wasLoaded;
                return new ArrayList<>();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

            // Later calls return this same list instance from getRelatedList.
            this.setRelated(fields.shareTimesTable, result);
            this.transactional = wasLoaded;
            return result;
        }
    }

    /**
     * Null when the column holds no value; a value that is not a Boolean makes the cast throw
     * ClassCastException.
     */
    public final Boolean getShowHidden() {
        return (Boolean)this.values.get(this.keys.showHotSpotsColumn);
    }
    /**
     * Same lazy load as getRelatedItems, reading DifficultyRelationKind rows into PlaceholderRecord
     * items cached under bookmarks.
     */
    public final ArrayList<PlaceholderRecord> getBookmarks() {
        AppConfigTable fields = this.keys;
        ArrayList<PlaceholderRecord> result = (ArrayList) this.getRelatedList(fields.difficultiesTable);
        if (result != null) {
            return result;
        } else if (this.getParentId() == null) {
            // Without a parent id there is nothing to query, and the empty list is returned
            // without being cached.
            return new ArrayList<>();
        } else {
            boolean wasLoaded = this.transactional;
            this.transactional = false;
            DifficultyRelationKind source = DifficultyRelationKind.instance;
            FieldKey ownerField = fields.difficultiesTable.localKeys.get(0);
            Long parentId = this.getParentId();
            ArrayList<PlaceholderRecord> items = new ArrayList<>();
            // Rows owned by the parent id whose status column is not 'D'
            Cursor cursor = source.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", source.tableName, ownerField.columnName, source.stateField.columnName, "D", source.extraWhereClause()), new String[]{parentId + ""});

            PlaceholderRecord item = null;
            try {
                while(cursor.moveToNext()) {
                    // Each accepted row is filled into its own new PlaceholderRecord.
                    if (source.hasRecord(cursor, null)) {
                        item = new PlaceholderRecord();
                        source.fillRecord(item, cursor, null);
                    } else {
                        item = null;
                    }

                    items.add(item);
                }
                result = items;
            } catch (Exception e) {
                // The failure is logged with its exception, and the caller gets an empty, uncached
                // list.
                Log.w("DocumentBase", "Could not load bookmark rows", e);
                this.transactional = wasLoaded;
                return new ArrayList<>();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

            // Cached under the difficultiesTable relation, which getRelatedList checks first on
            // the next call.
            this.setRelated(fields.difficultiesTable, result);
            this.transactional = wasLoaded;
            return result;
        }
    }

    public final Boolean getIsStarred() {
        return (Boolean)this.values.get(this.keys.showAchievementsColumn);
    }

    public final Boolean getIsShared() {
        return (Boolean)this.values.get(this.keys.canShareDocumentsColumn);
    }

    public final Boolean getIsArchived() {
        return (Boolean)this.values.get(this.keys.levelCompletionColumn);
    }

    /**
     * Unlike the other Boolean getters, a failed cast yields false instead of throwing; a missing
     * value still yields null.
     */
    public final Boolean getIsEditable() {
        try {
            return (Boolean)this.values.get(this.keys.advancedDocumentationViewModeColumn);
        } catch (Exception e) {
            return false;
        }
    }

    public final void setPosition(Integer value) {
        this.values.put(this.keys.numCategoriesColumn, value);
    }

    /**
     * The id is stored wrapped in a RecordId bound to this table's keys; null clears the
     * reference.
     */
    public final void setParentId(Long value) {
        AppConfigTable fields = this.keys;
        this.values.put(fields.idColumn, value == null ? null : new RecordId(value, fields));
    }

    public final Integer getRank() {
        return (Integer)this.values.get(this.keys.minCorrectAnswersColumn);
    }

    public final Boolean getIsSearchable() {
        return (Boolean)this.values.get(this.keys.hasCreateAccountColumn);
    }

    public final void setCoverUrl(String value) {
        this.values.put(this.keys.splashBgImageColumn, value);
    }

    public final Boolean getIsSynced() {
        return (Boolean)this.values.get(this.keys.monitorDocumentationColumn);
    }

    public final Integer getColorIndex() {
        return (Integer)this.values.get(this.keys.worldFeedbackDelayColumn);
    }

    public final void setTagLine(String value) {
        this.values.put(this.keys.messageCantPlayColumn, value);
    }

    public final Integer getCount() {
        return (Integer)this.values.get(this.keys.numGameQuestionsColumn);
    }

    public final Boolean getIsExpanded() {
        return (Boolean)this.values.get(this.keys.canChangeDocumentationViewModeColumn);
    }

    public final String getAuthorName() {
        return (String)this.values.get(this.keys.analyticsCodeColumn);
    }

    public final Boolean getIsDraft() {
        return (Boolean)this.values.get(this.keys.documentationGameModeColumn);
    }

    public final void setOwnerName(String value) {
        this.values.put(this.keys.legalInfoColumn, value);
    }

    public final Boolean getIsSelected() {
        return (Boolean)this.values.get(this.keys.canSelectCategoryColumn);
    }

    public final void setSubtitle(String value) {
        this.values.put(this.keys.subTitleColumn, value);
    }

    public final Long getModifiedTime() {
        return (Long)this.values.get(this.keys.translationVersionColumn);
    }

    public final void setOwnerEmail(String value) {
        this.values.put(this.keys.supportEmailColumn, value);
    }

    public final Boolean getIsLocked() {
        return (Boolean)this.values.get(this.keys.usePolicyEnabledColumn);
    }

    public final Boolean getIsCompact() {
        return (Boolean)this.values.get(this.keys.showsCompletionColumn);
    }

    /**
     * Loader behind getUserPrivacyItems: the same cache-then-query steps as getRelatedItems,
     * reading ScoreHolder rows into UserPrivacySettings and caching them under
     * privacyConfigurationTable.
     */
    public final ArrayList<UserPrivacySettings> getNotes() {
        AppConfigTable fields = this.keys;
        ArrayList<UserPrivacySettings> result = (ArrayList) this.getRelatedList(fields.privacyConfigurationTable);
        if (result != null) {
            return result;
        } else if (this.getParentId() == null) {
            return new ArrayList<>();
        } else {
            boolean wasLoaded = this.transactional;
            this.transactional = false;
            ScoreHolder source = ScoreHolder.instance;
            FieldKey ownerField = fields.privacyConfigurationTable.localKeys.get(0);
            Long parentId = this.getParentId();
            ArrayList<UserPrivacySettings> items = new ArrayList<>();
            // Rows owned by the parent id whose status column is not 'D'
            Cursor cursor = source.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", source.tableName, ownerField.columnName, source.stateField.columnName, "D", source.extraWhereClause()), new String[]{parentId + ""});

            UserPrivacySettings item = null;
            try {
                while(cursor.moveToNext()) {
                    if (source.hasRecord(cursor, null)) {
                        item = new UserPrivacySettings();
                        source.fillRecord(item, cursor, null);
                    } else {
                        item = null;
                    }

                    items.add(item);
                }
                result = items;
            } catch (Exception e) {
                // The empty list returned here is not cached, so the next call queries again.
                Log.w("DocumentBase", "Could not load note rows", e);
                this.transactional = wasLoaded;
                return new ArrayList<>();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

            this.setRelated(fields.privacyConfigurationTable, result);
            this.transactional = wasLoaded;
            return result;
        }
    }

    public final Boolean getIsTrashed() {
        return (Boolean)this.values.get(this.keys.showsAdsColumn);
    }

    public final Boolean getIsRestricted() {
        return (Boolean)this.values.get(this.keys.privacyPolicyEnabledColumn);
    }

    public final void setIsSyncEnabled(Boolean value) {
        this.values.put(this.keys.chatSupportEnabledColumn, value);
    }

    public final String getTitle() {
        return (String)this.values.get(this.keys.messageGameEndColumn);
    }

    public final Long getLastUpdated() {
        return (Long)this.values.get(this.keys.customIconsVersionColumn);
    }

    public final void setThumbnail(String value) {
        this.values.put(this.keys.splashFgImageColumn, value);
    }

    /**
     * Writes the column getIsReadOnly reads, so setIsReadOnly(true) makes getIsReadOnly() return
     * true.
     */
    public final void setIsReadOnly(Boolean value) {
        this.values.put(this.keys.autoRegisterValidationColumn, value);
    }

    public final Boolean getIsVisible() {
        return (Boolean)this.values.get(this.keys.showUserLevelColumn);
    }

    public final Boolean getIsOwner() {
        return (Boolean)this.values.get(this.keys.userCanEditProfileColumn);
    }

    public final String getDescription() {
        return (String)this.values.get(this.keys.offlineHeaderWarningColumn);
    }

    public final Boolean getIsFavorite() {
        return (Boolean)this.values.get(this.keys.canFavouriteDocumentationColumn);
    }

    /**
     * Writes the same column getIsLocked reads.
     */
    public final void setIsLocked(Boolean value) {
        this.values.put(this.keys.usePolicyEnabledColumn, value);
    }

    public final Boolean getIsHidden() {
        return (Boolean)this.values.get(this.keys.thirdPartyAuthenticationColumn);
    }

    public final Boolean getIsPublic() {
        return (Boolean)this.values.get(this.keys.isPublicColumn);
    }

    public final Boolean getIsDeleted() {
        return (Boolean)this.values.get(this.keys.canDownloadDocumentationColumn);
    }

    public final Boolean getIsPinned() {
        return (Boolean)this.values.get(this.keys.playInGroupsColumn);
    }

    /**
     * Unwraps the RecordId that setParentId stores, so setParentId(7L) followed by getParentId()
     * gives 7; null when nothing is stored. The loaders use this id as the owner value in their
     * queries and return empty lists while it is null.
     */
    public final Long getParentId() {
        RecordId ref = (RecordId)this.values.get(this.keys.idColumn);
        return ref == null ? null : ref.getValue();
    }

    public final String getPath() {
        return (String)this.values.get(this.keys.thirdPartyAuthenticationUrlColumn);
    }

    public final Boolean getIsWatched() {
        return (Boolean)this.values.get(this.keys.documentationAutoplayColumn);
    }

    public final Boolean getShowLocked() {
        return (Boolean)this.values.get(this.keys.showLinksColumn);
    }

    public final Boolean getIsReviewed() {
        return (Boolean)this.values.get(this.keys.canRightQuestionColumn);
    }

    public final Boolean getIsReadOnly() {
        return (Boolean)this.values.get(this.keys.autoRegisterValidationColumn);
    }

    public final Boolean getIsReadable() {
        return (Boolean)this.values.get(this.keys.canPlayColumn);
    }

    public final void setIconUrl(String value) {
        this.values.put(this.keys.parseServerUrlColumn, value);
    }

    public final String getName() {
        return (String)this.values.get(this.keys.nameColumn);
    }

    public final void setShareToken(String value) {
        this.values.put(this.keys.worldTokenColumn, value);
    }

    public final Boolean getIsMuted() {
        return (Boolean)this.values.get(this.keys.showsHelpColumn);
    }

    /**
     * Appends to the cached avatars list, first creating and caching an empty one so that later
     * calls add to the same list. Duplicates are not checked, and while transactional is on the
     * whole list is also handed to putRelation under "avatars".
     */
    public final void addAvatar(TextRecord avatar) {
        AppConfigTable fields = this.keys;
        ArrayList<TextRecord> result = this.getRelatedList(fields.avatarsTable);
        if (result == null) {
            result = new ArrayList<>();
            this.setRelated(fields.avatarsTable, result);
        }

        result.add(avatar);
        if (this.transactional) {
            this.putRelation(result, "avatars");
        }

    }

    /**
     * A value that is not a Boolean makes the cast throw ClassCastException, as in every getter
     * here except getIsEditable.
     */
    public final Boolean getIsRecent() {
        return (Boolean)this.values.get(this.keys.showNewFilterColumn);
    }

}

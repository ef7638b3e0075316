package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.sync.FieldKey;
import app.sync.RecordReference;
import app.sync.SyncRecord;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * keys is the same table passed to the superclass, typed as AppConfigTable; the cast throws if
 * that table is of another type.
 */
public abstract class DocumentBase extends SyncRecord {
    public final AppConfigTable keys;
    public DocumentBase() {
        super(SharedRecordC.instance);
        this.keys = (AppConfigTable) table;
    }

    public static String viewMode = "classic";

    public static final ArrayList pendingSync = new ArrayList<>();
    /**
     * Replaces any pair stored for this id; index 0 holds firstFlag and index 1 holds secondFlag.
     */
    public static void putFlags(Long id, boolean firstFlag, boolean secondFlag){
        flagCache.put(id, new boolean[]{firstFlag, secondFlag});
    }

    /**
     * Unknown ids get a new {false, false} pair that is not cached. A cached pair is returned as
     * the stored array, so writing into it changes the cache.
     */
    public static boolean[] getFlags(Long id){
        boolean[] result = flagCache.get(id) == null ? new boolean[]{false, false} : flagCache.get(id);

        return result;
    }
    public static final HashMap<Long, boolean[]> flagCache = new HashMap<>();

    public static final ArrayList<ScreenFactory> observers = new ArrayList<>();
    public static final ArrayList<MenuCategory> pendingCallbacks = new ArrayList<>();
    /**
     * This creator builds UserSession objects, not instances of this class.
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
     * Loads the child rows of this record's parent id once and caches them under relatedItems. A
     * cached list is returned as is, even when empty. With no parent id a new empty list is
     * returned and nothing is cached, so the next call checks again.
     */
    public final ArrayList<OpponentPrivacySettings> getRelatedItems() {
        AppConfigTable fields = this.keys;
        ArrayList<OpponentPrivacySettings> result = (ArrayList) this.getRelatedList(fields.relatedItems);
        if (result != null) {
            return result;
        } else if (this.getParentId() == null) {
            return new ArrayList<>();
        } else {
            // transactional is switched off while the list is loaded and stored, then set back to
            // its earlier value, so the cache fill always runs with it false.
            boolean wasLoaded = this.transactional;
            this.transactional = false;
            GameTableDefinition source = GameTableDefinition.instance;
            FieldKey ownerField = source.parentKey;
            Long parentId = this.getParentId();
            ArrayList<OpponentPrivacySettings> items = new ArrayList<>();
            // Rows owned by the parent id whose status column is not 'D'
            Cursor cursor = source.db.query(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", source.tableName, ownerField.columnName, source.statusKey.columnName, "D", source.getFilterClause()), new String[]{parentId + ""});

            OpponentPrivacySettings item = null;
            try {
                while(cursor.moveToNext()) {
                    if (source.canRead(cursor, null)) {
                        item = new OpponentPrivacySettings();
                        source.readInto(item, cursor, null);
                    } else {
                        item = null;
                    }

                    // Unreadable rows still add a null entry, so the list has one slot per
                    // matching row and callers must allow null items.
                    items.add(item);
                }
                result = items;
            } catch (Exception e) {
                result = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

            this.setRelated(fields.relatedItems, result);
            this.transactional = wasLoaded;
            return result;
        }
    }

    /**
     * Same lazy load as getRelatedItems, reading SharedRecordE rows into PlainRecord items cached
     * under linkedItems.
     */
    public final ArrayList<PlainRecord> getLinkedItems() {
        AppConfigTable fields = this.keys;
        ArrayList<PlainRecord> result = (ArrayList) this.getRelatedList(fields.linkedItems);
        if (result != null) {
            return result;
        } else if (this.getParentId() == null) {
            return new ArrayList<>();
        } else {
            boolean wasLoaded = this.transactional;
            this.transactional = false;
            SharedRecordE source = SharedRecordE.instance;
            FieldKey ownerField = source.parentKey;
            Long parentId = this.getParentId();
            ArrayList<PlainRecord> items = new ArrayList<>();
            // Rows owned by the parent id whose status column is not 'D'
            Cursor cursor = source.db.query(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", source.tableName, ownerField.columnName, source.statusKey.columnName, "D", source.getFilterClause()), new String[]{parentId + ""});

            PlainRecord item = null;
            try {
                while(cursor.moveToNext()) {
                    if (source.canRead(cursor, null)) {
                        item = new PlainRecord();
                        source.readInto(item, cursor, null);
                    } else {
                        item = null;
                    }

                    items.add(item);
                }
                result = items;
            } catch (Exception e) {
                result = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

            this.setRelated(fields.linkedItems, result);
            this.transactional = wasLoaded;
            return result;
        }
    }

    /**
     * Field getters return null when the value was never set.
     */
    public final Boolean getShowHidden() {
        return (Boolean)this.values.get(this.keys.showHidden);
    }
    /**
     * Same lazy load as getRelatedItems, reading DifficultyRelationKind rows into ReferenceRecord
     * items cached under bookmarks.
     */
    public final ArrayList<ReferenceRecord> getBookmarks() {
        AppConfigTable fields = this.keys;
        ArrayList<ReferenceRecord> result = (ArrayList) this.getRelatedList(fields.bookmarks);
        if (result != null) {
            return result;
        } else if (this.getParentId() == null) {
            return new ArrayList<>();
        } else {
            boolean wasLoaded = this.transactional;
            this.transactional = false;
            DifficultyRelationKind source = DifficultyRelationKind.instance;
            FieldKey ownerField = source.parentKey;
            Long parentId = this.getParentId();
            ArrayList<ReferenceRecord> items = new ArrayList<>();
            // Rows owned by the parent id whose status column is not 'D'
            Cursor cursor = source.db.query(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", source.tableName, ownerField.columnName, source.statusKey.columnName, "D", source.getFilterClause()), new String[]{parentId + ""});

            ReferenceRecord item = null;
            try {
                while(cursor.moveToNext()) {
                    if (source.canRead(cursor, null)) {
                        item = new ReferenceRecord();
                        source.readInto(item, cursor, null);
                    } else {
                        item = null;
                    }

                    items.add(item);
                }
                result = items;
            } catch (Exception e) {
                result = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

            this.setRelated(fields.bookmarks, result);
            this.transactional = wasLoaded;
            return result;
        }
    }

    public final Boolean getIsStarred() {
        return (Boolean)this.values.get(this.keys.isStarred);
    }

    public final Boolean getIsShared() {
        return (Boolean)this.values.get(this.keys.isShared);
    }

    public final Boolean getIsArchived() {
        return (Boolean)this.values.get(this.keys.isArchived);
    }

    /**
     * Unlike the other getters, this one returns false when reading the value throws, for example
     * when the stored value is not a Boolean. An unset value still gives null.
     */
    public final Boolean getIsEditable() {
        try {
            return (Boolean)this.values.get(this.keys.isEditable);
        } catch (Exception e) {
            return false;
        }
    }

    public final void setPosition(Integer value) {
        this.values.put(this.keys.position, value);
    }

    /**
     * The id is stored wrapped in a RecordReference bound to this table's keys; null clears the
     * reference.
     */
    public final void setParentId(Long value) {
        AppConfigTable fields = this.keys;
        this.values.put(fields.parentId, value == null ? null : new RecordReference(value, fields));
    }

    public final Integer getRank() {
        return (Integer)this.values.get(this.keys.rank);
    }

    public final Boolean getIsSearchable() {
        return (Boolean)this.values.get(this.keys.isSearchable);
    }

    public final void setCoverUrl(String value) {
        this.values.put(this.keys.coverUrl, value);
    }

    public final Boolean getIsSynced() {
        return (Boolean)this.values.get(this.keys.isSynced);
    }

    public final Integer getColorIndex() {
        return (Integer)this.values.get(this.keys.colorIndex);
    }

    public final void setTagLine(String value) {
        this.values.put(this.keys.tagLine, value);
    }

    public final Integer getCount() {
        return (Integer)this.values.get(this.keys.count);
    }

    public final Boolean getIsExpanded() {
        return (Boolean)this.values.get(this.keys.isExpanded);
    }

    public final String getAuthorName() {
        return (String)this.values.get(this.keys.authorName);
    }

    public final Boolean getIsDraft() {
        return (Boolean)this.values.get(this.keys.isDraft);
    }

    public final void setOwnerName(String value) {
        this.values.put(this.keys.ownerName, value);
    }

    public final Boolean getIsSelected() {
        return (Boolean)this.values.get(this.keys.isSelected);
    }

    public final void setSubtitle(String value) {
        this.values.put(this.keys.subtitle, value);
    }

    public final Long getModifiedTime() {
        return (Long)this.values.get(this.keys.modifiedTime);
    }

    public final void setOwnerEmail(String value) {
        this.values.put(this.keys.ownerEmail, value);
    }

    public final Boolean getIsLocked() {
        return (Boolean)this.values.get(this.keys.isLocked);
    }

    public final Boolean getIsCompact() {
        return (Boolean)this.values.get(this.keys.isCompact);
    }

    /**
     * Same lazy load as getRelatedItems, reading ScoreHolder rows into UserPrivacySettings items
     * cached under notes.
     */
    public final ArrayList<UserPrivacySettings> getNotes() {
        AppConfigTable fields = this.keys;
        ArrayList<UserPrivacySettings> result = (ArrayList) this.getRelatedList(fields.notes);
        if (result != null) {
            return result;
        } else if (this.getParentId() == null) {
            return new ArrayList<>();
        } else {
            boolean wasLoaded = this.transactional;
            this.transactional = false;
            ScoreHolder source = ScoreHolder.instance;
            FieldKey ownerField = source.parentKey;
            Long parentId = this.getParentId();
            ArrayList<UserPrivacySettings> items = new ArrayList<>();
            // Rows owned by the parent id whose status column is not 'D'
            Cursor cursor = source.db.query(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s", source.tableName, ownerField.columnName, source.statusKey.columnName, "D", source.getFilterClause()), new String[]{parentId + ""});

            UserPrivacySettings item = null;
            try {
                while(cursor.moveToNext()) {
                    if (source.canRead(cursor, null)) {
                        item = new UserPrivacySettings();
                        source.readInto(item, cursor, null);
                    } else {
                        item = null;
                    }

                    items.add(item);
                }
                result = items;
            } catch (Exception e) {
                result = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

            this.setRelated(fields.notes, result);
            this.transactional = wasLoaded;
            return result;
        }
    }

    public final Boolean getIsTrashed() {
        return (Boolean)this.values.get(this.keys.isTrashed);
    }

    public final Boolean getIsRestricted() {
        return (Boolean)this.values.get(this.keys.isRestricted);
    }

    public final void setIsSyncEnabled(Boolean value) {
        this.values.put(this.keys.isSyncEnabled, value);
    }

    public final String getTitle() {
        return (String)this.values.get(this.keys.title);
    }

    public final Long getUpdatedTime() {
        return (Long)this.values.get(this.keys.updatedTime);
    }

    public final void setThumbnail(String value) {
        this.values.put(this.keys.thumbnail, value);
    }

    public final void setIsReadOnly(Boolean value) {
        this.values.put(this.keys.isReadOnly, value);
    }

    public final Boolean getIsVisible() {
        return (Boolean)this.values.get(this.keys.isVisible);
    }

    public final Boolean getIsOwner() {
        return (Boolean)this.values.get(this.keys.isOwner);
    }

    public final String getDescription() {
        return (String)this.values.get(this.keys.description);
    }

    public final Boolean getIsFavorite() {
        return (Boolean)this.values.get(this.keys.isFavorite);
    }

    public final void setIsLocked(Boolean value) {
        this.values.put(this.keys.isLocked, value);
    }

    public final Boolean getIsHidden() {
        return (Boolean)this.values.get(this.keys.isHidden);
    }

    public final Boolean getIsPublic() {
        return (Boolean)this.values.get(this.keys.isPublic);
    }

    public final Boolean getIsDeleted() {
        return (Boolean)this.values.get(this.keys.isDeleted);
    }

    public final Boolean getIsPinned() {
        return (Boolean)this.values.get(this.keys.isPinned);
    }

    /**
     * Unwraps the reference stored by setParentId; returns null when none is stored.
     */
    public final Long getParentId() {
        RecordReference ref = (RecordReference)this.values.get(this.keys.parentId);
        return ref == null ? null : ref.getId();
    }

    public final String getPath() {
        return (String)this.values.get(this.keys.path);
    }

    public final Boolean getIsWatched() {
        return (Boolean)this.values.get(this.keys.isWatched);
    }

    public final Boolean getShowLocked() {
        return (Boolean)this.values.get(this.keys.showLocked);
    }

    public final Boolean getIsReviewed() {
        return (Boolean)this.values.get(this.keys.isReviewed);
    }

    public final Boolean getIsReadOnly() {
        return (Boolean)this.values.get(this.keys.isReadOnly);
    }

    public final Boolean getIsReadable() {
        return (Boolean)this.values.get(this.keys.isReadable);
    }

    public final void setIconUrl(String value) {
        this.values.put(this.keys.iconUrl, value);
    }

    public final String getName() {
        return (String)this.values.get(this.keys.name);
    }

    public final void setShareToken(String value) {
        this.values.put(this.keys.shareToken, value);
    }

    public final Boolean getIsMuted() {
        return (Boolean)this.values.get(this.keys.isMuted);
    }

    /**
     * Creates and registers the avatars list on first use, so later adds go into the same cached
     * list. putRelation is called only while transactional is set.
     */
    public final void addAvatar(TextRecord avatar) {
        AppConfigTable fields = this.keys;
        ArrayList<TextRecord> result = this.getRelatedList(fields.avatars);
        if (result == null) {
            result = new ArrayList<>();
            this.setRelated(fields.avatars, result);
        }

        result.add(avatar);
        if (this.transactional) {
            this.putRelation(result, "avatars");
        }

    }

    public final Boolean getIsRecent() {
        return (Boolean)this.values.get(this.keys.isRecent);
    }

}

/*
 * Gives typed access to a user record's values map, with each getter or setter reading or writing
 * one column of the UserTable taken from the record's table. Most accessors touch only the values
 * map. getParent and getOwnerId also consult cached related records, and setParent and setOwnerId
 * keep those caches in step with the stored pointers. Pointers are stored as RecordId values that
 * name their target table: LevelSchema for the level and ChatroomSchema for the owner.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.RecordId;
import app.sync.SyncRecord;

/**
 * Base for UserProfile records on the ForeignKeyAction (user) table. Getters return null for unset values.
 * CREATOR rebuilds a UserProfile from a Parcel.
 */
public abstract class ParcelableEntityBase extends SyncRecord {
   public static final Parcelable.Creator<UserProfile> CREATOR = new Parcelable.Creator() {
      @Override
      public final Object createFromParcel(Parcel parcel) {
         SyncRecord record = new UserProfile();
         record.readFromParcel(parcel);
         return record;
      }

      @Override
      public final Object[] newArray(int size) {
         return new UserProfile[size];
      }
   };
   /**
    * Cast once in the constructor so accessors can name columns without casting. A table of any
    * other type fails here.
    */
   public final UserTable columns;

   /**
    * ForeignKeyAction.instance must be set before any record is built, because it becomes this
    * record's table.
    */
   public ParcelableEntityBase() {
      super(ForeignKeyAction.instance);
      this.columns = (UserTable)this.table;
   }

   public final Boolean getEnabled() {
      return (Boolean)this.values.get(this.columns.connectedColumn);
   }

   /**
    * Reads the same emailColumn as getEmail, and setTitle writes that column, so title and email
    * are one stored value.
    */
   public final String getTitle() {
      return (String)this.values.get(this.columns.emailColumn);
   }

   public final String getSubtitle() {
      return (String)this.values.get(this.columns.iconColumn);
   }

   public final Boolean getVisible() {
      return (Boolean)this.values.get(this.columns.worldCompletedColumn);
   }

   public final String getCode() {
      return (String)this.values.get(this.columns.lastNameColumn);
   }

   /**
    * Returns the cached level only when its key matches the key taken from the levelIdColumn
    * pointer. Otherwise it drops the cache, loads the level by key through LevelSchema and caches
    * the result. Example: a pointer of 7 with a cached level keyed 7 returns the cache; a cached
    * level keyed 5 is dropped and level 7 is loaded.
    */
   public final Level2 getParent() {
      Level2 current = (Level2)this.getRelatedRecord(this.columns.levelRelation);
      RecordId pointer = (RecordId)this.values.get(this.columns.levelIdColumn);
      Long levelKey;
      // Without a pointer the key comes from the cached level itself, so in that case a cached
      // level always matches and is returned.
      if (pointer == null) {
         Level2 related = (Level2)this.getRelatedRecord(this.columns.levelRelation);
         if (related != null) {
            levelKey = related.getLevelKey();
         } else {
            levelKey = null;
         }
      } else {
         levelKey = pointer.getValue();
      }

      if (current != null) {
         // Null-safe comparison: a cached level with a null key matches only a null levelKey.
         if (current.getLevelKey() == null ? levelKey == null : current.getLevelKey().equals(levelKey)) {
            return current;
         }

         this.setRelated(this.columns.levelRelation, null);
      }

      if (levelKey != null) {
         // Whatever findRecord returns is cached and returned.
         Level2 loaded = (Level2)LevelSchema.instance.findRecord(levelKey);
         this.setRelated(this.columns.levelRelation, loaded);
         return loaded;
      }

      return null;
   }

   public final String getDisplayName() {
      return (String)this.values.get(this.columns.nameColumn);
   }

   /**
    * Prefers the stored pointer. Without one it falls back to the record id of the cached chatroom
    * parent, and returns null if there is none.
    */
   public final Long getOwnerId() {
      RecordId pointer = (RecordId)this.values.get(this.columns.idColumn);
      if (pointer == null) {
         ChatRoomBase owner = (ChatRoomBase)this.getRelatedRecord(this.columns.chatroomParentRelation);
         if (owner != null) {
            return owner.getRecordId();
         }

         return null;
      }

      return pointer.getValue();
   }

   public final String getEmail() {
      return (String)this.values.get(this.columns.emailColumn);
   }

   public final String getPhone() {
      return (String)this.values.get(this.columns.phoneColumn);
   }

   public final Integer getRank() {
      return (Integer)this.values.get(this.columns.rankColumn);
   }

   public final Integer getMaxScore() {
      return (Integer)this.values.get(this.columns.pointsColumn);
   }

   public final Integer getIndex() {
      return (Integer)this.values.get(this.columns.roleColumn);
   }

   public final Long getDate() {
      return (Long)this.values.get(this.columns.userWorldIdColumn);
   }

   public final String getUrl() {
      return (String)this.values.get(this.columns.loginUsernameColumn);
   }

   public final void setTitle(String title) {
      this.values.put(this.columns.emailColumn, title);
   }

   public final void setRank(Integer rank) {
      this.values.put(this.columns.followersColumn, rank);
   }

   public final void setActive(Boolean active) {
      this.values.put(this.columns.followingColumn, active);
   }

   public final void setSubtitle(String subtitle) {
      this.values.put(this.columns.iconColumn, subtitle);
   }

   public final void setCode(String code) {
      this.values.put(this.columns.lastNameColumn, code);
   }

   /**
    * level must not be null, because its key is read first. The old cached relation is cleared
    * before the new one is set, and when transactional is true the change is also recorded under
    * the name "level".
    */
   public final void setParent(Level2 level) {
      Long levelKey = level.getLevelKey();
      RecordId pointer;
      // A level with no key stores a null pointer, so getParent then falls back to the cached
      // level.
      if (levelKey == null) {
         pointer = null;
      } else {
         pointer = new RecordId(levelKey, LevelSchema.instance);
      }

      this.values.put(this.columns.levelIdColumn, pointer);
      this.setRelated(this.columns.levelRelation, null);
      if (this.transactional) {
         this.putRelation(level, "level");
      }

      this.setRelated(this.columns.levelRelation, level);
   }

   public final void setDisplayName(String displayName) {
      this.values.put(this.columns.nameColumn, displayName);
   }

   /**
    * The cached chatroom parent is cleared, so after setOwnerId(null) getOwnerId returns null
    * instead of the old parent's id.
    */
   public final void setOwnerId(Long ownerId) {
      RecordId pointer;
      if (ownerId == null) {
         pointer = null;
      } else {
         pointer = new RecordId(ownerId, ChatroomSchema.instance);
      }

      this.values.put(this.columns.idColumn, pointer);
      this.setRelated(this.columns.chatroomParentRelation, null);
   }

   public final void setEmail(String email) {
      this.values.put(this.columns.emailColumn, email);
   }

   public final void setPhone(String phone) {
      this.values.put(this.columns.phoneColumn, phone);
   }

   public final void setUrl(String url) {
      this.values.put(this.columns.loginUsernameColumn, url);
   }
}

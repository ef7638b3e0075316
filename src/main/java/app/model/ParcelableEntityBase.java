package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.RecordPointer;
import app.sync.SyncRecord;

/**
 * Base for UserProfile records on the UserScope table. Getters return null for unset values.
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
   public final UserTable columns;

   public ParcelableEntityBase() {
      super(UserScope.instance);
      this.columns = (UserTable)this.table;
   }

   public final Boolean getEnabled() {
      return (Boolean)this.values.get(this.columns.enabled);
   }

   public final String getTitle() {
      return (String)this.values.get(this.columns.title);
   }

   public final String getSubtitle() {
      return (String)this.values.get(this.columns.subtitle);
   }

   public final Boolean getVisible() {
      return (Boolean)this.values.get(this.columns.visible);
   }

   public final String getCode() {
      return (String)this.values.get(this.columns.code);
   }

   /**
    * The cached level is reused only if its key matches the stored levelId pointer. A mismatched
    * cache is cleared and the level is reloaded by id through LevelSchema. Returns null when no
    * key is known.
    */
   public final Level2 getParent() {
      Level2 current = (Level2)this.getRelatedRecord(this.columns.level);
      RecordPointer pointer = (RecordPointer)this.values.get(this.columns.levelId);
      Long levelKey;
      if (pointer == null) {
         LevelBase related = (Level2)this.getRelatedRecord(this.columns.level);
         if (related != null) {
            levelKey = related.getLevelKey();
         } else {
            levelKey = null;
         }
      } else {
         levelKey = pointer.getId();
      }

      if (current != null) {
         if (current.getLevelKey().equals(levelKey)) {
            return current;
         }

         this.setRelated(this.columns.level, null);
      }

      if (levelKey != null) {
         Level2 loaded = (Level2)LevelSchema.instance.findById(levelKey);
         this.setRelated(this.columns.level, loaded);
         return loaded;
      }

      return null;
   }

   public final String getDisplayName() {
      return (String)this.values.get(this.columns.displayName);
   }

   /**
    * With no ownerId pointer, falls back to the related owner's room key. Returns null if neither
    * is present.
    */
   public final Long getOwnerId() {
      RecordPointer pointer = (RecordPointer)this.values.get(this.columns.ownerId);
      if (pointer == null) {
         ChatRoomBase owner = (ChatRoom)this.getRelatedRecord(this.columns.owner);
         if (owner != null) {
            return owner.getRoomKey();
         }

         return null;
      }

      return pointer.getId();
   }

   public final String getEmail() {
      return (String)this.values.get(this.columns.email);
   }

   public final String getPhone() {
      return (String)this.values.get(this.columns.phone);
   }

   public final Integer getRank() {
      return (Integer)this.values.get(this.columns.rank);
   }

   public final Integer getMaxScore() {
      return (Integer)this.values.get(this.columns.maxScore);
   }

   public final Integer getIndex() {
      return (Integer)this.values.get(this.columns.index);
   }

   public final Long getDate() {
      return (Long)this.values.get(this.columns.date);
   }

   public final String getUrl() {
      return (String)this.values.get(this.columns.url);
   }

   public final void setTitle(String title) {
      this.values.put(this.columns.title, title);
   }

   public final void setRank(Integer rank) {
      this.values.put(this.columns.assignedRank, rank);
   }

   public final void setActive(Boolean active) {
      this.values.put(this.columns.active, active);
   }

   public final void setSubtitle(String subtitle) {
      this.values.put(this.columns.subtitle, subtitle);
   }

   public final void setCode(String code) {
      this.values.put(this.columns.code, code);
   }

   /**
    * The pointer is stored and the cached relation cleared before putRelation runs. The new level
    * is cached only at the end. A level with no key stores a null pointer.
    */
   public final void setParent(Level2 level) {
      Long levelKey = level.getLevelKey();
      RecordPointer pointer;
      if (levelKey == null) {
         pointer = null;
      } else {
         pointer = new RecordPointer(levelKey, LevelSchema.instance);
      }

      this.values.put(this.columns.levelId, pointer);
      this.setRelated(this.columns.level, null);
      // Only transactional records report the relation change.
      if (this.transactional) {
         this.putRelation(level, "level");
      }

      this.setRelated(this.columns.level, level);
   }

   public final void setDisplayName(String displayName) {
      this.values.put(this.columns.displayName, displayName);
   }

   /**
    * Clears the cached owner so later reads follow the new pointer, not a stale record. A null id
    * stores a null pointer.
    */
   public final void setOwnerId(Long ownerId) {
      RecordPointer pointer;
      if (ownerId == null) {
         pointer = null;
      } else {
         pointer = new RecordPointer(ownerId, ChatRoomSchema.instance);
      }

      this.values.put(this.columns.ownerId, pointer);
      this.setRelated(this.columns.owner, null);
   }

   public final void setPhone(String phone) {
      this.values.put(this.columns.phone, phone);
   }

   public final void setUrl(String url) {
      this.values.put(this.columns.url, url);
   }
}

package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

/**
 * CREATOR rebuilds every parcelled record as a UserSummary, whatever subclass wrote it.
 */
public abstract class EntityParcelableBase extends SyncRecord {
   public static final Parcelable.Creator<UserSummary> CREATOR = new Parcelable.Creator() {
      @Override
      public final Object createFromParcel(Parcel parcel) {
         SyncRecord record = new UserSummary();
         record.readFromParcel(parcel);
         return record;
      }

      @Override
      public final Object[] newArray(int size) {
         return new UserSummary[size];
      }
   };

   public EntityParcelableBase() {
      super(TeamHolder.instance);
   }

   /**
    * This initializer runs after the super call, so this.table is already set. The cast throws if
    * that table is not a TeamBase.
    */
   public final TeamBase typedTable = (TeamBase) this.table;
}

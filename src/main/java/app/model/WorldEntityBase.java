/*
 * Base record bound to PointsSchema.instance whose Parcelable creator rebuilds Notification
 * objects from a parcel through readFromParcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class WorldEntityBase extends SyncRecord {
   public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator() {
      @Override
      public final Object createFromParcel(Parcel parcel) {
         SyncRecord record = new Notification();
         record.readFromParcel(parcel);
         return record;
      }

      @Override
      public final Object[] newArray(int size) {
         return new Notification[size];
      }
   };

   public WorldEntityBase() {
      super(PointsSchema.instance);
      // The cast throws ClassCastException if the table set by the superclass is not a
      // NotificationTableBase.
      NotificationTableBase typedTable = (NotificationTableBase) this.table;
   }
}

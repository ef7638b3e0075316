/*
 * Base for records kept in the table reached through GameSyncType.instance, with a Parcelable
 * creator that rebuilds each one as a WrapperRecord.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class ParcelableWrapperBase extends SyncRecord {
   public static final Parcelable.Creator<WrapperRecord> CREATOR = new Parcelable.Creator() {
      @Override
      public final Object createFromParcel(Parcel parcel) {
         SyncRecord record = new WrapperRecord();
         record.readFromParcel(parcel);
         return record;
      }

      @Override
      public final Object[] newArray(int size) {
         return new WrapperRecord[size];
      }
   };

   /**
    * GameSyncType.instance must already be set when a record is built, because it is handed to the
    * superclass as this record's table.
    */
   public ParcelableWrapperBase() {
      super(GameSyncType.instance);
      WrapperTable wrapperTable = (WrapperTable)this.table;
   }
}

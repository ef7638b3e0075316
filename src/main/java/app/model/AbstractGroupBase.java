/*
 * Base for records kept in the table reached through ConfigHolder.instance, with a Parcelable
 * creator that rebuilds each one as a GroupRecord.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class AbstractGroupBase extends SyncRecord {
   public static final Parcelable.Creator<GroupRecord> CREATOR = new Parcelable.Creator() {
      @Override
      public final Object createFromParcel(Parcel parcel) {
         SyncRecord record = new GroupRecord();
         record.readFromParcel(parcel);
         return record;
      }

      @Override
      public final Object[] newArray(int size) {
         return new GroupRecord[size];
      }
   };

   /**
    * ConfigHolder.instance must already be set when a record is built, because it is handed to the
    * superclass as this record's table.
    */
   public AbstractGroupBase() {
      super(ConfigHolder.instance);
      GroupTable groupTable = (GroupTable)this.table;
   }
}

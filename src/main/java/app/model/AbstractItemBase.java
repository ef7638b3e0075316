/*
 * Base for records kept in the table reached through SharedRecordB.instance, with a Parcelable
 * creator that rebuilds each one as an ItemRecord.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

public abstract class AbstractItemBase extends SyncRecord {
   public static final Parcelable.Creator<ItemRecord> CREATOR = new Parcelable.Creator() {
      @Override
      public final Object createFromParcel(Parcel parcel) {
         SyncRecord record = new ItemRecord();
         record.readFromParcel(parcel);
         return record;
      }

      @Override
      public final Object[] newArray(int size) {
         return new ItemRecord[size];
      }
   };

   /**
    * SharedRecordB.instance must already be set when a record is built, because it becomes this
    * record's table.
    */
   public AbstractItemBase() {
      super(SharedRecordB.instance);
      ItemTable itemTable = (ItemTable)this.table;
   }
}

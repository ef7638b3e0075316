/*
 * Base for records in the PaymentSchema table, with typed access to a record id, a date, an amount
 * and a version. Its creator rebuilds each one as an ExamResult.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import app.sync.SyncRecord;

public abstract class PaymentRecordBase extends SyncRecord {
   public static final Parcelable.Creator<ExamResult> CREATOR = new Parcelable.Creator() {
      @Override
      public final Object createFromParcel(Parcel parcel) {
         SyncRecord record = new ExamResult();
         record.readFromParcel(parcel);
         return record;
      }

      @Override
      public final Object[] newArray(int size) {
         return new ExamResult[size];
      }
   };
   public final PaymentTable columns;

   public PaymentRecordBase() {
      // PaymentSchema.instance must exist before any record is built, because it becomes this
      // record's table.
      super(PaymentSchema.instance);
      this.columns = (PaymentTable)this.table;
   }

   /**
    * Goes through getValue rather than the values map that the other getters read directly.
    */
   public final Long getRecordId() {
      return (Long)this.getValue(this.columns.recordId);
   }

   /**
    * Reads the endDate column.
    */
   public final Date getCreatedAt() {
      return (Date)this.values.get(this.columns.endDate);
   }

   public final Double getAmount() {
      return (Double)this.values.get(this.columns.amount);
   }

   public final Long getVersion() {
      return (Long)this.values.get(this.columns.recordVersion);
   }

   public final void setAmount(Double amount) {
      this.values.put(this.columns.amount, amount);
   }
}

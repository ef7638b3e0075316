package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.SyncRecord;

/**
 * Base for Ranking records bound to the DefaultRankingSchema table. CREATOR rebuilds a Ranking from a
 * Parcel.
 */
public abstract class ParcelableRecordBase extends SyncRecord {
   public static final Parcelable.Creator<Ranking> CREATOR = new Parcelable.Creator() {
      @Override
      public final Object createFromParcel(Parcel parcel) {
         SyncRecord record = new Ranking();
         record.readFromParcel(parcel);
         return record;
      }

      @Override
      public final Object[] newArray(int size) {
         return new Ranking[size];
      }
   };
   public final RankingSchema columns;

   public ParcelableRecordBase() {
      super(DefaultRankingSchema.instance);
      // columns is the record's own table, cast once for typed field access.
      this.columns = (RankingSchema)this.table;
   }
}

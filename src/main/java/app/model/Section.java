/*
 * Abstract synced section record built on CurrentUser.instance, the dao that Document.getStages
 * loads Stage rows through; unparcelling always yields a Stage. Fields are read from the values
 * map through RankingFragment column keys. The parent id, taken from the stored key or from the
 * cached parent document, keys the lazily loaded, cached shortcut list.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.RecordId;
import app.sync.SyncRecord;

import java.util.ArrayList;

public abstract class Section extends SyncRecord {

  /**
   * Always builds a Stage and fills it from the parcel.
   */
  public static final Parcelable.Creator<Stage> CREATOR = new Parcelable.Creator() {
    @Override
    public final Object createFromParcel(Parcel parcel) {
      SyncRecord record = new Stage();
      record.readFromParcel(parcel);
      return record;
    }

    @Override
    public final Object[] newArray(int size) {
      return new Stage[size];
    }
  };

  public final RankingFragment columns = (RankingFragment) table;

  public Section() {
    super(CurrentUser.instance);
  }

  public final String getSummary() {
    return (String) values.get(columns.summaryColumn);
  }

  public final String getBody() {
    return (String) values.get(columns.bodyColumn);
  }

  /**
   * The image file's url.
   */
  public final String getUrl() {
    return (String) values.get(columns.fileColumn);
  }

  public final ArrayList<Shortcut> getChildren() {
    ArrayList list = getRelatedList(columns.shortcutsRelation);
    if (list == null) {
      // Works like Document.getPolls: it loads through ShortcutDao's documentIdColumn only when a
      // parent id is known, and otherwise returns an uncached empty list.
      if (getParentId() != null) {
        boolean transactional = this.transactional;
        this.transactional = false;
        ShortcutBaseDao dao = ShortcutDao.instance;
        list = dao.findAllBy(dao.documentIdColumn, getParentId());
        setRelated(columns.shortcutsRelation, list);
        this.transactional = transactional;
      } else {
        list = new ArrayList<>();
      }
    }
    return list;
  }

  public final Long getOrder() {
    Number order = (Number) values.get(columns.orderColumn);
    // Any stored Number is accepted and converted with longValue. For example, an Integer 3 gives
    // 3L and a Double 2.7 truncates to 2L.
    return order == null ? null : order.longValue();
  }

  /**
   * The documentIdColumn key wins. When it is null, the id comes from the cached parent document's
   * getDocumentId().
   */
  public final Long getParentId() {
    RecordId keyValue = (RecordId) values.get(columns.documentIdColumn);
    if (keyValue == null) {
      Document parent = (Document) getRelatedRecord(columns.sectionRelation);
      // Without a key, the id is the cached parent Document's getDocumentId, which may itself fall
      // back to that document's owner.
      return parent == null ? null : parent.getDocumentId();
    }
    return keyValue.getValue();
  }

  public final Long getKind() {
    return (Long) values.get(columns.kindColumn);
  }
}

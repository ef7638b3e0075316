package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.KeyValue;
import app.sync.SyncRecord;

import java.util.ArrayList;

/**
 * Base for records read through RankingFragment columns, with children loaded lazily by the parent
 * id.
 */
public abstract class Section extends SyncRecord {

  /**
   * Always builds a SectionItem and fills it from the parcel.
   */
  public static final Parcelable.Creator<SectionItem> CREATOR = new Parcelable.Creator() {
    @Override
    public final Object createFromParcel(Parcel parcel) {
      SyncRecord record = new SectionItem();
      record.readFromParcel(parcel);
      return record;
    }

    @Override
    public final Object[] newArray(int size) {
      return new SectionItem[size];
    }
  };

  public final RankingFragment columns = (RankingFragment) table;

  public Section() {
    super(CurrentUser.INSTANCE);
  }

  public final String getSummary() {
    return (String) values.get(columns.summaryColumn);
  }

  public final String getBody() {
    return (String) values.get(columns.bodyColumn);
  }

  /**
   * Loads Shortcut rows whose document-id column equals getParentId(). With no parent id, every
   * call returns a new empty list that is not cached.
   */
  public final ArrayList<Shortcut> getChildren() {
    ArrayList list = getRelatedList(columns.childrenRelation);
    if (list == null) {
      if (getParentId() != null) {
        boolean transactional = this.transactional;
        this.transactional = false;
        ShortcutBaseDao dao = ShortcutDao.INSTANCE;
        list = dao.findAllBy(dao.documentIdColumn, getParentId());
        setRelated(columns.childrenRelation, list);
        this.transactional = transactional;
      } else {
        list = new ArrayList<>();
      }
    }
    return list;
  }

  public final Long getOrder() {
    return (Long) values.get(columns.orderColumn);
  }

  /**
   * The parentIdColumn key wins. When it is null, the id comes from the cached parent document's
   * getDocumentId().
   */
  public final Long getParentId() {
    KeyValue keyValue = (KeyValue) values.get(columns.parentIdColumn);
    if (keyValue == null) {
      Document parent = (DocumentItem) getRelatedRecord(columns.parentRelation);
      return parent == null ? null : parent.getDocumentId();
    }
    return keyValue.getId();
  }

  public final Long getKind() {
    return (Long) values.get(columns.kindColumn);
  }
}

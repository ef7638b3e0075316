package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.sync.Relation;
import app.sync.SyncRecord;

import java.util.ArrayList;

/**
 * Base of the folder record (table folder): a folder of the world's tree, with its sub-folders,
 * its documents and its visual modes. Child lists are cached through setRelated and loaded on
 * first access.
 */
public abstract class DocumentItem extends SyncRecord {

    public static final Parcelable.Creator<Folder> CREATOR = new Parcelable.Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel parcel) {
            Folder folder = new Folder();
            folder.readFromParcel(parcel);
            return folder;
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };

    public final AppBase keys = (AppBase) table;

    public DocumentItem() {
        super(AppContext4.instance);
    }

    public final Long getId() {
        return (Long) getValue(keys.idColumn);
    }

    public final void setId(Long id) {
        setValue(keys.idColumn, id);
    }

    public final String getName() {
        return (String) values.get(keys.name);
    }

    public final String getImage() {
        return (String) values.get(keys.image);
    }

    public final String getIcon() {
        return (String) values.get(keys.icon);
    }

    /**
     * The cached list, or the children stored under this folder's id. With no id, a new empty list
     * that is not cached.
     */
    private ArrayList loadChildren(Relation relation) {
        ArrayList list = getRelatedList(relation);
        if (list == null) {
            if (getId() == null || relation.relatedTable == null) {
                return new ArrayList<>();
            }
            boolean transactional = this.transactional;
            this.transactional = false;
            list = relation.relatedTable.findAllBy(relation.localKeys.get(0), getId());
            setRelated(relation, list);
            this.transactional = transactional;
        }
        return list;
    }

    public final ArrayList<TileStyle> getVisualModes() {
        return loadChildren(keys.visualModes);
    }

    public final ArrayList<Folder> getFolderChildren() {
        return loadChildren(keys.folderChildren);
    }

    public final ArrayList<ContentItem> getDocumentChildren() {
        return loadChildren(keys.documentChildren);
    }

    /**
     * Appends to the cached document list without loading stored documents first; when
     * transactional, the whole list goes to putRelation.
     */
    public final void addDocumentChild(ContentItem document) {
        ArrayList<ContentItem> list = getRelatedList(keys.documentChildren);
        if (list == null) {
            list = new ArrayList<>();
            setRelated(keys.documentChildren, list);
        }
        list.add(document);
        if (transactional) {
            putRelation(list, "document_children");
        }
    }
}

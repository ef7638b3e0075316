package app.sync;

import java.util.ArrayList;

/**
 * A relation between two tables. The child (relatedTable) holds the foreign key columns
 * (localKeys) that point at the key columns (remoteKeys) of the parent (ownerTable).
 */
public class Relation {
    public String name;
    public String inverseName;
    /** 1 = N:1, this table holds the FK; 2 = 1:N, children in relatedTable; 4 = 1:1 own/last. */
    public int kind;
    public BaseTable ownerTable;
    public BaseTable relatedTable;
    public final ArrayList<FieldKey> localKeys = new ArrayList<>();
    public final ArrayList<FieldKey> remoteKeys = new ArrayList<>();

    public void addLocalKey(FieldKey key) {
        localKeys.add(key);
    }

    public void addRemoteKey(FieldKey key) {
        remoteKeys.add(key);
    }

    /*
     * The tables name the parent key and the child's foreign key in several ways.
     */

    public void setParentField(FieldKey key) {
        addRemoteKey(key);
    }

    public void setParentKey(FieldKey key) {
        addRemoteKey(key);
    }

    public void setLocalField(FieldKey key) {
        addRemoteKey(key);
    }

    public void setChildField(FieldKey key) {
        addLocalKey(key);
    }

    public void setChildKey(FieldKey key) {
        addLocalKey(key);
    }
}

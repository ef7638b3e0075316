package model;

import app.sync.FieldKey;

/**
 * The fields of an internal link: the kind of target, its id and extra data.
 */
public final class InternalLinkSchema {
    public static final InternalLinkSchema instance = new InternalLinkSchema();

    public final FieldKey typeField = field("type");
    public final FieldKey idField = field("id");
    public final FieldKey dataField = field("data");

    private static FieldKey field(String name) {
        FieldKey key = new FieldKey();
        key.name = name;
        key.columnName = name;
        return key;
    }
}

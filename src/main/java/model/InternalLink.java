package model;

import java.util.HashMap;

import app.sync.FieldKey;

/**
 * A link inside the app: a target kind (a number) and the target's id, with extra data.
 */
public final class InternalLink {
    public final InternalLinkSchema schema = InternalLinkSchema.instance;
    public final HashMap<FieldKey, Object> values = new HashMap<>();

    public Integer getTargetType() {
        Object type = values.get(schema.typeField);
        return type == null ? null : Integer.valueOf(type.toString());
    }

    public String getTargetId() {
        Object id = values.get(schema.idField);
        return id == null ? null : id.toString();
    }
}

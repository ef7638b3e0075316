package app.model;

import java.util.HashMap;

import app.sync.FieldKey;

public final class LabelledRecord extends BaseRecord {
    /**
     * Public and mutable; it stays null until something assigns it.
     */
    public String label;

    /** The values and the columns, under the names the legal dialog reads the text by. */
    public final HashMap<FieldKey, Object> texts = values;
    public final LegalInfoTable language = schema;
}

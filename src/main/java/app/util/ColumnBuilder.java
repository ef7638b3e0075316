package app.util;

import app.sync.BaseTable;
import app.sync.FieldKey;

/**
 * Tables define their columns as a chain: each step registers the column set up before it and
 * hands back a new one to set up.
 */
public final class ColumnBuilder {

    public static FieldKey addAndCreate(BaseTable table, FieldKey previous) {
        table.addField(previous);
        return new FieldKey();
    }
}

package app.sync;

/**
 * The stored value of a reference (type 3) column: the id and the table it points into.
 */
public class RecordId {
    public final Long value;
    public final BaseTable table;

    public RecordId(Long value, BaseTable table) {
        this.value = value;
        this.table = table;
    }

    public Long getValue() {
        return value;
    }
}

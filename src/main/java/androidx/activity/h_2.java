package androidx.activity;

import app.sync.FieldKey;

/**
 * Static helpers.
 */
public final class h_2 {

    /**
     * A new column for the local copy of the given image column; the caller names and types it.
     */
    public static final FieldKey j(FieldKey imageField) {
        return new FieldKey();
    }
}

package androidx.activity;

import app.model.UserSession;
import app.sync.FieldKey;

/**
 * Static helpers.
 */
public final class h_2 {

    /**
     * A new column for the local copy of the given image column; the caller names and types it.
     */
    public static final FieldKey localCopyField(FieldKey imageField) {
        return new FieldKey();
    }

    public static final String concat(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Whether the current session shows progress (durations, status icons, grades).
     */
    public static final boolean isProgressEnabled() {
        UserSession session = UserSession.getInstance();
        return session != null && session.isProgressEnabled();
    }
}

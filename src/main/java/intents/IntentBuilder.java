package intents;

import android.content.Intent;

/**
 * Builds the intents sent as local broadcasts.
 */
public final class IntentBuilder {

    /**
     * An empty intent carrying only the action; callers add their extras.
     */
    public static Intent forAction(String action) {
        return new Intent(action);
    }
}

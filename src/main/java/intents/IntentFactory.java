package intents;

import android.content.Intent;

/**
 * Builds the action-only intents sent through the local broadcaster.
 */
public final class IntentFactory {
    private IntentFactory() {
    }

    public static Intent create(String action) {
        return new Intent(action);
    }
}

package app.model;

import app.sync.SyncRecord;

/**
 * A player of a game (table game_user): the link between a game and a user, with its winner flag.
 */
public final class GameUser extends SyncRecord {

    public GameUser() {
        // ProfileHolder.instance must already be constructed.
        super(ProfileHolder.instance);
    }
}

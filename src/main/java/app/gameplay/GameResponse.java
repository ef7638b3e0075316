package app.gameplay;

import app.model.Challenge;
import app.network.ServiceResult;

/**
 * The game under result.game.
 */
public final class GameResponse extends ServiceResult {
    public Challenge data;
}

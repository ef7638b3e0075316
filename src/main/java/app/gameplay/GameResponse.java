package app.gameplay;

import app.game.Game;
import app.network.ServiceResult;

/**
 * The game under result.game.
 */
public final class GameResponse extends ServiceResult {
    public Game data;
}

package app.gamedetail;

import app.game.Game;
import app.network.ServiceResult;

/**
 * The game under result.game.
 */
public final class GameDetailResponse extends ServiceResult {
    public Game data;
}

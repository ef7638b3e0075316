package app.gamedetail;

import app.model.Challenge;
import app.network.ServiceResult;

/**
 * The game under result.game.
 */
public final class GameDetailResponse extends ServiceResult {
    public Challenge data;
}

package app.worldtoken;

import app.network.ServiceResult;

/**
 * Reply to a world token check.
 */
public final class WorldTokenResponse extends ServiceResult {
}

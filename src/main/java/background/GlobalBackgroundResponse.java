package background;

import app.network.ServiceResult;

/**
 * The global background shown before a world is chosen (GET_GLOBAL_BACKGROUND).
 */
public final class GlobalBackgroundResponse extends ServiceResult {
}

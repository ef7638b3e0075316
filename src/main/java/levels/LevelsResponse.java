package levels;

import java.util.ArrayList;
import app.model.Level2;
import app.network.ServiceResult;

/**
 * The levels of the world (LEVELS).
 */
public final class LevelsResponse extends ServiceResult {
    public ArrayList<Level2> levels = new ArrayList<>();
}

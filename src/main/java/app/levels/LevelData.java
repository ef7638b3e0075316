/*
 * Carries a service reply's list of levels beside ServiceResult's fields.
 */
package app.levels;

import app.model.Level2;
import app.network.ServiceResult;

import java.util.ArrayList;

/**
 * The levels under result.levels.
 */
public final class LevelData extends ServiceResult {
    public ArrayList<Level2> levels;
}

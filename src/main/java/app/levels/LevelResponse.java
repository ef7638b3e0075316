package app.levels;

import app.network.ServiceResult;
import app.ranking.LevelCategory;
import app.ranking.LevelInfo;

import java.util.ArrayList;

/**
 * The user's progress, current and next level and the categories of the level.
 */
public final class LevelResponse extends ServiceResult {
    public double userProgress;
    public LevelInfo level;
    /** null on the last level. */
    public LevelInfo nextLevel;
    public ArrayList<LevelCategory> categories;
}

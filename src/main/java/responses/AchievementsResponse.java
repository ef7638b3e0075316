package responses;

import java.util.ArrayList;
import app.model.Achievement;
import app.network.ServiceResult;

/**
 * The achievements of the user (GET_ACHIEVEMENTS).
 */
public final class AchievementsResponse extends ServiceResult {
    public ArrayList<Achievement> achievements = new ArrayList<>();
}

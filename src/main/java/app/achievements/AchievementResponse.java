/*
 * A service result whose payload is a single Achievement, held in its achievement field.
 */
package app.achievements;

import app.model.Achievement;
import app.network.ServiceResult;

/**
 * The achievement under result.achievement.
 */
public final class AchievementResponse extends ServiceResult {
    public Achievement achievement;
}

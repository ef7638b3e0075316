package app.stats;

import app.network.ServiceResult;

/** The user's wikiquiz statistics (STATISTICS): suggested questions by state, ratings and points. */
public class UserStats extends ServiceResult {
    /** Questions the user rated. */
    public int rated;
    /** Suggested questions accepted, pending and refused. */
    public int accepted;
    public int pending;
    public int refused;
    /** Points from the user's accepted questions, and from his ratings of others' questions. */
    public int points;
    public int totalPoints;
    /** Average rating others gave to the user's questions (0 to 5). */
    public double averageRating;
    /** Questions waiting for the user to rate them. */
    public int toRate;
}

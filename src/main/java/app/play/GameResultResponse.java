package app.play;

import app.model.ExamResult;
import app.network.ServiceResult;

/**
 * The server's reckoning of a finished game: the points the answers earned, the user's points now,
 * the right answers it counted and, for a document's test or game, the tries left and the attempt
 * (null otherwise).
 */
public final class GameResultResponse extends ServiceResult {
    public int awardedPoints;
    public long points;
    public int correct;
    public long tries = -1L;
    public ExamResult game;
}

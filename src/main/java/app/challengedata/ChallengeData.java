package app.challengedata;

import java.util.ArrayList;

import app.model.UserProfile;

/**
 * A challenge as the server describes it for its resume: state (0 not started), the two players,
 * their total and per-question points, the bet, the result (1 won, 2 tie, 3 lost) and when it was
 * played. Unset point totals are Integer.MIN_VALUE.
 */
public final class ChallengeData {
    public long id;
    public int state;
    public int requestCode;
    public int result;
    public long creatorId;
    public UserProfile creator;
    public UserProfile opponent;
    public long opponentId;
    public String opponentName;
    public long timestamp;
    public int score1;
    public int score2;
    public int creatorPoints = Integer.MIN_VALUE;
    public int opponentPoints = Integer.MIN_VALUE;
    public int betLevel;
    public int betPoints;
    public ArrayList<Integer> creatorQuestionPoints = new ArrayList<>();
    public ArrayList<Integer> opponentQuestionPoints = new ArrayList<>();
}

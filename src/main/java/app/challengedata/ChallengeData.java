package app.challengedata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

    public ChallengeData() {
    }

    /**
     * Reads a challenge as the server describes it: id, state, creator_id, creator, opponent
     * (the other player), game_result, start_date (seconds), the points of each side
     * (creator_points, opponent_points) and of each question (creator_question_points,
     * opponent_question_points), bet_stars and bet_points; absent points stay unset. The creator's
     * side holds the user's profile and points, and the opponent's the other player's.
     */
    public ChallengeData(JSONObject json) throws JSONException {
        id = json.optLong("id");
        state = json.optInt("state");
        result = json.optInt("game_result");
        creatorId = json.optLong("creator_id");
        boolean sent = creatorId == androidx.activity.n_2.getUserId();
        creator = !sent ? androidx.activity.n_2.getCurrentUser() : json.optJSONObject("creator") != null ? new UserProfile(json.optJSONObject("creator")) : null;
        opponent = json.optJSONObject("opponent") != null ? new UserProfile(json.optJSONObject("opponent")) : null;
        opponentId = json.optLong("opponent_id");
        opponentName = opponent != null ? opponent.getUsername() : null;
        timestamp = json.optLong("start_date");
        score1 = json.optInt("user_points");
        score2 = json.optInt("other_points");
        creatorPoints = json.optInt(sent ? "creator_points" : "opponent_points", Integer.MIN_VALUE);
        opponentPoints = json.optInt(sent ? "opponent_points" : "creator_points", Integer.MIN_VALUE);
        betLevel = json.optInt("bet_stars");
        betPoints = json.optInt("bet_points");
        JSONArray points = json.optJSONArray(sent ? "creator_question_points" : "opponent_question_points");
        for (int i = 0; points != null && i < points.length(); i++) {
            creatorQuestionPoints.add(points.getInt(i));
        }
        points = json.optJSONArray(sent ? "opponent_question_points" : "creator_question_points");
        for (int i = 0; points != null && i < points.length(); i++) {
            opponentQuestionPoints.add(points.getInt(i));
        }
    }
}

package app.play;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.challenge.ChallengeDraft;
import app.model.Answer;
import app.network.ApiUrls;
import app.network.ServiceRequest;

/**
 * The calls of the individual game, told apart by kind: 1 a new game in a category, 2 a new game
 * of a document (test, game or poll), both NEW_GAME (GameResponseParser(9)); 3 the categories one
 * can play, PLAY_CATEGORIES (requests.LoginCallback(1)); 4 the user's standing in the pending
 * assessment, ACTIVITY_STATUS (GameResponseParser(21)). The answers of a finished game are sent
 * with the other constructor, SEND_GAME (GameResponseParser(20)).
 */
public final class GameRequest extends ServiceRequest {

    public GameRequest(String token, int kind, long id) {
        switch (kind) {
            case 1:
            case 2:
                tag = "NEW_GAME";
                method = "POST";
                url = String.format(ApiUrls.newGameUrl, token);
                putBody(id, kind == 1 ? "category_id" : "document_id");
                break;
            case 3:
                tag = "PLAY_CATEGORIES";
                method = "GET";
                url = String.format(ApiUrls.playCategoriesUrl, token);
                break;
            case 4:
                tag = "ACTIVITY_STATUS";
                method = "GET";
                url = String.format(ApiUrls.activityStatusUrl, token);
                break;
        }
    }

    /**
     * The answers of game gameId, one {game_question_id, response_time, answer_type_id, score}
     * each, and the wildcards used (name to times).
     */
    public GameRequest(String token, long gameId, ArrayList answers, Map wildcards) {
        tag = "SEND_GAME";
        method = "POST";
        url = String.format(ApiUrls.gameAnswersUrl, token, gameId);
        JSONArray list = new JSONArray();
        try {
            for (Object item : answers) {
                Answer answer = (Answer) item;
                JSONObject json = new JSONObject();
                json.put("game_question_id", answer.getQuestionId());
                json.put("response_time", answer.getResponseTime());
                json.put("answer_type_id", answer.getResult());
                json.put("score", answer.getPoints());
                list.put(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putBody(list, "answers");
        putBody(new JSONObject(wildcards), "wildcards");
    }

    /**
     * The user's game of the challenge in the draft, NEW_CHALLENGE_GAME (GameResponseParser(9)):
     * accepting the one pending for him (challenge_id), a rematch of a finished one (rematch_of),
     * or a new one against the opponent in the category with the bet's stars.
     */
    public GameRequest(String token, ChallengeDraft draft) {
        tag = "NEW_CHALLENGE_GAME";
        method = "POST";
        url = String.format(ApiUrls.challengeGameUrl, token);
        if (draft.acceptedChallengeId != null) {
            putBody(draft.acceptedChallengeId, "challenge_id");
        } else if (draft.rematch || draft.resumed) {
            putBody(draft.rematch ? draft.rematchChallengeId : Long.valueOf(draft.id), "rematch_of");
        } else {
            putBody(draft.opponent != null ? draft.opponent.getUserId() : Long.valueOf(draft.opponentId), "opponent_id");
            putBody(draft.category != null ? draft.category.getId() : Long.valueOf(draft.categoryId), "category_id");
            putBody(draft.betStars, "bet_stars");
        }
    }
}

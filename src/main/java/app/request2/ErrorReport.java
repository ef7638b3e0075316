package app.request2;

import app.network.ApiUrls;
import app.network.ServiceRequest;

import answers.QuestionAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests whose constructors are told apart by their parameters and, within one signature, by
 * an int kind.
 */
public final class ErrorReport extends ServiceRequest {

    public static final int REGISTER_PUSH_TOKEN = 17;

    /**
     * A request about the world or the device, chosen by kind and sent with the given token.
     */
    public ErrorReport(String token, int kind) {
        switch (kind) {
            case REGISTER_PUSH_TOKEN:
                tag = "REGISTER_PUSH_TOKEN";
                method = "POST";
                url = ApiUrls.deviceTokenUrl;
                putBody(token, "token");
                putBody("ANDROID", "platform");
                break;
            case 15:
                // The world's general rankings (best, challenge, wise, fastest, accuracy).
                tag = "RANKING_GENERAL";
                method = "GET";
                url = String.format(ApiUrls.rankingUrl, token);
                break;
        }
    }

    /**
     * Replaces the push token the server has for this device.
     */
    public ErrorReport(String token, String previousToken) {
        tag = "UPDATE_PUSH_TOKEN";
        method = "PUT";
        url = ApiUrls.deviceTokenUrl;
        putBody(token, "token");
        putBody(previousToken, "old_token");
        putBody("ANDROID", "platform");
    }

    /** kind 2: the user's token for the chart pages of the web views (CHART_TOKEN). */
    public ErrorReport(int kind) {
        switch (kind) {
            case 2:
                tag = "CHART_TOKEN";
                method = "GET";
                url = ApiUrls.webTokenUrl;
                break;
        }
    }

    /**
     * kind 1: one challenge of the world, by id (CHALLENGE_INFO); 13: a user's profile with his
     * categories, rankings and groups, reloaded after an update (PROFILE); 14: a user's progress
     * through the world's pages, his profile's performance (PROFILE_PERFORMANCE). For 13 and 14
     * the id is the user's.
     */
    public ErrorReport(int kind, long id, String token) {
        switch (kind) {
            case 1:
                tag = "CHALLENGE_INFO";
                method = "GET";
                url = String.format(ApiUrls.challengeUrl, token, id);
                break;
            case 13:
                tag = "PROFILE";
                method = "GET";
                url = String.format(ApiUrls.userProfileUrl, token, id) + "/full";
                break;
            case 14:
                tag = "PROFILE_PERFORMANCE";
                method = "GET";
                url = String.format(ApiUrls.userProfileUrl, token, id) + "/progress";
                break;
        }
    }

    /**
     * kind 19: the world's translations (TRANSLATIONS), forced past the stored version when
     * value is 1, for the given user.
     */
    public ErrorReport(int kind, int value, String userId) {
        switch (kind) {
            case 19:
                tag = "TRANSLATIONS";
                method = "GET";
                url = String.format(ApiUrls.translationsUrl, worldToken());
                putParam("force", String.valueOf(value));
                putParam("user_id", userId);
                break;
        }
    }

    /**
     * kind 21: one document with its details (GET_DOCUMENT); 12: the users of a path, by its
     * folder id (PATH_USERS).
     */
    public ErrorReport(long id, int kind) {
        switch (kind) {
            case 21:
                tag = "GET_DOCUMENT";
                method = "GET";
                url = ApiUrls.documentUrl + "/" + id;
                break;
            case 12:
                tag = "PATH_USERS";
                method = "GET";
                url = String.format(ApiUrls.pathUsersUrl, id);
                break;
        }
    }

    /** Sends the code typed into a safe banner for its document (BANNER_SAFE_SET_CODE). */
    public ErrorReport(Long documentId, String code) {
        tag = "BANNER_SAFE_SET_CODE";
        method = "POST";
        url = String.format(ApiUrls.bannerSafeCodeUrl, documentId);
        putBody(code, "code");
    }

    /** Follows (true) or stops following (false) a user (FOLLOW, as the screens' replies name it). */
    public ErrorReport(Boolean follow, Long userId) {
        tag = "FOLLOW";
        method = Boolean.TRUE.equals(follow) ? "POST" : "DELETE";
        url = String.format(ApiUrls.followUrl, userId);
    }

    /**
     * Sends the answers given while correcting questions (SEND_CORRECT_QUESTION): each one's
     * question, chosen answer and whether it was marked correct.
     */
    public ErrorReport(String token, ArrayList answers) {
        tag = "SEND_CORRECT_QUESTION";
        method = "POST";
        url = String.format(ApiUrls.correctQuestionsUrl, token);
        JSONArray array = new JSONArray();
        try {
            for (Object item : answers) {
                QuestionAnswer answer = (QuestionAnswer) item;
                JSONObject json = new JSONObject();
                json.put("question_id", answer.questionId);
                json.put("answer_id", answer.answerId);
                json.put("correct", answer.correct);
                array.put(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putBody(array, "answers");
    }
}

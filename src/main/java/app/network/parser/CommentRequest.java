package app.network.parser;

import app.model.Question;
import app.model.UserProfile;
import app.network.ApiUrls;
import app.network.ServiceRequest;
import app.network.UpdateUrls;
import app.sync.FieldKey;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Requests told apart by their parameters and, within one signature, by an int kind.
 */
public final class CommentRequest extends ServiceRequest {

    /** Asks whether this app version must be updated (CHECK_FORCE_UPDATE). */
    public CommentRequest(String deviceId, String appVersion, String language) {
        tag = "CHECK_FORCE_UPDATE";
        method = "POST";
        url = UpdateUrls.checkUpdateUrl;
        putBody(deviceId, "device");
        putBody(appVersion, "app_version");
        putBody(language, "language");
        putBody("ANDROID", "platform");
    }

    /**
     * kind 1: wikiquiz categories of the world, 4: completeness of the user's answers, 6: users
     * whose name starts with value, 7: the user directory's users whose name holds value (FRIENDS;
     * all of them for ""), 10: the world's theme and login configuration, 12: the user
     * directory's segments (USER_DIRECTORY_CONFIGURATION), 13: the subsegments of the directory
     * segment of id segment whose title holds value (SUBSEGMENTS_INFO). For 7, a segment other than
     * 0 keeps the users of that subsegment; the other kinds do not read it.
     */
    public CommentRequest(String value, int kind, int segment) {
        switch (kind) {
            case 1:
                tag = "CATEGORIES_WIKI";
                method = "GET";
                url = String.format(ApiUrls.wikiquizCategoriesUrl, value);
                break;
            case 4:
                tag = "COMPLETENESS";
                method = "GET";
                url = String.format(ApiUrls.completenessUrl, value);
                break;
            case 6:
                tag = "SEARCH_USERS";
                method = "GET";
                url = ApiUrls.searchUsersUrl;
                putParam("name", value);
                break;
            case 7:
                tag = "FRIENDS";
                method = "GET";
                url = ApiUrls.searchUsersUrl;
                putParam("name", value);
                if (segment != 0) {
                    putParam("segment_id", String.valueOf(segment));
                }
                break;
            case 12:
                tag = "USER_DIRECTORY_CONFIGURATION";
                method = "GET";
                url = ApiUrls.userDirectoryUrl;
                break;
            case 13:
                tag = "SUBSEGMENTS_INFO";
                method = "GET";
                url = String.format(ApiUrls.subsegmentsUrl, segment);
                putParam("name", value);
                break;
            case 10:
                tag = "GET_THEME";
                method = "GET";
                url = String.format(ApiUrls.themeUrl, value);
                break;
        }
    }

    /**
     * kind 11: the icons of the world (value = icons version), 16: a user's profile, the main data
     * of the profile screen (PROFILE_USER_MAIN_DATA).
     */
    public CommentRequest(String token, long value, int kind) {
        switch (kind) {
            case 11:
                tag = "ICONS";
                method = "GET";
                url = String.format(ApiUrls.iconsUrl, token);
                putParam("version", Long.toString(value));
                break;
            case 16:
                tag = "PROFILE_USER_MAIN_DATA";
                method = "GET";
                url = String.format(ApiUrls.userProfileUrl, token, value);
                break;
        }
    }

    /** Questions of a category waiting for the user's review (PENDING_QUESTIONS). The int is not read. */
    public CommentRequest(long categoryId, String token, int unused) {
        tag = "PENDING_QUESTIONS";
        method = "GET";
        url = String.format(ApiUrls.pendingQuestionsUrl, token, categoryId);
    }

    /** A page of the challenge history. */
    public CommentRequest(int offset, int limit, String token) {
        tag = "CHALLENGES_HISTORY";
        method = "GET";
        url = String.format(ApiUrls.challengesHistoryUrl, token);
        putParam("offset", Integer.toString(offset));
        putParam("limit", Integer.toString(limit));
    }

    /** elems messages of a chat room, starting at page. */
    public CommentRequest(long roomId, long page, long elems) {
        tag = "GET_MESSAGES";
        method = "GET";
        url = String.format(ApiUrls.chatMessagesUrl, roomId);
        putParam("page", Long.toString(page));
        putParam("elems", Long.toString(elems));
    }

    /** One document by id, with its neighbours (GET_DOCUMENT). */
    public CommentRequest(long documentId, boolean internalLinksRedirected) {
        tag = "GET_DOCUMENT";
        method = "GET";
        url = ApiUrls.documentUrl + "/" + documentId;
        putParam("internal_links_redirected", String.valueOf(internalLinksRedirected));
    }

    /** One document by uuid, with its neighbours (GET_DOCUMENT). */
    public CommentRequest(String uuid, boolean internalLinksRedirected) {
        // An item of a path by its own id, with the items before and after it.
        tag = "GET_PATH_ITEM";
        method = "GET";
        url = ApiUrls.documentUrl + "/uuid/" + uuid;
        putParam("internal_links_redirected", String.valueOf(internalLinksRedirected));
    }

    /** Adds a comment to a document. */
    public CommentRequest(long documentId, String text) {
        tag = "SEND_COMMENT";
        method = "POST";
        url = String.format(ApiUrls.commentsUrl, documentId);
        putBody(text, "comment");
    }

    /** Sends a question written by the user (SEND_QUESTION), one body entry per question column. */
    public CommentRequest(String token, long userId, Question question) {
        tag = "SEND_QUESTION";
        method = "POST";
        url = String.format(ApiUrls.sendQuestionUrl, token);
        putBody(userId, "user_id");
        HashMap values = question.values;
        for (Object key : values.keySet()) {
            putBody(values.get(key), ((FieldKey) key).name);
        }
    }

    /** Registers a new user in the world (REGISTRY), one body entry per profile column. */
    public CommentRequest(UserProfile user, String token, ArrayList<String> topics,
                          ArrayList<String> countries, boolean isPublic, boolean isAnonymous) {
        tag = "REGISTRY";
        method = "POST";
        url = ApiUrls.registryUrl;
        HashMap values = user.values;
        for (Object key : values.keySet()) {
            putBody(values.get(key), ((FieldKey) key).name);
        }
        putBody(token, "world_token");
        putBody(new JSONArray(topics), "topics");
        putBody(new JSONArray(countries), "countries");
        putBody(isPublic, "is_public");
        putBody(isAnonymous, "is_anonymous");
    }
}

package app.request;

import app.model.UserProfile;
import app.network.ApiUrls;
import app.network.ServiceRequest;
import app.prefs.Preferences;
import app.sync.FieldKey;
import app.sync.RecordId;
import app.welretia.SessionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests told apart by their parameters and, within one signature, by an int kind.
 */
public final class PageRequest extends ServiceRequest {

    /** kind 2: the user's chat rooms, 8: the global background shown before a world is chosen. */
    public PageRequest(int kind) {
        switch (kind) {
            case 2:
                tag = "CHAT_ROOMS";
                method = "GET";
                url = ApiUrls.chatRoomsUrl;
                break;
            case 8:
                tag = "GET_GLOBAL_BACKGROUND";
                method = "GET";
                url = ApiUrls.globalBackgroundUrl;
                break;
        }
    }

    /**
     * kind 4: the user's own contents, published or drafts; 18: updates the current user (the
     * profile goes in with setUser), sending the app language along when flag is set.
     */
    public PageRequest(int kind, boolean flag) {
        switch (kind) {
            case 4:
                // The drafts first, then (flag) the publications: MyContentsFragment tells them apart by tag.
                tag = flag ? "GET_PUBLICATIONS" : "GET_DRAFTS";
                method = "GET";
                url = ApiUrls.myContentsUrl;
                putParam("drafts", String.valueOf(!flag));
                break;
            case 18:
                // A language change has its own tag: the profile restarts the app after it.
                tag = flag ? "UPDATE_USER_LANGUAGE" : "UPDATE_USER";
                method = "PUT";
                url = ApiUrls.userUrl;
                if (flag) {
                    putBody(Preferences.getInstance().getLanguage(), "language");
                }
                break;
        }
    }

    /**
     * kind 12: a learning path by id, 14: the top ranking of a document, 17: marks the task of a
     * document done, 19: one chat room, 24: marks a notification of the user read, 25: the activity
     * on a document (who saw, completed, liked, favourited or commented it), 26: a document's comments
     * (GET_COMMENTS, a page of 50 from the offset given as a param).
     */
    public PageRequest(long id, int kind) {
        switch (kind) {
            case 12:
                tag = "GET_PATH";
                method = "GET";
                url = ApiUrls.pathUrl + "/" + id;
                break;
            case 14:
                tag = "RANKING_DOCUMENT_GAME";
                method = "GET";
                url = String.format(ApiUrls.documentRankingUrl, id);
                break;
            case 17:
                tag = "TASK_DONE";
                method = "POST";
                url = String.format(ApiUrls.taskDoneUrl, id);
                break;
            case 19:
                tag = "CHAT_ROOM";
                method = "GET";
                url = ApiUrls.chatRoomsUrl + "/" + id;
                break;
            case 24:
                tag = "NOTIFICATION_READ";
                method = "POST";
                url = ApiUrls.userUrl + "/notifications/" + id + "/read";
                break;
            case 25:
                tag = "GET_DOCUMENT_ACTIVITY";
                method = "GET";
                url = ApiUrls.documentUrl + "/" + id + "/activity";
                break;
            case 26:
                tag = "GET_COMMENTS";
                method = "GET";
                url = String.format(ApiUrls.commentsUrl, id);
                break;
        }
    }

    /**
     * kind 23: the users of a document, by its id, of the given type: seen, likes or favourites
     * (DOCUMENT_USERS).
     */
    public PageRequest(long id, String type, int kind) {
        switch (kind) {
            case 23:
                tag = "DOCUMENT_USERS";
                method = "GET";
                url = String.format(ApiUrls.documentUsersUrl, id);
                putParam("type", type);
                break;
        }
    }

    /**
     * kind 1: pending challenges of the world, 7: the user's achievements, 12: a learning path by
     * uuid, 21: the wikiquiz statistics of the user.
     */
    public PageRequest(String value, int kind) {
        switch (kind) {
            case 1:
                tag = "CHALLENGES_PENDING";
                method = "GET";
                url = String.format(ApiUrls.challengesPendingUrl, value);
                break;
            case 7:
                tag = "GET_ACHIEVEMENTS";
                method = "GET";
                url = String.format(ApiUrls.achievementsUrl, value);
                break;
            case 12:
                tag = "GET_PATH";
                method = "GET";
                url = ApiUrls.pathUrl + "/uuid/" + value;
                break;
            case 21:
                tag = "STATISTICS";
                method = "GET";
                url = String.format(ApiUrls.wikiquizSummaryUrl, value);
                break;
            case 22:
                tag = "NOTIFICATIONS_LIST";
                method = "GET";
                url = ApiUrls.userUrl + "/notifications";
                putParam("search", value);
                putParam("limit", "50");
                break;
        }
    }

    /** kind 13: the rankings of a user, the base data of his profile (PROFILE_USER_BASE_DATA). */
    public PageRequest(String token, long userId, int kind) {
        tag = "PROFILE_USER_BASE_DATA";
        method = "GET";
        url = String.format(ApiUrls.userRankingsUrl, token, userId);
    }

    /** Uploads files with a comment to a document (UPLOAD, multipart). */
    public PageRequest(long documentId, String comment, ArrayList<File> files) {
        super(0);
        tag = "UPLOAD";
        method = "POST";
        url = String.format(ApiUrls.uploadUrl, documentId);
        this.comment = comment;
        this.files = files;
    }

    /**
     * Uploads a picked file (or, with no file, a link) as a new document of the folder, named and
     * described as the upload sheet says (UPLOAD, multipart). The form carries only the files and
     * the comment, so the sheet's other fields go in the query.
     */
    public PageRequest(long folderId, String name, String comment, File file, String link,
                       ArrayList<String> tags, int duration, int difficulty) {
        super(0);
        tag = "UPLOAD";
        method = "POST";
        putParam("folder_id", Long.toString(folderId));
        putParam("name", name);
        putParam("url", link);
        putParam("tags", android.text.TextUtils.join(",", tags));
        putParam("duration", Integer.toString(duration));
        putParam("difficulty", Integer.toString(difficulty));
        url = ApiUrls.uploadDocumentUrl + buildQueryString();
        this.comment = comment;
        this.files = new ArrayList<>();
        if (file != null) {
            this.files.add(file);
        }
    }

    /**
     * The documents of a folder that pass the filters and contain searchedText. The last argument
     * only steers the caller's list and is not sent.
     */
    public PageRequest(Boolean hasTest, Boolean hasQuestion, Boolean isFav, Boolean isCompleted,
                       Boolean isNew, Boolean isShared, Boolean hasRanking, long folderId,
                       String searchedText, boolean unused) {
        tag = "SEARCH_DOCUMENT";
        method = "POST";
        url = ApiUrls.searchDocumentsUrl;
        putBody(SessionManager.getToken(), "world_token");
        putBody(folderId, "folder_id");
        putBody(hasTest, "has_test");
        putBody(hasQuestion, "has_question");
        putBody(isFav, "is_fav_to_user");
        putBody(isCompleted, "is_completed_by_user");
        putBody(isNew, "is_new_to_user");
        putBody(isShared, "is_shared_by_user");
        putBody(hasRanking, "has_ranking");
        putBody(0, "offset");
        putBody(searchedText.toLowerCase(), "searched_text");
    }

    /** Puts the profile's columns, by name, under "user". */
    public final void setUser(UserProfile user) {
        JSONObject json = new JSONObject();
        HashMap values = user.values;
        try {
            for (Object key : values.keySet()) {
                Object value = values.get(key);
                // A key column holds a RecordId; its number is sent.
                json.put(((FieldKey) key).name, value instanceof RecordId ? ((RecordId) value).getValue() : value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        putBody(json, "user");
    }

    /** Sends the value (an image already in Base64) in the body under key. */
    public final void addParam(String value, String key) {
        putBody(value, key);
    }

    /** Sends the image file at path, Base64-encoded, in the body under key. */
    public final void addFile(String path, String key) {
        try {
            byte[] bytes = java.nio.file.Files.readAllBytes(new File(path).toPath());
            putBody(android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP), key);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }
}

package requests;

import app.model.StringHolder;
import app.network.ApiUrls;
import app.network.ServiceRequest;

/**
 * Requests told apart by their parameters and, within one signature, by an int kind.
 */
public final class PointsRequest extends ServiceRequest {

    /** kind 2: the user's chat rooms. */
    public PointsRequest(int kind) {
        tag = "CHAT_ROOMS";
        method = "GET";
        url = ApiUrls.chatRoomsUrl;
    }

    /**
     * kind 4: one documentation item by id (GET_DOCUMENT_DATA, the document as GET_DOCUMENT gives it), 6: the chat room with a user (opened if there is
     * none), 7: counts a login into a world (INCREMENT_LOGIN).
     */
    public PointsRequest(long id, int kind) {
        switch (kind) {
            case 4:
                tag = "GET_DOCUMENT_DATA";
                method = "GET";
                url = ApiUrls.documentUrl + "/" + id;
                break;
            case 6:
                tag = "CHAT_ROOM_WITH_USER";
                method = "POST";
                url = ApiUrls.chatRoomsUrl;
                putBody(id, "user_id");
                break;
            case 7:
                tag = "INCREMENT_LOGIN";
                method = "POST";
                url = ApiUrls.incrementLoginUrl;
                putBody(id, "world_id");
                break;
        }
    }

    /** The points and position of the current user in the world. The int is not read. */
    public PointsRequest(String token, int unused) {
        tag = "USER_POINTS";
        method = "GET";
        url = String.format(ApiUrls.userPointsUrl, token);
    }

    /** Documents whose text matches the query. */
    public PointsRequest(StringHolder query) {
        tag = "SEARCH_TEXT";
        method = "GET";
        url = ApiUrls.textSearchUrl;
        putParam("text", query.value);
    }

    /** Creates a share link for a document, or edits the link with linkId when it is not null. */
    public PointsRequest(long documentId, String name, int periodId, Long linkId) {
        tag = "OBTAIN_LINK";
        if (linkId == null) {
            method = "POST";
            url = ApiUrls.sharedDocumentLinksUrl;
        } else {
            method = "PUT";
            url = ApiUrls.sharedDocumentLinksUrl + "/" + linkId;
        }
        putBody(documentId, "document_id");
        putBody(name, "name");
        putBody(periodId, "period_id");
    }
}

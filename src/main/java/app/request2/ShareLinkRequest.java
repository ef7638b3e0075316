package app.request2;

import app.network.ApiUrls;
import app.network.ServiceRequest;

/**
 * Deletes a share link of a document (DELETE_SHARE_LINK). The int is not read.
 */
public final class ShareLinkRequest extends ServiceRequest {

    public ShareLinkRequest(long linkId, String token, int unused) {
        tag = "DELETE_LINK";
        method = "DELETE";
        url = ApiUrls.sharedDocumentLinksUrl + "/" + linkId;
        putParam("world_token", token);
    }
}

package requests;

import android.app.Activity;
import android.provider.Settings;

import app.network.ApiUrls;
import app.network.ServiceRequest;
import app.welretia.SessionManager;

/**
 * Requests told apart by their parameters and, within one signature, by an int kind.
 */
public final class ActionRequest extends ServiceRequest {

    /** Logs the user in (LOGIN). The credentials travel in the X-WSSE header. */
    public ActionRequest(Activity activity) {
        tag = "LOGIN";
        method = "POST";
        url = ApiUrls.loginUrl;
        putBody(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID), "device");
        putBody("ANDROID", "platform");
    }

    /** The most frequent searches of the world. */
    public ActionRequest() {
        tag = "POPULAR_SEARCHES";
        method = "GET";
        url = String.format(ApiUrls.popularSearchesUrl, SessionManager.getToken());
    }

    /** kind 6: the folders the user may upload to. The second int is not read. */
    public ActionRequest(int kind, int unused) {
        tag = "GET_UPLOAD_FOLDERS";
        method = "GET";
        url = ApiUrls.uploadFoldersUrl;
    }

    /** Takes an external asset (stock photo) into the world's storage (UPLOAD_EXTERNAL_ASSET). */
    public ActionRequest(String assetId, String assetUrl) {
        tag = "UPLOAD_EXTERNAL_ASSET";
        method = "POST";
        url = ApiUrls.externalAssetUploadUrl;
        putBody(assetId, "external_asset_id");
        putBody(assetUrl, "url");
    }

    /**
     * kind 1: random external assets related to an asset (first = id, second = url); 3: random
     * external assets for a keyword (first = keyword, second = source); 4: the sites whose links
     * the world reads; 5: what the world reads from the link first.
     */
    public ActionRequest(int kind, String first, String second) {
        method = "GET";
        url = ApiUrls.randomExternalAssetsUrl;
        switch (kind) {
            case 1:
                tag = "GET_RANDOM_EXTERNAL_ASSETS";
                putParam("external_asset_id", first);
                putParam("url", second);
                break;
            case 3:
                tag = "SEARCH_EXTERNAL_ASSETS";
                putParam("keyword", first);
                putParam("source", second);
                break;
            case 4:
                tag = "GET_CONTENT_EXTERNAL_PROVIDERS";
                url = ApiUrls.contentExternalProvidersUrl;
                break;
            case 5:
                tag = "GET_CONTENT_EXTERNAL";
                url = ApiUrls.contentExternalUrl;
                putParam("url", first);
                break;
        }
    }

    /** The images of a gallery item. */
    public ActionRequest(long itemId) {
        tag = "GET_GALLERY";
        method = "GET";
        url = String.format(ApiUrls.galleryUrl, itemId);
    }

    /**
     * kind 3: a page of the ranking of a scope (the user's ranking group), RANKING_CATEGORY, which
     * the rankings tab's top three shows in group mode. The last int is not read.
     */
    public ActionRequest(String token, Long page, Long scopeId, int kind, int unused) {
        tag = "RANKING_CATEGORY";
        method = "GET";
        url = String.format(ApiUrls.rankingUrl, token);
        putParam("page", String.valueOf(page));
        putParam("scope_id", String.valueOf(scopeId));
    }
}

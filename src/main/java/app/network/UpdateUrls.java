package app.network;

/**
 * Endpoints of the app update check.
 */

public final class UpdateUrls {

    /**
     * Built from apiUrl when the class loads, so these keep that value.
     */
    public static final String updateLaterUrl = ServerUrls.apiUrl + "/user/update/later";
    public static final String checkUpdateUrl = ServerUrls.apiUrl + "/user/update/check";
}

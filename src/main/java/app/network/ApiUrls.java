package app.network;

/**
 * Endpoints of the app's REST API, built on ServerUrls.apiUrl.
 */
public final class ApiUrls {

    /** Push token of this device: POST registers it, PUT replaces the previous one. */
    public static final String deviceTokenUrl = ServerUrls.apiUrl + "/user/device_token";
}

package app.request2;

import app.network.ApiUrls;
import app.network.ServiceRequest;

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
}

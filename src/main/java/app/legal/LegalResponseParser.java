package app.legal;

import app.model.LabelledRecord;
import app.network.ResponseParser;
import app.welretia.JsonParsers;

import org.json.JSONObject;

/**
 * Reads the reply of the legal requests (ApiRequest(token, option)): option 0 is the GDPR text,
 * any other option the text about the user's data. The record is filled by its column names
 * (title, sub_title, body) and its checkbox label from "checkbox".
 */
public final class LegalResponseParser extends ResponseParser {
    public int option;

    @Override
    public final Object convert(String raw) {
        LegalResponse response = new LegalResponse();
        parseResponse(response, raw);
        JSONObject legal = result != null ? result.optJSONObject("legal") : null;
        if (legal != null) {
            LabelledRecord content = new LabelledRecord();
            JsonParsers.fill(content, legal);
            content.label = legal.optString("checkbox");
            if (option == 0) {
                response.gdprContent = content;
            } else {
                response.userDataContent = content;
            }
        }
        return response;
    }
}

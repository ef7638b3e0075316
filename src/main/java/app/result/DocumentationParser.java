/*
 * Parses the reply's envelope into a DocumentDataResult, then builds a ContentItem from
 * result.document and stores it there.
 */
package app.result;

import app.model.ContentItem;
import app.network.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads GET_DOCUMENT_DATA: the item under result.document. A missing or broken item fails the
 * reply.
 */
public final class DocumentationParser extends ResponseParser {

    @Override
    public final Object convert(String raw) {
        DocumentDataResult data = new DocumentDataResult();
        parseResponse(data, raw);
        // With no result the document stays null and success is not changed.
        if (result != null) {
            try {
                JSONObject document = result.getJSONObject("document");
                data.document = new ContentItem(document);
            } catch (JSONException e) {
                e.printStackTrace();
                // getJSONObject throws when the key is absent or not an object.
                data.success = false;
            }
        }
        return data;
    }
}

package results;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.ContentItem;
import app.network.ResponseParser;
import app.result.DocumentDataResult;

/**
 * Reads the detail of one document, fetched before its game starts, from result.document and
 * copies the fresh values into the listed document so the list shows them too. A missing or
 * broken item fails the reply.
 */
public final class ItemResultHandler extends ResponseParser {
    public final Context context;
    public final ContentItem document;

    public ItemResultHandler(Context context, ContentItem document) {
        this.context = context;
        this.document = document;
    }

    @Override
    public final Object convert(String raw) {
        DocumentDataResult data = new DocumentDataResult();
        parseResponse(data, raw);
        if (result != null) {
            try {
                JSONObject json = result.getJSONObject("document");
                ContentItem fresh = new ContentItem(json);
                document.values.putAll(fresh.values);
                data.document = document;
            } catch (JSONException e) {
                e.printStackTrace();
                data.success = false;
            }
        }
        return data;
    }
}

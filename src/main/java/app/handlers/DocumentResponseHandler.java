package app.handlers;

import app.data.ReferenceTriple;
import app.detail.DocumentActivity;
import app.model.ContentItem;
import app.network.ResponseParser;

import org.json.JSONObject;

/**
 * Reads the details of the document a screen shows (GET_DOCUMENT): the reply's "document" comes
 * back as first; without one, the document the screen already has stays first.
 */
public final class DocumentResponseHandler extends ResponseParser<ReferenceTriple> {
    public final DocumentActivity activity;
    public final ContentItem document;

    public DocumentResponseHandler(DocumentActivity activity, ContentItem document) {
        this.activity = activity;
        this.document = document;
    }

    @Override
    public final ReferenceTriple convert(String raw) {
        ReferenceTriple refs = new ReferenceTriple();
        parseResponse(refs, raw);
        refs.first = document;
        try {
            JSONObject docObj = result != null ? result.optJSONObject("document") : null;
            if (docObj != null) {
                refs.first = new ContentItem(docObj, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            refs.success = false;
        }
        return refs;
    }
}

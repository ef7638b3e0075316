package app.result;

import app.model.Document;
import app.network.ServiceResult;

/**
 * Reply carrying one documentation item (GET_DOCUMENT_DATA).
 */
public final class DocumentDataResult extends ServiceResult {
    public Document document;
}

package app.parsing;

import app.model.ContentItem;
import app.network.ServiceResult;

/**
 * A reply that carries the common envelope and, for a document request, the document.
 */
public final class ParsedResponse extends ServiceResult {
    public ContentItem contentItem;
}

package app.documents;

import app.model.Folder;
import app.network.ServiceResult;

/**
 * A folder with its documents, read from result.
 */
public final class DocumentResult extends ServiceResult {
    public Folder folder;
}

package app.upload;

import app.model.DocumentLinkInfo;
import app.network.ServiceResult;

/**
 * Result of an upload: data holds the awarded points.
 */
public final class UploadResponse extends ServiceResult {
    public int data;
    public DocumentLinkInfo documentLink;
    public int position;
}

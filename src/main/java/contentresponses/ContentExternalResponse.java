package contentresponses;

import app.model.LinkMetadata;
import app.network.ServiceResult;

/**
 * Answer to GET_CONTENT_EXTERNAL: what the server read from the link (title, description, icon,
 * image and HTML content).
 */
public final class ContentExternalResponse extends ServiceResult {
    public LinkMetadata metadata;
}

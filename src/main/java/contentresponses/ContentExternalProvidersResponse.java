package contentresponses;

import app.model.ExternalItem;
import app.network.ServiceResult;

import java.util.ArrayList;

/**
 * Answer to GET_CONTENT_EXTERNAL_PROVIDERS: the sources external content can be added from; the
 * list starts empty.
 */
public final class ContentExternalProvidersResponse extends ServiceResult {
    public ArrayList<ExternalItem> externals = new ArrayList<>();
}

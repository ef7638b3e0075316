package responses;

import app.network.ServiceResult;

/**
 * The url under which an uploaded asset is stored.
 */
public final class UploadResult extends ServiceResult {
    public String url;
}

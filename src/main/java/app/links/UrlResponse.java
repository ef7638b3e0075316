package app.links;

import app.network.ServiceResult;

/**
 * A single URL under result.url.
 */
public final class UrlResponse extends ServiceResult {
    public String url;
}

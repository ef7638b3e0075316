package app.auth;

import app.network.ServiceResult;

/**
 * The top-level token, read only on success.
 */
public final class TokenResponse extends ServiceResult {
    public String data;
}

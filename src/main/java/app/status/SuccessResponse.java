package app.status;

import app.network.ServiceResult;

/**
 * Result whose top-level "success" must be a JSON boolean.
 */
public final class SuccessResponse extends ServiceResult {
}

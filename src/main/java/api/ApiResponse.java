package api;

import app.network.ServiceResult;

/**
 * A reply that carries only the common envelope.
 */
public final class ApiResponse extends ServiceResult {
}

package app.responses;

import app.network.ServiceResult;

/**
 * A reply that carries only the common envelope.
 */
public final class ServiceResponse extends ServiceResult {
}

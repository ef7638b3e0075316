package app.request2;

import app.network.ServiceResult;

/**
 * Result of a call whose answer is only the common envelope.
 */
public final class SimpleResult extends ServiceResult {
}

package app.network.parser;

import app.network.ServiceResult;

/**
 * Result of a call whose answer is only the common envelope.
 */
public final class BaseResponse extends ServiceResult {
}

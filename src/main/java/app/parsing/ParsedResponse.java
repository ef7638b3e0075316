package app.parsing;

import app.network.ServiceResult;

/**
 * A reply that carries only the common envelope.
 */
public final class ParsedResponse extends ServiceResult {
}

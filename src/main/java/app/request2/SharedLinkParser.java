package app.request2;

import app.network.ResponseParser;
import app.network.parser.BaseResponse;

/**
 * Reads a reply about a share link, which carries the envelope only. The kind is kept as given.
 */
public final class SharedLinkParser extends ResponseParser {
    public final int kind;

    public SharedLinkParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object convert(String raw) {
        BaseResponse base = new BaseResponse();
        parseResponse(base, raw);
        return base;
    }
}

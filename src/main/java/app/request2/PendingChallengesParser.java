/*
 * Turns a raw reply into a PendingChallengesResponse: the envelope is parsed first, then its
 * result's games fill the challenge list.
 */
package app.request2;

import app.network.PendingChallengesResponse;
import app.network.ResponseParser;
import app.welretia.JsonParsers;

import org.json.JSONArray;

/**
 * Reads CHALLENGES_PENDING: the challenges under result.games. The kind is kept as given.
 */
public final class PendingChallengesParser extends ResponseParser {
    /**
     * Kept for callers; convert never reads it.
     */
    public final int kind;

    public PendingChallengesParser(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object convert(String raw) {
        PendingChallengesResponse pending = new PendingChallengesResponse();
        parseResponse(pending, raw);
        // A null result, or games missing or not an array, leaves the list unfilled.
        JSONArray games = result != null ? result.optJSONArray("games") : null;
        if (games != null) {
            JsonParsers.parseChallenges(pending.challenges, games);
        }
        return pending;
    }
}

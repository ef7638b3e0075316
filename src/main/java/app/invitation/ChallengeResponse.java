package app.invitation;

import app.challenge.ChallengeDraft;
import app.network.ServiceResult;

/**
 * A challenge the user was invited to.
 */
public final class ChallengeResponse extends ServiceResult {
    public ChallengeDraft details;
}

package app.gameplay;

import app.challengeresume.ChallengeResumeResponse;
import app.model.Challenge;

/**
 * The game under result.game: a challenge, as the lists read it (data) and as its resume reads it
 * (ChallengeResumeResponse.data).
 */
public final class GameResponse extends ChallengeResumeResponse {
    public Challenge data;
}

/*
 * Carries the pending challenges of a service reply; the list starts empty rather than null.
 */
package app.network;

import java.util.ArrayList;
import app.model.Challenge;
import app.network.ServiceResult;

/**
 * The pending challenges (CHALLENGES_PENDING).
 */
public final class PendingChallengesResponse extends ServiceResult {
    public ArrayList<Challenge> challenges = new ArrayList<>();
}

package app.challenges;

import java.util.ArrayList;
import app.model.Challenge;
import app.network.ServiceResult;

/**
 * The challenges waiting for the user.
 */
public final class ChallengesResponse extends ServiceResult {
    public ArrayList<Challenge> challenges = new ArrayList<>();
}

package app.challengeresume;

import app.challengedata.ChallengeData;
import app.network.ServiceResult;

/**
 * A started challenge to resume.
 */
public class ChallengeResumeResponse extends ServiceResult {
    public ChallengeData data;
}

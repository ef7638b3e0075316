package app.challenge;

import app.model.Category;
import app.model.UserProfile;

/**
 * The challenge being set up: the screens that start a challenge (challenge list, chat,
 * invitations, resume) fill {@link #current} before the game screen opens, and the game reads it.
 */
public final class ChallengeDraft {
    public static ChallengeDraft current = new ChallengeDraft();

    public UserProfile opponent;
    public Category category;
    public long categoryId;
    public int betStars;
    public int betPoints;
    public Long acceptedChallengeId;
    public boolean rematch;
    public Long rematchChallengeId;
    public long id;
    public int difficulty;
    public String mode;
    public boolean resumed;
    public int score1;
    public int score2;
    public long opponentId;
    public String opponentName;

    /** Starts a new, empty draft. */
    public static void reset() {
        current = new ChallengeDraft();
    }
}

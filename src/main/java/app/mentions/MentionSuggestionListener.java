package app.mentions;

import app.model.UserProfile;

/**
 * Told which user was picked from the mention suggestions.
 */
public interface MentionSuggestionListener {

    void resetMentions(UserProfile user);
}

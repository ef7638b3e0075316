package app.ui;

import app.model.UserProfile;
import app.model.UserSession;

/**
 * What the current world lets the user do in the wikiquiz and challenge screens, read from the
 * world's settings.
 */
public final class FeatureGate {
    public final UserSession session;
    public final UserProfile profile;

    public FeatureGate(UserSession session, UserProfile profile) {
        this.session = session;
        this.profile = profile;
    }

    private boolean isOn(Object value) {
        return Boolean.TRUE.equals(value);
    }

    /** The user may suggest new questions. */
    public boolean isCategorySelectEnabled() {
        return session != null && isOn(session.values.get(session.keys.canAddNewQuestionColumn));
    }

    /** The user may rate the questions others suggested. */
    public boolean isCategoryBrowseEnabled() {
        return session != null && isOn(session.values.get(session.keys.canRightQuestionColumn));
    }

    /** The user may play and the world allows challenges. */
    public boolean canChallenge() {
        return session != null && isOn(session.values.get(session.keys.canPlayColumn))
                && isOn(session.values.get(session.keys.worldAllowChallengesColumn));
    }

    /** The world's text for a user who may not play. */
    public String getDisabledMessage() {
        return session == null ? "" : (String) session.values.get(session.keys.messageCantPlayColumn);
    }
}

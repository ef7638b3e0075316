package app.profile;

import app.model.UserProfile;
import profileresponses.ProfileResponse;

/**
 * Another user's profile (PROFILE), the data the profile screen's tabs show when they refresh.
 */
public final class UserProfileResponse extends ProfileResponse {
    public UserProfile data;
}

package app.profile;

import app.model.UserProfile;
import app.network.ServiceResult;

/**
 * Another user's profile.
 */
public final class UserProfileResponse extends ServiceResult {
    public UserProfile data;
}

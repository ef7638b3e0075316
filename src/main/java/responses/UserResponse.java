package responses;

import app.model.UserProfile;
import app.network.ServiceResult;

/**
 * The updated user (UPDATE_USER).
 */
public final class UserResponse extends ServiceResult {
    public UserProfile user;
}

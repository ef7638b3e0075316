package profileresponses;

import app.model.UserProfile;

/**
 * Answer to PROFILE_USER_MAIN_DATA: the user's main data, one section of the profile the screen's
 * tabs show when they refresh.
 */
public class UserMainDataResponse extends ProfileResponse {
    /** The user whose profile is shown. */
    public UserProfile profile;
}

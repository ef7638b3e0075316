package profileresponses;

/**
 * Answer to PROFILE_USER_BASE_DATA: the user's base data, one section of the profile the screen's
 * tabs show when they refresh.
 */
public class UserBaseDataResponse extends ProfileResponse {
}

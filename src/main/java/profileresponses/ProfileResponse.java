package profileresponses;

import app.network.ServiceResult;

/**
 * Answer to PROFILE: the profile data the profile screen's tabs show when they refresh.
 */
public class ProfileResponse extends ServiceResult {
}

package app.follow;

import app.network.ServiceResult;

/**
 * Reply to following or unfollowing a user.
 */
public final class FollowResponse extends ServiceResult {
}

package app.subsegments;

import app.network.ServiceResult;

/**
 * Reply listing the subsegments of a user.
 */
public final class SubsegmentsResponse extends ServiceResult {
}

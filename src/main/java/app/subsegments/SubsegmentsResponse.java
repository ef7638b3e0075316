package app.subsegments;

import java.util.ArrayList;

import app.model.VisibleFilter;
import app.network.ServiceResult;

/**
 * Reply listing the subsegments of a user.
 */
public final class SubsegmentsResponse extends ServiceResult {
    public ArrayList<VisibleFilter> items = new ArrayList<>();
}

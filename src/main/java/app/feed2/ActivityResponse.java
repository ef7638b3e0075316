package app.feed2;

import java.util.ArrayList;

import app.model.ActivityItem;
import app.network.ServiceResult;

/** The activity on a document (GET_DOCUMENT_ACTIVITY), one row each for the feed. */
public final class ActivityResponse extends ServiceResult {
    public final ArrayList<ActivityItem> items = new ArrayList<>();
}

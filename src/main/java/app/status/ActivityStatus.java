package app.status;

import app.network.ServiceResult;

/** The user's standing in the pending assessment: attempts used, whether it is complete, and the server's message. */
public class ActivityStatus extends ServiceResult {
    public int attempts;
    public boolean completed;
}

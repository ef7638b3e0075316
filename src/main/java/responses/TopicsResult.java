package responses;

import app.model.Topic;
import app.network.ServiceResult;

import java.util.ArrayList;

/**
 * The topics of the external photo library.
 */
public final class TopicsResult extends ServiceResult {
    public ArrayList<Topic> topics = new ArrayList<>();
}

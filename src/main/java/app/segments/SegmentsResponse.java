package app.segments;

import app.model.StringPair;
import app.model.UserProfile;
import app.network.ServiceResult;

import java.util.ArrayList;

/**
 * A user's profile and the segments (title, value) shown with it.
 */
public final class SegmentsResponse extends ServiceResult {
    public UserProfile profile;
    public ArrayList<StringPair> segments = new ArrayList<>();
}

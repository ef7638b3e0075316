package app.segments;

import app.model.StringPair;
import profileresponses.UserMainDataResponse;

import java.util.ArrayList;

/**
 * A user's profile (PROFILE_USER_MAIN_DATA) and the segments (title, value) shown with it.
 */
public final class SegmentsResponse extends UserMainDataResponse {
    public ArrayList<StringPair> segments = new ArrayList<>();
}

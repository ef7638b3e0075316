package app.profile;

import java.util.ArrayList;

import profileresponses.PerformanceResponse;

/**
 * The user's progress per page (PROFILE_PERFORMANCE); the list starts empty.
 */
public final class ProgressResponse extends PerformanceResponse {
    public ArrayList<PageProgress> data = new ArrayList<>();
}

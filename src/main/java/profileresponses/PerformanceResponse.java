package profileresponses;

/**
 * Answer to PROFILE_PERFORMANCE: the user's performance, one section of the profile the screen's
 * tabs show when they refresh.
 */
public class PerformanceResponse extends ProfileResponse {
}

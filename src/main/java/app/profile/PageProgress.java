package app.profile;

/**
 * How many of a page's items the user has not started, has in progress and has completed.
 */
public final class PageProgress {
    public int pageId;
    public int notStarted;
    public int inProgress;
    public int completed;
}

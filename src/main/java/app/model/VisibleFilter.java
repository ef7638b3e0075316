package app.model;

/**
 * A category filter of the user directory: its id, title and number of users.
 */
public final class VisibleFilter {
    public int id;
    public String title;
    public int usersCount;
}

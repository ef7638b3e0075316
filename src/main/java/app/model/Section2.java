package app.model;

/**
 * A section (tab) of the user's menu: its id, the folder it shows, its type ("home" for the home
 * tab) and the texts and icon of its header.
 */
public final class Section2 {
    public long id;
    public long folderId;
    public String type;
    public String title;
    public String subtitle;
    public String iconUrl;
}

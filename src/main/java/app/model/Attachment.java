package app.model;

/**
 * A file sent in a chat message: type 1 image, 2 audio or video, 3 PDF, 4 other document; its
 * address and the address of its thumbnail.
 */
public class Attachment {
    public int type;
    public String url;
    public String icon;
}

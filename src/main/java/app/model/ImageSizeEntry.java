package app.model;

/**
 * An image to download: its url or path and its size in bytes.
 */
public class ImageSizeEntry {
    public String path;
    public int size;
}

package app.model;

/**
 * A media file (table media); all state comes from Media.
 */
public final class MediaItem extends Media {
}

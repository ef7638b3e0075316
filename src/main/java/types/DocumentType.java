package types;

/**
 * The kinds of document. A document carries its kind as the name in its "type" field, in any
 * case, e.g. "video" or "PATH".
 */
public enum DocumentType {
    ARTICLE, AUDIO, BANNER, BANNERX2, DECO_GALLERY, DOC, FRONTLINERS_HEADER, GALLERY, GAME, HTML,
    IMAGE, INTERNAL_LINK, PATH, PATH_WALL, PDF, POLL, SECTION, SKELETON_HOME, TASK, TEST, URL,
    VIDEO, ZIP;

    /**
     * The kind with that name; an unknown or missing name is a plain link, URL.
     */
    public static DocumentType fromName(String name) {
        for (DocumentType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return URL;
    }

    /**
     * The kind with that key (its name); see fromName.
     */
    public static DocumentType fromKey(String key) {
        return fromName(key);
    }
}

package types;

/**
 * The kinds of document. A document carries its kind as the name in its "type" field, in any
 * case, e.g. "video" or "PATH".
 */
public enum DocumentType {
    // The order is the code's: rows (SmartListAdapter.getItemViewType) and detail screens
    // (DocumentNavigator) switch on the ordinal. Names the code never spells are named after the
    // row they get: the banner decorators after their layouts (item_decorator_banner_*), and
    // UNSUPPORTED, which opens as not accessible.
    URL, PDF, IMAGE, VIDEO, AUDIO, DOC, HTML, GALLERY, ZIP, GAME, TEST, POLL, ARTICLE, PATH,
    UNSUPPORTED, INTERNAL_LINK, BANNER_PROGRESS, BANNER_SWIPE, BANNER_DISCOVER, BANNER_SAFE, BANNER,
    BANNERX2, DECO_GALLERY, TASK, PATH_WALL, SECTION, FRONTLINERS_HEADER, SKELETON_HOME, PROFILE_HEADER_TABS,
    EMPTY_DOCUMENTS_LIST_PLACEHOLDER;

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

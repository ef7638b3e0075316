package app.model;

import org.json.JSONObject;

public final class DocumentLinkInfo {
    public final long id;
    public final int type;
    public final String url;
    public final String icon;
    /**
     * The only non-final field. The constructor does not set it, so it stays null until assigned.
     */
    public String label;
    public final String name;
    public final String doctypeIcon;

    public DocumentLinkInfo(JSONObject argument) {
        // Missing keys yield 0 for id and type and empty strings for the text fields.
        this.id = argument.optLong("id");
        this.type = argument.optInt("type");
        this.url = argument.optString("url");
        this.icon = argument.optString("icon");
        this.name = argument.optString("name");
        this.doctypeIcon = argument.optString("doctype_icon");
    }
}

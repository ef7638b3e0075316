/*
 * Builds an attachment from a document-link JSON object with opt getters, so missing keys give 0
 * or empty text rather than throwing.
 */
package app.model;

import org.json.JSONObject;

public final class DocumentLinkInfo extends Attachment {
    public final long id;
    /**
     * The constructor does not set label, so it stays null until assigned.
     */
    public String label;
    public final String name;
    public final String doctypeIcon;
    /** The document type's icon, under the name the chat list reads it by. */
    public final String iconUrl;

    public DocumentLinkInfo(JSONObject argument) {
        this.id = argument.optLong("id");
        this.type = argument.optInt("type");
        this.url = argument.optString("url");
        this.icon = argument.optString("icon");
        this.name = argument.optString("name");
        this.doctypeIcon = argument.optString("doctype_icon");
        this.iconUrl = this.doctypeIcon;
    }
}

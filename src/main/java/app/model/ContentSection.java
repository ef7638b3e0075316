package app.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.sync.FieldKey;

/**
 * A section as a sectioned list shows it: the section's items, its title and key, and its
 * optional display properties (a status text and detail, whether the status shows, whether it is
 * loading), which are kept beside the table columns.
 */
public final class ContentSection extends Section3 {

    /** The keys of the optional display properties. */
    public static final class OptionalKeys {
        public final FieldKey statusText = key("status_text");
        public final FieldKey statusDetail = key("status_detail");
        public final FieldKey showStatus = key("show_status");
        public final FieldKey loading = key("loading");

        private static FieldKey key(String name) {
            FieldKey key = new FieldKey();
            key.name = name;
            return key;
        }
    }

    public final OptionalKeys optional = new OptionalKeys();
    /** The values under the name the section rows read them by. */
    public final HashMap<FieldKey, Object> properties = values;

    public ContentSection() {
        initOptional();
    }

    public ContentSection(JSONObject srcJson, boolean open) throws JSONException {
        super(srcJson, open);
        initOptional();
        JSONObject headerObj = srcJson.optJSONObject("header");
        if (headerObj != null) {
            properties.put(optional.statusText, headerObj.optString("status_text"));
            properties.put(optional.statusDetail, headerObj.optString("status_detail"));
            properties.put(optional.showStatus, headerObj.optBoolean("show_status", false));
        }
    }

    /** The status shows by default neither text nor flag, and the section is not loading. */
    private void initOptional() {
        properties.put(optional.showStatus, Boolean.FALSE);
        properties.put(optional.loading, Boolean.FALSE);
    }

    public String getTitle() {
        return (String) values.get(columns.title);
    }

    /** The section's id, which the items shown under it are matched by. */
    public String getKey() {
        return (String) values.get(columns.idColumn);
    }

    public ArrayList<ContentItem> getChildren() {
        return getItems();
    }
}

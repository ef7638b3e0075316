package app.model;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * A registration field with a list of choices, built from one entry of the world's "categories"
 * object: the key is the field name. Kind 3 (ShortcutTypes.kindOf gives 2) shows it as a spinner.
 */
public final class NamedCategory extends ColumnDef {
    /** The choices, value by key, in key order. */
    public final TreeMap<String, String> options = new TreeMap<>();

    public NamedCategory(String key, JSONObject argument) {
        this.name = key;
        // The JSON "label" is stored in tableName, as in ProfileField.
        this.tableName = argument.optString("label");
        this.required = argument.optBoolean("required");
        this.mode = argument.optInt("sort");
        this.kind = 3;
        JSONObject choices = argument.optJSONObject("options");
        if (choices != null) {
            Iterator<String> keys = choices.keys();
            while (keys.hasNext()) {
                String choice = keys.next();
                this.options.put(choice, choices.optString(choice));
            }
        }
    }
}

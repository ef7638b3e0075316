/*
 * Turns a profile-field JSON object into a column definition: id becomes name, label becomes
 * tableName, and kind is 2 only for birthday, otherwise 1.
 */
package app.model;

import org.json.JSONObject;

public final class ProfileField extends ColumnDef {
    public ProfileField(JSONObject argument) {
        this.name = argument.optString("id");
        this.tableName = argument.optString("label");
        this.required = argument.optBoolean("required");
        this.mode = argument.optInt("sort");
        if (this.name.equals("birthday")) {
            this.kind = 2;
        } else {
            this.kind = 1;
        }
    }
}

/*
 * Builds a kind 4 column definition from a question-option JSON object; a missing id gives name
 * "0".
 */
package app.model;

import org.json.JSONObject;

public final class QuestionOption extends ColumnDef {
    public final String text;

    public QuestionOption(JSONObject argument) {
        this.name = Long.toString(argument.optLong("id"));
        this.required = argument.optBoolean("required");
        this.mode = argument.optInt("sort_order");
        this.text = argument.optString("text");
        this.kind = 4;
    }
}

/*
 * Holds one category's entry from a reply, read once from its JSON object into final fields: the
 * category's look and the user's answer counts and progress.
 */
package app.category;

import org.json.JSONObject;

/**
 * The user's answers in one category, as listed in the completeness reply.
 */
public final class CategoryInfo {
    public final long id;
    public final String title;
    public final String icon;
    public final String color;
    public final int correctAnswers;
    public final int incorrectAnswers;
    public final int progress;

    public CategoryInfo(JSONObject json) {
        // Absent keys give 0 or an empty string instead of throwing, so a partial object still
        // builds.
        this.id = json.optLong("id");
        this.title = json.optString("title");
        this.icon = json.optString("icon");
        this.color = json.optString("color");
        this.correctAnswers = json.optInt("correct_answers");
        this.incorrectAnswers = json.optInt("incorrect_answers");
        this.progress = json.optInt("progress");
    }
}

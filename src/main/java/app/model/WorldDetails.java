package app.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sync.FieldKey;
import app.util.ColorUtils;

import java.util.ArrayList;
import java.util.HashMap;

public final class WorldDetails extends WorldDetailsBase {
	/** The poll table's columns, under the name the poll cards read them by. */
	public final OwnPollTable keys = schema, fields = schema;

	/** The values, under the name the play screen reads them by. */
	public final HashMap<FieldKey, Object> data = values;

	public WorldDetails() {
	}

	public final int parseColor() {
		return ColorUtils.parseColor((String) values.get(this.schema.color));
	}

	/**
	 * Returns null when there are no games. Only a strictly later date replaces the current pick,
	 * so among games with equal dates the first one wins.
	 */
	public final ExamResult getLatestGame() {
		ExamResult record = null;
		for (ExamResult curGame : getGames()) {
			if (record != null && !curGame.getCreatedAt().after(record.getCreatedAt()))
				continue;
			record = curGame;
		}
		return record;
	}

	/**
	 * Missing keys take the opt defaults, for example false for special_view and 0 for
	 * num_questions. Without a "games" array, no games are added. An array element that is not an
	 * object throws JSONException.
	 */
	public WorldDetails(final JSONObject data) throws JSONException {
		final JSONObject json = data;
		int i = 0;

		// SpecialView
		values.put(this.schema.specialView, json.optBoolean("special_view", false));

		// NumQuestions
		values.put(this.schema.numQuestions, json.optInt("num_questions"));

		// Color
		values.put(this.schema.color, json.optString("color"));

		// DarkColor
		values.put(this.schema.darkColor, json.optString("dark_color"));

		// NumEntries
		values.put(this.schema.numEntries, json.optInt("num_entries"));

		// PlayLabel
		values.put(this.schema.playLabel, json.optString("play_label"));

		// GratitudeLabel
		values.put(this.schema.gratitudeLabel, json.optString("gratitude_label"));

		// PollMode
		values.put(this.schema.pollMode, json.optString("poll_mode"));

		// Games
		final JSONArray gamesArray = json.optJSONArray("games");
		if(gamesArray != null) {
			while(i < gamesArray.length()) {
				addGame(new ExamResult(gamesArray.getJSONObject(i)));
				i++;
			}
		}
	}

	public final void attachExamResult(final ExamResult result) {
		addGame(result);
	}

	/** The poll's answered games; a poll with any shows its gratitude label. */
	public final ArrayList<ExamResult> getOptions() {
		return getGames();
	}
}

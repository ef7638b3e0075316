package app.welretia;

import app.model.Category;
import app.model.Challenge;
import app.model.ContentItem;
import app.model.AnswerRecord;
import app.model.Question;
import app.model.UserProfile;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.sync.RecordId;
import app.sync.Relation;
import app.sync.SyncRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills model records from the JSON of the service responses. A record with a JSON constructor is
 * read by it; any other record takes, for each column of its table, the JSON value under the
 * column's name, so a key the JSON lacks leaves that value unset.
 */
public final class JsonParsers {

    /**
     * A text the server really sent: not null and not empty.
     */
    public static boolean isValid(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * Puts into record.values each column of its table whose name is a key of json, converted to
     * the column's type as BaseTable.fillRecord does for a cursor. Dates come in seconds. A JSON
     * null is stored as null.
     */
    public static void fill(SyncRecord record, JSONObject json) {
        BaseTable table = record.table;
        for (FieldKey key : table.columns) {
            if (!json.has(key.name)) {
                continue;
            }
            Object value = null;
            if (!json.isNull(key.name)) {
                switch (key.type) {
                    case 1:
                    case 18:
                        value = json.optInt(key.name);
                        break;
                    case 2:
                        value = json.optLong(key.name);
                        break;
                    case 3:
                        Relation relation = table.relationsByField.get(key);
                        BaseTable target = key.referencesRelation || relation == null ? table : relation.ownerTable;
                        value = new RecordId(json.optLong(key.name), target);
                        break;
                    case 4:
                        value = (float) json.optDouble(key.name);
                        break;
                    case 5:
                    case 15:
                        value = json.optDouble(key.name);
                        break;
                    case 16:
                    case 17:
                        value = new Date(json.optLong(key.name) * 1000L);
                        break;
                    case 24:
                        value = json.optBoolean(key.name);
                        break;
                    default:
                        value = json.optString(key.name);
                        break;
                }
            }
            record.values.put(key, value);
        }
    }

    /**
     * Copies what a record read by its JSON constructor holds into the given record.
     */
    public static void copy(SyncRecord target, SyncRecord source) {
        target.values.putAll(source.values);
        target.relatedRecords.putAll(source.relatedRecords);
    }

    public static void parseAchievement(SyncRecord achievement, JSONObject json) {
        fill(achievement, json);
    }

    public static void parseTheme(SyncRecord theme, JSONObject json) {
        fill(theme, json);
    }

    /**
     * The world's columns; its profile_customization (what users see of other users' profiles)
     * and privacy_configuration (what the user lets others see) are stored as the world's records,
     * and so are its avatars (world_avatar), which users may take as theirs.
     */
    public static void parseWorld(SyncRecord world, JSONObject json) {
        fill(world, json);
        try {
            Long worldId = json.has("id") ? json.optLong("id") : null;
            if (worldId != null && json.optJSONObject("profile_customization") != null) {
                new app.model.OpponentPrivacySettings(json.optJSONObject("profile_customization"), worldId);
            }
            if (worldId != null && json.optJSONObject("privacy_configuration") != null) {
                app.model.UserPrivacySettings privacy = new app.model.UserPrivacySettings(
                        json.optJSONObject("privacy_configuration"), app.welretia.SessionManager.getUserId());
                privacy.values.put(privacy.columns.worldIdColumn, new RecordId(worldId, app.model.SharedRecordC.instance));
                privacy.save();
            }
            JSONArray avatars = json.optJSONArray("avatars");
            for (int i = 0; worldId != null && avatars != null && i < avatars.length(); i++) {
                JSONObject avatarJson = avatars.optJSONObject(i);
                if (avatarJson == null) {
                    continue;
                }
                app.model.TextRecord avatar = new app.model.TextRecord();
                fill(avatar, avatarJson);
                avatar.values.put(avatar.schema.worldIdColumn, new RecordId(worldId, app.model.SharedRecordC.instance));
                avatar.save();
            }
            // The periods a share link can last, which the share panel offers.
            JSONArray shareTimes = json.optJSONArray("share_times");
            for (int i = 0; worldId != null && shareTimes != null && i < shareTimes.length(); i++) {
                JSONObject periodJson = shareTimes.optJSONObject(i);
                if (periodJson == null) {
                    continue;
                }
                app.model.PlainRecord period = new app.model.PlainRecord();
                fill(period, periodJson);
                period.values.put(period.schema.worldIdColumn, new RecordId(worldId, app.model.SharedRecordC.instance));
                period.save();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void parseCategory(SyncRecord category, JSONObject json) {
        fill(category, json);
    }

    public static void parseQuestion(SyncRecord question, JSONObject json) {
        fill(question, json);
    }

    public static void parseGame(SyncRecord game, JSONObject json) {
        fill(game, json);
    }

    public static void parseRanking(SyncRecord ranking, JSONObject json) {
        fill(ranking, json);
    }

    public static void parseLevel(SyncRecord level, JSONObject json) {
        fill(level, json);
    }

    /**
     * The profile as UserProfile(JSONObject) reads it.
     */
    public static void parseUserProfile(UserProfile profile, JSONObject json) throws JSONException {
        UserProfile parsed = new UserProfile(json);
        copy(profile, parsed);
        profile.categoryTitle = parsed.categoryTitle;
        // Read by the welcome screen: the user must change the password he was given.
        profile.values.put(profile.columns.passwordChangeRequired, json.optBoolean("force_password_change"));
    }

    public static void parseUser(UserProfile user, JSONObject json) throws JSONException {
        parseUserProfile(user, json);
    }

    /**
     * Adds a challenge for each object of the array; an entry that is not an object is skipped.
     */
    public static void parseChallenges(ArrayList<Challenge> list, JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                Challenge challenge = new Challenge();
                fill(challenge, item);
                relate(challenge, item);
                list.add(challenge);
            }
        }
    }

    /**
     * A challenge's opponent (opponent, a user) and categories (categories), as its related
     * records; a malformed one is left out.
     */
    public static void relate(Challenge challenge, JSONObject json) {
        try {
            if (json.optJSONObject("opponent") != null) {
                challenge.setRelated(challenge.columns.opponentRelation, new UserProfile(json.optJSONObject("opponent")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray categories = json.optJSONArray("categories");
        for (int i = 0; categories != null && i < categories.length(); i++) {
            try {
                Category category = new Category();
                parseCategory(category, categories.getJSONObject(i));
                app.model.GameQuestionCategory link = new app.model.GameQuestionCategory();
                link.setRelated(link.columns.questionCategoryRelation, category);
                challenge.addQuestion(link);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a question for each object of the array; an entry that is not an object is skipped. A
     * poll's question brings its votes so far (votes, one count per option).
     */
    public static void parseQuestions(ArrayList<Question> list, JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                Question question = new Question();
                parseQuestion(question, item);
                JSONArray votes = item.optJSONArray("votes");
                if (votes != null) {
                    // A poll's question: its votes so far, one answer record per option.
                    question.answerRecords = new ArrayList();
                    for (int v = 0; v < votes.length(); v++) {
                        AnswerRecord record = new AnswerRecord();
                        record.values.put(record.schema.countField, votes.optInt(v));
                        question.answerRecords.add(record);
                    }
                }
                list.add(question);
            }
        }
    }

    /**
     * Adds a content item, read by ContentItem(JSONObject), for each object of the array. An entry
     * that fails is logged and skipped.
     */
    public static void parseContentItems(ArrayList<ContentItem> list, JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject item = array.getJSONObject(i);
                if (item != null) {
                    list.add(new ContentItem(item));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Wildcard name to the number the user holds; a value that is not a number reads 0.
     */
    public static void parseWildcards(HashMap<String, Integer> wildcards, JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            wildcards.put(key, json.optInt(key));
        }
    }
}

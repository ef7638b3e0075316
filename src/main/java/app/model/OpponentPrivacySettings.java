/*
 * Builds a privacy-settings record for one owner from a JSON object, filling the id, a world
 * pointer and the show or hide flags, then saves it. The no-argument constructor leaves the values
 * empty.
 */
package app.model;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.sync.FieldKey;
import app.sync.RecordId;

public final class OpponentPrivacySettings extends GameRecordBase {
   /** The columns, under the name the profile screen reads them by. */
   public final GameRecordColumns schema = this.columns;

   public OpponentPrivacySettings() {
   }

   public OpponentPrivacySettings(JSONObject object, Long ownerId) throws JSONException {
      HashMap<FieldKey, Object> recordValues = this.values;
      GameRecordColumns recordColumns = this.columns;
      // The world pointer reuses ownerId and targets SharedRecordC. The cached world relation is
      // cleared so no earlier world record stays attached.
      recordValues.put(recordColumns.worldIdColumn, ownerId == null ? null : new RecordId(ownerId, SharedRecordC.instance));
      this.setRelated(recordColumns.worldRelation, null);
      // The id column holds ownerId as an Integer, so ids beyond int range do not survive.
      Integer ownerIdValue = ownerId.intValue();
      this.values.put(this.columns.idColumn, ownerIdValue);
      Boolean showOpponentProfile = object.optBoolean("show_opponent_profile", false);
      this.values.put(this.columns.showOpponentProfile, showOpponentProfile);
      // Email and name are stored as hide flags, the negation of their show keys. A missing key
      // reads as false, so by default these fields are hidden (true).
      Boolean hideOpponentEmail = !object.optBoolean("show_opponent_email", false);
      this.values.put(this.columns.hideOpponentEmail, hideOpponentEmail);
      Boolean hideOpponentName = !object.optBoolean("show_opponent_name", false);
      this.values.put(this.columns.hideOpponentName, hideOpponentName);
      Boolean showOpponentPhone = object.optBoolean("show_opponent_phone", false);
      this.values.put(this.columns.showOpponentPhone, showOpponentPhone);
      // The profile-section flags default to true when their key is missing, unlike the opponent
      // flags above, which default to false.
      Boolean showProfileSummary = object.optBoolean("show_profile_summary", true);
      this.values.put(this.columns.showProfileSummary, showProfileSummary);
      Boolean showProfileLevel = object.optBoolean("show_profile_level", true);
      this.values.put(this.columns.showProfileLevel, showProfileLevel);
      Boolean showProfileChallenges = object.optBoolean("show_profile_challenges", true);
      this.values.put(this.columns.showProfileChallenges, showProfileChallenges);
      Boolean showProfileGroups = object.optBoolean("show_profile_groups", true);
      this.values.put(this.columns.showProfileGroups, showProfileGroups);
      Boolean showProfileKnowledge = object.optBoolean("show_profile_knowledge", true);
      this.values.put(this.columns.showProfileKnowledge, showProfileKnowledge);
      Boolean showProfileRankings = object.optBoolean("show_profile_rankings", true);
      this.values.put(this.columns.showProfileRankings, showProfileRankings);
      // Saving happens inside the constructor, so every instance built from JSON is persisted
      // right away, after updateSavedState has run.
      this.updateSavedState();
      this.save();
   }
}

package app.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.naming.DisplayNameProvider;
import app.sync.FieldKey;
import app.text.StringUtils;
import app.util.JsonChecks;

import com.linkedin.android.spyglass.mentions.Mentionable;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfile extends ParcelableEntityBase implements DisplayNameProvider, Mentionable {
   public String categoryTitle;
   public List<StringPair> items;
   public int sortOrder;

   /**
    * The three question counters start at 0, so a fresh profile reads 0 rather than null.
    */
   public UserProfile() {
      this.items = new ArrayList();
      HashMap values = this.values;
      UserTable table = this.columns;
      Integer zero = 0;
      values.put(table.totalQuestionsAddedColumn, zero);
      this.values.put(this.columns.totalQuestionReviewsColumn, zero);
      this.values.put(this.columns.totalQuestionPointsColumn, zero);
   }

   /**
    * Values follow the JSON keys as written, even where setter names differ. For example,
    * "email" goes to setTitle, which keeps it in the e-mail column as setEmail does.
    */
   public UserProfile(JSONObject json) throws JSONException {
      this.items = new ArrayList();
      if (json == null) {
         JsonChecks.throwNotExist(UserProfile.class);
         throw null;
      } else {
         this.setOwnerId(json.optLong("id"));
         Long userWorldId = json.optLong("user_world_id");
         this.values.put(this.columns.userWorldIdColumn, userWorldId);
         this.setSubtitle(json.optString("icon"));
         this.setUsername(json.optString("username"));
         this.setAlias(json.optString("login_username"));
         this.setDisplayName(json.optString("name"));
         this.setPhone(json.optString("phone"));
         this.setTitle(json.optString("email"));
         this.setActive(json.optBoolean("following"));
         this.setRank(json.optInt("followers"));
         this.setCode(json.optString("last_name"));
         this.values.put(this.columns.emailNotificationsColumn, json.optBoolean("email_notifications"));
         Integer rank = json.optInt("rank");
         this.values.put(this.columns.rankColumn, rank);
         JSONObject categoryItem = json.optJSONObject("category_item");
         // categoryTitle stays null when category_item is absent.
         if (categoryItem != null) {
            this.categoryTitle = categoryItem.optString("title");
         }

         // The level is keyed by this profile's owner id, so setOwnerId must run before this.
         Level2 level = new Level2();
         level.setUserId(this.getOwnerId());
         String levelIcon = json.optString("level_icon");
         HashMap levelValues = level.values;
         LevelSchemaBase levelTable = level.schema;
         levelValues.put(levelTable.iconField, levelIcon);
         String levelColor = json.optString("level_color");
         level.values.put(levelTable.colorField, levelColor);
         this.setParent(level);
      }
   }

   public final String getAlias() {
      HashMap values = this.values;
      UserTable table = this.columns;
      // Returns "" instead of null when the login username is unset or empty.
      return !StringUtils.isEmpty((String)values.get(table.loginUsernameColumn)) ? (String)values.get(table.loginUsernameColumn) : "";
   }

   public final Integer getFollowers() {
      HashMap values = this.values;
      UserTable table = this.columns;
      // A missing follower count reads as 0.
      return values.get(table.followersColumn) == null ? 0 : ((Integer)values.get(table.followersColumn)).intValue();
   }

   public final String getFullName() {
      // Joins display name and code with a space and trims, so a missing part leaves no stray
      // space. For example, "Jo" and "" give "Jo".
      return ((StringUtils.isEmpty(this.getDisplayName()) ? "" : this.getDisplayName()) + " " + (!StringUtils.isEmpty(this.getCode()) ? this.getCode() : "")).trim();
   }

   @Override
   public final String getDisplayName2() {
      // Falls back to getUrl() when the full name is empty.
      return !StringUtils.isEmpty(this.getFullName()) ? this.getFullName() : this.getUrl();
   }

   @Override
   public final String getNamePart(DisplayNameProvider.NamePart part) {
      String name;
      if (!StringUtils.isEmpty(this.getFullName())) {
         name = this.getFullName();
      } else {
         name = this.getUrl();
      }

      // Ordinal 0 gives the whole name. Ordinal 1 gives the first word only when there are two or
      // more words ("Jo Lee" gives "Jo", "Jo" gives ""). Any other part gives "".
      int ordinal = part.ordinal();
      if (ordinal != 0) {
         if (ordinal != 1) {
            return "";
         } else {
            String[] words = name.split(" ");
            return words.length > 1 ? words[0] : "";
         }
      } else {
         return name;
      }
   }

   @Override
   public final void onDisplay() {
   }

   public final Boolean isFollowing() {
      HashMap values = this.values;
      UserTable table = this.columns;
      boolean following;
      // A null value counts as not following.
      if (values.get(table.followingColumn) != null && (Boolean)values.get(table.followingColumn)) {
         following = true;
      } else {
         following = false;
      }

      return following;
   }

   /** The user table's columns, under the name the profile screens read them by. */
   public final UserTable schema = this.columns;

   /** The user's id (JSON "id"). */
   public final Long getId() {
      return this.getOwnerId();
   }

   public final String getName() {
      return this.getDisplayName();
   }

   public final String getFirstName() {
      return this.getDisplayName();
   }

   public final String getLastName() {
      return (String)this.values.get(this.columns.lastNameColumn);
   }

   public final String getUsername() {
      return (String)this.values.get(this.columns.usernameColumn);
   }

   /** The user's avatar (JSON "icon"). */
   public final String getAvatarUrl() {
      return (String)this.values.get(this.columns.iconColumn);
   }

   public final String getAvatar() {
      return (String)this.values.get(this.columns.iconColumn);
   }

   /** The user's id in the world (JSON "user_world_id"). */
   public final Long getUserWorldId() {
      return (Long)this.values.get(this.columns.userWorldIdColumn);
   }

   public final Long getWorldId() {
      return this.getUserWorldId();
   }

   public final Long getUserPointer() {
      return this.getUserWorldId();
   }

   /** The id a chat message is addressed to. */
   public final Long getPointer() {
      return this.getOwnerId();
   }

   /** The user's level, saved along with the user. */
   public final Level2 getSettings() {
      return this.getParent();
   }

   /** The user table's columns and the values, under the names the header and chat screens use. */
   public final UserTable keys = this.columns, fields = this.columns;
   public final HashMap<FieldKey, Object> properties = this.values;

   /** A mention shows the whole name, its first word, or nothing (see getNamePart). */
   @Override
   public final String getTextForDisplayMode(Mentionable.MentionDisplayMode mode) {
      return this.getNamePart(DisplayNameProvider.NamePart.values()[mode.ordinal()]);
   }

   /** Deleting into a mention first drops the last name, then the rest. */
   @Override
   public final Mentionable.MentionDeleteStyle getDeleteStyle() {
      return Mentionable.MentionDeleteStyle.PARTIAL_NAME_DELETE;
   }

   @Override
   public final int getSuggestibleId() {
      Long id = this.getId();
      return id != null ? id.intValue() : 0;
   }

   @Override
   public final String getSuggestiblePrimaryText() {
      return this.getDisplayName2();
   }

   public final Long getUserId() {
      return this.getOwnerId();
   }

   public final void setUserId(Long id) {
      this.setOwnerId(id);
   }

   public final void setId(Long id) {
      this.setOwnerId(id);
   }

   /** The name a mention of this user shows. */
   public final void setUserName(String name) {
      this.setDisplayName(name);
   }

   public final void setUsername(String username) {
      this.values.put(this.columns.usernameColumn, username);
   }

   /** The login name (see getAlias). */
   public final void setAlias(String alias) {
      this.setUrl(alias);
   }

   public final void setFollowing(boolean following) {
      this.values.put(this.columns.followingColumn, following);
   }

   public final void setFollowers(int followers) {
      this.values.put(this.columns.followersColumn, followers);
   }

   public final String getImageUrl() {
      return this.getAvatarUrl();
   }

   public final Level2 getLevel() {
      return this.getParent();
   }

   /** Marks the profile as saved once its row is stored. */
   public final void notifyUpdated() {
      this.updateSavedState();
   }

   /** Moves the database's last sync version forward to this profile's modification time. */
   public final void sync() {
      Long modified = (Long) this.values.get(this.table.timestampField);
      if (modified != null) {
         this.updateSyncTimestamp(modified);
      }
   }

   /** The name the home header greets the user by; "" when unset (see getAlias). */
   public final String getNickname() {
      return this.getAlias();
   }

   public final int getPoints() {
      Integer points = (Integer) this.values.get(this.columns.pointsColumn);
      return points == null ? 0 : points;
   }
}

package app.model;

import com.iseazy.capcalm.R;

import app.welretia.SessionManager;
import app.sync.FieldKey;
import app.sync.RecordId;
import app.util.JsonChecks;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChatMessage extends TaskBase {
   public DocumentLinkInfo attachment;
   /** The message table's columns, under the name the chat screen writes them by. */
   public final MessageFields fields = this.schema;
   public boolean enabled = true;

   public ChatMessage() {
   }

   // Returns -1 when the message type has no bubble background.
   public final int getBubbleDrawable(boolean hasPrevious, boolean hasNext, boolean forceTextStyle) {
      // Types 1 and 3, or forceTextStyle, get text bubbles, and type 2 gets document bubbles. An
      // own message uses the "first" style only when there is no previous message. A friend
      // message uses the "last" style only when there is no next one.
      if (!this.getIntValue().equals(1) && !this.getIntValue().equals(3) && !forceTextStyle) {
         return this.getIntValue().equals(2) ? (this.isOwnMessage() && !hasPrevious ? R.drawable.bg_chat_first_message_user_document : (this.isOwnMessage() ? R.drawable.bg_chat_middle_message_user_document : R.drawable.bg_chat_message_friend_document)) : -1;
      } else if (this.isOwnMessage() && !hasPrevious) {
         return R.drawable.bg_chat_first_message_user;
      } else if (this.isOwnMessage()) {
         return R.drawable.bg_chat_middle_message_user;
      } else {
         return !hasNext ? R.drawable.bg_chat_last_message_friend : R.drawable.bg_chat_middle_message_friend;
      }
   }

   /**
    * When n_2.getUserId() equals this message's score, returns n_2.getCurrentUser(). Otherwise returns the first user
    * whose getDate() equals getScore(). Returns null for a null or empty list, or when nothing
    * matches.
    */
   public final UserProfile findUserInList(ArrayList<UserProfile> users) {
      if (androidx.activity.n_2.getUserId() == this.getScore().longValue()) {
         return androidx.activity.n_2.getCurrentUser();
      } else if (users != null && users.size() > 0) {
         for (UserProfile user : users) {
            if (this.getScore().equals(user.getDate())) {
               return user;
            }
         }

         return null;
      } else {
         return null;
      }
   }

   /**
    * May return null: the JSON constructor leaves the receive date unset when receive_date is 0 or
    * absent.
    */
   public final Date getDisplayDate() {
      return androidx.activity.n_2.getUserId() == this.getScore().longValue() ? this.getDate() : (Date)this.values.get(this.schema.receiveDateField);
   }

   public final boolean isOwnMessage() {
      Long userWorldId = this.getScore();
      SessionManager.getInstance();
      // getScore() must not be null here, or equals throws NullPointerException.
      return userWorldId.equals(androidx.activity.n_2.getUserId());
   }

   /**
    * Builds a message from a server JSON object. A null json is rejected through JsonChecks.
    */
   public ChatMessage(JSONObject json) throws JSONException {
      if (json == null) {
         JsonChecks.throwNotExist(ChatMessage.class);
         throw null;
      }

      Long id = json.optLong("id");
      HashMap<FieldKey, Object> values = this.values;
      MessageFields schema = this.schema;
      values.put(schema.idField, id == null ? null : new RecordId(id, ChatMessageTable.instance));
      this.setRelated(schema.parentField, null);
      Integer type = json.optInt("type");
      this.values.put(this.schema.typeField, type);
      Long roomId = json.optLong("room_id");
      this.values.put(this.schema.roomIdField, roomId);
      // send_date arrives in seconds and is scaled to milliseconds, e.g. 5 becomes 5000 ms. A
      // missing send_date gives the epoch.
      Date sendDate = new Date(json.optLong("send_date") * 1000L);
      this.values.put(this.schema.sendDateField, sendDate);
      // A receive_date of 0 or absent leaves the receive date field unset.
      if (json.optLong("receive_date") != 0L) {
         Date receiveDate = new Date(json.optLong("receive_date") * 1000L);
         this.values.put(this.schema.receiveDateField, receiveDate);
      }

      String payload = json.optString("payload");
      this.values.put(this.schema.payloadField, payload);
      Long userWorldId = json.optLong("user_world_id");
      this.values.put(this.schema.userWorldIdField, userWorldId);
      if (json.optJSONArray("user_worlds_ids") != null) {
         JSONArray userWorldIds = json.optJSONArray("user_worlds_ids");

         for (int i = 0; i < userWorldIds.length(); ++i) {
            if (userWorldIds.optLong(i) != this.getScore().longValue()) {
               userWorldIds.optLong(i);
            }
         }
      }
   }

   /** The sender's user world id (JSON "user_world_id"). */
   public final Long getSenderId() {
      return this.getScore();
   }

   /** The message's time in milliseconds, compared with the other user's last read time. */
   public final Long getReadTime() {
      Date sendDate = this.getDate();
      return sendDate == null ? null : sendDate.getTime();
   }

   public final Long getRoomId() {
      return this.getLongValue();
   }

   /** 1 text, 2 image, 3 document link (JSON "type"). */
   public final Integer getType() {
      return this.getIntValue();
   }

   /** The message text, or the linked document's id for a document link (JSON "payload"). */
   public final String getText() {
      return this.getName();
   }

   public final Date getTimestamp() {
      return this.getDate();
   }

   /** The server's id of the message; null while it is still being sent. */
   public final Long getMessageId() {
      return this.getRecordId();
   }

   /** What a pending copy and the message the server echoes back share: the text. */
   public final String getLocalId() {
      return this.getText();
   }

   /** Orders messages of the same time by id; pending ones come last. */
   public final long getOrder() {
      Long id = this.getRecordId();
      return id == null ? Long.MAX_VALUE : id;
   }
}

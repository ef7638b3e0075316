/*
 * Gives a game record typed access to its GameTable columns, its user and its question categories.
 * addQuestion appends link records to the related gameQuestionCategories list. getCategories turns
 * that list, or links loaded by game id through GameTable2, into a cached list of categories kept
 * in questions. getCategory resolves the user much as ParcelableEntityBase.getParent resolves a
 * level: a cached record is kept only while its owner id matches the stored pointer.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import app.sync.RecordId;
import app.sync.SyncRecord;

public abstract class QuestionCategoryBase extends SyncRecord {
   public static final Parcelable.Creator<Challenge> CREATOR = new Parcelable.Creator() {
      @Override
      public final Object createFromParcel(Parcel parcel) {
         SyncRecord record = new Challenge();
         record.readFromParcel(parcel);
         return record;
      }

      @Override
      public final Object[] newArray(int size) {
         return new Challenge[size];
      }
   };
   public final GameTable columns;
   /** The same table as columns, under the name the challenge list reads. */
   public final GameTable fields;
   /**
    * Built once by getCategories and reused afterwards. It is null until then, and stays null when
    * there are neither links nor a game id.
    */
   public ArrayList<Category> questions;

   public QuestionCategoryBase() {
      super(GameSchema.instance);
      this.columns = (GameTable)this.table;
      this.fields = this.columns;
   }

   /**
    * Creates and attaches the related list on first use, so later calls append to the same list.
    * When transactional is set, the whole list is recorded as the gameQuestionCategories relation.
    * Adding does not refresh questions once getCategories has filled it.
    */
   public final void addQuestion(GameQuestionCategory question) {
      GameTable gameColumns = this.columns;
      ArrayList list = this.getRelatedList(gameColumns.gameQuestionCategoriesRelation);
      if (list == null) {
         list = new ArrayList<>();
         this.setRelated(gameColumns.gameQuestionCategoriesRelation, list);
      }

      list.add(question);
      if (this.transactional) {
         this.putRelation(list, "gameQuestionCategories");
      }

   }

   public final Integer getLevelId() {
      return (Integer)this.values.get(this.columns.betStars);
   }

   /**
    * Unwraps the gameId pointer, giving null when it is unset.
    */
   public final Long getParentId() {
      RecordId pointer = (RecordId)this.values.get(this.columns.gameId);
      Long parentId;
      if (pointer == null) {
         parentId = null;
      } else {
         parentId = pointer.getValue();
      }

      return parentId;
   }

   /**
    * The cached related record is returned only if its owner id matches the stored userId pointer.
    * Otherwise it is dropped and reloaded by id through ForeignKeyAction. Returns null when no key is
    * known.
    */
   public final UserProfile getCategory() {
      GameTable gameColumns = this.columns;
      UserProfile current = (UserProfile)this.getRelatedRecord(gameColumns.userRelation);
      RecordId pointer = (RecordId)this.values.get(gameColumns.userId);
      Long userKey;
      // Without a pointer the key comes from the cached user, so a cached user that has an owner
      // id then matches itself and is returned.
      if (pointer == null) {
         ParcelableEntityBase related = (UserProfile)this.getRelatedRecord(gameColumns.userRelation);
         if (related != null) {
            userKey = related.getOwnerId();
         } else {
            userKey = null;
         }
      } else {
         userKey = pointer.getValue();
      }

      if (current != null) {
         if (current.getOwnerId().equals(userKey)) {
            return current;
         }

         this.setRelated(gameColumns.userRelation, null);
      }

      if (userKey != null) {
         UserProfile loaded = (UserProfile)ForeignKeyAction.instance.findRecord(userKey);
         this.setRelated(gameColumns.userRelation, loaded);
         return loaded;
      }

      return null;
   }

   /**
    * Builds the list only once. An attached related list is preferred because it holds links added
    * in memory; otherwise links are queried from GameTable2 by game id. Either way, links whose
    * category is null are skipped. Example: links with categories A, null and B give [A, B].
    */
   public final ArrayList<Category> getCategories() {
      if (this.questions == null) {
         ArrayList list = this.getRelatedList(this.columns.gameQuestionCategoriesRelation);
         if (list == null) {
            // With neither a related list nor a game id, questions stays null and null is
            // returned.
            if (this.getParentId() != null) {
               boolean wasTransactional = this.transactional;
               this.transactional = false;
               ArrayList<Category> loaded;
               if (this.getParentId() != null) {
                  // No linked records in memory: load the links of this game and take their
                  // categories, skipping links whose category is null
                  GameTable2 links = GameTable2.instance;
                  loaded = new ArrayList<>();
                  for (Object link : links.findAllBy(links.gameId, this.getParentId())) {
                     if (link != null && ((GameQuestionCategory) link).getCategory() != null) {
                        loaded.add(((GameQuestionCategory) link).getCategory());
                     }
                  }
               } else {
                  loaded = null;
               }

               this.questions = loaded;
               // The earlier transactional value is put back after the load, so callers see the
               // flag unchanged.
               this.transactional = wasTransactional;
            }
         } else {
            this.questions = new ArrayList<>();
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
               GameQuestionCategory question = (GameQuestionCategory)iterator.next();
               if (question.getCategory() != null) {
                  this.questions.add(question.getCategory());
               }
            }
         }
      }

      return this.questions;
   }
}

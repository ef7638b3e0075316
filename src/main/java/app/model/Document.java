/*
 * Models a synced document record whose fields live in the inherited values map, keyed by the
 * DocumentTable column keys that columns exposes. Plain getters and setters cast and store those
 * slots, and several pairs of accessors read the same slot. Related records and lists are cached
 * through setRelated and getRelatedList. The list getters query the database only when nothing is
 * cached and getDocumentId yields a key. Setters and add methods update that cache and, only while
 * transactional is set, also record the change with putRelation. Unparcelling through CREATOR
 * always yields a ContentItem.
 */
package app.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.sync.FieldKey;
import app.sync.RecordId;
import app.sync.SyncRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public abstract class Document extends SyncRecord {

  /**
   * Always builds a ContentItem and fills it from the parcel, so every unparcelled record has
   * that concrete type.
   */
  public static final Parcelable.Creator<ContentItem> CREATOR = new Parcelable.Creator() {
    @Override
    public final Object createFromParcel(Parcel parcel) {
      SyncRecord record = new ContentItem();
      record.readFromParcel(parcel);
      return record;
    }

    @Override
    public final Object[] newArray(int size) {
      // The array type matches the ContentItem objects that createFromParcel builds. The raw
      // Creator means neither return value is checked against its generic type.
      return new ContentItem[size];
    }
  };

  public int position;
  /**
   * Filled only by addCategory and created on first use. It is kept apart from both the values map
   * and the relation cache.
   */
  public ArrayList<Category> categories;
  /**
   * This initializer runs after super(...) returns and casts the inherited table. A table of any
   * other type throws ClassCastException at construction.
   */
  public final DocumentTable columns = (DocumentTable) table;

  public Document() {
    // ConfigHolder2.instance is also the table that addCategory wraps this document's id with when
    // it builds a link's document key.
    super(ConfigHolder2.instance);
  }

  /**
   * The server id of the document (doc_id); -1 for list placeholders built locally.
   */
  public final Long getId() {
    // getFolderId returns this same value.
    return (Long) values.get(columns.docIdColumn);
  }

  public final Boolean getPinned() {
    // Reads the same slot as isShared, so setPinned also changes what isShared returns.
    return (Boolean) values.get(columns.isSharedColumn);
  }

  public final void setPinned(Boolean pinned) {
    values.put(columns.isSharedColumn, pinned);
  }

  public final Long getOwnerId() {
    return (Long) values.get(columns.visualizationsColumn);
  }

  public final void setOwnerId(Long ownerId) {
    values.put(columns.visualizationsColumn, ownerId);
  }

  public final Boolean getEnabled() {
    // Same slot as isCompleted and setCompleted.
    return (Boolean) values.get(columns.isCompletedColumn);
  }

  public final void setEnabled(Boolean enabled) {
    values.put(columns.isCompletedColumn, enabled);
  }

  public final String getTitle() {
    // Same slot as getLocation.
    return (String) values.get(columns.labelColumn);
  }

  public final Comment getLastComment() {
    // Any cached comment is checked against the key below before it is returned.
    Comment comment = (Comment) getRelatedRecord(columns.lastCommentRelation);
    RecordId value = (RecordId) values.get(columns.lastCommentIdColumn);
    // With no stored key, the id comes from the cached comment's getParentId, so a cached comment
    // always matches itself at the check below. With a key, the key's value is used.
    Long id = value == null ?
        ((comment = (Comment) getRelatedRecord(columns.lastCommentRelation)) == null ? null : comment.getParentId()) :
        value.getValue();
    if (comment != null) {
      // A cached comment is returned only while its getParentId equals id; otherwise the cache is
      // cleared and the record is looked up again. For example, key 42 with a cached comment whose
      // parent id is 7 drops that comment and loads record 42.
      if (comment.getParentId().equals(id)) {
        return comment;
      } else {
        setRelated(columns.lastCommentRelation, null);
      }
    }
    if (id != null) {
      // The lookup goes through WorldRecordTable, and its result is cached and returned, null
      // included.
      comment = (Comment) WorldRecordTable.instance.findRecord(id);
      setRelated(columns.lastCommentRelation, comment);
      return comment;
    } else {
      // Here there is neither a stored key nor a cached comment, so there is nothing to look up.
      return null;
    }
  }

  public final void setLastComment(Comment comment) {
    // A null comment, or one with no id yet, stores a null key.
    Long id = comment == null ? null : comment.getId();
    // The key is wrapped with WorldRecordTable, the table that getLastComment looks records up in.
    values.put(columns.lastCommentIdColumn, id == null ?
        null : new RecordId(id, WorldRecordTable.instance));
    // The cache is cleared before putRelation and refilled after it, so no stale comment is cached
    // while the relation is recorded. putRelation runs only in transactional mode.
    setRelated(columns.lastCommentRelation, null);
    if (transactional) {
      putRelation(comment, "last_comment");
    }
    setRelated(columns.lastCommentRelation, comment);
  }

  public final Double getScore() {
    // Same slot as getLatitude.
    return (Double) values.get(columns.latColumn);
  }

  public final Boolean getFlagged() {
    // Same slot as isLiked and setLiked.
    return (Boolean) values.get(columns.likedColumn);
  }

  public final void setFlagged(Boolean flagged) {
    values.put(columns.likedColumn, flagged);
  }

  public final String getDescription() {
    // Same slot as getLink.
    return (String) values.get(columns.linkColumn);
  }

  public final Long getMaxTries() {
    return (Long) values.get(columns.maximumTriesColumn);
  }

  public final Long getEndTime() {
    // Same slot as getDuration.
    return (Long) values.get(columns.mediaDurationColumn);
  }

  public final String getName() {
    return (String) values.get(columns.nameColumn);
  }

  public final ArrayList<Stage> getStages() {
    // A cached list, even an empty one, is returned without touching the database.
    ArrayList list = getRelatedList(columns.hasGalleryRelation);
    if (list == null) {
      // Without a document id there is nothing to query on. An empty list is returned and not
      // cached, so a later call can still load once the id is set.
      if (getDocumentId() != null) {
        boolean transactional = this.transactional;
        // Transactional mode is switched off while the loaded list is cached, and the saved flag
        // is restored afterwards, so setRelated below runs with it off.
        this.transactional = false;
        CurrentUser dao = CurrentUser.instance;
        FieldKey documentIdColumn = dao.documentIdColumn;
        Long id = getDocumentId();
        list = new ArrayList<>();
        // rows whose status column holds 'D' are skipped
        Cursor cursor = dao.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
            dao.tableName, documentIdColumn.columnName, dao.stateField.columnName, "D", dao.extraWhereClause()),
            new String[]{id.toString()});
        load:
        {
          try {
            while (cursor.moveToNext()) {
              Stage stage;
              // A row that hasRecord rejects still adds a null entry, so the list keeps one slot
              // per row and callers must expect nulls.
              if (!dao.hasRecord(cursor, null)) {
                stage = null;
              } else {
                stage = new Stage();
                dao.fillRecord(stage, cursor, null);
              }
              list.add(stage);
            }
          } catch (Exception e) {
            if (cursor != null) {
              cursor.close();
            }
            list = null;
            break load;
          } catch (Throwable e) {
            if (cursor != null) {
              cursor.close();
            }
            throw e;
          }
          // On the normal path the cursor is closed exactly once, here.
          cursor.close();
        }
        setRelated(columns.hasGalleryRelation, list);
        this.transactional = transactional;
      } else {
        list = new ArrayList<>();
      }
    }
    return list;
  }

  public final ArrayList<Shortcut> getPolls() {
    // Same lazy load as getStages, but through findAllBy on the document-id column. The result
    // is cached as returned.
    ArrayList list = getRelatedList(columns.hasShortCutRelation);
    if (list == null) {
      if (getDocumentId() != null) {
        boolean transactional = this.transactional;
        this.transactional = false;
        // ShortcutDao.instance is used as a ShortcutBaseDao. Section.getChildren reads the same
        // dao and column.
        ShortcutBaseDao dao = ShortcutDao.instance;
        list = dao.findAllBy(dao.documentIdColumn, getDocumentId());
        setRelated(columns.hasShortCutRelation, list);
        this.transactional = transactional;
      } else {
        // As in getStages, an empty list is returned uncached when no id is known.
        list = new ArrayList<>();
      }
    }
    return list;
  }

  /**
   * Same query, null entries and failure handling as getStages, reading Stage rows
   * through the CurrentUser dao.
   */
  public final ArrayList<DocumentAuthor> getAuthors() {
    ArrayList list = getRelatedList(columns.authorsRelation);
    if (list == null) {
      if (getDocumentId() != null) {
        boolean transactional = this.transactional;
        this.transactional = false;
        // DocumentAuthor rows are read through Parent.instance and matched on its docId column
        // against getDocumentId().
        Parent dao = Parent.instance;
        FieldKey documentIdColumn = dao.docId;
        Long id = getDocumentId();
        list = new ArrayList<>();
        Cursor cursor = dao.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
            dao.tableName, documentIdColumn.columnName, dao.stateField.columnName, "D", dao.extraWhereClause()),
            new String[]{id.toString()});
        load:
        {
          try {
            while (cursor.moveToNext()) {
              DocumentAuthor subItem;
              if (!dao.hasRecord(cursor, null)) {
                subItem = null;
              } else {
                subItem = new DocumentAuthor();
                dao.fillRecord(subItem, cursor, null);
              }
              list.add(subItem);
            }
          } catch (Exception e) {
            if (cursor != null) {
              cursor.close();
            }
            list = null;
            break load;
          } catch (Throwable e) {
            if (cursor != null) {
              cursor.close();
            }
            throw e;
          }
          cursor.close();
        }
        setRelated(columns.authorsRelation, list);
        this.transactional = transactional;
      } else {
        list = new ArrayList<>();
      }
    }
    return list;
  }

  /**
   * Same load as getStages, for DocumentOwnGame rows.
   */
  public final ArrayList<DocumentOwnGame> getOwnGames() {
    ArrayList list = getRelatedList(columns.ownGameRelation);
    if (list == null) {
      if (getDocumentId() != null) {
        boolean transactional = this.transactional;
        this.transactional = false;
        DocumentOwnGameDao dao = DocumentOwnGameDao.instance;
        FieldKey documentIdColumn = dao.documentIdColumn;
        Long id = getDocumentId();
        list = new ArrayList<>();
        Cursor cursor = dao.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
            dao.tableName, documentIdColumn.columnName, dao.stateField.columnName, "D", dao.extraWhereClause()),
            new String[]{id.toString()});
        load:
        {
          try {
            while (cursor.moveToNext()) {
              DocumentOwnGame ownGame;
              if (!dao.hasRecord(cursor, null)) {
                ownGame = null;
              } else {
                ownGame = new DocumentOwnGame();
                dao.fillRecord(ownGame, cursor, null);
              }
              list.add(ownGame);
            }
          } catch (Exception e) {
            if (cursor != null) {
              cursor.close();
            }
            list = null;
            break load;
          } catch (Throwable e) {
            if (cursor != null) {
              cursor.close();
            }
            throw e;
          }
          cursor.close();
        }
        setRelated(columns.ownGameRelation, list);
        this.transactional = transactional;
      } else {
        list = new ArrayList<>();
      }
    }
    return list;
  }

  public final void setOwnGames(ArrayList<DocumentOwnGame> ownGames) {
    // The relation is recorded under "own_game" only in transactional mode, and the cache is
    // updated either way.
    if (transactional) {
      putRelation(ownGames, "own_game");
    }
    // The given list replaces any loaded one in the cache; getOwnGames returns it from then on
    // instead of querying.
    setRelated(columns.ownGameRelation, ownGames);
  }

  /**
   * Same load as getStages, for AttemptResult rows.
   */
  public final ArrayList<AttemptResult> getOwnTests() {
    ArrayList list = getRelatedList(columns.ownTestRelation);
    if (list == null) {
      if (getDocumentId() != null) {
        boolean transactional = this.transactional;
        this.transactional = false;
        AttemptResultDao dao = AttemptResultDao.instance;
        FieldKey documentIdColumn = dao.documentIdColumn;
        Long id = getDocumentId();
        list = new ArrayList<>();
        Cursor cursor = dao.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
            dao.tableName, documentIdColumn.columnName, dao.stateField.columnName, "D", dao.extraWhereClause()),
            new String[]{id.toString()});
        load:
        {
          try {
            while (cursor.moveToNext()) {
              AttemptResult ownTest;
              if (!dao.hasRecord(cursor, null)) {
                ownTest = null;
              } else {
                ownTest = new AttemptResult();
                dao.fillRecord(ownTest, cursor, null);
              }
              list.add(ownTest);
            }
          } catch (Exception e) {
            if (cursor != null) {
              cursor.close();
            }
            list = null;
            break load;
          } catch (Throwable e) {
            if (cursor != null) {
              cursor.close();
            }
            throw e;
          }
          cursor.close();
        }
        setRelated(columns.ownTestRelation, list);
        this.transactional = transactional;
      } else {
        list = new ArrayList<>();
      }
    }
    return list;
  }

  public final void setOwnTests(ArrayList<AttemptResult> ownTests) {
    if (transactional) {
      putRelation(ownTests, "own_test");
    }
    setRelated(columns.ownTestRelation, ownTests);
  }

  /**
   * Same load as getStages, for WorldDetails rows.
   */
  public final ArrayList<WorldDetails> getOwnPolls() {
    ArrayList list = getRelatedList(columns.ownPollRelation);
    if (list == null) {
      if (getDocumentId() != null) {
        boolean transactional = this.transactional;
        this.transactional = false;
        DocumentRelationTable dao = DocumentRelationTable.instance;
        // This dao's key column is its id field, matched against getDocumentId().
        FieldKey documentIdColumn = dao.id;
        Long id = getDocumentId();
        list = new ArrayList<>();
        Cursor cursor = dao.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
            dao.tableName, documentIdColumn.columnName, dao.stateField.columnName, "D", dao.extraWhereClause()),
            new String[]{id.toString()});
        load:
        {
          try {
            while (cursor.moveToNext()) {
              WorldDetails ownPoll;
              if (!dao.hasRecord(cursor, null)) {
                ownPoll = null;
              } else {
                ownPoll = new WorldDetails();
                dao.fillRecord(ownPoll, cursor, null);
              }
              list.add(ownPoll);
            }
          } catch (Exception e) {
            if (cursor != null) {
              cursor.close();
            }
            list = null;
            break load;
          } catch (Throwable e) {
            if (cursor != null) {
              cursor.close();
            }
            throw e;
          }
          cursor.close();
        }
        setRelated(columns.ownPollRelation, list);
        this.transactional = transactional;
      } else {
        list = new ArrayList<>();
      }
    }
    return list;
  }

  public final void setOwnPolls(ArrayList<WorldDetails> ownPolls) {
    if (transactional) {
      putRelation(ownPolls, "own_poll");
    }
    setRelated(columns.ownPollRelation, ownPolls);
  }

  public final String getPathId() {
    return (String) values.get(columns.pathIdColumn);
  }

  public final Long getVersion() {
    // Reads the ratingAmount slot.
    return (Long) values.get(columns.ratingAmountColumn);
  }

  public final void setVersion(Long version) {
    values.put(columns.ratingAmountColumn, version);
  }

  public final Float getRating() {
    return (Float) values.get(columns.ratingAverageColumn);
  }

  public final void setRating(Float rating) {
    values.put(columns.ratingAverageColumn, rating);
  }

  public final Double getMinScore() {
    return (Double) values.get(columns.minimumQualificationColumn);
  }

  public final Long getPoints() {
    return (Long) values.get(columns.testPointsColumn);
  }

  public final String getTag() {
    return (String) values.get(columns.htmlZipColumn);
  }

  public final void setTag(String tag) {
    values.put(columns.htmlZipColumn, tag);
  }

  public final String getCode() {
    // Same slot as getImageUrl.
    return (String) values.get(columns.iconColumn);
  }

  public final Folder getFolder() {
    Folder folder = (Folder) getRelatedRecord(columns.folderParentRelation);
    // The folder is identified by getDocumentId(): the idColumn key that setFolderId writes, or
    // the owner's id when no key is stored.
    Long id = getDocumentId();
    if (folder != null) {
      // A cached folder is kept only while its id equals that key. For example, after setFolder
      // with folder 5 the key is 5 and the cached folder is returned directly.
      if (folder.getId().equals(id)) {
        return folder;
      } else {
        setRelated(columns.folderParentRelation, null);
      }
    }
    if (id != null) {
      // Otherwise the folder is looked up through AppContext4 and cached, null result included.
      folder = (Folder) AppContext4.instance.findRecord(id);
      setRelated(columns.folderParentRelation, folder);
      return folder;
    } else {
      return null;
    }
  }

  public final void setFolder(Folder folder) {
    // Writing the key first makes getDocumentId return the folder's id, and every child list keyed
    // on getDocumentId then queries by that id.
    if (folder == null) {
      setFolderId(null);
    } else {
      setFolderId(folder.getId());
    }
    // Recorded under "folder_parent" only in transactional mode. The cache is set last either way.
    if (transactional) {
      putRelation(folder, "folder_parent");
    }
    setRelated(columns.folderParentRelation, folder);
  }

  /**
   * Same lazy load as getPolls, through findAllBy on PaymentSchema.
   */
  public final ArrayList<ExamResult> getGames() {
    ArrayList list = getRelatedList(columns.gameRelation);
    if (list == null) {
      if (getDocumentId() != null) {
        boolean transactional = this.transactional;
        this.transactional = false;
        PaymentTable dao = PaymentSchema.instance;
        // PaymentSchema.instance is used as a PaymentTable and matched on its parentField.
        list = dao.findAllBy(dao.parentField, getDocumentId());
        setRelated(columns.gameRelation, list);
        this.transactional = transactional;
      } else {
        list = new ArrayList<>();
      }
    }
    return list;
  }

  public final void setGames(ArrayList<ExamResult> games) {
    if (transactional) {
      putRelation(games, "game");
    }
    setRelated(columns.gameRelation, games);
  }

  public final void addQuestion(DocumentQuestionCategory question) {
    // Appends to the cached list without loading stored rows first, and it does not check for
    // duplicates, so the same question can be added twice.
    ArrayList list = getRelatedList(columns.documentQuestionCategoriesRelation);
    if (list == null) {
      list = new ArrayList<>();
      setRelated(columns.documentQuestionCategoriesRelation, list);
    }
    list.add(question);
    if (transactional) {
      // The whole list, not just the new item, is passed to putRelation, and only in transactional
      // mode.
      putRelation(list, "documentQuestionCategories");
    }
  }

  public final void addCategory(Category category) {
    if (categories == null) {
      categories = new ArrayList<>();
    }
    // The category is appended before any lookup, so calling again with the same category lists it
    // twice.
    categories.add(category);
    QuestionCategoryTable categoryColumns = category.columns;
    // Loaded like getStages but keyed by the category id. A category with no id gives an empty
    // list, so a new link is always built.
    ArrayList list = category.getRelatedList(categoryColumns.documentQuestionCategories);
    if (list == null) {
      if (category.getId() != null) {
        // It is the category's transactional flag, not this document's, that is switched off
        // during its load.
        boolean transactional = category.transactional;
        category.transactional = false;
        // Links are read through ThemeManager.instance and matched on its categoryIdColumn against
        // the category's id.
        ThemeManager dao = ThemeManager.instance;
        FieldKey categoryIdColumn = dao.categoryIdColumn;
        Long id = category.getId();
        list = new ArrayList<>();
        Cursor cursor = dao.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
            dao.tableName, categoryIdColumn.columnName, dao.stateField.columnName, "D", dao.extraWhereClause()),
            new String[]{id.toString()});
        load:
        {
          try {
            while (cursor.moveToNext()) {
              DocumentQuestionCategory link;
              if (!dao.hasRecord(cursor, null)) {
                link = null;
              } else {
                link = new DocumentQuestionCategory();
                dao.fillRecord(link, cursor, null);
              }
              list.add(link);
            }
          } catch (Exception e) {
            if (cursor != null) {
              cursor.close();
            }
            list = null;
            break load;
          } catch (Throwable e) {
            if (cursor != null) {
              cursor.close();
            }
            throw e;
          }
          cursor.close();
        }
        category.setRelated(categoryColumns.documentQuestionCategories, list);
        category.transactional = transactional;
      } else {
        list = new ArrayList<>();
      }
    }
    // Each stored link whose document key equals getDocumentId() matches. The first match is
    // reused, and nothing new is created.
    Long ownDocumentId = getDocumentId();
    for (DocumentQuestionCategory existing : (ArrayList<DocumentQuestionCategory>) list) {
      // Null entries are skipped. When this document has no id, every entry is skipped and a new
      // link is always built.
      if (existing == null || ownDocumentId == null) {
        continue;
      }
      // The key is read straight from the link's values map, so a link that holds its document
      // only as a cached relation, with no stored key, never matches.
      RecordId existingKey = (RecordId) existing.values.get(existing.columns.documentIdColumn);
      if (existingKey != null && ownDocumentId.equals(existingKey.getValue())) {
        // The reused link is appended to this document's question list, and the method stops.
        addQuestion(existing);
        return;
      }
    }
    // no existing link was found, so a new one joins this document and the category
    DocumentQuestionCategory link = new DocumentQuestionCategory();
    Document document = this;
    // With no document id the link gets a null document key but still caches this document as its
    // related record.
    Long documentId = document.getDocumentId();
    HashMap<FieldKey, Object> linkValues = link.values;
    ThemeManagerBase linkColumns = link.columns;
    linkValues.put(linkColumns.documentIdColumn, documentId == null ?
        null : new RecordId(documentId, ConfigHolder2.instance));
    // The link is handled in the same order as setLastComment: clear the cache, record the
    // relation under "document" only if the link is transactional, then cache the document.
    link.setRelated(linkColumns.documentRelation, null);
    if (link.transactional) {
      link.putRelation(document, "document");
    }
    link.setRelated(linkColumns.documentRelation, document);
    Long categoryId = category.getId();
    // The category key is wrapped with QuestionCategorySchema.instance, and a category with no id
    // gives a null key.
    linkValues.put(linkColumns.categoryIdColumn, categoryId == null ?
        null : new RecordId(categoryId, QuestionCategorySchema.instance));
    link.setRelated(linkColumns.categoryRelation, null);
    if (link.transactional) {
      link.putRelation(category, "questionCategory");
    }
    link.setRelated(linkColumns.categoryRelation, category);
    // The link joins only this document's list, not the category's cached list. Another
    // addCategory call with the same category before that list is reloaded therefore finds no
    // match and builds a second link.
    addQuestion(link);
  }

  public final Integer getIndex() {
    // Same slot as getTypeImageSize.
    return (Integer) values.get(columns.iconTypeSizeColumn);
  }

  public final void setIndex(Integer index) {
    values.put(columns.iconTypeSizeColumn, index);
  }

  public final Integer getMaxCount() {
    // Same slot as getImageSize.
    return (Integer) values.get(columns.iconSizeColumn);
  }

  public final Long getCommentCount() {
    return (Long) values.get(columns.totalCommentsColumn);
  }

  public final void setCommentCount(Long groupId) {
    values.put(columns.totalCommentsColumn, groupId);
  }

  public final Long getTargetId() {
    // Same slot as getLikeCount, so setTargetId also changes the like count.
    return (Long) values.get(columns.totalLikesColumn);
  }

  public final void setTargetId(Long targetId) {
    values.put(columns.totalLikesColumn, targetId);
  }

  public final String getUrl() {
    // Same slot as getCaption.
    return (String) values.get(columns.urlColumn);
  }

  public final String getNote() {
    return (String) values.get(columns.typeColumn);
  }

  public final void setNote(String note) {
    values.put(columns.typeColumn, note);
  }

  /**
   * The type icon image (icon_type).
   */
  public final String getOwner() {
    // Same slot as getIconUrl and getTypeImageUrl.
    return (String) values.get(columns.iconTypeColumn);
  }

  public final String getCaption() {
    return (String) values.get(columns.urlColumn);
  }

  public final String getLabel() {
    return (String) values.get(columns.typeI18nColumn);
  }

  public final String getText() {
    // Same slot as getSummary.
    return (String) values.get(columns.htmlDescriptionColumn);
  }

  public final Boolean getPublished() {
    return (Boolean) values.get(columns.hasTestColumn);
  }

  public final Boolean getHidden() {
    return (Boolean) values.get(columns.bannerOpenedColumn);
  }

  public final void setHidden(Boolean hidden) {
    values.put(columns.bannerOpenedColumn, hidden);
  }

  public final Boolean getFeatured() {
    return (Boolean) values.get(columns.hasQuestionsColumn);
  }

  public final Boolean getArchived() {
    // Same slot as isCommented.
    return (Boolean) values.get(columns.commentedColumn);
  }

  public final void setArchived(Boolean archived) {
    values.put(columns.commentedColumn, archived);
  }

  public final Integer getLevel() {
    // Holds the remaining completable time that getProgress subtracts from getTotal.
    return (Integer) values.get(columns.timeCompletableRemainingColumn);
  }

  public final void setLevel(Integer level) {
    values.put(columns.timeCompletableRemainingColumn, level);
  }

  public final Boolean getSubscribed() {
    // Same slot as isSubscribed.
    return (Boolean) values.get(columns.isReadColumn);
  }

  public final void setSubscribed(Boolean subscribed) {
    values.put(columns.isReadColumn, subscribed);
  }

  public final Date getUpdatedAt() {
    // Reads the createdAtColumn slot; there is no separate update-time slot.
    return (Date) values.get(columns.createdAtColumn);
  }

  public final Date getReleaseDate() {
    // Same slot as getDate.
    return (Date) values.get(columns.dateColumn);
  }

  public final void setReleaseDate(Date releaseDate) {
    values.put(columns.dateColumn, releaseDate);
  }

  public final Long getRefId() {
    // Same slot as getTries, so setRefId and setTries write the same value.
    return (Long) values.get(columns.triesColumn);
  }

  public final void setRefId(Long refId) {
    values.put(columns.triesColumn, refId);
  }

  public final Long getFavouriteCount() {
    return (Long) values.get(columns.totalFavouritesColumn);
  }

  public final void setFavouriteCount(Long sourceId) {
    values.put(columns.totalFavouritesColumn, sourceId);
  }

  public final Long getCreatedAt() {
    // Reads the completedPoints slot as a Long.
    return (Long) values.get(columns.completedPointsColumn);
  }

  public final Long getDocumentId() {
    // A stored idColumn key always wins over the owner fallback.
    RecordId keyValue = (RecordId) values.get(columns.idColumn);
    if (keyValue == null) {
      // Without a key, the cached owning ContentItem supplies its getId (the doc_id slot), not its
      // own getDocumentId. For example, no key plus an owner whose doc_id is 12 gives 12. With no
      // owner cached the result is null.
      ContentItem owner = (ContentItem) getRelatedRecord(columns.ownedBySectionRelation);
      return owner == null ? null : owner.getId();
    }
    return keyValue.getValue();
  }

  public final Long getWidth() {
    return (Long) values.get(columns.widthColumn);
  }

  public final Boolean getLocked() {
    // Same slot as isFavourite and setFavourite.
    return (Boolean) values.get(columns.isFavouriteColumn);
  }

  public final void setLocked(Boolean locked) {
    values.put(columns.isFavouriteColumn, locked);
  }

  public final Long getHeight() {
    return (Long) values.get(columns.heightColumn);
  }

  public final Integer getPriority() {
    // Same slot as getTotal.
    return (Integer) values.get(columns.timeCompletableTotalColumn);
  }

  public final void setNew(Boolean visible) {
    // Writes the slot that getVisible and isNew both read.
    values.put(columns.isNewColumn, visible);
  }

  public final Boolean getVisible() {
    return (Boolean) values.get(columns.isNewColumn);
  }

  public final Integer getStatus() {
    // Reads the userRating slot.
    return (Integer) values.get(columns.userRatingColumn);
  }

  public final void setStatus(Integer status) {
    values.put(columns.userRatingColumn, status);
  }

  /**
   * Same load as getStages, for LinkMetadata rows. addExternalLink appends to this cached list
   * without loading it first.
   */
  public final ArrayList<LinkMetadata> getLinks() {
    ArrayList list = getRelatedList(columns.contentExternalRelation);
    if (list == null) {
      if (getDocumentId() != null) {
        boolean transactional = this.transactional;
        this.transactional = false;
        // Links are read through AppContext3.instance on its documentIdColumn.
        AppContext3 dao = AppContext3.instance;
        FieldKey documentIdColumn = dao.documentIdColumn;
        Long id = getDocumentId();
        list = new ArrayList<>();
        Cursor cursor = dao.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
            dao.tableName, documentIdColumn.columnName, dao.stateField.columnName, "D", dao.extraWhereClause()),
            new String[]{id.toString()});
        load:
        {
          try {
            while (cursor.moveToNext()) {
              LinkMetadata link;
              if (!dao.hasRecord(cursor, null)) {
                link = null;
              } else {
                link = new LinkMetadata();
                dao.fillRecord(link, cursor, null);
              }
              list.add(link);
            }
          } catch (Exception e) {
            if (cursor != null) {
              cursor.close();
            }
            list = null;
            break load;
          } catch (Throwable e) {
            if (cursor != null) {
              cursor.close();
            }
            throw e;
          }
          cursor.close();
        }
        setRelated(columns.contentExternalRelation, list);
        this.transactional = transactional;
      } else {
        list = new ArrayList<>();
      }
    }
    return list;
  }

  /**
   * Appends to the cached comment list without loading stored comments first, like
   * addExternalLink.
   */
  public final void addComment(Comment comment) {
    ArrayList list = getRelatedList(columns.hasCommentRelation);
    if (list == null) {
      list = new ArrayList<>();
      setRelated(columns.hasCommentRelation, list);
    }
    list.add(comment);
    // The whole list is passed to putRelation, and only in transactional mode.
    if (transactional) {
      putRelation(list, "has_comment");
    }
  }

  public final void addExternalLink(LinkMetadata link) {
    ArrayList list = getRelatedList(columns.contentExternalRelation);
    if (list == null) {
      // Caching a fresh list here means a later getLinks finds a list and skips its database load,
      // returning only the links added in memory.
      list = new ArrayList<>();
      setRelated(columns.contentExternalRelation, list);
    }
    list.add(link);
    if (transactional) {
      putRelation(list, "content_external");
    }
  }

  public final void setFolderId(Long folderId) {
    // The key is wrapped with CurrentSession.instance. Passing null removes the key, so
    // getDocumentId falls back to the owner.
    values.put(columns.idColumn, folderId == null ?
        null : new RecordId(folderId, CurrentSession.instance));
    // Clearing the owner cache means that fallback yields null until an owner is cached again.
    setRelated(columns.ownedBySectionRelation, null);
  }

  public final Boolean getStatic() {
    return (Boolean) values.get(columns.isStaticDecoratorColumn);
  }

  public final void setStatic(Boolean isStatic) {
    values.put(columns.isStaticDecoratorColumn, isStatic);
  }

  /**
   * The document's own id, as its callers use it (a request about it, a placeholder's -1); the
   * oid that setFolderId writes is the folder's once setFolder ran.
   */
  public final Long getFolderId() {
    return getId();
  }

  public final Boolean isFavourite() {
    return (Boolean) values.get(columns.isFavouriteColumn);
  }

  public final void setFavourite(Boolean favourite) {
    values.put(columns.isFavouriteColumn, favourite);
  }

  public final Boolean isLiked() {
    // Same slot as getFlagged.
    return (Boolean) values.get(columns.likedColumn);
  }

  public final void setLiked(Boolean liked) {
    values.put(columns.likedColumn, liked);
  }

  public final Boolean isCompleted() {
    return (Boolean) values.get(columns.isCompletedColumn);
  }

  public final void setCompleted(Boolean completed) {
    values.put(columns.isCompletedColumn, completed);
  }

  /**
   * The "new" flag; a missing flag in the JSON counts as new.
   */
  public final Boolean isNew() {
    return (Boolean) values.get(columns.isNewColumn);
  }

  public final Boolean isSubscribed() {
    return (Boolean) values.get(columns.isReadColumn);
  }

  public final Long getTries() {
    return (Long) values.get(columns.triesColumn);
  }

  public final void setTries(Long tries) {
    values.put(columns.triesColumn, tries);
  }

  public final Long getLikeCount() {
    return (Long) values.get(columns.totalLikesColumn);
  }

  public final Date getDate() {
    return (Date) values.get(columns.dateColumn);
  }

  public final String getLink() {
    return (String) values.get(columns.linkColumn);
  }

  public final Boolean isCommented() {
    return (Boolean) values.get(columns.commentedColumn);
  }

  public final Boolean isShared() {
    return (Boolean) values.get(columns.isSharedColumn);
  }

  public final String getBackgroundColor() {
    return (String) values.get(columns.bgColorColumn);
  }

  /**
   * The document's image (icon).
   */
  public final String getImageUrl() {
    return (String) values.get(columns.iconColumn);
  }

  /**
   * The type icon image (icon_type).
   */
  public final String getIconUrl() {
    return (String) values.get(columns.iconTypeColumn);
  }

  public final Integer getImageSize() {
    return (Integer) values.get(columns.iconSizeColumn);
  }

  public final Integer getTypeImageSize() {
    return (Integer) values.get(columns.iconTypeSizeColumn);
  }

  /**
   * The location's label.
   */
  public final String getLocation() {
    return (String) values.get(columns.labelColumn);
  }

  public final Double getLatitude() {
    // Same slot as getScore.
    return (Double) values.get(columns.latColumn);
  }

  public final Double getLongitude() {
    return (Double) values.get(columns.lonColumn);
  }

  /**
   * The media duration (media_duration).
   */
  public final Long getDuration() {
    // Same slot as getEndTime.
    return (Long) values.get(columns.mediaDurationColumn);
  }

  /**
   * The HTML description.
   */
  public final String getSummary() {
    return (String) values.get(columns.htmlDescriptionColumn);
  }

  /**
   * Completable time already spent: total minus remaining, 0 when either is unset.
   */
  public final Integer getProgress() {
    Integer total = getTotal();
    Integer remaining = getLevel();
    // Unboxing happens only after both null checks. For example, a total of 30 and a remaining
    // time of 12 give 18, and a remaining time above the total gives a negative result.
    return total == null || remaining == null ? 0 : total - remaining;
  }

  public final Integer getTotal() {
    return (Integer) values.get(columns.timeCompletableTotalColumn);
  }

  public final ArrayList<DocumentOwnGame> getDocumentGames() {
    // This alias shares getOwnGames's lazy load and cache.
    return getOwnGames();
  }

  public final ArrayList<AttemptResult> getTests() {
    // This alias shares getOwnTests's lazy load and cache.
    return getOwnTests();
  }

  public final ArrayList<WorldDetails> getWorldDetails() {
    // This alias shares getOwnPolls's lazy load and cache.
    return getOwnPolls();
  }

  /**
   * The type icon image (icon_type), whose size is getTypeImageSize.
   */
  public final String getTypeImageUrl() {
    return getIconUrl();
  }
}

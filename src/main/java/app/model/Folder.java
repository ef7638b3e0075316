/*
 * Builds a tree of folders and their documents from server JSON and answers lookups over it. The
 * JSON constructor stores the folder's own fields in the inherited values map, creates ContentItem
 * children and recursively builds child folders whose paths extend this one. For the outer call
 * only, it then merges those children into any folder DocumentRepository already holds with the
 * same id and registers itself there. getSizeEntries and findDocument use folderCount to choose a
 * branch: through subfolders when it is positive, otherwise through documents. onIdSelected
 * replaces internal-link placeholders with the documents they point to, and many getters alias the
 * same relation lists.
 */
package app.model;

import android.util.LongSparseArray;

import androidx.activity.l_2;

import app.documents.DocumentRepository;
import app.documents.OnIdSelectedListener;
import app.logging.Logger2;
import types.DocumentType;
import app.util.ColorUtils;
import app.util.JsonChecks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Folder extends DocumentItem implements OnIdSelectedListener {
    /**
     * Taken from total_document_children; when folderCount is 0, a non-zero value lets the
     * constructor merge documents with those already known.
     */
    public int documentCount;
    /**
     * Taken from total_folder_children; any positive value makes getSizeEntries, findDocument and
     * isContainer treat the folder as holding subfolders, so its documents are not visited by the
     * first two.
     */
    public int folderCount;

    /**
     * Set only by the JSON constructor and setDocuments. It holds the documents from one JSON
     * object, while getDocumentChildren can also hold merged ones, and isLoaded tests it for null.
     */
    public ArrayList<ContentItem> documents;
    /** The folders the user may upload to, as last sent by the server. */
    public static ArrayList<Folder> all = new ArrayList<>();
    /**
     * Subfolders from this JSON alone; merged subfolders live in the folderChildren relation.
     */
    public ArrayList<Folder> folders;
    public int sizeMode;
    /**
     * Collects key and size pairs, with the size kept in the CacheKey timestamp field. It takes
     * this folder's image, its icon and the first visual mode's background, then either every
     * subfolder recursively or each document's code and owner. Entries whose size is null or 0 are
     * left out and logged. Example: image size 2048 and icon size 0 give one entry (image, 2048)
     * and one "size0" log line.
     */
    public final ArrayList<CacheKey> getSizeEntries() {
        ArrayList<CacheKey> imageSizes = new ArrayList<>();
        CacheKey me = new CacheKey();
        me.key = getImage();

        if((Integer) values.get(keys.imageSize) != null && (Integer) values.get(keys.imageSize) != 0) {
            me.timestamp = (Integer) values.get(keys.imageSize);
            imageSizes.add(me);
        } else {
            Logger2.log("size0");
        }

        CacheKey me1 = new CacheKey();
        me1.key = getIcon();

        if((Integer) values.get(keys.iconSize) != null && (Integer) values.get(keys.iconSize) != 0) {
            me1.timestamp = (Integer) values.get(keys.iconSize);
            imageSizes.add(me1);
        } else {
            Logger2.log("size0");
        }

        // Only the first visual mode is checked; a missing or empty background image is skipped
        // without logging.
        if(getVisualModes() != null && getVisualModes().size() != 0) {
            if(getVisualModes().get(0) != null && getVisualModes().get(0).getBackgroundImage() != null && !getVisualModes().get(0).getBackgroundImage().isEmpty()) {
                CacheKey me2 = new CacheKey();
                me2.key = getVisualModes().get(0).getBackgroundImage();
                TileStyle style = getVisualModes().get(0);
                if(style.getBackgroundImageSize() != null && style.getBackgroundImageSize() != 0) {
                    me2.timestamp = style.getBackgroundImageSize();
                    imageSizes.add(me2);
                } else {
                    Logger2.log("size0");
                }
            }
        }

        // With subfolders, this folder's own documents are not visited, as in findDocument.
        if(folderCount > 0) {
            for(Folder d: getFolderChildren()) {
                imageSizes.addAll(d.getSizeEntries());
            }
        } else if (getDocumentChildren().size() > 0) {
            // Each document can add two entries: getCode paired with getMaxCount and getOwner
            // paired with getIndex.
            for(ContentItem d: getDocumentChildren()) {
                CacheKey me2 = new CacheKey();
                me2.key = d.getCode();
                if(d.getMaxCount() != null && d.getMaxCount() != 0) {
                    me2.timestamp = d.getMaxCount();
                    imageSizes.add(me2);

                } else {
                    Logger2.log("size 0 : " + d.getCode() + d.getName());
                }
                CacheKey me3 = new CacheKey();
                me3.key = d.getOwner();
                if(d.getIndex() != null && d.getIndex() != 0) {
                    me3.timestamp = d.getIndex();
                    imageSizes.add(me3);

                } else {
                    Logger2.log("size 0 type: " + d.getOwner() + d.getName());
                }
            }
        }

        return imageSizes;
    }
    /**
     * The stored color has no leading '#', so "ff8800" is handed to ColorUtils.parseColor as
     * "#ff8800".
     */
    public final int getColorValue() {
        String v = (String) values.get(keys.color);
        return ColorUtils.parseColor("#" + v);
    }

    public static ArrayList<Folder> allFolders;
    public static Folder currentFolder;

    /**
     * Fetches the document with this id from DocumentRepository and swaps it in for each
     * INTERNAL_LINK child whose first poll target, parsed as a long, equals the document's id.
     * Example: children [A, link to 9, B] with document 9 not yet present become [A, doc 9, B]; if
     * doc 9 were already a child, the link would just be removed.
     */
    @Override
    public final void onIdSelected(Long id) {
        ContentItem item = DocumentRepository.getInstance().getTest(id);
        if (item == null) return;
        for (int i = 0; i < getDocumentChildren().size(); i++) {
            ContentItem current = getDocumentChildren().get(i);
            try {
                if (current.getType().equals(DocumentType.INTERNAL_LINK)) {
                    Long itemId = item.getDocumentId();
                    Shortcut link = current.getPolls().get(0);
                    if (itemId.equals(Long.parseLong(link.getTarget()))) {
                        if (!getDocumentChildren().contains(item)) {
                            item.setFolder(this);
                            // alternateId keeps the link's own id, so findDocument still finds the
                            // document when asked for the link id.
                            item.alternateId = current.getDocumentId();
                            item.compactView = current.compactView;
                            getDocumentChildren().set(i, item);
                            boolean compact = current.compactView;
                            long folderId = getId();
                            // The compact flag is recorded per folder id, so the same document can
                            // be compact in one folder and not in another.
                            if (item.flags == null) {
                                item.flags = new LongSparseArray<>();
                            }
                            item.flags.put(folderId, compact);
                        } else {
                            getDocumentChildren().remove(i);
                            // Removing shifts the next element into slot i, so i is stepped back
                            // to check that element too.
                            i--;
                        }
                    }

                }
            } catch (Exception e) {
                // A child that fails, such as a link with no polls or a target that is not a
                // number, is printed and skipped, and the loop goes on.
                e.printStackTrace();
            }
        }
    }


    /**
     * Depth-first flattening: this folder's documents first, then each subfolder's in order.
     * Unlike findDocument, it visits documents even when subfolders exist.
     */
    public final List<ContentItem> getAllDocuments() {
        ArrayList<ContentItem> items = new ArrayList<>(getDocumentChildren());

        for (Folder f : getFolderChildren()) {
            items.addAll(f.getAllDocuments());
        }

        return items;
    }

    /**
     * Returns the first document whose id or alternateId equals id. It searches only subfolders
     * when folderCount is positive and only this folder's documents otherwise, returning null when
     * nothing matches. A hit is re-pointed at the folder it was found in.
     */
    public final ContentItem findDocument(long id) {
        ContentItem ret = null;
        if(folderCount > 0) {
            for(Folder d: getFolderChildren()) {
                ret = d.findDocument(id);
                if(ret != null) {
                    return ret;
                }
            }
            return ret;
        } else {
            if (!(getDocumentChildren().size() > 0)) {
                return null;
            } else {
                for(ContentItem d: getDocumentChildren()) {
                    if(d.getId().equals(id) || (d.alternateId != null && d.alternateId.equals(id))) {
                        d.setFolder(this);
                        return d;
                    }
                }

            }
            return null;
        }
    }

    public Folder() {
        new ArrayList<>();
    }

    /**
     * Builds a header folder named "SPACES_HEADER_FRONTLINERS" with order 0. Its id ends up equal
     * to the given folder's id, or null when none is given, and it links back to that folder
     * through the parentFolder relation.
     */
    public Folder(Folder self) {
        new ArrayList<>();
        setId(-1L);
        this.values.put(this.keys.name, "SPACES_HEADER_FRONTLINERS");
        this.values.put(this.keys.order, 0);
        if (self == null) {
            setId(null);
        } else {
            setId(self.getId());
        }

        if (this.transactional) {
            this.putRelation(self, "folder_parent");
        }

        this.setRelated(this.keys.parentFolder, self);
    }

    /**
     * Reads one folder object from the server. parentPath must be non-null. Child folders are
     * built with buildFolderDocuments false, so only the outer call merges and registers.
     */
    public Folder(JSONObject jSONObject, boolean buildFolderDocuments, String parentPath)
            throws JSONException {
        new ArrayList<>();

        // A null object ends construction with an exception.
        if (jSONObject == null) {
            JsonChecks.throwNotExist(Folder.class);
            throw null;
        }
        // Missing keys fall back to the opt* defaults: id 0, empty strings, and 0 for the
        // integers.
        this.setId(jSONObject.optLong("id"));
        String title = jSONObject.optString("name");
        this.values.put(this.keys.name, title);
        String description = jSONObject.optString("description");
        this.values.put(this.keys.description, description);
        Integer order = jSONObject.optInt("order");
        this.values.put(this.keys.order, order);
        String icon = jSONObject.optString("icon");
        this.values.put(this.keys.icon, icon);
        // The name must be stored before this line because getName reads it. Parent path "Guides"
        // with name "Intro" gives "Guides/Intro"; an empty parent path gives just "Intro".
        String path = parentPath + (parentPath.equals("") ? "" : "/") + getName();
        this.values.put(this.keys.path, path);
        Integer iconSize = jSONObject.optInt("icon_size");
        this.values.put(this.keys.iconSize, iconSize);
        String color = jSONObject.optString("color");
        this.values.put(this.keys.color, color);
        String image = jSONObject.optString("image");
        this.values.put(this.keys.image, image);
        Integer imageSize = jSONObject.optInt("image_size");
        this.values.put(this.keys.imageSize, imageSize);
        this.folderCount = jSONObject.optInt("total_folder_children");
        this.documentCount = jSONObject.optInt("total_document_children");

        // -1 when the object has no parent_id.
        Integer parentId = jSONObject.optInt("parent_id", -1);
        // Stores the parent id and reads "global_version" from the same object
        Integer globalVersion = l_2.putAndOptInt(this.values, this.keys.parentId, parentId, jSONObject, "global_version");
        this.values.put(this.keys.globalVersion, globalVersion);

        Boolean acceptsUploads = jSONObject.optBoolean("accept_uploads", false);
        this.values.put(this.keys.acceptUploads, acceptsUploads);
        // Without the key, the current UserSession's getIsEditable decides the value.
        Boolean advancedViewMode = jSONObject.optBoolean("advanced_view_mode", UserSession.getInstance().getIsEditable());
        this.values.put(this.keys.advancedViewMode, advancedViewMode);
        // A visual_mode object adds one TileStyle to the visualModes relation list, which is
        // created on first use.
        if (jSONObject.optJSONObject("visual_mode") != null) {

            TileStyle newStyle = new TileStyle(jSONObject.optJSONObject("visual_mode"));
            AppBase fields = this.keys;
            ArrayList<TileStyle> styles = this.getRelatedList(fields.visualModes);
            if (styles == null) {
                styles = new ArrayList<>();
                this.setRelated(fields.visualModes, styles);
            }

            styles.add(newStyle);
            if (this.transactional) {
                this.putRelation(styles, "visual_mode");
            }

        }
        Boolean defaultGameSpecialView = jSONObject.optBoolean("default_game_special_view", false);
        this.values.put(this.keys.defaultGameSpecialView, defaultGameSpecialView);
        JSONArray documentsJson = jSONObject.optJSONArray("documents");
        ArrayList<ContentItem> array = new ArrayList<>();
        if (documentsJson != null) {
            for (int i = 0; i < documentsJson.length(); i++) {

                // Entries that are not JSON objects are skipped.
                if (documentsJson.optJSONObject(i) != null) {
                    ContentItem document = new ContentItem(documentsJson.optJSONObject(i), true);
                    long folderId = getId();
                    // Every document object must carry is_compact_view: get throws JSONException
                    // when it is absent, and a value that is not a boolean fails the cast.
                    boolean compact = (boolean) documentsJson.optJSONObject(i).get("is_compact_view");
                    if (document.flags == null) {
                        document.flags = new LongSparseArray<>();
                    }

                    document.flags.put(folderId, compact);
                    // The document goes both into the documentChildren relation and into the local
                    // array kept as documents.
                    addDocumentChild(document);
                    array.add(document);
                }
            }
        }
        this.documents = array;
        JSONArray childrenJson = jSONObject.optJSONArray("folders");
        ArrayList<Folder> folderChildrenList = new ArrayList<>();
        if (childrenJson != null) {
            for (int i = 0; i < childrenJson.length(); i++) {
                // Each entry of folders must be an object, because a null entry makes the child
                // constructor throw. Children take this folder's path as their parent path.
                Folder folder = new Folder(childrenJson.optJSONObject(i), false, (String) values.get(keys.path));
                AppBase fields = this.keys;
                ArrayList<Folder> children = this.getRelatedList(fields.folderChildren);
                if (children == null) {
                    children = new ArrayList<>();
                    this.setRelated(fields.folderChildren, children);
                }

                children.add(folder);
                if (this.transactional) {
                    this.putRelation(children, "folder_children");
                }

                folderChildrenList.add(folder);

            }
        }
        this.folders = folderChildrenList;
        if (buildFolderDocuments) {
            // Merge the fresh children into the ones of the already known folder with this id
            DocumentItem current = DocumentRepository.getInstance().getDocumentation(getId());
            // Merge example: known children with ids [1, 2] and fresh ones [2, 3] become [1, fresh
            // 2, 3]. Known children absent from the JSON are kept.
            if (current != null) {
                // Subfolders take precedence: documents are merged only when folderCount is 0.
                if (folderCount != 0) {
                    ArrayList<Folder> folderList = new ArrayList<>(current.getFolderChildren());
                    for (Folder folder : getFolderChildren()) {
                        Long id = folder.getId();
                        int index = -1;
                        for (int i = 0; i < current.getFolderChildren().size(); i++) {
                            if (current.getFolderChildren().get(i).getId().equals(id)) {
                                index = i;
                                break;
                            }
                        }

                        if (index == -1)
                            folderList.add(folder);
                        else
                            folderList.set(index, folder);

                    }
                    if (this.transactional) {
                        this.putRelation(folderList, "folder_children");
                    }

                    // The relation now holds the merged list, while the folders field keeps only
                    // this JSON's children.
                    this.setRelated(this.keys.folderChildren, folderList);
                } else if (documentCount != 0) {
                    ArrayList<ContentItem> documentList = new ArrayList<>(current.getDocumentChildren());

                    for (ContentItem document : getDocumentChildren()) {
                    Long id = document.getId();
                        int index = -1;
                        for (int i = 0; i < current.getDocumentChildren().size(); i++) {
                            if (current.getDocumentChildren().get(i).getId().equals(id)) {
                                index = i;
                                break;
                            }
                        }

                        if (index == -1)
                            documentList.add(document);
                        else {
                            documentList.set(index, document);
                        }

                    }
                    if (this.transactional) {
                        this.putRelation(documentList, "document_children");
                    }

                    this.setRelated(this.keys.documentChildren, documentList);
                }
            }
            // Registration happens even when nothing was known under this id, so the newest outer
            // build replaces any earlier entry in documentationsById.
            DocumentRepository.getInstance().documentationsById.remove(getId());
            DocumentRepository.getInstance().documentationsById.put(getId(), this);
        }
    }
  

    /** The folder shown at the top of the documents screen. */
    public static Folder rootFolder;

    /**
     * Returns the documentChildren relation list, which may include merged documents that are not
     * in the documents field.
     */
    public final ArrayList<ContentItem> getDocuments() {
        return getDocumentChildren();
    }

    public final ArrayList<Folder> getFolders() {
        return getFolderChildren();
    }

    public final ArrayList<Folder> getSubFolders() {
        return getFolderChildren();
    }

    /** The folder's visual modes; the first one styles its tiles. */
    public final ArrayList<TileStyle> getTileStyles() {
        return getVisualModes();
    }

    public final ArrayList<TileStyle> getGames() {
        return getVisualModes();
    }

    public final void setTileStyles(ArrayList<TileStyle> styles) {
        setRelated(keys.visualModes, styles);
    }

    public final Long getDocumentId() {
        return getId();
    }

    public final Long getFolderId() {
        return getId();
    }

    public final void addDocument(ContentItem document) {
        addDocumentChild(document);
    }

    /**
     * Removes only the first equal element and does nothing when the document is absent.
     */
    public final void removeDocument(ContentItem document) {
        getDocumentChildren().remove(document);
    }

    /** The documentation version the server sent with this folder (global_version). */
    public final int getVersion() {
        // 0 when no global_version was stored.
        Integer version = (Integer) values.get(keys.globalVersion);
        return version == null ? 0 : version;
    }

    public final String getDescription() {
        return (String) values.get(keys.description);
    }

    public final int getColor() {
        return getColorValue();
    }

    /** Whether the folder opens in the advanced (tile) view; null when the server did not say. */
    public final Boolean getAdvancedMode() {
        return (Boolean) values.get(keys.advancedViewMode);
    }

    /**
     * Reads the same advancedViewMode value as getAdvancedMode and getCompact.
     */
    public final Boolean isShowHidden() {
        return (Boolean) values.get(keys.advancedViewMode);
    }

    public final Boolean getCompact() {
        return (Boolean) values.get(keys.advancedViewMode);
    }

    /**
     * The relation is set by the Folder(Folder) constructor.
     */
    public final Folder getParentFolder() {
        return (Folder) getRelatedRecord(keys.parentFolder);
    }

    /** Whether the server has sent this folder's documents. */
    public final boolean isLoaded() {
        return documents != null;
    }
  

    /** The folder holds subfolders rather than documents. */
    public final boolean isContainer() {
        return folderCount > 0;
    }
  

    public final ArrayList<ContentItem> getDocumentItems() {
        return getDocuments();
    }

    public final ArrayList<ContentItem> getDocumentList() {
        return getDocuments();
    }

    public final ArrayList<Folder> getFolderItems() {
        return getFolders();
    }

    public final ArrayList<Folder> getFolderList() {
        return getFolders();
    }

    public final ArrayList<Folder> getAllFolders() {
        return getFolders();
    }

    /**
     * Keeps the field and the relation on the same list, so isLoaded turns true for any non-null
     * list.
     */
    public final void setDocuments(ArrayList<ContentItem> documents) {
        this.documents = documents;
        setRelated(keys.documentChildren, documents);
    }

    public final void addItem(ContentItem document) {
        addDocument(document);
    }

    public final void removeItem(ContentItem document) {
        removeDocument(document);
    }

    public final ArrayList<TileStyle> getStyles() {
        return getTileStyles();
    }

    /**
     * Alias of getParentFolder, reading the same parentFolder relation.
     */
    public final Folder getParent() {
        return getParentFolder();
    }

    /** The folder's header image (JSON "image"). */
    public final String getImageUrl() {
        return (String) values.get(keys.image);
    }

    public final ArrayList<TileStyle> getItems() {
        return getTileStyles();
    }
}

/*
 * Represents one content entry of a course, feed or list, built from server JSON or as a
 * placeholder row, with most data in the inherited values map keyed by the columns table and the
 * rest in public fields that screens set directly. Its DocumentType is never stored: getType
 * parses the note string on each call, so nearly every predicate (isDisabled, isDownloaded,
 * isEmbeddedPlayer, getDurationText) branches on whatever note was last set. Download state is
 * checked on disk each time, under the application's download and temp directories, using file
 * names derived from the caption or from each stage URL. Test, game and poll state is read from
 * the first entry of the own-test, own-game and own-poll relations that the JSON constructor
 * fills. Most of the remaining members are thin aliases that delegate to inherited getters and
 * setters.
 */
package app.model;

import android.net.Uri;
import android.util.LongSparseArray;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.capcalm.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.docs.FileNameUtils;
import app.sync.FieldKey;
import app.documents.DocumentNavigator;
import app.documents.DocumentRepository;
import app.welretia.TranslatedStrings;
import app.listeners.BaseApplication;
import app.prefs.Preferences;
import app.text.StringUtils;
import types.DocumentType;
import app.util.JsonChecks;

/**
 * A content item whose data lives partly in the inherited values map, keyed by DocumentTable
 * columns, and partly in public fields. Its type is always derived from the note string.
 */
public final class ContentItem extends Document {

    /**
     * The course unit the item belongs to; PATH items take their duration and their all-answered
     * completion check from it.
     */
    public CourseUnit parentItem;
    public String title;
    public boolean decaying;
    public boolean visible;
    public PassedLevel passedLevel;
    public ArrayList<UserProfile> children;
    public int count;
    public boolean selected;
    public boolean enabled;
    /**
     * A second id that equals also matches against, so two items count as equal when either id
     * matches the other item's id or alternate id.
     */
    public Long alternateId;
    public int position;
    /**
     * Per-alert flags read by isFlagged; an alert id with no entry counts as false.
     */
    public LongSparseArray<Boolean> flags;
    public boolean compactView = false;
    public boolean visibleScoreboard = true;
    public String headline;
    public String headlineTextColor;
    /**
     * Taken from the wrapper object's "id" in the one-argument JSON constructor; optString gives
     * "" when the key is absent, and isTestAvailable treats a non-empty value as a link that
     * allows the test.
     */
    public String externalId;
    /**
     * Sort position, from JSON "order" or from the sortOrder argument of the placeholder
     * constructors.
     */
    public int order;
    /**
     * From "is_blocked" (false when absent); isAccessible and isRestricted read it and
     * setAccessible writes its inverse.
     */
    public boolean blocked;
    public boolean outstanding;
    public String carouselHeight;
    public String headlineVerticalAlignment;
    public String headlineHorizontalAlignment;
    /**
     * Built only when the JSON has a "search_data" array; otherwise it stays null.
     */
    public HighlightMatches searchData;
    /** The table and values under the names the screens read them by. */
    public final DocumentTable schema = columns, keys = columns, contentFlags = columns;
    /**
     * The same map object as values, so writes through properties change what every getter reads.
     */
    public final HashMap<FieldKey, Object> properties = values;
    /** Set by the navigator for items opened from a path or a section; passed on as extras. */
    public String sectionTitle;
    public String sectionName;
    public String headerText;
    public String bannerTitle;
    public String pathItemId;
    public boolean hasKeepTheLoop;
    public boolean isPathContent;
    public long sectionId;
    /** Shown in a list: a row of a collapsed section is not (SmartListAdapter.toggleSelected). */
    public boolean isNew = true;
    public boolean visited;
    public boolean marked;
    public boolean locked;
    public boolean opening;
    public boolean tracked;
    public boolean isManaged;
    /** Forces isDisabled to true (setDisabled). */
    public boolean forcedDisabled;
    /**
     * Null until setNeedsRefresh is called.
     */
    public Boolean needsRefresh;
    /** The reward granted on completion (reward_id); 0 when none. */
    public Long rewardId;

    /**
     * Creates an item with an empty values map; the public fields keep the defaults declared
     * above, such as isNew true and visibleScoreboard true.
     */
    public ContentItem() {
    }

    /**
     * Returns the translated "new ..." label for image, video, document, article and URL types,
     * and null for every other type, such as AUDIO or GAME; docType must be non-null because
     * equals is called on it.
     */
    public static String newItemLabel(DocumentType docType) {
        if (docType.equals(DocumentType.IMAGE)) {
            return TranslatedStrings.get(R.string.TR_NUEVA_IMAGEN);
        } else if (docType.equals(DocumentType.VIDEO)) {
            return TranslatedStrings.get(R.string.TR_NUEVO_VIDEO);
        } else if (docType.equals(DocumentType.DOC)) {
            return TranslatedStrings.get(R.string.TR_NUEVO_DOCUMENTO);
        } else if (docType.equals(DocumentType.ARTICLE)) {
            return TranslatedStrings.get(R.string.TR_NUEVO_ARTICULO);
        } else if (docType.equals(DocumentType.URL)) {
            return TranslatedStrings.get(R.string.TR_NUEVO_CONTENIDO_EXTERNO);
        }
        return null;
    }

    /**
     * Comprueba si el item esta disponibale en local.
     *
     * @return
     */
    public boolean isAvailableLocally() {
        // Checks the disk on every call, since it is isDownloaded.
        return this.isDownloaded();
    }

    /**
     * Devuelve el progreso de la imagen indicada.
     *
     * @param index
     * @return
     */
    public float getProgress(int index) {
        // Returns completed over total for the stage at the index, for example 3 completed of 4
        // gives 0.75; an index past the end, a null count or a zero count gives 0 rather than a
        // division.
        if (getStages().size() > index) {
            if (getStages().get(index).getTotal() != null && getStages().get(index).getCompleted() != null) {
                if (getStages().get(index).getTotal() != 0 && getStages().get(index).getCompleted() != 0) {
                    return (float) getStages().get(index).getCompleted() / (float) getStages().get(index).getTotal();
                }
            }

        }
        return 0;
    }

    public DocumentType getType() {
        // Parsed from the note on each call, so setNote is what changes the type.
        return DocumentType.fromName(this.getNote());
    }

    public boolean isPlayableOffline() {
        // Needs a current session that is in offline mode with downloads enabled, and the item's
        // files on disk; with no session the result is false.
        return (UserSession.getCurrent() != null && UserSession.getCurrent().isOfflineMode())
                && (UserSession.getCurrent().isDownloadEnabled()
                && this.isDownloaded());
    }

    public String getHtmlDescription() {
        // Maps both a null and an empty HTML description to "", so callers never receive null.
        return !StringUtils.isEmpty((String) values.get(columns.htmlDescriptionColumn)) ? (String) values.get(columns.htmlDescriptionColumn) : "";
    }

    public boolean isAccessible() {
        // Uses the non-short-circuit &, so isDisabled runs even for a blocked item; the item is
        // accessible only when it is neither blocked nor disabled.
        return !this.isBlocked() & !isDisabled();
    }

    public String getDurationText() {
        // Starts from the priority value (0 when null); for video, audio, or a URL whose first
        // link uses the "playerjs" player, a non-zero end time replaces it.
        long duration = this.getPriority() != null ? this.getPriority() : 0;
        if((this.getType().equals(DocumentType.VIDEO) || this.getType().equals(DocumentType.AUDIO)
                || (this.getType().equals(DocumentType.URL) && this.getLinks() != null && this.getLinks().size() > 0
                && this.getLinks().get(0).getPlayerType().equals("playerjs")))
                && this.getEndTime() != null
                && this.getEndTime() != 0)
            duration = this.getEndTime();

        // A PATH item with a parent unit shows the unit's total duration instead of its own.
        long time = this.getType().equals(DocumentType.PATH) && this.getParentItem() != null ? this.getParentItem().getDuration().getTime() : duration;

        return DocumentNavigator.formatDuration(time);
    }


    public boolean isEmbeddedPlayer() {
        // These types play inside the app; a URL counts only when its first link's player type is
        // "playerjs".
        DocumentType type = getType();

        return type.equals(DocumentType.VIDEO)
                || type.equals(DocumentType.AUDIO)
                || type.equals(DocumentType.GALLERY)
                || type.equals(DocumentType.ZIP)
                || type.equals(DocumentType.GAME)
                || type.equals(DocumentType.TEST)
                || type.equals(DocumentType.POLL)
                || type.equals(DocumentType.ARTICLE)
                || (type.equals(DocumentType.URL) && this.getLinks() != null && this.getLinks().size() > 0
                && this.getLinks().get(0).getPlayerType().equals("playerjs"));
    }

    public boolean hasDuration() {
        // Only items that are not played embedded and that have a non-zero priority show a
        // duration taken from priority.
        return !isEmbeddedPlayer() && this.getPriority() != null && this.getPriority() != 0;
    }

    public Boolean isDisabled() {

        // Starts from the forced flag; the rules below can only turn it true, except that a
        // completed TEST or PATH keeps the forced value instead of becoming disabled as other
        // completed types do.
        boolean disabled = forcedDisabled;

        // The completed value is cast to Boolean, so the column must hold a Boolean or be absent.
        if (values.get(columns.isCompletedColumn) != null && (Boolean) values.get(columns.isCompletedColumn)) {
            if (this.getType().equals(DocumentType.TEST) || this.getType().equals(DocumentType.PATH))
                disabled = forcedDisabled;
            else
                disabled = true;
        }

        if (this.getType().equals(DocumentType.TEST)) {
            if (this.getOwnTests().size() > 0) {
                // No attempts left disables the test, for example 3 used of 3 allowed.
                if (this.getOwnTests().get(0).getUsedAttempts() >= this.getOwnTests().get(0).getMaxAttempts()) {
                    disabled = true;
                }
            }

            // A best score above the maximum disables the test as well.
            if (this.getBestScore() > this.getMaxScore()) {
                disabled = true;
            }

            // Reaching the maximum disables the test, for example 10 of 10; the best > 0 guard
            // keeps a test with no score and a maximum of 0 enabled.
            if (this.getBestScore() > 0 && this.getBestScore() >= this.getMaxScore()) {
                disabled = true;
            }
        }

        if (this.getType().equals(DocumentType.PATH)) {
            // A PATH whose unit has every item answered, for example 5 of 5, is disabled.
            if (this.getParentItem() != null && this.getParentItem().countAnswered() == this.getParentItem().countItems()) {
                disabled = true;
            }
        }

        return disabled;
    }

    public File getCacheFile() {

        // The application instance must be the app's own application class for this cast; the file
        // is named after the caption inside the download directory.
        WikiQuizApplication wikiQuizApplication = (WikiQuizApplication) BaseApplication.instance;
        String localPath = wikiQuizApplication.getDownloadDir()+ File.separator + FileNameUtils.getFileName(getCaption());
        return new File(localPath);
    }

    public File getStorageFile() {

        // Same file name as getCacheFile, but inside the temp directory; both serve as locations
        // for a local copy.
        WikiQuizApplication wikiQuizApplication = (WikiQuizApplication) BaseApplication.instance;
        String localPath = wikiQuizApplication.getTempDir()+ File.separator + FileNameUtils.getFileName(getCaption());
        return new File(localPath);
    }

    public String getLocalPath() {

        // HTML items resolve to index.html inside the folder named after the caption; this path is
        // returned whether or not the file exists.
        if (getType().equals(DocumentType.HTML)) {

            WikiQuizApplication wikiQuizApplication = (WikiQuizApplication) BaseApplication.instance;
            String localPath = wikiQuizApplication.getDownloadDir()+ File.separator +
                    FileNameUtils.getFolderName(getCaption())+File.separator+ "index.html";
            return Uri.fromFile(new File(localPath)).getPath();
        }

        File file = getCacheFile();
        File file2 = getStorageFile();

        // The download directory copy wins over the temp directory copy; "" when neither exists.
        if (file.exists()) {
            return file.getPath();
        } else if (file2.exists()) {
            return getStorageFile().getPath();
        } else {
            return "";
        }
    }

    public double getBestScore() {
        // Reads the first own test's best attempt; with no own tests, get(0) throws
        // IndexOutOfBoundsException, which is caught and printed, so the result is 0.
        double bestScore = 0;

        try {
            if (getOwnTests().get(0).getBestAttempt() != null)
                bestScore = getOwnTests().get(0).getBestAttempt().getAmount().doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bestScore;
    }

    public double getMaxScore() {
        // Same pattern as getBestScore: 0 whenever the first own test cannot be read.
        double maxScore = 0;
        try {
            maxScore = getOwnTests().get(0).getMaxScore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxScore;
    }


    public CourseUnit getParentItem() {
        // Null when no parent unit has been assigned.
        return parentItem != null ? parentItem : null;
    }

    public Integer getSize() {
        // May be null; getExtraSize maps null to 0.
        return (Integer) values.get(columns.sizeColumn);
    }

    public String getUrl2() {
        return isDownloaded() ? "file:///" + getLocalPath() : getCaption();
    }

    public String getDurationLabel() {
        // Chooses the duration exactly as getDurationText does, then formats it here.
        long duration = this.getPriority() != null ? this.getPriority() : 0;
        if((this.getType().equals(DocumentType.VIDEO) || this.getType().equals(DocumentType.AUDIO)
                || (this.getType().equals(DocumentType.URL) && this.getLinks() != null && this.getLinks().size() > 0
                && this.getLinks().get(0).getPlayerType().equals("playerjs")))
                && this.getEndTime() != null
                && this.getEndTime() != 0)
            duration = this.getEndTime();

        long time = this.getType().equals(DocumentType.PATH) && this.getParentItem() != null ? this.getParentItem().getDuration().getTime() : duration;

        // The duration is divided by 1000; a quotient of 0 gives "", below 60 it uses the
        // TR_X_SEGUNDOS pattern, and from 60 up it shows the quotient over 60 with two decimals,
        // so 90000 gives 90 and then "1.50" followed by the TR_MINUTOS label.
        long minutes = time / 1000;
        String s;
        if (minutes == 0) {
            s = "";
        } else if (minutes < 60) {
            s = String.format(TranslatedStrings.get(R.string.TR_X_SEGUNDOS) + " ", minutes);
        } else {
            // String.format uses the default locale, so the decimal separator follows the device
            // settings.
            s = String.format("%.2f " + TranslatedStrings.get(R.string.TR_MINUTOS), Double.valueOf((double) minutes / 60));
        }
        return s;
    }


    public boolean isBlocked() {
        try {
            // Returns the blocked field.
            return blocked;
        }catch(Exception e){}
        return false;
    }

    public boolean isMediaType() {
        DocumentType type = getType();
        // File-backed types shown as media; isFileLink and isLinkedFile delegate here.
        return type.equals(DocumentType.PDF)
                || type.equals(DocumentType.IMAGE)
                || type.equals(DocumentType.VIDEO)
                || type.equals(DocumentType.AUDIO)
                || type.equals(DocumentType.DOC)
                || type.equals(DocumentType.HTML)
                || type.equals(DocumentType.GALLERY);
    }

    public boolean isDownloaded() {


        // HTML items count as downloaded when the index file, named from the tag, exists inside
        // the folder named after the caption.
        if (getType().equals(DocumentType.HTML)) {

            WikiQuizApplication wikiQuizApplication = (WikiQuizApplication) BaseApplication.instance;
            String indexFile = wikiQuizApplication.getDownloadDir()+ File.separator + FileNameUtils.getFolderName(getCaption())
                    + File.separator + FileNameUtils.getIndexFileName(getTag());
            File dirFile = new File(indexFile);
            return dirFile.exists();

        } else if (getType().equals(DocumentType.GALLERY)
                || getType().equals(DocumentType.DECO_GALLERY)
                || getType().equals(DocumentType.BANNERX2)
                | getType().equals(DocumentType.BANNER)) {
            // Galleries and banners with no stages fall back to the single caption-named file in
            // either directory.
            if (getStages() == null || getStages().size() == 0) {
                return getCacheFile().exists() || getStorageFile().exists();
            } else {
                // With stages, every stage URL's file must exist in the download directory; the
                // first missing one returns false and the temp directory is not searched.
                for (Stage section : getStages()) {
                    WikiQuizApplication wikiQuizApplication = (WikiQuizApplication) BaseApplication.instance;
                    String localPath = wikiQuizApplication.getDownloadDir() + File.separator +
                            FileNameUtils.getFileName(section.getUrl());
                    File file = new File(localPath);
                    if (!file.exists())
                        return false;
                }
                return true;
            }

        } else {
            // Any other type is downloaded when the caption-named file exists in either directory.
            return getCacheFile().exists() || getStorageFile().exists();
        }

    }

    public boolean isStored() {

        // Narrower than isDownloaded: only a GALLERY with stages checks per-stage files, URL items
        // are never stored, and other types need a regular file in the download directory, with
        // the temp directory never consulted.
        if (this.getType().equals(DocumentType.HTML)) {

            WikiQuizApplication wikiQuizApplication = (WikiQuizApplication) BaseApplication.instance;
            String indexFile = wikiQuizApplication.getDownloadDir() + File.separator + FileNameUtils.getFolderName(getCaption())
                    + File.separator + FileNameUtils.getIndexFileName(getTag());
            File dirFile = new File(indexFile);
            return dirFile.exists();

        } else if (this.getType().equals(DocumentType.GALLERY) && getStages() != null && getStages().size() != 0) {
            for (Stage section : getStages()) {
                WikiQuizApplication wikiQuizApplication = (WikiQuizApplication) BaseApplication.instance;
                String localPath = wikiQuizApplication.getDownloadDir() + File.separator +
                        FileNameUtils.getFileName(section.getUrl());
                File file = new File(localPath);

                if (!file.exists())
                    return false;
            }
            return true;
        } else if (this.getType().equals(DocumentType.URL)) {
            return false;
        } else {
            // A document without a url names the download directory itself, which is no copy.
            return getCacheFile().isFile();
        }
    }

    /**
     * Whether the item opens outside the app (the "external" flag; never set for interactive items
     * and galleries).
     */
    public boolean isExternalLink() {
        // An absent or null flag counts as false.
        Boolean external = (Boolean) values.get(columns.externalColumn);
        return external != null && external;
    }

    public boolean isInteractive() {
        // The JSON constructor uses this to force the external, has_test and has_questions columns
        // to false, which is why it sets the note before reading those keys.
        DocumentType type = getType();
        return type.equals(DocumentType.GAME)
                || type.equals(DocumentType.TEST)
                || type.equals(DocumentType.POLL);
    }

    public boolean isPlayableMedia() {
        return getType().equals(DocumentType.AUDIO)
                || getType().equals(DocumentType.VIDEO);
    }

    public boolean isEmptyGame() {
        // True only when a game exists with no games played. An item with no game at all is not an
        // empty game.
        return this.getType().equals(DocumentType.GAME)
                && getOwnGames().size() > 0
                && getOwnGames().get(0).getGames().size() <= 0;
    }

    public boolean isEmptyPoll() {
        // True only for a POLL that has an own poll whose first entry lists no games; an item with
        // no poll at all is not an empty poll.
        return this.getType().equals(DocumentType.POLL)
                && getOwnPolls().size() > 0
                && getOwnPolls().get(0).getGames().size() <= 0;
    }

    /**
     * Devuelve si el test del item todavía puede realizarse.
     *
     * @return
     */
    public boolean isTestAvailable() {
        // Needs a link to a parent unit, a path id or an external id, plus a TEST with an own test
        // that has attempts left and a best score below the maximum; for example 1 of 3 attempts
        // used with 6 of 10 gives true, and a best of 10 gives false.
        return ((this.getParentItem() != null) || !StringUtils.isEmpty(this.getPathId()) || !StringUtils.isEmpty(this.externalId))
                && (this.getType().equals(DocumentType.TEST)
                && getOwnTests().size() > 0
                && getOwnTests().get(0).getUsedAttempts() < getOwnTests().get(0).getMaxAttempts()
                && getBestScore() < getMaxScore());
    }

    public boolean isDownloadable() {
        // True when the item is not stored and the preferences report a download for its document
        // id.
        return !this.isStored() && Preferences.getInstance().hasDownload(this.getDocumentId());
    }

    @Override
    public boolean equals(Object object) {
        // Matches on the same id, or on alternate ids in any pairing; for example an item with id
        // 5 equals an item with id 9 whose alternateId is 5.
        if (object instanceof ContentItem) {
            ContentItem item = (ContentItem) object;
            if (item.getId().equals(getId())) {
                return true;
            } else if ((alternateId != null && item.alternateId != null && alternateId.equals(item.alternateId))
                    || (item.alternateId != null && item.alternateId.equals(getId()))
                    || (alternateId != null && item.getId().equals(alternateId))) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Devuelve si se ha marcado en el usuario como flag y el id del objeto exite.
     *
     * @param alert
     * @return
     */
    public boolean isFlagged(Long alert) {
        // LongSparseArray.get returns null for a missing key, which is checked before unboxing.
        if (flags != null && flags.get(alert) != null) {
            return flags.get(alert);
        }
        return false;
    }

    public ContentItem(Folder parent, int sortOrder, String note) {
        // Placeholder rows store -1 as the document id; the note passed in fixes the type.
        values.put(columns.docIdColumn, -1l);
        setNote(note);
        setFolder(parent);
        this.order = sortOrder;
    }

    /**
     * Item de cabecera de las pestañas del perfil.
     *
     * @param parent
     * @param sortOrder
     */
    public ContentItem(Folder parent, int sortOrder, int level, String color) {
        values.put(columns.docIdColumn, -1l);
        // Profile tab header row: the level becomes the headline text and the colour becomes the
        // headline text colour.
        setNote("PROFILE_HEADER_TABS");
        setFolder(parent);
        this.headline = String.valueOf(level);
        this.headlineTextColor = color;
        this.order = sortOrder;
    }

    public ContentItem(JSONObject jsonObject) throws JSONException {
        // Runs the two-argument constructor on the wrapper first, with refresh false, then reads
        // the wrapper's own keys and an optional nested "document" whose values overwrite the id,
        // name, icon and type set by that first pass.
        this(jsonObject, false);

        externalId = jsonObject.optString("id");
        order = jsonObject.optInt("order");
        blocked = jsonObject.optBoolean("is_blocked", false);
        outstanding = jsonObject.optBoolean("outstanding", false);

        JSONObject document = jsonObject.optJSONObject("document");
        if (document != null) {

            // optLong gives 0 when "id" is missing, so the document id becomes 0 rather than
            // staying absent.
            Long docId = document.optLong("id");
            values.put(columns.docIdColumn, (Long) docId);

            String name = document.optString("name");
            values.put(columns.nameColumn, name);

            String icon = document.optString("icon");
            values.put(columns.iconColumn, icon);

            String iconType = document.optString("icon_type");
            values.put(columns.iconTypeColumn, iconType);

            String type = document.optString("api_name_type");
            // The nested api_name_type replaces the type read from "type" in the first pass, so
            // getType from here on reflects the nested document.
            setNote(type);

            String typeI18n = document.optString("type_i18n");
            values.put(columns.typeI18nColumn, typeI18n);

            Integer iconSizeType = document.optInt("icon_size_type");

            Integer timeCompletableTotal = androidx.activity.l_2.putAndOptInt(values, this.columns.iconTypeSizeColumn, iconSizeType, document, "time_completable_total");
            values.put(columns.timeCompletableTotalColumn, timeCompletableTotal);

            boolean read = document.optBoolean("read", false);
            setSubscribed(read);

            boolean completed = document.optBoolean("completed", false);
            // The document's "completed" flag is stored through setEnabled, the same route the
            // two-argument constructor uses.
            setEnabled(completed);

            // "new" defaults to true when absent, so such items show as not seen.
            boolean hidden = document.optBoolean("new", true);
            setNew(hidden);

            JSONObject lastCommentsJson = document.optJSONObject("last_comment");
            if (lastCommentsJson != null) {
                Comment lastComment = new Comment(lastCommentsJson);
                setLastComment(lastComment);
            }

            JSONObject questionCategory = document.optJSONObject("question_category");
            if (questionCategory != null) {
                Category category = new Category();
                category.setTitle(questionCategory.optString("title"));
                addCategory(category);
            }

            Boolean commented = document.optBoolean("commented", false);
            values.put(columns.commentedColumn, commented);

            Boolean requiresFileUpload = document.optBoolean("requires_file_upload", false);
            values.put(columns.requiresFileUploadColumn, requiresFileUpload);

            String uploadInstructions = document.optString("upload_instructions");
            values.put(columns.uploadInstructionsColumn, uploadInstructions);

            String instructions = document.optString("instructions");
            values.put(columns.instructionsColumn, instructions);

            String link = document.optString("link");
            values.put(columns.linkColumn, link);

            try {

                // The date arrives in seconds and is multiplied by 1000 for Date; a missing date
                // gives 0 and so the epoch.
                Date date = new Date(document.optLong("date") * 1000);
                values.put(columns.dateColumn, date);

            } catch (Exception e) {
                // Ignore parse errors
            }

            String docs = document.optString("documents");
            values.put(columns.documentsColumn, docs);



            JSONObject location = document.optJSONObject("location");
            if(location != null) {
                String label = location.optString("label", "");
                values.put(columns.labelColumn, label);

                // Missing coordinates default to 0.0.
                Double lat = location.optDouble("lat", 0L);
                values.put(columns.latColumn, lat);

                Double lon = location.optDouble("lon", 0L);
                values.put(columns.lonColumn, lon);
            }


        }
    }

    public ContentItem(JSONObject json, boolean refresh) throws JSONException {
        // A null object is passed to JsonChecks.throwNotExist and nothing is read; otherwise any
        // exception during parsing is printed, and the item keeps whatever values were stored
        // before the failing key.
        if (json == null) {
            JsonChecks.throwNotExist(ContentItem.class);
        } else {
            try {
                // The same id is kept both as the folder id and as the document id.
                this.setFolderId(json.optLong("id"));

                Long id = json.optLong("id");
                values.put(columns.docIdColumn, (Long) id);

                String name = json.optString("name");
                values.put(columns.nameColumn, name);

                String icon = json.optString("icon");
                values.put(columns.iconColumn, icon);

                // When getCode starts with "//", the icon column is replaced by "https:" followed
                // by that value.
                if (this.getCode().startsWith("//")) {
                    String image = "https:" + this.getCode();
                    values.put(columns.iconColumn, image);
                }

                JSONObject commentJson = json.optJSONObject("last_comment");
                if(commentJson != null)
                {
                    Comment comment = new Comment(commentJson);
                    setLastComment(comment);
                }

                String url = json.optString("url");
                values.put(columns.urlColumn, url);

                String type = json.optString("type");
                // The type must be set here, before isInteractive and getType are called further
                // down.
                this.setNote(type);

                String htmlZip = json.optString("html_zip");
                values.put(columns.htmlZipColumn, htmlZip);

                // type_i18n falls back to "URL" when absent.
                String typeI18n = json.optString("type_i18n", "URL");
                values.put(columns.typeI18nColumn, typeI18n);

                Boolean external = !this.isInteractive()
                        && !this.getType().equals(DocumentType.GALLERY)
                        && json.optBoolean("external", false);
                values.put(columns.externalColumn, external);

                Integer version = json.optInt("version");
                values.put(columns.versionColumn, version);

                Integer size = json.optInt("size", 0);
                values.put(columns.sizeColumn, size);

                Integer iconSize = json.optInt("icon_size");
                values.put(columns.iconSizeColumn,iconSize);

                // created_at arrives in seconds; a present publication_date (any value other than
                // the -1 default, 0 included) overwrites the same column.
                Date createdAt = new Date(json.optLong("created_at") * 1000);
                values.put(columns.createdAtColumn, createdAt);


                if(json.optLong("publication_date", -1) != -1) {
                    Date publicationDate = new Date(json.optLong("publication_date") * 1000);
                    values.put(columns.createdAtColumn, publicationDate);
                }

                String tags = json.optString("tags");
                values.put(columns.tagsColumn, tags);

                String bgColor = json.optString("bg_color");
                values.put(columns.bgColorColumn, bgColor);

                // The visualizations count is stored through setOwnerId, which getPlayCount and
                // setPlayCount also use.
                this.setOwnerId(json.optLong("visualizations"));

                JSONObject task = json.optJSONObject("task");
                // The task object fills the same columns the nested document fills in the other
                // constructor, except that here latitude and longitude sit under "coordinates".
                if(task != null) {
                    Boolean commented = task.optBoolean("commented", false);
                    values.put(columns.commentedColumn, commented);

                    Boolean requiresFileUpload = task.optBoolean("requires_file_upload", false);
                    values.put(columns.requiresFileUploadColumn, requiresFileUpload);

                    String uploadInstructions = task.optString("upload_instructions", "");
                    values.put(columns.uploadInstructionsColumn, uploadInstructions);

                    String instructions = task.optString("instructions", "");
                    values.put(columns.instructionsColumn, instructions);

                    String link = task.optString("link", "");
                    values.put(columns.linkColumn, link);

                    try {

                        Date date = new Date(task.optLong("date") * 1000);
                        values.put(columns.dateColumn, date);

                    } catch (Exception e) {
                        // Ignore parse errors
                    }

                    String docs = task.optString("documents", "");
                    values.put(columns.documentsColumn, docs);



                    JSONObject location = task.optJSONObject("location");
                    if(location != null){
                        String label = location.optString("label", "");
                        values.put(columns.labelColumn, label);

                        JSONObject coordinates = location.optJSONObject("coordinates");
                        if(coordinates != null) {
                            Double lat = coordinates.optDouble("lat", 0L);
                            values.put(columns.latColumn, lat);

                            Double lon = coordinates.optDouble("lon", 0L);
                            values.put(columns.lonColumn, lon);
                        }
                    }
                }

                // Several server keys are stored through inherited setters of other names; the
                // aliases below read some of them back, for example getRank from the rating.
                this.setRating((float) json.optDouble("rating_average", 0));
                this.setVersion(json.optLong("rating_amount", 0L));
                this.setLocked(json.optBoolean("favourite", false));
                this.setFlagged(json.optBoolean("like", false));
                this.setSubscribed(json.optBoolean("read", false));
                this.setEnabled(json.optBoolean("completed", false));
                this.setStatus(json.optInt("user_rating", 0));
                this.setNew(json.optBoolean("new", true));

                Boolean bannerOpened = json.optBoolean("banner_opened");
                values.put(columns.bannerOpenedColumn, bannerOpened);

                Boolean isStaticDecorator = json.optBoolean("is_static_decorator");
                values.put(columns.isStaticDecoratorColumn, isStaticDecorator);

                Integer timeCompletableTotal = json.optInt("time_completable_total");
                values.put(columns.timeCompletableTotalColumn, timeCompletableTotal);

                // The remaining completable time goes into the level slot, which setProgress also
                // writes as total minus progress.
                this.setLevel(json.optInt("time_completable_remaining"));



                Long completedPoints = json.optLong("completed_points", 0);
                values.put(columns.completedPointsColumn, completedPoints);

                // Interactive items never get has_test or has_questions, whatever the server
                // sends.
                Boolean hasTest = !this.isInteractive() && json.optBoolean("has_test", false);
                values.put(columns.hasTestColumn, hasTest);

                Boolean hasQuestions = !this.isInteractive() && json.optBoolean("has_questions", false);
                values.put(columns.hasQuestionsColumn, hasQuestions);

                Long maximum_tries = json.optLong("maximum_tries", 0);
                values.put(columns.maximumTriesColumn, maximum_tries);

                this.setRefId(json.optLong("tries", 0));

                // The minimum qualification defaults to 5.0 when absent.
                Double minimumQualification = json.optDouble("minimum_qualification", 5.0);
                values.put(columns.minimumQualificationColumn, minimumQualification);


                // The null default leaves the column null when absent; getHtmlDescription maps
                // that to "".
                String htmlDescription = json.optString("html_description", null);
                values.put(columns.htmlDescriptionColumn, htmlDescription);

                this.setCommentCount(json.optLong("total_comments", 0));
                this.setTargetId(json.optLong("total_likes", 0));
                this.setFavouriteCount(json.optLong("total_favourites", 0));

                Long testPoints = json.optLong("test_points", 0);
                values.put(columns.testPointsColumn,testPoints);

                Long mediaDuration = json.optLong("media_duration", 0);
                values.put(columns.mediaDurationColumn,mediaDuration);

                this.setPinned(json.optBoolean("is_shared", false));

                Boolean enabledLinks = json.optBoolean("enabledLinks", false);
                values.put(columns.enabledLinksColumn, enabledLinks);

                JSONObject dims = json.optJSONObject("dimensions");
                // Without a dimensions object, width and height are stored as 0, so these columns
                // are always present.
                if(dims != null) {
                    Long w = dims.optLong("width", 0);
                    values.put(columns.widthColumn,w);

                    Long h = dims.optLong("height", 0);
                    values.put(columns.heightColumn,h);
                } else {
                    Long w =  0L;
                    values.put(columns.widthColumn,w);

                    Long h =  0L;
                    values.put(columns.heightColumn,h);
                }

                Boolean isPublished = json.optBoolean("is_published");
                values.put(columns.isPublishedColumn,isPublished);

                // The Z pattern expects a numeric zone such as +0100. A string that fails to parse
                // leaves only the scheduled date unset.
                if(!StringUtils.isEmpty(json.optString("scheduled_at"))) {
                    try {
                        Date scheduled = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(json.optString("scheduled_at"));
                        values.put(columns.scheduledAtColumn, scheduled);
                    } catch (Exception e) {
                        // Ignore parse errors
                    }
                }

                String articleHtml = json.optString("article_html");
                values.put(columns.articleHtmlColumn, articleHtml);

                String articleTitle = json.optString("article_title");
                values.put(columns.articleTitleColumn, articleTitle);

                String articleCover = json.optString("article_cover");
                values.put(columns.articleCoverColumn, articleCover);

                // Each relation below follows one pattern: reuse the registered list or create and
                // register a new one, append the parsed object, and when transactional also record
                // the relation under its name.
                JSONObject game = json.optJSONObject("game");
                if (game != null) {
                    ExamResult exam = new ExamResult(game);
                    DocumentTable table = this.columns;
                    ArrayList relateds = this.getRelatedList(table.gameRelation);

                    if (relateds == null) {
                        relateds = new ArrayList();
                        this.setRelated(table.gameRelation, relateds);
                    }

                    relateds.add(exam);
                    if (transactional) {
                        this.putRelation((ArrayList) relateds, "game");
                    }
                }





                JSONObject contentExternal = json.optJSONObject("content_external");
                // External content adds a link and takes its icon type from it; for the "playerjs"
                // player its duration replaces the media duration read earlier.
                if(contentExternal != null){
                    LinkMetadata metadata = new LinkMetadata(contentExternal);
                    this.addExternalLink(metadata);

                    String type_i18n = metadata.getIconType();
                    values.put(columns.iconTypeColumn, type_i18n);

                    if (metadata.getPlayerType().equals("playerjs")) {
                        Long time = (Long) metadata.values.get(metadata.schema.durationField);
                        values.put(columns.mediaDurationColumn, time);
                    }
                } else {
                    // Without external content, the icon size type and icon type come from
                    // top-level keys.
                    Integer type_size_i18n = json.optInt("icon_type_size");
                    values.put(columns.iconTypeSizeColumn, type_size_i18n);

                    String type_i18n = json.optString("icon_type");
                    values.put(columns.iconTypeColumn, type_i18n);
                }

                JSONObject ownGameJson = json.optJSONObject("own_game");
                if (ownGameJson != null) {
                    DocumentOwnGame ownGame = new DocumentOwnGame(ownGameJson);
                    DocumentTable table = this.columns;
                    ArrayList relateds = this.getRelatedList(table.ownGameRelation);

                    if (relateds == null) {
                        relateds = new ArrayList();
                        this.setRelated(table.ownGameRelation, relateds);
                    }

                    relateds.add(ownGame);
                    if (transactional) {
                        this.putRelation((ArrayList) relateds, "own_game");
                    }
                }

                JSONObject ownTestJson = json.optJSONObject("own_test");
                // getBestScore, getMaxScore, isDisabled and the attempt getters all read the first
                // entry of this own-test list.
                if (ownTestJson != null) {
                    AttemptResult ownTest = new AttemptResult(ownTestJson);
                    DocumentTable table = this.columns;
                    ArrayList relateds = this.getRelatedList(table.ownTestRelation);

                    if (relateds == null) {
                        relateds = new ArrayList();
                        this.setRelated(table.ownTestRelation, relateds);
                    }

                    relateds.add(ownTest);
                    if (transactional) {
                        this.putRelation((ArrayList) relateds, "own_test");
                    }
                }

                JSONObject ownPollJson = json.optJSONObject("own_poll");
                if (ownPollJson != null) {
                    WorldDetails ownPoll = new WorldDetails(ownPollJson);
                    DocumentTable table = this.columns;
                    ArrayList relateds = this.getRelatedList(table.ownPollRelation);

                    if (relateds == null) {
                        relateds = new ArrayList();
                        this.setRelated(table.ownPollRelation, relateds);
                    }

                    relateds.add(ownPoll);
                    if (transactional) {
                        this.putRelation((ArrayList) relateds, "own_poll");
                    }
                }

                JSONObject authorJson = json.optJSONObject("author");
                if (authorJson != null) {
                    DocumentAuthor author = new DocumentAuthor(authorJson);
                    DocumentTable table = this.columns;
                    ArrayList relateds = this.getRelatedList(table.authorsRelation);

                    if (relateds == null) {
                        relateds = new ArrayList();
                        this.setRelated(table.authorsRelation, relateds);
                    }

                    relateds.add(author);

                    if (transactional)
                        this.putRelation((ArrayList) relateds, "authors");
                }

                JSONArray commentsJson = json.optJSONArray("comments");
                if(commentsJson != null) {

                    // When transactional, the relation is recorded again after each comment is
                    // added.
                    for (int i = 0; i < commentsJson.length(); i++) {

                        Comment comment = new Comment(commentsJson.optJSONObject(i));

                        DocumentTable table = this.columns;
                        ArrayList commentRelateds = this.getRelatedList(table.hasCommentRelation);

                        if (commentRelateds == null) {
                            commentRelateds = new ArrayList();
                            this.setRelated(table.hasCommentRelation, commentRelateds);
                        }

                        commentRelateds.add(comment);

                        if (transactional) {
                            this.putRelation((ArrayList) commentRelateds, "has_comment");
                        }
                    }
                }


                JSONArray imagesJson = json.optJSONArray("images");
                if (imagesJson != null) {

                    for (int i = 0; i < imagesJson.length(); i++) {

                        Stage gallery = new Stage(imagesJson.optJSONObject(i));

                        DocumentTable table = this.columns;
                        ArrayList galleriesRelateds = this.getRelatedList(table.hasGalleryRelation);

                        if (galleriesRelateds == null) {
                            galleriesRelateds = new ArrayList();
                            this.setRelated(table.hasGalleryRelation, galleriesRelateds);
                        }

                        galleriesRelateds.add(gallery);

                        if (transactional) {
                            this.putRelation((ArrayList) galleriesRelateds, "has_gallery");
                        }
                    }
                }

                // A non-empty "resource" builds a Shortcut from the whole object; setPolls writes
                // this same relation.
                if(!StringUtils.isEmpty(json.optString("resource")))
                {
                    Shortcut sc = new Shortcut(json);

                    DocumentTable table = this.columns;
                    ArrayList relateds = this.getRelatedList(table.hasShortCutRelation);

                    if (relateds == null) {
                        relateds = new ArrayList();
                        this.setRelated(table.hasShortCutRelation, relateds);
                    }

                    relateds.add(sc);

                    if (transactional) {
                        this.putRelation((ArrayList) relateds, "has_shortCut");
                    }
                }

                this.carouselHeight = json.optString("carousel_height");
                this.headlineTextColor = json.optString("headline_text_color");
                this.headlineVerticalAlignment = json.optString("headline_vertical_alignment");
                this.headlineHorizontalAlignment = json.optString("headline_horizontal_alignment");
                this.headline = json.optString("headline_text");
                this.compactView = json.optBoolean("is_compact_view", false);
                // reward_id defaults to 0 when absent.
                this.rewardId = json.optLong("reward_id", 0L);

                JSONArray jsonArray = json.optJSONArray("search_data");
                if(jsonArray != null)
                    searchData = new HighlightMatches(jsonArray);

                String path_id = json.optString("path_id");
                values.put(columns.pathIdColumn, path_id);



                JSONObject questionCategory = json.optJSONObject("question_category");
                if (questionCategory != null) {
                    Category category = new Category();
                    category.setTitle(questionCategory.optString("title"));
                    addCategory(category);
                }
                if (refresh) {
                    // With refresh, this item is stored in the repository's tests under its
                    // document id.
                    DocumentRepository.getInstance().getTests().put(getDocumentId(), this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public CourseUnit getCourseUnit() {
        return getParentItem();
    }

    public Folder getGroup() {
        return getFolder();
    }

    /**
     * The images' file URIs, a local file when downloaded.
     */
    public ArrayList<String> getImages() {
        // One file URI per stage, in stage order.
        ArrayList<String> images = new ArrayList<>();
        for (Stage stage : getStages()) {
            images.add(stage.getFileUri());
        }
        return images;
    }

    public ArrayList<Stage> getGalleryItems() {
        return getStages();
    }

    public ArrayList<Stage> getGalleryImages() {
        return getStages();
    }

    public ArrayList<Stage> getImageGallery() {
        return getStages();
    }

    /**
     * Width over height of the image at the index; 0 when the index is out of range or a
     * dimension is missing or zero.
     */
    public float getImageRatio(int index) {
        if (getStages().size() > index) {
            Stage stage = getStages().get(index);
            Long width = (Long) stage.values.get(stage.columns.widthColumn);
            Long height = (Long) stage.values.get(stage.columns.heightColumn);
            if (width != null && height != null && width != 0 && height != 0) {
                // For example width 1920 and height 1080 give about 1.78.
                return (float) width / (float) height;
            }
        }
        return 0;
    }

    public float getWeight(int index) {
        return getImageRatio(index);
    }

    public String getThumbnailUrl() {
        return getImageUrl();
    }

    public String getFileKey() {
        return getImageUrl();
    }

    public String getColorHex() {
        return getBackgroundColor();
    }

    public String getTypeKey() {
        return getNote();
    }

    public String getTypeName() {
        return getNote();
    }

    public String getContentType() {
        return getNote();
    }

    public DocumentType getDocumentType() {
        return getType();
    }

    public Long getTryCount() {
        return getTries();
    }

    public boolean isInProgress() {
        // Started but not completed: tries used, or part of the completable time spent.
        return !Boolean.TRUE.equals(isCompleted())
                && ((getTries() != null && getTries() > 0) || getProgress() > 0);
    }

    public boolean isVisible() {
        return Boolean.TRUE.equals(getVisible());
    }

    public boolean isNotSeen() {
        return Boolean.TRUE.equals(isNew());
    }

    public boolean isFavorite() {
        return Boolean.TRUE.equals(isFavourite());
    }

    public boolean isEnabled() {
        return Boolean.TRUE.equals(isCompleted());
    }

    public Boolean getCompleted() {
        return isCompleted();
    }

    public Boolean isLocked() {
        return isCommented();
    }

    public boolean hasShareLink() {
        return Boolean.TRUE.equals(isShared());
    }

    public void setDisabled(Boolean disabled) {
        // A null argument counts as false.
        forcedDisabled = disabled != null && disabled;
    }

    public void setAccessible(boolean accessible) {
        // Stores the inverse: an accessible item is not blocked.
        blocked = !accessible;
    }

    public boolean isRestricted() {
        return isBlocked();
    }

    public ArrayList<ExamResult> getExamResults() {
        return getGames();
    }

    public ArrayList<AttemptResult> getAttemptResults() {
        return getOwnTests();
    }

    public ArrayList<AttemptResult> getAttemptList() {
        return getOwnTests();
    }

    public ArrayList<WorldDetails> getWorlds() {
        return getOwnPolls();
    }

    public ArrayList<Shortcut> getShortcutDataList() {
        return getPolls();
    }

    public void setPolls(ArrayList<Shortcut> polls) {
        // When transactional, the change is recorded under "has_shortCut" before the list is
        // replaced.
        if (transactional) {
            putRelation(polls, "has_shortCut");
        }
        setRelated(columns.hasShortCutRelation, polls);
    }

    /**
     * Replaces the external links with this one link.
     */
    public void setLinkMetadata(LinkMetadata link) {
        // Registering an empty list first means exactly one link remains after the add.
        setRelated(columns.contentExternalRelation, new ArrayList<LinkMetadata>());
        addExternalLink(link);
    }

    public void markChanged(ArrayList<Stage> list, String relationName) {
        putRelation(list, relationName);
    }

    public String getExternalId() {
        return externalId;
    }

    public Integer getOrder() {
        return order;
    }

    public String getHeader() {
        return headline;
    }

    public Category getCategory() {
        // The first category, which the constructors add from question_category.
        return categories == null || categories.isEmpty() ? null : categories.get(0);
    }

    public Long getItemId() {
        return getId();
    }

    public boolean isPlayable() {
        return isInteractive();
    }

    public boolean isTest() {
        return getType().equals(DocumentType.TEST);
    }

    /** A test with tries left, played in the game screen rather than shown in its detail. */
    public boolean isPlayerTest() {
        return isTestAvailable();
    }

    /** A game not played yet, which goes straight to the game screen. */
    public boolean isPlayerGame() {
        return isEmptyGame();
    }

    /** A poll not answered yet, which goes straight to the game screen. */
    public boolean isPlayerPoll() {
        return isEmptyPoll();
    }

    public boolean isNativeContent() {
        return !isExternalLink();
    }

    /**
     * A URL item that opens inside the app.
     */
    public boolean isInternalLink() {
        return getType().equals(DocumentType.URL) && !isExternalLink();
    }

    /**
     * A link to a file that is shown as media.
     */
    public boolean isFileLink() {
        return isMediaType();
    }

    public boolean isLinkedFile() {
        return isFileLink();
    }

    public boolean isAvailableOffline() {
        return isAvailableLocally();
    }

    public boolean hasAttemptLimit() {
        // False with no own test, a null maximum, or a maximum of 0.
        return getOwnTests().size() > 0 && getOwnTests().get(0).getMaxAttempts() != null
                && getOwnTests().get(0).getMaxAttempts() > 0;
    }

    public long getMaxAttempts() {
        // 0 when there is no own test or its maximum is null.
        return getOwnTests().size() > 0 && getOwnTests().get(0).getMaxAttempts() != null
                ? getOwnTests().get(0).getMaxAttempts() : 0;
    }

    public long getUsedAttempts() {
        // 0 when there is no own test or its count is null.
        return getOwnTests().size() > 0 && getOwnTests().get(0).getUsedAttempts() != null
                ? getOwnTests().get(0).getUsedAttempts() : 0;
    }

    public boolean isTryLimited() {
        return getMaxTries() != null && getMaxTries() > 0;
    }

    public Double getPassScore() {
        return getMinScore();
    }

    public String getDetailText() {
        String instructions = (String) values.get(columns.instructionsColumn);
        // "" when there are no instructions.
        return instructions == null ? "" : instructions;
    }

    public String getTimeText() {
        return getDurationText();
    }

    public Double getCoordinates() {
        return getLatitude();
    }

    public Double getLocationCoordinates() {
        return getLatitude();
    }

    public String getFolderName() {
        return getCaption();
    }

    public String getFileName() {
        return getCaption();
    }

    public long getExtraSize() {
        // 0 when the size is absent.
        return getSize() == null ? 0 : getSize();
    }

    public String getHtmlFile() {
        return FileNameUtils.getIndexFileName(getTag());
    }

    public String getStreamUrl() {
        return getUrl2();
    }

    public Long getPlayCount() {
        return getOwnerId();
    }

    public void setCreatedAt(Long completedPoints) {
        // Writes the completed points column.
        values.put(columns.completedPointsColumn, completedPoints);
    }

    public void setTitle(String title) {
        // Writes the label column, the same one that the JSON location label fills.
        values.put(columns.labelColumn, title);
    }

    public void setNeedsRefresh(Boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    public Long getRewardId() {
        return rewardId;
    }

    public String getKind() {
        return getNote();
    }

    public boolean isSyncEnabled() {
        return isDownloadable();
    }

    public void setTests(ArrayList<AttemptResult> tests) {
        setOwnTests(tests);
    }

    public void setLikeCount(Long likeCount) {
        values.put(columns.totalLikesColumn, likeCount);
    }

    public void setPlayCount(Long playCount) {
        setOwnerId(playCount);
    }

    /**
     * Stores the spent completable time as the remaining time (total minus progress).
     */
    public void setProgress(Integer progress) {
        // For example total 300 and progress 120 store 180; a null total or progress stores null.
        Integer total = getTotal();
        setLevel(total == null || progress == null ? null : total - progress);
    }

    /** The section the item is shown under in a sectioned list; the section itself for a SECTION item. */
    public ContentSection layout;
    /** The learning path of a PATH item, once loaded. */
    public CourseUnit path;
    /** Set when the item is opened without connection (offline) or with it (online). */
    public Boolean offline, online, zip;
    /** The values under the name the download code reads them by. */
    public final HashMap<FieldKey, Object> entity = values;

    public void setVisible(boolean visible) {
        // Visibility is stored through the new flag.
        setNew(visible);
    }

    public void setOffline(Boolean offline) {
        this.offline = offline;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public void setZip(Boolean zip) {
        this.zip = zip;
    }

    /** Online play needs the item not opened offline and not marked without connection. */
    public boolean isOnlineEnabled() {
        // True unless offline is TRUE, so a null value counts as enabled.
        return !Boolean.TRUE.equals(offline);
    }

    public boolean isOnlineActive() {
        // True unless online is FALSE, so a null value counts as active.
        return !Boolean.FALSE.equals(online);
    }

    /** The document is shared ("is_shared"): its share panel lists its links, unnamed ones too. */
    public boolean isShowHidden() {
        return Boolean.TRUE.equals(isShared());
    }

    public ArrayList<DocumentAuthor> getSubItems() {
        return getAuthors();
    }

    /** The category whose colours the item is drawn with; null without categories. */
    public Category getStyle() {
        return getCategory();
    }

    /** The uuid of the learning path the item opens. */
    public String getUuid() {
        return getPathId();
    }

    public String getPath() {
        return getPathId();
    }

    /** Whether the files are downloaded again over the stored ones. */
    public boolean getDownloadFiles() {
        return isDownloaded();
    }

    /** Whether the user rated the item. */
    public Boolean getEvaluated() {
        // True when the stored user rating is positive.
        return getStatus() != null && getStatus() > 0;
    }

    public long getGroupId() {
        // 0 when the comment count is null.
        return getCommentCount() == null ? 0 : getCommentCount();
    }

    public void setGroupId(Long commentCount) {
        setCommentCount(commentCount);
    }

    /** A static decorator has no blocked stages. */
    public boolean isExcluded() {
        return Boolean.TRUE.equals(getStatic());
    }

    /** A completed item shows its completed image. */
    public Boolean isImageOverridden() {
        return isCompleted();
    }

    /** The points awarded for passing. */
    public Long getSortKey() {
        return getPoints();
    }

    /** The tries allowed. */
    public Long getStartTime() {
        return getMaxTries();
    }

    public ArrayList<Stage> getQuestions() {
        return getStages();
    }

    public Float getRank() {
        return getRating();
    }

    public void setRank(Float rank) {
        setRating(rank);
    }

    public void setScore(Double score) {
        // Stores the score in the same column that the JSON location latitude fills.
        values.put(columns.latColumn, score);
    }

    public void setScore(Integer score) {
        // A null score stays null; other values are widened to double.
        setScore(score == null ? null : score.doubleValue());
    }

    /** Sets the qualification of the own test's best attempt. */
    public void setBestScore(double bestScore) {
        // Does nothing when there is no own test or no best attempt.
        if (getOwnTests().size() > 0 && getOwnTests().get(0).getBestAttempt() != null) {
            getOwnTests().get(0).getBestAttempt().setAmount(bestScore);
        }
    }

    public void setMaxScore(double maxScore) {
        if (getOwnTests().size() > 0) {
            AttemptResult test = getOwnTests().get(0);
            // Writes the first own test's maximum score column, and does nothing without an own
            // test.
            test.values.put(test.schema.maxScoreColumn, maxScore);
        }
    }

    public Long getFavoriteCount() {
        return getFavouriteCount();
    }

    public void setFavoriteCount(Long favoriteCount) {
        setFavouriteCount(favoriteCount);
    }

    public Long getSourceId() {
        return getFavouriteCount();
    }

    public void setSourceId(Long favoriteCount) {
        setFavouriteCount(favoriteCount);
    }

    public void setTargetRef(Long likeCount) {
        setTargetId(likeCount);
    }

    /** Completed by viewing for its completable time. */
    public boolean isAutoComplete() {
        // True when the total completable time is positive.
        return getTotal() != null && getTotal() > 0;
    }

    /** The URL this type opens in the web view instead of its own. */
    public String getStoreUrl() {
        return getLink();
    }
}

package app.model;

import android.database.Cursor;

import app.listeners.BaseApplication;
import app.sync.BaseTable;
import app.sync.FieldKey;
import app.welretia.SessionManager;

import java.util.ArrayList;

import network.NetworkUtils;

/**
 * The current world: its settings as one row of the world table (AppConfigTable). The start and
 * login screens save the world the server sends (updateSyncTimestamp, updateSavedState, save);
 * getInstance reads it back.
 */
public final class UserSession extends DocumentBase {

    /** The world's login categories, as sent with the theme; not stored. */
    public ArrayList<NamedCategory> namedCategories;

    /** The world table's columns, under the name the profile screen reads them by. */
    public final AppConfigTable schema = keys, fields = keys;

    /** The tabs of the user's menu; empty until the menu is read. */
    public ArrayList<Section2> userSections = new ArrayList<>();

    /** The profile fields the sign-up form asks for, as sent with the theme; not stored. */
    public ArrayList<ProfileField> profileFields;

    /** The choices of the sign-up form's question, as sent with the theme; not stored. */
    public ArrayList<QuestionOption> questionOptions = new ArrayList<>();

    /** Set once the password change screen has been opened for an expired password. */
    public static boolean passwordChangeShown;

    /**
     * The world row saved last (highest fechamod, else fechaalta), or null when none is stored.
     */
    public static UserSession getInstance() {
        BaseTable table = SharedRecordC.instance;
        Cursor cursor = table.database.rawQuery(String.format("SELECT * FROM %s WHERE %s != 'D' ORDER BY MAX(IFNULL(%s, 0), IFNULL(%s, 0)) DESC LIMIT 1", table.tableName, table.stateField.columnName, table.timestampField.columnName, table.versionField.columnName), null);
        try {
            return cursor.moveToFirst() ? (UserSession) table.createRecord(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    public static UserSession getCurrent() {
        return getInstance();
    }

    public static UserSession getSessionDocument() {
        return getInstance();
    }

    public static UserSession current() {
        return getInstance();
    }

    /** A world has been stored, so the screens that read it can start. */
    public static boolean isReady() {
        return getInstance() != null;
    }

    /** Whether the user signs in through the world's third-party authentication. */
    public static boolean isExternalAccount() {
        UserSession session = getInstance();
        return session != null && session.isOn(session.keys.thirdPartyAuthenticationColumn);
    }

    /** A guest has no stored credentials. */
    public static boolean isGuest() {
        return !SessionManager.isLoggedIn();
    }

    /** The menu's screens, as registered in DocumentBase.observers. */
    public static ArrayList<ScreenFactory> getScreens() {
        return observers;
    }

    public boolean isLoggedIn() {
        return SessionManager.isLoggedIn();
    }

    /** The user may not pick a category to play (can_select_category off). */
    public boolean isRestricted() {
        return !isOn(keys.canSelectCategoryColumn);
    }

    /** The world's mode ("ASSESSMENT" and others), as the game reads it. */
    public String getGameMode() {
        return getMode();
    }

    public long getSyncTimestamp() {
        // Read back from the database, the column (type 1) is an Integer; as set, a Long.
        Number timestamp = (Number) values.get(table.timestampField);
        return timestamp == null ? 0 : timestamp.longValue();
    }

    /** Sets the modification time, so that getInstance picks this world as the newest. */
    public void setLastLogin(long timestamp) {
        setValue(table.timestampField, timestamp);
    }

    /** A Boolean setting; absent counts as false. */
    private boolean isOn(FieldKey key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    /** The world's server id (column oid). */
    public Long getId() {
        return (Long) getValue(keys.idColumn);
    }

    public String getWorldToken() {
        return (String) values.get(keys.worldTokenColumn);
    }

    /** "ASSESSMENT" for an assessment world. */
    public String getMode() {
        return (String) values.get(keys.worldModeColumn);
    }

    /** Percentage of the world a user must complete. */
    public Integer getCompletionThreshold() {
        return (Integer) values.get(keys.worldCompletePercentageColumn);
    }

    public Integer getAnswerMaxLength() {
        return (Integer) values.get(keys.answerMaxCharactersColumn);
    }

    public boolean isLikesEnabled() {
        return isOn(keys.canLikeDocumentsColumn);
    }

    public boolean isCommentsEnabled() {
        return isOn(keys.canCommentDocumentationColumn);
    }

    public boolean isFavouritesEnabled() {
        return isOn(keys.canFavouriteDocumentationColumn);
    }

    public boolean isRatingEnabled() {
        return isOn(keys.canRateDocumentationColumn);
    }

    public boolean isDownloadEnabled() {
        return isOn(keys.canDownloadDocumentationColumn);
    }

    public boolean isShareEnabled() {
        return isOn(keys.canShareDocumentsColumn);
    }

    public boolean canUpload() {
        return isOn(keys.canUploadDocumentsColumn);
    }

    public boolean isPlayEnabled() {
        return isOn(keys.canPlayColumn);
    }

    public boolean isAutoPlayEnabled() {
        return isOn(keys.documentationAutoplayColumn);
    }

    /** Documents open in the advanced view mode. */
    public boolean isAdvancedEnabled() {
        return isOn(keys.advancedDocumentationViewModeColumn);
    }

    /** The user may switch the documentation view mode. */
    public boolean isAdvancedModeAllowed() {
        return isOn(keys.canChangeDocumentationViewModeColumn);
    }

    /** Progress of documents is tracked and shown. */
    public boolean isProgressEnabled() {
        return isOn(keys.monitorDocumentationColumn);
    }

    public boolean isRankingEnabled() {
        return isOn(keys.showUserRankingColumn);
    }

    public boolean isTutorialEnabled() {
        return isOn(keys.showsHelpColumn);
    }

    /** Documents can be shared in the chat. */
    public boolean isChatEnabled() {
        return isOn(keys.chatShareDocumentsColumn);
    }

    public boolean hasSupportChat() {
        return isOn(keys.chatSupportEnabledColumn);
    }

    /** The world plays in groups. */
    public boolean hasGroups() {
        return isOn(keys.playInGroupsColumn);
    }

    /** Whether rankings show the users of other groups; null when unset. */
    public Boolean usesGroupRanking() {
        return (Boolean) values.get(keys.showOtherGroupUsersInRankingColumn);
    }

    public boolean isPlayFilterEnabled() {
        return isOn(keys.showPlayFilterColumn);
    }

    public boolean isTestFilterEnabled() {
        return isOn(keys.showQuestionFilterColumn);
    }

    public boolean isFavFilterEnabled() {
        return isOn(keys.showFavouriteFilterColumn);
    }

    public boolean isNewFilterEnabled() {
        return isOn(keys.showNewFilterColumn);
    }

    public boolean isCompletedFilterEnabled() {
        return isOn(keys.showCompletedFilterColumn);
    }

    public boolean showsRankingFilter() {
        return isOn(keys.showOrderFilterColumn);
    }

    public boolean showsDownloadFilter() {
        return isOn(keys.showDownloadFilterColumn);
    }

    public boolean isShareFilterEnabled() {
        return isOn(keys.showLinkFilterColumn);
    }

    /** Whether users log in through a third party. */
    public void setThirdPartyAuthentication(Boolean value) {
        values.put(keys.thirdPartyAuthenticationColumn, value);
    }

    /** The page of the third-party login. */
    public void setThirdPartyAuthenticationUrl(String value) {
        values.put(keys.thirdPartyAuthenticationUrlColumn, value);
    }

    /** The session runs offline when the device has no connection. */
    public boolean isOfflineMode() {
        return !NetworkUtils.isConnected(BaseApplication.instance);
    }

    public boolean isShareLinkEnabled() {
        return isOn(keys.canShareDocumentsColumn);
    }

    public boolean getDownloadEnabled() {
        return isOn(keys.canDownloadDocumentationColumn);
    }

    /** The periods a shared link can last, as the world lists them. */
    public ArrayList<PlainRecord> getRecords() {
        return getLinkedItems();
    }

    /** The signed-in user answers the support chat (is_chat_assistant). */
    public boolean isSupportUser() {
        UserProfile user = SessionManager.getCurrentUser();
        return user != null && Boolean.TRUE.equals(user.values.get(user.columns.isChatAssistantColumn));
    }

    public static boolean isPasswordChangeShown() {
        return passwordChangeShown;
    }

    /** Documents can be sent to the chat in the stored world. */
    public static boolean canSendToChat() {
        UserSession session = getInstance();
        return session != null && session.isChatEnabled();
    }

    /** The world offers Google sign-in: its theme answer turned it on (KEY_HAS_GOOGLE_LOGIN, "true"). */
    public static boolean isGoogleEnabled() {
        return Boolean.parseBoolean(app.prefs.Preferences.getInstance().getString("KEY_HAS_GOOGLE_LOGIN"));
    }

    public boolean isFavEnabled() {
        return isFavouritesEnabled();
    }

    public boolean isFavouriteEnabled() {
        return isFavouritesEnabled();
    }

    public boolean isFavoritesEnabled() {
        return isFavouritesEnabled();
    }

    public boolean getFavEnabled() {
        return isFavouritesEnabled();
    }

    public boolean getFavouriteEnabled() {
        return isFavouritesEnabled();
    }

    public boolean canFavourite() {
        return isFavouritesEnabled();
    }

    public boolean isFavouriteActionEnabled() {
        return isFavouritesEnabled();
    }

    public boolean isLikeEnabled() {
        return isLikesEnabled();
    }

    public boolean canLike() {
        return isLikesEnabled();
    }

    public boolean isLikeActionEnabled() {
        return isLikesEnabled();
    }

    public boolean isCommentEnabled() {
        return isCommentsEnabled();
    }

    public boolean canComment() {
        return isCommentsEnabled();
    }

    public boolean isCommentActionEnabled() {
        return isCommentsEnabled();
    }

    public boolean canRate() {
        return isRatingEnabled();
    }

    public boolean isRatingActionEnabled() {
        return isRatingEnabled();
    }

    public boolean isDownloadActionEnabled() {
        return isDownloadEnabled();
    }

    /** Downloads fetch the original file when the world lets users download documents. */
    public boolean getDownloadOriginal() {
        return isDownloadEnabled();
    }

    public boolean isShareActionEnabled() {
        return isShareEnabled();
    }

    public boolean getShareEnabled() {
        return isShareEnabled();
    }

    /** The swipe action that sends a document to the chat. */
    public boolean isOpenActionEnabled() {
        return isChatEnabled();
    }

    public boolean canChat() {
        return isChatEnabled();
    }

    /** The chat list has a support row (chat_support_enabled). */
    public boolean hasExtraTab() {
        return hasSupportChat();
    }

    public boolean isRankingFilterEnabled() {
        return showsRankingFilter();
    }

    public boolean getRankingFilterEnabled() {
        return showsRankingFilter();
    }

    public boolean getRankingEnabled() {
        return isRankingEnabled();
    }

    public boolean isDownloadFilterEnabled() {
        return showsDownloadFilter();
    }

    public boolean isFavouriteFilterEnabled() {
        return isFavFilterEnabled();
    }

    public boolean showsFavoritesFilter() {
        return isFavFilterEnabled();
    }

    public boolean isShareLinkFilterEnabled() {
        return isShareFilterEnabled();
    }

    public boolean showsShareLinkFilter() {
        return isShareFilterEnabled();
    }

    public boolean getShareLinkEnabled() {
        return isShareFilterEnabled();
    }

    public boolean getNewEnabled() {
        return isNewFilterEnabled();
    }

    public boolean getNewestEnabled() {
        return isNewFilterEnabled();
    }

    public boolean showsNewFilter() {
        return isNewFilterEnabled();
    }

    public boolean getPlayEnabled() {
        return isPlayFilterEnabled();
    }

    public boolean showsPlayFilter() {
        return isPlayFilterEnabled();
    }

    public boolean getTestEnabled() {
        return isTestFilterEnabled();
    }

    public boolean showsTestFilter() {
        return isTestFilterEnabled();
    }

    public boolean getCompletedEnabled() {
        return isCompletedFilterEnabled();
    }

    public boolean showsNotSeenFilter() {
        return isCompletedFilterEnabled();
    }

    /** Completion can be filtered only when the world tracks the progress of documents. */
    public boolean getCompletedAvailable() {
        return isProgressEnabled();
    }

    public boolean isNotSeenEnabled() {
        return isProgressEnabled();
    }

    /** The filters by status (completed, new) need progress tracking. */
    public boolean areStatusFiltersEnabled() {
        return isProgressEnabled();
    }

    /** The filters by type (play, test) need the game. */
    public boolean areTypeFiltersEnabled() {
        return isPlayEnabled();
    }

    public boolean getPlayFiltersEnabled() {
        return isPlayEnabled();
    }

    public boolean isGamesEnabled() {
        return isPlayEnabled();
    }

    public boolean isAdvancedMode() {
        return isAdvancedEnabled();
    }

    public boolean isAutoPlay() {
        return isAutoPlayEnabled();
    }

    public boolean isPreloadEnabled() {
        return isAutoPlayEnabled();
    }

    public boolean getHelpEnabled() {
        return isTutorialEnabled();
    }

    /** The user may change the documentation view mode. */
    public boolean isFeatureEnabled() {
        return isAdvancedModeAllowed();
    }

    /** Documents can be added (can_upload_documents). */
    public boolean getEditEnabled() {
        return canUpload();
    }

    /** Authors' profiles open from documents when users may look for friends. */
    public boolean canOpenProfiles() {
        return isOn(keys.canSearchFriendsColumn);
    }

    /** The document list's swipe to the other side marks favourites. */
    public boolean isDialogEnabled() {
        return isFavouritesEnabled();
    }

    /** An assessment world evaluates the user. */
    public boolean isEvaluationEnabled() {
        return "ASSESSMENT".equals(getMode());
    }

    /** The user may set how long a question of an uploaded document lasts. */
    public boolean hasCapability() {
        return values.get(keys.documentationQuestionTimeColumn) != null;
    }

    public String getToken() {
        return getWorldToken();
    }

    /** The world's server id, as text. */
    public String getSessionId() {
        return String.valueOf(getId());
    }

    public boolean isConnected() {
        return NetworkUtils.isConnected(BaseApplication.instance);
    }

    public Long getCurrentUserId() {
        return SessionManager.getUserId();
    }

    /** The signed-in user's avatar. */
    public String getAvatarUrl() {
        UserProfile user = SessionManager.getCurrentUser();
        return user != null ? user.getAvatarUrl() : null;
    }

    /** The support user's id; the world table does not store one, so -1, which matches no user. */
    public long getSupportId() {
        return -1L;
    }

    /** The world's difficulty levels, which the upload sheet's size and difficulty pickers offer. */
    public ArrayList<PlaceholderRecord> getCategories() {
        return getBookmarks();
    }
}

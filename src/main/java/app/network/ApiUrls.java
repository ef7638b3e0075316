package app.network;

/**
 * Endpoints of the app's REST API, built on ServerUrls.apiUrl.
 */
public final class ApiUrls {

    /** Push token of this device: POST registers it, PUT replaces the previous one. */
    public static final String deviceTokenUrl = ServerUrls.apiUrl + "/user/device_token";

    /** Formatted with the world token. */
    public static final String searchDocumentUrl = ServerUrls.apiUrl + "/world/%s/documents/search";
    /** Formatted with the world token. */
    public static final String documentationUrl = ServerUrls.apiUrl + "/world/%s/documentation";
    /** Followed by /worldToken/documentId/offset/limit. */
    public static final String sharedDocumentLinksUrl = ServerUrls.apiUrl + "/document/shared_links";
    public static final String createDocumentUrl = ServerUrls.apiUrl + "/document/external";
    /** Formatted with the document id. */
    public static final String editDocumentUrl = ServerUrls.apiUrl + "/document/external/%d";
    public static final String searchDocumentsUrl = ServerUrls.apiUrl + "/documents/search";
    public static final String legalGdprUrl = ServerUrls.apiUrl + "/legal/gdpr";
    /** Followed by the world token. */
    public static final String legalUserDataUrl = ServerUrls.apiUrl + "/legal/user_data/";
    /** Followed by the world token. */
    public static final String levelsUrl = ServerUrls.apiUrl + "/levels/";
    public static final String snsRemoveEndpointUrl = ServerUrls.apiUrl + "/user/device_token/remove";
    public static final String sendGoogleTokenUrl = ServerUrls.apiUrl + "/login/third_party";
    /** Formatted with the world token and the document id. */
    public static final String deleteDocumentUrl = ServerUrls.apiUrl + "/world/%s/document/%d";
    /** Formatted with the document id. */
    public static final String bannerOpenedUrl = ServerUrls.apiUrl + "/banner/%d/opened";

    public static final String loginUrl = ServerUrls.apiUrl + "/login";
    public static final String registryUrl = ServerUrls.apiUrl + "/user/register";
    /** The current user: PUT updates it. */
    public static final String userUrl = ServerUrls.apiUrl + "/user";
    /** Formatted with the world token. */
    public static final String themeUrl = ServerUrls.apiUrl + "/world/%s/theme";
    /** Formatted with the world token. */
    public static final String iconsUrl = ServerUrls.apiUrl + "/world/%s/icons";
    public static final String globalBackgroundUrl = ServerUrls.apiUrl + "/global/background";
    public static final String incrementLoginUrl = ServerUrls.apiUrl + "/user/world/login";
    /** Formatted with the world token and the user id. */
    public static final String userProfileUrl = ServerUrls.apiUrl + "/world/%s/user/%d";
    /** Formatted with the world token and the user id. */
    public static final String userRankingsUrl = ServerUrls.apiUrl + "/world/%s/user/%d/rankings";
    /** Formatted with the world token. */
    public static final String userPointsUrl = ServerUrls.apiUrl + "/world/%s/user/points";
    public static final String searchUsersUrl = ServerUrls.apiUrl + "/users/search";
    /** The user directory's segments (categories) of the signed user's world. */
    public static final String userDirectoryUrl = ServerUrls.apiUrl + "/users/directory";
    /** Formatted with a directory category's id: its subsegments. */
    public static final String subsegmentsUrl = ServerUrls.apiUrl + "/users/directory/%d/subsegments";
    /** Formatted with the world token. */
    public static final String wikiquizCategoriesUrl = ServerUrls.apiUrl + "/world/%s/wikiquiz/categories";
    /** Formatted with the world token. */
    public static final String wikiquizSummaryUrl = ServerUrls.apiUrl + "/world/%s/wikiquiz/summary";
    /** Formatted with the world token. */
    public static final String completenessUrl = ServerUrls.apiUrl + "/world/%s/wikiquiz/completeness";
    /** Formatted with the world token. */
    public static final String sendQuestionUrl = ServerUrls.apiUrl + "/world/%s/wikiquiz/question";
    /** Formatted with the world token and the category id. */
    public static final String pendingQuestionsUrl = ServerUrls.apiUrl + "/world/%s/wikiquiz/category/%d/pending";
    /** Formatted with the world token. */
    public static final String challengesHistoryUrl = ServerUrls.apiUrl + "/world/%s/challenges/history";
    /** Formatted with the world token. */
    public static final String challengesPendingUrl = ServerUrls.apiUrl + "/world/%s/challenges/pending";
    /** Formatted with the world token. */
    public static final String achievementsUrl = ServerUrls.apiUrl + "/world/%s/achievements";
    /** Formatted with the world token. */
    public static final String rankingUrl = ServerUrls.apiUrl + "/world/%s/ranking";
    public static final String chatRoomsUrl = ServerUrls.apiUrl + "/chat/rooms";
    /** Formatted with the room id. */
    public static final String chatMessagesUrl = ServerUrls.apiUrl + "/chat/rooms/%d/messages";
    /** Followed by /id or /uuid/uuid. */
    public static final String documentUrl = ServerUrls.apiUrl + "/document";
    /** Formatted with the document id. */
    public static final String commentsUrl = ServerUrls.apiUrl + "/document/%d/comments";
    /** Formatted with the document id. */
    public static final String documentRankingUrl = ServerUrls.apiUrl + "/document/%d/ranking";
    /** Formatted with the document id. */
    public static final String uploadUrl = ServerUrls.apiUrl + "/document/%d/upload";
    /** Formatted with the gallery item id. */
    public static final String galleryUrl = ServerUrls.apiUrl + "/gallery/%d";
    /** Followed by /id or /uuid/uuid. */
    public static final String pathUrl = ServerUrls.apiUrl + "/path";
    public static final String myContentsUrl = ServerUrls.apiUrl + "/user/contents";
    public static final String uploadFoldersUrl = ServerUrls.apiUrl + "/user/upload_folders";
    /** A new document from a file picked in the upload sheet (multipart). */
    public static final String uploadDocumentUrl = ServerUrls.apiUrl + "/user/upload";
    public static final String textSearchUrl = ServerUrls.apiUrl + "/documents/text_search";
    /** Formatted with the world token. */
    public static final String popularSearchesUrl = ServerUrls.apiUrl + "/world/%s/searches/popular";
    public static final String externalAssetUploadUrl = ServerUrls.apiUrl + "/external_assets/upload";
    public static final String randomExternalAssetsUrl = ServerUrls.apiUrl + "/external_assets/random";
    /** The sites whose links the world reads. */
    public static final String contentExternalProvidersUrl = ServerUrls.apiUrl + "/content_external/providers";
    /** What the world reads from a link (param url). */
    public static final String contentExternalUrl = ServerUrls.apiUrl + "/content_external";
    /** A short-lived token for the web views (map, game). */
    public static final String webTokenUrl = ServerUrls.apiUrl + "/user/web_token";
    /** Formatted with the world token and the challenge id. */
    public static final String challengeUrl = ServerUrls.apiUrl + "/world/%s/challenge/%d";
    /** Formatted with the world token. */
    public static final String translationsUrl = ServerUrls.apiUrl + "/world/%s/translations";
    /** Formatted with the world token. */
    public static final String correctQuestionsUrl = ServerUrls.apiUrl + "/world/%s/wikiquiz/corrections";
    /** Formatted with the followed user's id. */
    public static final String followUrl = ServerUrls.apiUrl + "/user/%d/follow";
    /** Formatted with the path's folder id. */
    public static final String pathUsersUrl = ServerUrls.apiUrl + "/path/%d/users";
    /** Formatted with the document's id: marks its task done. */
    public static final String taskDoneUrl = ServerUrls.apiUrl + "/document/%d/task/done";
    /** Formatted with the document's id: the code that opens a safe banner. */
    public static final String bannerSafeCodeUrl = ServerUrls.apiUrl + "/document/%d/safe_code";
    /** Formatted with the document's id: the users who saw, liked or marked it favourite. */
    public static final String documentUsersUrl = ServerUrls.apiUrl + "/document/%d/users";
    /** Formatted with the world token: a new individual game (category_id or document_id). */
    public static final String newGameUrl = ServerUrls.apiUrl + "/world/%s/game";
    /** Formatted with the world token and the game id: the answers of a finished game. */
    public static final String gameAnswersUrl = ServerUrls.apiUrl + "/world/%s/game/%d/answers";
    /** Formatted with the world token: the categories of the individual game. */
    public static final String playCategoriesUrl = ServerUrls.apiUrl + "/world/%s/play/categories";
    /** Formatted with the world token: the user's standing in the pending assessment. */
    public static final String activityStatusUrl = ServerUrls.apiUrl + "/world/%s/play/status";
    /** Formatted with the world token: the user's game of a challenge, new, accepted or a rematch. */
    public static final String challengeGameUrl = ServerUrls.apiUrl + "/world/%s/challenge";
}

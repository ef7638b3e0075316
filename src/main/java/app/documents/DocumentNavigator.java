/*
 * Routes a content item to the screen that shows it. openDocument sends player tests, games and
 * polls straight to the player and everything else through openDocumentChecked, which sets offline
 * and zip flags and may show a one-time connection alert before launchDocumentActivity picks an
 * activity by the ordinal of the document type. Shortcuts go through openShortcut, which can
 * switch world, broadcast a local intent, open a document or open the web player. Two asynchronous
 * paths hand state through static fields: pending* carries a shortcut's context and tab until
 * onIdSelected runs, and current* carries a path document until onResponse receives its parent
 * item. Because those fields are static, a second request started before the first answers
 * overwrites the first one's state.
 */
package app.documents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.docs.coco.CocoContentExternalActivity;
import com.zenmeren.wikiquiz.docs.coco.CocoDocumentActivity;
import com.zenmeren.wikiquiz.docs.coco.CocoImageActivity;
import com.zenmeren.wikiquiz.docs.coco.CocoVideoActivity;
import com.zenmeren.wikiquiz.docs.coco.CreateArticleActivity;
import com.zenmeren.wikiquiz.docs.details.ArticleDetailActivity;
import com.zenmeren.wikiquiz.docs.details.ContentExternalDetailActivity;
import com.zenmeren.wikiquiz.docs.details.ExternalDocDetailActivity;
import com.zenmeren.wikiquiz.docs.details.GalleryDetailActivity;
import com.zenmeren.wikiquiz.docs.details.GameDetailActivity;
import com.zenmeren.wikiquiz.docs.details.ImageDetailActivity;
import com.zenmeren.wikiquiz.docs.details.MediaDetailActivity;
import com.zenmeren.wikiquiz.docs.details.PollDetailActivity;
import com.zenmeren.wikiquiz.docs.details.TaskDetailActivity;
import com.zenmeren.wikiquiz.docs.details.TestDetailActivity;
import com.zenmeren.wikiquiz.docs.details.WebDetailActivity;
import com.zenmeren.wikiquiz.docs.details.ZipDetailActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailActivity;
import com.zenmeren.wikiquiz.document_path.PathDetailWallModeActivity;
import com.iseazy.capcalm.R;

import app.broadcast.LocalBroadcast;
import app.sync.BaseTable;
import app.dialogs.AlertDialogs;
import app.dialogs.NetworkConnectionDialog;
import app.core.ShortcutTypes;
import events.UpdateEvent;
import app.welretia.AppStatusDialogs;
import app.welretia.Navigator;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;
import intents.IntentBuilder;
import app.model.AppDatabase;
import app.model.ContentItem;
import app.model.CourseUnit;
import app.model.Document;
import app.model.DocumentAuthor;
import app.model.DocumentOwnGame;
import app.model.WorldDetails;
import app.model.AttemptResult;
import app.model.Folder;
import app.model.ExamResult;
import app.model.LinkMetadata;
import app.model.Shortcut;
import app.model.Stage;
import app.model.TileStyle;
import app.model.UserSession;
import app.network.HttpService;
import app.network.ServiceCallback;
import app.network.ServiceRequest;
import app.network.ServiceResult;
import app.network.parser.ResponseParser;
import app.prefs.Preferences;
import app.query.QueryBuilder;
import app.request.PageRequest;
import app.data.SingleReference;
import app.state.AppState;
import app.text.StringUtils;
import types.DocumentType;
import network.NetworkUtils;
import app.util.ColorUtils;

import java.util.ArrayList;

/**
 * Instances hold no state of their own. One is created only to act as the callback object for a
 * repository fetch or an HTTP request, and both callbacks read the static fields below.
 */
public final class DocumentNavigator implements OnIdSelectedListener, ServiceCallback {

    // Target of a shortcut whose document is still being fetched
    public static Context pendingContext;
    /**
     * openShortcut writes these just before a repository fetch and onIdSelected reads them.
     * onIdSelected clears pendingContext, so a later callback finds null and opens nothing.
     */
    public static int pendingTab;
    public static boolean pendingInDialog;

    // State kept until the path detail response arrives
    public static ContentItem currentDocument;
    /**
     * launchDocumentActivity sets these for path-type documents and onResponse reads them back.
     * onResponse clears currentContext once it has acted, so any later response counts as one for
     * a destroyed activity.
     */
    public static Context currentContext;
    public static Folder currentFolder;
    public static TileStyle currentVisualMode;
    public static String currentAdvancedView;
    /**
     * The first pass through the offline alert path sets this to true, and nothing in this class
     * resets it. The offline check in openDocumentChecked is therefore taken at most once while
     * the class stays loaded.
     */
    public static boolean connectionDialogShown = false;

    /**
     * Tests, games and polls flagged for the player skip every check below: access and a visit are
     * recorded, then the player opens with all optional flags false. Any other item goes through
     * openDocumentChecked with position 0, gallery index 0 and no section name.
     */
    public static void openDocument(ContentItem document, Context context, int currentWorldTab, boolean inDialog) {
        if (document.isPlayerTest() || document.isPlayerGame() || document.isPlayerPoll()) {
            AppState instance = WikiQuizApplication.component;
            instance.registerPlayerAccess(context, document);
            instance.registerPlayerVisit(context, document);
            Navigator.openInPlayer(context, document, null, false, false, false, false, false);
        } else {
            openDocumentChecked(false, context, document, currentWorldTab, 0, 0, inDialog, null, false, false, false);
        }
    }

    /**
     * A null document shows the TR_DOCUMENTO_NO_ACCESIBLE dialog unless fromDeepLink is true, in
     * which case nothing happens. Otherwise the document's flags are adjusted and
     * launchDocumentActivity runs, except on the one offline alert path below.
     */
    public static void openDocumentChecked(boolean inDialog, Context context, ContentItem document, int currentWorldTab, int position, int imageGalleryIndex, boolean fromDeepLink, String sectionName, boolean isPathAssessment, boolean hasPathGame, boolean hasPathTest) {
        AppState appState = WikiQuizApplication.component;
        if (document != null) {
            // A downloaded document on a device with no connection is marked offline and not
            // online, so screens opened later treat it as local content. URL documents keep their
            // flags. A null context skips both this step and the alert check.
            if (context != null && !document.getType().equals(DocumentType.URL) && document.isDownloaded() && !NetworkUtils.isConnected(context)) {
                document.setOffline(Boolean.TRUE);
                document.setOnline(Boolean.FALSE);
            }
            // ZIP documents get the zip flag whatever the connection state.
            if (document.getType().equals(DocumentType.ZIP)) {
                document.setZip(Boolean.TRUE);
            }
            // The first time a downloaded document is opened offline, the static flag is set so
            // that this branch runs only once. Later offline opens go straight to
            // launchDocumentActivity.
            if (context != null && document.isDownloaded() && !NetworkUtils.isConnected(context) && !connectionDialogShown) {
                connectionDialogShown = true;
                // On this path the context must implement AppState.FolderPickerListener, or the
                // cast throws ClassCastException.
                appState.folderPickerListener = (AppState.FolderPickerListener) context;
                // When androidx.activity.h_2.isProgressEnabled() returns true, only the alert
                // dialog is shown and the document is not opened. Otherwise the document opens
                // with no dialog.
                if (androidx.activity.h_2.isProgressEnabled()) {
                    AlertDialogs.create(context, null, TranslatedStrings.getTranslatedString(R.string.TR_ATENCION), TranslatedStrings.getTranslatedString(R.string.TR_ACTUALMENTE_NO_TIENES_CONEXION)).show();
                } else {
                    launchDocumentActivity(inDialog, context, document, currentWorldTab, position, imageGalleryIndex, sectionName, isPathAssessment, hasPathGame, hasPathTest);
                }
            } else {
                launchDocumentActivity(inDialog, context, document, currentWorldTab, position, imageGalleryIndex, sectionName, isPathAssessment, hasPathGame, hasPathTest);
            }
        } else if (!fromDeepLink) {
            AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_DOCUMENTO_NO_ACCESIBLE));
        }
    }

    /**
     * Fills in data the item may lack, picks the visual mode, then chooses a screen. External
     * documents go to ExternalDocDetailActivity; everything else is dispatched on the ordinal of
     * the document type. Nearly every branch records access before starting a screen. When the
     * needed connection is missing, it shows the TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION
     * dialog instead. Branches that start an activity cast context to Activity for the fade
     * transition, so context must be an Activity there.
     */
    public static void launchDocumentActivity(boolean inDialog, Context context, ContentItem document, int currentWorldTab, int position, int imageGalleryIndex, String sectionName, boolean isPathAssessment, boolean hasPathGame, boolean hasPathTest) {
        Folder folder = document.getFolder();
        AppState instance = WikiQuizApplication.component;
        // The repository copy is consulted only when the folder is missing, or when a game, test
        // or poll document has an empty list of its own items. Each gap is then filled from that
        // copy on its own. If the copy is missing, the item is left as it is.
        if (folder == null || (document.getType().equals(DocumentType.GAME) && document.getGames().size() == 0) || (document.getType().equals(DocumentType.TEST) && document.getTests().size() == 0) || (document.getType().equals(DocumentType.POLL) && document.getPolls().size() == 0)) {
            // The lookup is by id through getTest, whatever the document type.
            Document repositoryDocument = DocumentRepository.getInstance().getTest(document.getId());
            if (repositoryDocument != null) {
                if (folder == null) {
                    folder = repositoryDocument.getFolder();
                }
                if (document.getType().equals(DocumentType.GAME) && document.getGames().size() == 0) {
                    document.setGames(repositoryDocument.getGames());
                }
                if (document.getType().equals(DocumentType.TEST) && document.getTests().size() == 0) {
                    document.setTests(repositoryDocument.getTests());
                }
                if (document.getType().equals(DocumentType.POLL) && document.getPolls().size() == 0) {
                    document.setPolls(repositoryDocument.getPolls());
                }
            }
        }
        // Stays null when there is no folder. Otherwise the folder's first visual mode is used.
        // Any exception while reading it, such as on an empty list, is printed and leaves the mode
        // null.
        TileStyle visualMode = null;
        if (folder != null) {
            try {
                visualMode = (TileStyle) folder.getVisualModes().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The external-document flag is read straight from the item's values map by its schema
        // key, and it takes priority over the type switch. These documents open only with a
        // connection, even when downloaded.
        if ((Boolean) document.values.get(document.schema.isExternalDocument)) {
            if (NetworkUtils.isConnected(context)) {
                instance.registerAccess(context, document);
                ExamResult documentGame2 = null;
                // As in the other branches, only the first game and the first author are passed
                // on. Each stays null when its list is empty.
                if (document.getGames().size() > 0) {
                    documentGame2 = (ExamResult) document.getGames().get(0);
                }
                DocumentAuthor documentAuthor2 = null;
                if (document.getAuthors().size() > 0) {
                    documentAuthor2 = (DocumentAuthor) document.getAuthors().get(0);
                }
                // The extras carry the item's path item id, keep-the-loop flag and section title.
                // The caller's sectionName goes out separately under EVENT_ADVANCED_VIEW.
                Intent intent = new Intent(context, ExternalDocDetailActivity.class);
                intent.putExtra("DOCUMENT", document);
                intent.putExtra("IN_DIALOG", inDialog);
                intent.putExtra("PATH_ITEM_ID", document.pathItemId);
                intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop);
                intent.putExtra("SECTION_NAME", document.sectionTitle);
                intent.putExtra("FOLDER", folder);
                intent.putExtra("VISUAL_MODE", visualMode);
                intent.putExtra("DOCUMENT_GAME", documentGame2);
                intent.putExtra("EVENT_ADVANCED_VIEW", sectionName);
                intent.putExtra("DOCUMENT_AUTHOR", documentAuthor2);
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else {
                AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
            }
        } else {
            // The switch uses the ordinal of DocumentType, so reordering that enum changes which
            // branch each type reaches. openDocumentByType uses the same ordinals for its cases.
            switch (document.getType().ordinal()) {
                case 1:
                case 5: {
                    // Despite its name, docType holds the location to load: the remote URL, or the
                    // local path once the document is downloaded.
                    String docType = document.getUrl();
                    if (document.isDownloaded()) {
                        docType = document.getLocalPath();
                    }
                    // Always false here, so the broadcast below marks the download as not manual.
                    boolean downloadManual = false;
                    // A remote PDF that is not yet downloaded is not opened. With a connection, a
                    // local broadcast asks for the download and carries the document, folder and
                    // manual flag. Without one, the offline dialog is shown.
                    if (document.getUrl().endsWith(".pdf") &&
                            !document.isDownloaded()) {
                        if (NetworkUtils.isConnected(context)) {
                            instance.registerAccess(context, document);
                            Intent localIntent = new Intent();
                            localIntent.setAction("download_doc_intent_action");
                            Bundle data = new Bundle();
                            data.putParcelable("DOCUMENT", document);
                            data.putParcelable("FOLDER", folder);
                            data.putBoolean("IS_MANUAL_DOWNLOAD", downloadManual);
                            localIntent.putExtras(data);
                            // Only receivers registered through LocalBroadcast get this intent.
                            // Nothing opens here until one of them handles the download.
                            LocalBroadcast.getInstance(context).sendBroadcast(localIntent);
                        } else {
                            AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                        }
                    } else if (document.isDownloaded() || NetworkUtils.isConnected(context)) {
                        instance.registerAccess(context, document);
                        ExamResult documentGame = null;
                        if (document.getGames().size() > 0) {
                            documentGame = (ExamResult) document.getGames().get(0);
                        }
                        DocumentAuthor documentAuthor = null;
                        if (document.getAuthors().size() > 0) {
                            documentAuthor = (DocumentAuthor) document.getAuthors().get(0);
                        }
                        WebDetailActivity.start(inDialog, context, document, folder, visualMode, documentGame, documentAuthor, sectionName, docType, position, hasPathTest);
                    } else {
                        AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    }
                    break;
                }
                case 0: {
                    // Fetched before any check because the second branch falls back to the
                    // repository copy's links when the item's own first link does not qualify.
                    ContentItem repositoryDocument = DocumentRepository.getInstance().getTest(document.getId());
                    // A first link qualifies when its type is not "summary" and its URL is not
                    // empty. In that case, and only when online, ContentExternalDetailActivity
                    // opens for this item.
                    if (document.getLinks().size() > 0 && !((LinkMetadata) document.getLinks().get(0)).getType().equals("summary") && !StringUtils.isEmpty(((LinkMetadata) document.getLinks().get(0)).getUrl())) {
                        if (NetworkUtils.isConnected(context)) {
                            instance.registerAccess(context, document);
                            ExamResult documentGame3 = null;
                            if (document.getGames().size() > 0) {
                                documentGame3 = (ExamResult) document.getGames().get(0);
                            }
                            DocumentAuthor documentAuthor3 = null;
                            if (document.getAuthors().size() > 0) {
                                documentAuthor3 = (DocumentAuthor) document.getAuthors().get(0);
                            }
                            ContentExternalDetailActivity.start(inDialog, context, document, folder, visualMode, documentGame3, documentAuthor3, sectionName);
                        } else {
                            AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                        }
                    } else if (repositoryDocument != null && repositoryDocument.getLinks().size() > 0 && !((LinkMetadata) repositoryDocument.getLinks().get(0)).getType().equals("summary") && !StringUtils.isEmpty(((LinkMetadata) repositoryDocument.getLinks().get(0)).getUrl())) {
                        if (NetworkUtils.isConnected(context)) {
                            instance.registerAccess(context, repositoryDocument);
                            ExamResult documentGame4 = null;
                            if (repositoryDocument.getGames().size() > 0) {
                                documentGame4 = (ExamResult) repositoryDocument.getGames().get(0);
                            }
                            DocumentAuthor documentAuthor4 = null;
                            if (repositoryDocument.getAuthors().size() > 0) {
                                documentAuthor4 = (DocumentAuthor) repositoryDocument.getAuthors().get(0);
                            }
                            ContentExternalDetailActivity.start(inDialog, context, repositoryDocument, folder, visualMode, documentGame4, documentAuthor4, sectionName);
                        } else {
                            AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                        }
                    } else if (NetworkUtils.isConnected(context)) {
                        instance.registerAccess(context, document);
                        ExamResult documentGame5 = null;
                        if (document.getGames().size() > 0) {
                            documentGame5 = (ExamResult) document.getGames().get(0);
                        }
                        DocumentAuthor documentAuthor5 = null;
                        if (document.getAuthors().size() > 0) {
                            documentAuthor5 = (DocumentAuthor) document.getAuthors().get(0);
                        }
                        WebDetailActivity.start(inDialog, context, document, folder, visualMode, documentGame5, documentAuthor5, sectionName, document.getUrl(), 0, hasPathTest);
                    } else {
                        AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    }
                    break;
                }
                case 2: {
                    // Opens ImageDetailActivity when the document is downloaded or the device is
                    // online. The extras use the same key set as the other detail screens.
                    if (document.isDownloaded() || NetworkUtils.isConnected(context)) {
                        instance.registerAccess(context, document);
                        ExamResult documentGame6 = null;
                        if (document.getGames().size() > 0) {
                            documentGame6 = (ExamResult) document.getGames().get(0);
                        }
                        DocumentAuthor documentAuthor6 = null;
                        if (document.getAuthors().size() > 0) {
                            documentAuthor6 = (DocumentAuthor) document.getAuthors().get(0);
                        }
                        Intent intent = new Intent(context, ImageDetailActivity.class);
                        intent.putExtra("DOCUMENT", document);
                        intent.putExtra("IN_DIALOG", inDialog);
                        intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop);
                        intent.putExtra("PATH_ITEM_ID", document.pathItemId);
                        intent.putExtra("SECTION_NAME", document.sectionTitle);
                        intent.putExtra("FOLDER", folder);
                        intent.putExtra("VISUAL_MODE", visualMode);
                        intent.putExtra("DOCUMENT_GAME", documentGame6);
                        intent.putExtra("EVENT_ADVANCED_VIEW", sectionName);
                        intent.putExtra("DOCUMENT_AUTHOR", documentAuthor6);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    }
                    break;
                }
                case 3:
                case 4: {
                    // Both ordinals share MediaDetailActivity, which also receives the caller's
                    // position and the hasPathTest flag.
                    if (document.isDownloaded() || NetworkUtils.isConnected(context)) {
                        instance.registerAccess(context, document);
                        ExamResult documentGame7 = null;
                        if (document.getGames().size() > 0) {
                            documentGame7 = (ExamResult) document.getGames().get(0);
                        }
                        DocumentAuthor documentAuthor7 = null;
                        if (document.getAuthors().size() > 0) {
                            documentAuthor7 = (DocumentAuthor) document.getAuthors().get(0);
                        }
                        Intent intent = new Intent(context, MediaDetailActivity.class);
                        intent.putExtra("DOCUMENT", document);
                        intent.putExtra("IN_DIALOG", inDialog);
                        intent.putExtra("PATH_ITEM_ID", document.pathItemId);
                        intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop);
                        intent.putExtra("FOLDER", folder);
                        intent.putExtra("SECTION_NAME", document.sectionTitle);
                        intent.putExtra("VISUAL_MODE", visualMode);
                        intent.putExtra("DOCUMENT_GAME", documentGame7);
                        intent.putExtra("EVENT_ADVANCED_VIEW", sectionName);
                        intent.putExtra("CURRENT_POSITION", position);
                        intent.putExtra("DOCUMENT_AUTHOR", documentAuthor7);
                        intent.putExtra("HAS_PATH_TEST", hasPathTest);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    }
                    break;
                }
                case 6: {
                    if (document.isDownloaded() || NetworkUtils.isConnected(context)) {
                        instance.registerAccess(context, document);
                        ExamResult documentGame8 = null;
                        if (document.getGames().size() > 0) {
                            documentGame8 = (ExamResult) document.getGames().get(0);
                        }
                        DocumentAuthor documentAuthor8 = null;
                        if (document.getAuthors().size() > 0) {
                            documentAuthor8 = (DocumentAuthor) document.getAuthors().get(0);
                        }
                        // Uses the document's store URL, not its main URL, and always starts at
                        // position 0.
                        WebDetailActivity.start(inDialog, context, document, folder, visualMode, documentGame8, documentAuthor8, sectionName, document.getStoreUrl(), 0, hasPathTest);
                    } else {
                        AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    }
                    break;
                }
                case 7: {
                    if (document.isDownloaded() || NetworkUtils.isConnected(context)) {
                        instance.registerAccess(context, document);
                        ExamResult documentGame11 = null;
                        if (document.getGames().size() > 0) {
                            documentGame11 = (ExamResult) document.getGames().get(0);
                        }
                        // The document's stages are passed whole as IMAGE_GALLERY, together with
                        // the caller's position, so the gallery can open at that entry.
                        ArrayList<Stage> imageGallery = document.getStages();
                        DocumentAuthor documentAuthor15 = null;
                        if (document.getAuthors().size() > 0) {
                            documentAuthor15 = (DocumentAuthor) document.getAuthors().get(0);
                        }
                        Intent intent = new Intent(context, GalleryDetailActivity.class);
                        intent.putExtra("DOCUMENT", document);
                        intent.putExtra("IN_DIALOG", inDialog);
                        intent.putExtra("PATH_ITEM_ID", document.pathItemId);
                        intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop);
                        intent.putExtra("SECTION_NAME", document.sectionTitle);
                        intent.putExtra("FOLDER", folder);
                        intent.putExtra("VISUAL_MODE", visualMode);
                        intent.putExtra("DOCUMENT_GAME", documentGame11);
                        intent.putExtra("EVENT_ADVANCED_VIEW", sectionName);
                        intent.putExtra("IMAGE_GALLERY", imageGallery);
                        intent.putExtra("DOCUMENT_AUTHOR", documentAuthor15);
                        intent.putExtra("CURRENT_POSITION", position);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    }
                    break;
                }
                case 8: {
                    // This branch requires a connection even for a downloaded document, unlike the
                    // image, media and gallery branches.
                    if (NetworkUtils.isConnected(context)) {
                        instance.registerAccess(context, document);
                        ExamResult documentGame9 = null;
                        if (document.getGames().size() > 0) {
                            documentGame9 = (ExamResult) document.getGames().get(0);
                        }
                        DocumentAuthor documentAuthor9 = null;
                        if (document.getAuthors().size() > 0) {
                            documentAuthor9 = (DocumentAuthor) document.getAuthors().get(0);
                        }
                        Intent intent = new Intent(context, ZipDetailActivity.class);
                        intent.putExtra("DOCUMENT", document);
                        intent.putExtra("IN_DIALOG", inDialog);
                        intent.putExtra("PATH_ITEM_ID", document.pathItemId);
                        intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop);
                        intent.putExtra("SECTION_NAME", document.sectionTitle);
                        intent.putExtra("FOLDER", folder);
                        intent.putExtra("VISUAL_MODE", visualMode);
                        intent.putExtra("DOCUMENT_GAME", documentGame9);
                        intent.putExtra("EVENT_ADVANCED_VIEW", sectionName);
                        intent.putExtra("DOCUMENT_AUTHOR", documentAuthor9);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    }
                    break;
                }
                case 9: {
                    // Context is checked for null here before the connectivity call.
                    if (context != null && NetworkUtils.isConnected(context)) {
                        instance.registerAccess(context, document);
                        // The detail screen is chosen when hasPathGame is set, when the item has
                        // no own games, or when its first own game already has results; otherwise
                        // the player opens. For example, one own game with zero results and
                        // hasPathGame false sends the user to the player. When there are no own
                        // games, the inner check fails and no screen is started.
                        if (hasPathGame || document.getDocumentGames().size() <= 0 || ((DocumentOwnGame) document.getDocumentGames().get(0)).getResults().size() > 0) {
                            if (document.getDocumentGames().size() > 0) {
                                // The detail screen receives the time record of the first own game
                                // as DOCUMENT_GAME, plus the own game object itself under
                                // DOCUMENT_OWN_GAME.
                                ExamResult gameData = ((DocumentOwnGame) document.getDocumentGames().get(0)).getTimeRecord();
                                DocumentAuthor documentAuthor10 = null;
                                if (document.getAuthors().size() > 0) {
                                    documentAuthor10 = (DocumentAuthor) document.getAuthors().get(0);
                                }
                                DocumentOwnGame ownGame = (DocumentOwnGame) document.getDocumentGames().get(0);
                                Intent intent = new Intent(context, GameDetailActivity.class);
                                intent.putExtra("DOCUMENT", document);
                                intent.putExtra("IN_DIALOG", inDialog);
                                intent.putExtra("IS_PATH_CONTENT", document.isPathContent);
                                intent.putExtra("PATH_ITEM_ID", document.pathItemId);
                                intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop);
                                intent.putExtra("SECTION_NAME", document.sectionTitle);
                                intent.putExtra("FOLDER", folder);
                                intent.putExtra("VISUAL_MODE", visualMode);
                                intent.putExtra("DOCUMENT_GAME", gameData);
                                intent.putExtra("EVENT_ADVANCED_VIEW", sectionName);
                                intent.putExtra("DOCUMENT_OWN_GAME", ownGame);
                                intent.putExtra("DOCUMENT_AUTHOR", documentAuthor10);
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                        } else {
                            // Records player access and a visit as openDocument does, but passes
                            // hasPathGame through to the player.
                            WikiQuizApplication.component.registerPlayerAccess(context, document);
                            WikiQuizApplication.component.registerPlayerVisit(context, document);
                            Navigator.openInPlayer(context, document, null, false, false, false, hasPathGame, false);
                        }
                    } else {
                        AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    }
                    break;
                }
                case 10: {
                    if (NetworkUtils.isConnected(context)) {
                        instance.registerAccess(context, document);
                        // The first test supplies the best game, the last game and the
                        // AttemptResult itself.
                        ExamResult gameData2 = document.getTests().size() > 0 ? ((AttemptResult) document.getTests().get(0)).getBestAttempt() : null;
                        ExamResult lastGame = document.getTests().size() > 0 ? ((AttemptResult) document.getTests().get(0)).getResult() : null;
                        DocumentAuthor documentAuthor11 = null;
                        if (document.getAuthors().size() > 0) {
                            documentAuthor11 = (DocumentAuthor) document.getAuthors().get(0);
                        }
                        // With no tests, the best game, last game and own test all go out as null
                        // extras.
                        AttemptResult ownTest = document.getTests().size() > 0 ? (AttemptResult) document.getTests().get(0) : null;
                        Intent intent = new Intent(context, TestDetailActivity.class);
                        intent.putExtra("DOCUMENT", document);
                        intent.putExtra("IN_DIALOG", inDialog);
                        intent.putExtra("PATH_ITEM_ID", document.pathItemId);
                        intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop);
                        intent.putExtra("IS_PATH_CONTENT", document.isPathContent);
                        intent.putExtra("FOLDER", folder);
                        intent.putExtra("VISUAL_MODE", visualMode);
                        intent.putExtra("SECTION_NAME", document.sectionTitle);
                        intent.putExtra("DOCUMENT_BEST_GAME", gameData2);
                        intent.putExtra("DOCUMENT_LAST_GAME", lastGame);
                        intent.putExtra("EVENT_ADVANCED_VIEW", sectionName);
                        intent.putExtra("DOCUMENT_OWN_TEST", ownTest);
                        intent.putExtra("DOCUMENT_AUTHOR", documentAuthor11);
                        // The test screen is the only one given all three path flags from the
                        // caller. The web and media screens receive hasPathTest alone.
                        intent.putExtra("IS_PATH_ASSESSMENT", isPathAssessment);
                        intent.putExtra("HAS_PATH_GAME", hasPathGame);
                        intent.putExtra("HAS_PATH_TEST", hasPathTest);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    }
                    break;
                }
                case 11: {
                    if (NetworkUtils.isConnected(context)) {
                        instance.registerAccess(context, document);
                        // The poll detail screen needs the first world detail to hold at least one
                        // game, and that detail's latest game is passed. Otherwise the player
                        // opens instead, with no path flags.
                        if (document.getWorldDetails().size() > 0 && ((WorldDetails) document.getWorldDetails().get(0)).getGames().size() > 0) {
                            ExamResult gameData3 = ((WorldDetails) document.getWorldDetails().get(0)).getLatestGame();
                            DocumentAuthor documentAuthor12 = null;
                            if (document.getAuthors().size() > 0) {
                                documentAuthor12 = (DocumentAuthor) document.getAuthors().get(0);
                            }
                            // The first world detail itself is passed as DOCUMENT_OWN_POLL.
                            WorldDetails ownPoll = (WorldDetails) document.getWorldDetails().get(0);
                            Intent intent = new Intent(context, PollDetailActivity.class);
                            intent.putExtra("DOCUMENT", document);
                            intent.putExtra("PATH_ITEM_ID", document.pathItemId);
                            intent.putExtra("IN_DIALOG", inDialog);
                            intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop);
                            intent.putExtra("FOLDER", folder);
                            intent.putExtra("SECTION_NAME", document.sectionTitle);
                            intent.putExtra("VISUAL_MODE", visualMode);
                            intent.putExtra("DOCUMENT_GAME", gameData3);
                            intent.putExtra("EVENT_ADVANCED_VIEW", sectionName);
                            intent.putExtra("DOCUMENT_OWN_POLL", ownPoll);
                            intent.putExtra("DOCUMENT_AUTHOR", documentAuthor12);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else {
                            WikiQuizApplication.component.registerPlayerAccess(context, document);
                            WikiQuizApplication.component.registerPlayerVisit(context, document);
                            Navigator.openInPlayer(context, document, null, false, false, false, false, false);
                        }
                    } else {
                        AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    }
                    break;
                }
                case 12: {
                    if (NetworkUtils.isConnected(context)) {
                        instance.registerAccess(context, document);
                        ExamResult documentGame12 = null;
                        if (document.getGames().size() > 0) {
                            documentGame12 = (ExamResult) document.getGames().get(0);
                        }
                        DocumentAuthor documentAuthor17 = null;
                        if (document.getAuthors().size() > 0) {
                            documentAuthor17 = (DocumentAuthor) document.getAuthors().get(0);
                        }
                        Intent intent = new Intent(context, ArticleDetailActivity.class);
                        intent.putExtra("DOCUMENT", document);
                        intent.putExtra("IN_DIALOG", inDialog);
                        intent.putExtra("PATH_ITEM_ID", document.pathItemId);
                        intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop);
                        intent.putExtra("SECTION_NAME", document.sectionTitle);
                        intent.putExtra("FOLDER", folder);
                        intent.putExtra("VISUAL_MODE", visualMode);
                        intent.putExtra("DOCUMENT_GAME", documentGame12);
                        intent.putExtra("EVENT_ADVANCED_VIEW", sectionName);
                        intent.putExtra("DOCUMENT_AUTHOR", documentAuthor17);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    }
                    break;
                }
                case 13:
                case 24: {
                    if (NetworkUtils.isConnected(context)) {
                        instance.registerAccess(context, document);
                        // The document and its launch context are saved in static fields before
                        // any request. onResponse runs later on a separate callback object and
                        // reads them from there.
                        currentDocument = document;
                        currentContext = context;
                        currentFolder = folder;
                        currentVisualMode = visualMode;
                        currentAdvancedView = sectionName;
                        // With no parent item, the path data is requested first, and the screen
                        // opens from onResponse once it arrives.
                        if (document.getParentItem() == null) {
                            DocumentNavigator callback = new DocumentNavigator();
                            // The request and the parser both take the same numeric argument, and
                            // the request uses the document's path id rather than its own id.
                            ServiceRequest request = new PageRequest(document.getPathId(), 12);
                            app.request2.BindOptions parser = new app.request2.BindOptions(12);
                            // The request is sent when connected or when it is marked cacheable.
                            // Otherwise a NetworkConnectionDialog is shown, and its accept button
                            // only dismisses it.
                            if (context != null && (NetworkUtils.isConnected(context) || request.cacheable)) {
                                new HttpService<>(parser).enqueue(request, callback);
                            } else if (context != null && !NetworkUtils.isConnected(context)) {
                                String message = TranslatedStrings.getTranslatedString(R.string.TR_NO_TIENES_CONEXION_A_INTERNET_SOLO_ESTARAN_DISPONIBLES_LAS_FUNCIONES_OFFLINE);
                                String accept = TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR);
                                NetworkConnectionDialog dialog = new NetworkConnectionDialog(context, message, accept);
                                dialog.setCancelClickListener(new DismissClickListener(dialog));
                                dialog.show();
                            }
                        } else if (document.getParentItem() != null && document.getParentItem().isModeThree()) {
                            ExamResult documentGame10 = null;
                            if (document.getGames().size() > 0) {
                                documentGame10 = (ExamResult) document.getGames().get(0);
                            }
                            DocumentAuthor documentAuthor13 = null;
                            if (document.getAuthors().size() > 0) {
                                documentAuthor13 = (DocumentAuthor) document.getAuthors().get(0);
                            }
                            // The section title falls back to the document title when it is null
                            // or empty.
                            String str = document.sectionTitle;
                            if (str == null || str.isEmpty()) {
                                str = document.getTitle();
                            }
                            PathDetailWallModeActivity.start(context, document, folder, visualMode, documentGame10, documentAuthor13, str, sectionName);
                        } else if (document.getParentItem() != null) {
                            ExamResult game = null;
                            if (document.getGames().size() > 0) {
                                game = (ExamResult) document.getGames().get(0);
                            }
                            DocumentAuthor documentAuthor14 = null;
                            if (document.getAuthors().size() > 0) {
                                documentAuthor14 = (DocumentAuthor) document.getAuthors().get(0);
                            }
                            String str2 = document.sectionTitle;
                            if (str2 == null || str2.isEmpty()) {
                                str2 = document.getTitle();
                            }
                            PathDetailActivity.start(context, document, folder, visualMode, game, documentAuthor14, str2, sectionName);
                        }
                    } else {
                        AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    }
                    break;
                }
                // This ordinal, like any ordinal not listed, shows the TR_DOCUMENTO_NO_ACCESIBLE
                // dialog.
                case 14: {
                    AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_DOCUMENTO_NO_ACCESIBLE));
                    break;
                }
                case 15: {
                    // Only the first shortcut is followed, and an empty list does nothing. The
                    // dialog flag is passed as false.
                    if (document.getShortcutDataList().size() > 0) {
                        openShortcut(context, (Shortcut) document.getShortcutDataList().get(0), currentWorldTab, false);
                    }
                    break;
                }
                case 20:
                case 21: {
                    // Reads the stage at imageGalleryIndex, so that index must lie within the
                    // stage list, or get throws IndexOutOfBoundsException. Only that stage's first
                    // shortcut is followed.
                    if (((Stage) document.getStages().get(imageGalleryIndex)).getShortcuts().size() > 0) {
                        openShortcut(context, (Shortcut) ((Stage) document.getStages().get(imageGalleryIndex)).getShortcuts().get(0), currentWorldTab, false);
                    }
                    break;
                }
                // Ordinal 22 opens nothing and shows no message.
                case 22:
                    break;
                case 23: {
                    // TaskDetailActivity gets the stages and position just as the gallery screen
                    // does. It opens when the document is downloaded or the device is online.
                    if (document.isDownloaded() || NetworkUtils.isConnected(context)) {
                        instance.registerAccess(context, document);
                        ExamResult gameData4 = null;
                        if (document.getGames().size() > 0) {
                            gameData4 = (ExamResult) document.getGames().get(0);
                        }
                        ArrayList<Stage> imageGallery2 = document.getStages();
                        DocumentAuthor documentAuthor16 = null;
                        if (document.getAuthors().size() > 0) {
                            documentAuthor16 = (DocumentAuthor) document.getAuthors().get(0);
                        }
                        Intent intent = new Intent(context, TaskDetailActivity.class);
                        intent.putExtra("DOCUMENT", document);
                        intent.putExtra("PATH_ITEM_ID", document.pathItemId);
                        intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop);
                        intent.putExtra("SECTION_NAME", document.sectionTitle);
                        intent.putExtra("FOLDER", folder);
                        intent.putExtra("VISUAL_MODE", visualMode);
                        intent.putExtra("DOCUMENT_GAME", gameData4);
                        intent.putExtra("EVENT_ADVANCED_VIEW", sectionName);
                        intent.putExtra("IMAGE_GALLERY", imageGallery2);
                        intent.putExtra("DOCUMENT_AUTHOR", documentAuthor16);
                        intent.putExtra("CURRENT_POSITION", position);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    } else {
                        AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION));
                    }
                    break;
                }
                default: {
                    AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_DOCUMENTO_NO_ACCESIBLE));
                    break;
                }
            }
        }
    }

    /**
     * Dispatches on ShortcutTypes.ordinal of the shortcut type; any ordinal outside 0 to 4 does
     * nothing. The target string means different things per case: a world id, a document id, or a
     * value handed to the web player.
     */
    public static void openShortcut(Context context, Shortcut shortcut, int currentWorldTab, boolean fromDeepLink) {
        String idType = shortcut.getTarget();
        int shortcutType = ShortcutTypes.ordinal(shortcut.getType());
        switch (shortcutType) {
            case 0: {
                //idType is a world
                SharedPreferences preferences = Preferences.getInstance().preferences;
                // With no stored KEY_WORLD_ID, the current world counts as -1. The target must
                // parse as a number, or parseInt throws NumberFormatException.
                int currentIdWorld = preferences.contains("KEY_WORLD_ID") ? preferences.getInt("KEY_WORLD_ID", -1) : -1;
                if (currentIdWorld != Integer.parseInt(idType)) {//when the worlds match nothing happens
                    String worldName = (String) shortcut.values.get(shortcut.schema.name);
                    // The world is looked up among the locally stored worlds. An unknown id shows
                    // the TR_NO_PUEDES_ACCEDER_AL_PROYECTO dialog. A known one is switched to only
                    // when online, with the shortcut's name as the world name, and switching casts
                    // context to Activity.
                    UserSession newWorld = findWorldById(Long.parseLong(idType));
                    if (newWorld == null) {
                        AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_NO_PUEDES_ACCEDER_AL_PROYECTO));
                    } else {
                        if (NetworkUtils.isConnected(context)) {
                            SessionManager.getInstance().switchWorld((Activity) context, newWorld, worldName);
                        } else {
                            AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET));
                        }
                    }
                }
                break;
            }
            case 1:
            case 3: {
                // The deep-link action is broadcast when the type check for 4 passes, or the check
                // for 2 passes and fromDeepLink is true; it carries the tab under CURRENTWORLDTAB.
                // Otherwise the image-gallery action is broadcast with the tab under
                // CURRENT_DOC_WORLD_TAB_ID. Receivers must read the key that matches the action.
                if ((fromDeepLink && ShortcutTypes.isType(shortcut.getType(), 2)) || ShortcutTypes.isType(shortcut.getType(), 4)) {
                    Intent intent = IntentBuilder.forAction("DEEP_LINK_SHORTCUT_ACTION");
                    Bundle bundle = new Bundle();
                    bundle.putInt("CURRENTWORLDTAB", currentWorldTab);
                    bundle.putParcelable("SHORTCUT", shortcut);
                    intent.putExtras(bundle);
                    LocalBroadcast.getInstance(context).sendBroadcast(intent);
                } else {
                    Intent intent = IntentBuilder.forAction("IMAGE_GALLERY_SHORTCUT_ACTION");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("SHORTCUT", shortcut);
                    bundle.putInt("CURRENT_DOC_WORLD_TAB_ID", currentWorldTab);
                    intent.putExtras(bundle);
                    LocalBroadcast.getInstance(context).sendBroadcast(intent);
                }
                break;
            }
            case 2: {
                // A document already in the repository opens at once through openDocument, so the
                // player-type check applies to it too.
                ContentItem document = DocumentRepository.getInstance().getTest(Long.parseLong(shortcut.getTarget()));
                if (document != null) {
                    openDocument(document, context, currentWorldTab, fromDeepLink);
                } else {
                    // Otherwise the context, tab and flag are stored statically and a fetch starts
                    // with a fresh navigator as listener; onIdSelected finishes the open when it
                    // is called. A newer shortcut started before then overwrites these values.
                    pendingContext = context;
                    pendingTab = currentWorldTab;
                    pendingInDialog = fromDeepLink;
                    DocumentRepository.getInstance().fetchDocumentation(Long.parseLong(shortcut.getTarget()), new DocumentNavigator());
                }
                break;
            }
            case 4: {
                if (NetworkUtils.isConnected(context)) {
                    // The raw target string goes to the web player. Offline, the
                    // TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET dialog is
                    // shown instead.
                    Navigator.openWebPlayer(context, idType);
                } else {
                    AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_NO_ES_POSIBLE_REALIZAR_ESTA_ACCION_SIN_CONEXION_A_INTERNET));
                }
                break;
            }
        }
    }

    /**
     * Opens the Coco screens for the item, keyed by contentId, using the same type ordinals as
     * launchDocumentActivity. No connection check or access recording happens here. Ordinals other
     * than 0, 1, 2, 3, 5 and 12 show the TR_DOCUMENTO_NO_ACCESIBLE dialog.
     */
    public static void openDocumentByType(Context context, ContentItem document, String contentId) {
        switch (document.getType().ordinal()) {
            case 1:
            case 5:
                CocoDocumentActivity.start(context, document, contentId, null);
                break;
            case 0:
                CocoContentExternalActivity.start(context, document, contentId, null);
                break;
            case 2:
                CocoImageActivity.start(context, null, document, contentId, null);
                break;
            case 3:
                CocoVideoActivity.start(context, null, document, contentId, null);
                break;
            case 12:
                CreateArticleActivity.start(context, document, contentId);
                break;
            default:
                AppStatusDialogs.show(context, TranslatedStrings.getTranslatedString(R.string.TR_DOCUMENTO_NO_ACCESIBLE));
                break;
        }
    }

    /**
     * Picks the largest unit whose whole count is at least 1 using integer division, then divides
     * the float value and passes it through ColorUtils.round. For 1536 bytes, kb is 1 and mb is 0,
     * so 1.5 is rounded and "KB" appended. For 500 bytes no unit applies, and the result is
     * "500.0B" because a float is printed. No space separates the number and the unit.
     */
    public static String formatFileSize(long size) {
        long kb = size / 1024;
        long mb = kb / 1024;
        long gb = mb / 1024;
        String hrSize = "B";
        float hrSizeNumber = size;
        if (gb >= 1) {
            hrSize = "GB";
            hrSizeNumber = ColorUtils.round(hrSizeNumber / 1024f / 1024f / 1024f);
        } else if (mb >= 1) {
            hrSize = "MB";
            hrSizeNumber = ColorUtils.round(hrSizeNumber / 1024f / 1024f);
        } else if (kb >= 1) {
            hrSize = "KB";
            hrSizeNumber = ColorUtils.round(hrSizeNumber / 1024f);
        }
        return String.valueOf(hrSizeNumber) + hrSize;
    }

    /**
     * Turns milliseconds into seconds by integer division, so anything under 1000 ms returns an
     * empty string. Under a minute uses the seconds format. Under an hour uses whole minutes,
     * truncated, so 3599 s gives 59. Longer durations use hours, rounded down to the half hour.
     */
    public static String formatDuration(long duration) {
        long seconds = duration / 1000;
        String timeString = "";
        if (seconds == 0) return timeString;
        if (seconds < 60)
            timeString = String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_TIME_SEC), seconds);
        else {
            if (seconds < 3600)
                timeString = String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_TIME_MIN), seconds / 60);
            else {
                // The hour count is built as text. 5400000 ms is 5400 s: one whole hour and a
                // remainder of 1800, so the text becomes "1.5" and is formatted as a float.
                // 7200000 ms gives "2", which is formatted as the int 2. A remainder of 1799 s
                // still shows as a whole hour.
                String secondsDisplay = Long.toString(seconds / 3600);
                long remainderSeconds = seconds % 3600;
                // Half an hour or more is shown as an extra half hour
                if (remainderSeconds >= 1800) secondsDisplay = secondsDisplay.concat(".5");

                float hours = Float.parseFloat(secondsDisplay);
                if (hours == (int) hours)
                    timeString = String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_TIME_HOUR), (int) hours);
                else
                    timeString = String.format(TranslatedStrings.getTranslatedString(R.string.TR_X_TIME_HOUR), hours);
            }
        }
        return timeString;
    }

    /**
     * Loads every row of the world table with an unfiltered query and scans them in order. It
     * returns the first world whose id equals the given one, or null when none matches.
     */
    public static UserSession findWorldById(Long id) {
        BaseTable documentsTable = AppDatabase.instance.worldTable;
        ArrayList items = new ArrayList<>();
        documentsTable.query(new QueryBuilder(documentsTable), items);
        for (UserSession world : (ArrayList<UserSession>) items) {
            if (world.getId().equals(id))
                return world;
        }
        return null;
    }

    /**
     * Failures are not acted on. The pending and current static fields keep the values set before
     * the request.
     */
    @Override
    public final void onError(UpdateEvent updateEvent) {
    }

    /**
     * A null context counts as destroyed; a context that is not an Activity never does.
     */
    private static boolean isDestroyedActivity(Context context) {
        return context == null || context instanceof Activity && ((Activity) context).isDestroyed();
    }

    /**
     * Called with the id of the fetched document. The pending context is read and cleared first,
     * so only the first call can open anything. The document is then looked up again in the
     * repository and opened only when it is found and the context is still alive.
     */
    @Override
    public final void onIdSelected(Long l) {
        ContentItem document = DocumentRepository.getInstance().getTest(l);
        Context context = pendingContext;
        pendingContext = null;
        if (document != null && !isDestroyedActivity(context)) {
            openDocument(document, context, pendingTab, pendingInDialog);
        }
    }

    /**
     * Handles the path response requested in launchDocumentActivity. It acts only on a successful
     * result tagged "GET_PATH" while the saved context is alive. It sets the fetched unit as the
     * document's parent and opens the same wall-mode or regular path screen the direct branch
     * would.
     */
    @Override
    public final void onResponse(ServiceResult serviceResult, String str) {
        CourseUnit worldPathDetails;
        if (serviceResult.success && str.equals("GET_PATH") && !isDestroyedActivity(currentContext)) {
            worldPathDetails = ((SingleReference) serviceResult).reference;
            // With the parent written onto the saved document, a later open of the same item
            // object takes the direct branch and skips this request.
            currentDocument.parentItem = worldPathDetails;
            if (currentDocument.getParentItem() != null && currentDocument.getParentItem().isModeThree()) {
                Context context = currentContext;
                ContentItem document = currentDocument;
                Folder folder = currentFolder;
                TileStyle visualMode = currentVisualMode;
                ExamResult documentGame = null;
                if (currentDocument.getGames().size() > 0) {
                    documentGame = (ExamResult) currentDocument.getGames().get(0);
                }
                DocumentAuthor documentAuthor = null;
                if (currentDocument.getAuthors().size() > 0) {
                    documentAuthor = (DocumentAuthor) currentDocument.getAuthors().get(0);
                }
                String str2 = currentDocument.sectionTitle;
                // The title falls back to the document title when the section title is null or
                // empty. The saved sectionName goes out as the advanced view.
                PathDetailWallModeActivity.start(context, document, folder, visualMode, documentGame, documentAuthor, str2 != null && !str2.isEmpty() ? currentDocument.sectionTitle : currentDocument.getTitle(), currentAdvancedView);
            } else if (currentDocument.getParentItem() != null) {
                Context context2 = currentContext;
                ContentItem document2 = currentDocument;
                Folder folder2 = currentFolder;
                TileStyle visualMode2 = currentVisualMode;
                ExamResult documentGame2 = null;
                if (currentDocument.getGames().size() > 0) {
                    documentGame2 = (ExamResult) currentDocument.getGames().get(0);
                }
                DocumentAuthor documentAuthor2 = null;
                if (currentDocument.getAuthors().size() > 0) {
                    documentAuthor2 = (DocumentAuthor) currentDocument.getAuthors().get(0);
                }
                String str3 = currentDocument.sectionTitle;
                PathDetailActivity.start(context2, document2, folder2, visualMode2, documentGame2, documentAuthor2, str3 != null && !str3.isEmpty() ? currentDocument.sectionTitle : currentDocument.getTitle(), currentAdvancedView);
            }
            // Clearing the context makes any repeated response fail the destroyed-activity check;
            // the other current* fields keep their values. A null parent in the response opens
            // nothing but still reaches this step.
            currentContext = null;
        }
    }
}

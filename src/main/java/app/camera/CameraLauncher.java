package app.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenmeren.wikiquiz.menu.FragmentContainerActivity;

import java.util.ArrayList;

import app.broadcast.LocalBroadcast;
import app.model.ContentItem;
import app.model.Folder;

/**
 * What the screens tell each other through local broadcasts (the folder the upload button works
 * on, documents and games that changed, finished downloads, path actions). The scoring of an
 * answer is app.scoring.CameraLauncher.
 */
public final class CameraLauncher {

    /** The folder that the upload (camera) button uploads to: FOLDER_ID, HIDE_GROUP_ACTION. */
    public static final String ACTION_UPLOAD_FOLDER = "UPLOAD_FOLDER_CHANGED";

    private CameraLauncher() {
    }

    private static void send(Context context, Intent intent) {
        LocalBroadcast.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The upload button now works on the folder; hideGroupAction when the folder has no
     * subfolders to group the upload in.
     */
    public static void setFolder(Context context, Long folderId, boolean hideGroupAction) {
        Intent intent = new Intent(ACTION_UPLOAD_FOLDER);
        intent.putExtra("FOLDER_ID", folderId != null ? folderId.longValue() : -1L);
        intent.putExtra("HIDE_GROUP_ACTION", hideGroupAction);
        send(context, intent);
    }

    public static void updateFolder(Context context, Long folderId, boolean hideGroupAction) {
        setFolder(context, folderId, hideGroupAction);
    }

    public static void notifyFolderChanged(Context context, Long folderId, boolean hideGroupAction) {
        setFolder(context, folderId, hideGroupAction);
    }

    public static void configureCamera(Context context, Long folderId, boolean hideGroupAction) {
        setFolder(context, folderId, hideGroupAction);
    }

    public static void launch(Context context, Long folderId, boolean hideGroupAction) {
        setFolder(context, folderId, hideGroupAction);
    }

    public static void update(Context context, Long folderId, boolean hideGroupAction) {
        setFolder(context, folderId, hideGroupAction);
    }

    public static void openFolder(Activity activity, Long folderId, boolean hideGroupAction) {
        setFolder(activity, folderId, hideGroupAction);
    }

    /** No folder is open any more: the upload button goes back to the root. */
    public static void reset(Context context) {
        send(context, new Intent(ACTION_UPLOAD_FOLDER));
    }

    public static void releaseCamera(Context context) {
        reset(context);
    }

    public static void prepare(Context context) {
        reset(context);
    }

    /** The document changed on its screen: the lists that show it update it ("UPDATE_DOCUMENT"). */
    public static void update(Activity activity, ContentItem document) {
        Intent intent = new Intent("UPDATE_DOCUMENT");
        intent.putExtra("DOCUMENT", document);
        send(activity, intent);
    }

    public static void clear(Activity activity, ContentItem document) {
        update(activity, document);
    }

    /** The document's game (its ranking) changed: extras carry DOCUMENT_OWN and DOC_GAME. */
    public static void launch(Activity activity, Bundle extras, Long documentId) {
        Intent intent = new Intent("UPDATE_DOC_GAME");
        intent.putExtras(extras);
        intent.putExtra("DOC_ID", documentId != null ? documentId.longValue() : -1L);
        send(activity, intent);
    }

    /** An action (kind) on a path's step (value): the path screens update ("UPDATE_PATH"). */
    public static void launch(int kind, Context context, String value) {
        Intent intent = new Intent("UPDATE_PATH");
        intent.putExtra("ACTION", kind);
        intent.putExtra("VALUE", value);
        send(context, intent);
    }

    public static void toggle(int kind, Context context, String value) {
        launch(kind, context, value);
    }

    /** The documents of the folder finished downloading ("REFRESH_DOCUMENTATION"). */
    public static void notifyFinished(Context context, boolean success, ArrayList<ContentItem> documents, Folder parentFolder) {
        Intent intent = new Intent("REFRESH_DOCUMENTATION");
        intent.putExtra("SUCCESS", success);
        intent.putExtra("COUNT", documents != null ? documents.size() : 0);
        if (parentFolder != null && parentFolder.getId() != null) {
            intent.putExtra("FOLDER_ID", parentFolder.getId().longValue());
        }
        send(context, intent);
    }

    public static void dismissLoading(FragmentContainerActivity activity) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}

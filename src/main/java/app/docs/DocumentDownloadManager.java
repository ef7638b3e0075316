/*
 * Handles the download of a single document, through dialogs and FileDownloaderService. start
 * checks connectivity and free space on the handler's thread and opens a confirm dialog.
 * startDownloadService opens the progress dialog and launches the service. updateProgress feeds
 * byte counts into that dialog until it reaches 100, then posts ShowDownloadDialog. State passes
 * through public fields: start fills files and downloadSize, startDownloadService creates
 * downloadDialog, and ShowDownloadDialog stores confirmDialog. onResponse and onError turn service
 * replies into alerts posted to the handler, partly through the maintenance, version-error and
 * download-error notifier runnables.
 */
package app.docs;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.View;
import android.widget.ImageView;

import app.dialogs.AlertDialogs;
import app.docs.dialog.DownloadConfirmDialog;
import app.docs.dialog.DownloadProgressDialog;
import app.docs.dialog.DownloadResultDialog;
import app.documents.DocumentNavigator;
import app.welretia.TranslatedStrings;
import app.listeners.BaseApplication;
import app.model.AppSettings;
import app.model.ContentItem;
import app.network.ServiceCallback;
import app.network.ServiceResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import app.view.DownloadConfirmListener;
import app.view.DownloadProgressListener;
import app.view.DownloadResultListener;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.docs.download.FileDownloaderService;
import com.iseazy.capcalm.R;

import network.NetworkUtils;

import events.UpdateEvent;

import app.logging.Logger2;

import results.DownloadDocumentsResult;

import app.prefs.Preferences;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import app.text.StringUtils;

import app.util.ColorUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements the dialog and service listener interfaces so those collaborators can call back into
 * it. The document and the handler that all dialog work is posted to are fixed at construction.
 */
public final class DocumentDownloadManager implements ServiceCallback, DownloadConfirmListener, DownloadProgressListener, DownloadResultListener {
    public final Context context;
    public final Handler handler;
    /**
     * Passed unchanged to the confirm dialog and the progress dialog.
     */
    public final boolean replace;
    /**
     * May be null; every call on it in this class is guarded.
     */
    public final DownloadCallbacks callbacks;

    /**
     * Set by ShowDownloadDialog so the result dialog's own click listener can dismiss it.
     */
    public DownloadResultDialog confirmDialog;
    /**
     * Null until startDownloadService runs, and updateProgress does nothing while it is null.
     */
    public DownloadProgressDialog downloadDialog;
    /**
     * Filled by start with just the document, then handed to FileDownloaderService in
     * startDownloadService.
     */
    public ArrayList<ContentItem> files;
    public long downloadSize;
    /**
     * May be null; whether it is set is passed on as a flag to both the confirm dialog and the
     * service.
     */
    public final ContentItem document;

    /**
     * ShowDownloadDialog and StopDownloadTask cast this to ConnectionCallback to refresh the
     * download icon; null skips that refresh.
     */
    public DownloadListener listener;

    /**
     * Optional hooks for the caller. onDownloadStarted fires in every path of start that shows
     * something, including the offline, zero-size and no-space alerts, and also on a failed
     * response and in onError.
     */
    @SuppressWarnings("UnusedDeclaration")
    public interface DownloadCallbacks {
        void onDownloadStarted();

        void onDownloadCancelled();

        void onDownloadDismissed();

        void onDialogShown();
    }

    public DocumentDownloadManager(Context context, DownloadCallbacks callbacks, Handler handler, boolean replace, ContentItem document) {
        this.replace = replace;
        this.context = context;
        this.handler = handler;
        this.document = document;

        this.callbacks = callbacks;
    }

    public static boolean hasLocalFile(String fileName) {
        // Obtain and check filesystem path under the images directory, where ImageLoader reads it
        String mPath = ((WikiQuizApplication) BaseApplication.instance).getImagesDir() + File.separator + FileNameUtils.getFileName(fileName);
        File file = new File(mPath);

        // exists() is also true for a directory, so a folder with that name counts as a local
        // file.
        return file.exists();
    }

    /**
     * True for the url of a GIF image.
     */
    public static boolean isAnimatedImage(String url) {
        // Lower-casing first lets ".GIF" match as well; only the very end is tested, so a url with
        // a query string after the extension gives false.
        return url.toLowerCase().endsWith(".gif");
    }

    /**
     * Resolves the same images-directory path as hasLocalFile, so both give the same answer for
     * the same name.
     */
    public static boolean hasCachedFile(String fileName) {
        // Obtain and check filesystem path
        String mPath = ((WikiQuizApplication) BaseApplication.instance).getImagesDir() + File.separator + FileNameUtils.getFileName(fileName);
        File file = new File(mPath);

        return file.exists();
    }


    /**
     * onDownloadDismissed always fires first, before any check, on the calling thread.
     */
    public final void start() {
        if(callbacks != null)
            callbacks.onDownloadDismissed();
        // The outer test passes when offline or when a document is set. Offline leads to the
        // no-connection alert below. Connected with a document builds a one-item list. Connected
        // with no document does nothing beyond the dismissed callback.
        if (!NetworkUtils.isConnected(context) || document != null) {
            if (NetworkUtils.isConnected(context)) {
                files = new ArrayList<>();
                files.add(document);
                // The size checked below is the document's own reported size, not a measurement of
                // anything on disk.
                downloadSize = document.getSize();

                // Dialog work is posted to the handler so the alerts and the confirm dialog are
                // created on the handler's thread.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if(callbacks != null)
                            callbacks.onDownloadStarted();
                        //El tamaño total a descargar es 0
                        if (downloadSize == 0) {
                            // A size of 0 gets an alert instead of the confirm dialog, and no
                            // service is started: nothing is left to fetch of a stored document,
                            // and a document that can't be stored (a web page) stays online only.
                            AlertDialogs.createDialog(context,
                                    TranslatedStrings.getTranslatedString(R.string.TR_ATENCION),
                                    TranslatedStrings.getTranslatedString(document.isStored() ? R.string.TR_DOCUMENTO_BAJADO : R.string.TR_ESTE_DOCUMENTO_NO_ESTA_DISPONIBLE_SIN_CONEXION),
                                    null, null).show();
                        } else {
                            // Free space is measured on external storage and compared with
                            // downloadSize below.
                            @SuppressWarnings("deprecation")
                            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

                            // Each factor is widened to long before multiplying, because both
                            // getters return int. For example, 2,000,000 blocks of 4096 bytes
                            // (about 8 GB) would overflow an int product.
                            @SuppressWarnings({"deprecation", "ConstantConditions"})
                            long bytesAvailable = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();

                            Logger2.info("[DownloadDocumentationManager] downloadSize", Long.toString(downloadSize));
                            Logger2.info("[DownloadDocumentationManager] availableSize", Long.toString(bytesAvailable));

                            // This also fails on equality: with 500 MB to fetch and exactly 500 MB
                            // free, the no-space alert appears, showing the needed size formatted
                            // by DocumentNavigator.formatFileSize.
                            if (!(downloadSize < bytesAvailable)) {
                                AlertDialogs.createDialog(context,
                                        TranslatedStrings.getTranslatedString(R.string.TR_ATENCION),
                                        TranslatedStrings.getTranslatedString(R.string.TR_NO_DISPONES_DE_SUFICIENTE_ESPACIO),
                                        DocumentNavigator.formatFileSize(downloadSize),
                                        TranslatedStrings.getTranslatedString(R.string.TR_ES_EL_ESPACIO_QUE_NECESITAS)
                                ).show();
                            } else {
                                // The confirm dialog opens only when the size fits, with this
                                // manager as its listener. The last argument is always true here
                                // because this branch requires a document.
                                new DownloadConfirmDialog(downloadSize, context, DocumentDownloadManager.this, document, replace, document != null).show();
                            }
                        }
                    }
                };
                handler.post(runnable);
            } else {
                // Reached only when offline, whether or not a document is set.
                if(callbacks != null)
                    callbacks.onDownloadStarted();
                AlertDialogs.createDialog(context,
                        TranslatedStrings.getTranslatedString(R.string.TR_ATENCION),
                        TranslatedStrings.getTranslatedString(R.string.TR_NECESITAS_CONEXION_A_INTERNET_PARA_UTILIZAR_ESTA_FUNCIONALIDAD),
                        null, null).show();
            }
        }
    }

    //Show progress dialog and start service to download and save files
    public final void startDownloadService() {
        //Start service and show progress dialog
        downloadDialog = new DownloadProgressDialog(context, callbacks, replace, this, downloadSize);
        // onDialogShown fires before the dialog is actually shown.
        if(callbacks != null)
            callbacks.onDialogShown();
        downloadDialog.show();
        // files and downloadSize must already have been set by start. The service gets the same
        // size the progress dialog was built with, so both measure against one total.
        FileDownloaderService.start(context, files, downloadSize, true, null, document != null);
    }

    /**
     * progress is a percentage and downloaded is a byte count. onlyImages is passed to
     * ShowDownloadDialog as its fromCache flag once the download completes.
     */
    public final void updateProgress(float progress, float downloaded, boolean onlyImages) {
        if (downloadDialog != null) {
            // The icon is set up only on the first update; once iconView is non-null, later calls
            // skip reloading it.
            if (downloadDialog.iconView == null) {
                downloadDialog.iconView = (ImageView) downloadDialog.contentView.findViewById(R.id.gif_dialog_download_doc_progress);
                downloadDialog.iconView.setVisibility(View.VISIBLE);
                GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(downloadDialog.iconView);
                Context dialogContext = downloadDialog.context;

                // When not uploading, the downloadAsset setting chooses the icon. A value that
                // names an existing file in the resources dir is loaded from disk, and any other
                // non-empty value goes to Glide as it is.
                if (!downloadDialog.uploading && AppSettings.getInstance() != null && (!StringUtils.isEmpty((String) AppSettings.getInstance().values.get(AppSettings.getInstance().keys.downloadAsset)))) {
                    File resourceFile = new File(((WikiQuizApplication) BaseApplication.instance).getResourcesDir(), (String) AppSettings.getInstance().values.get(AppSettings.getInstance().keys.downloadAsset));
                    if (resourceFile.exists()) {
                        DrawableTypeRequest<File> request = Glide.with(dialogContext).from(File.class);
                        request.load(resourceFile);
                        request.into(target);
                    } else {
                        Glide.with(dialogContext).load((String) AppSettings.getInstance().values.get(AppSettings.getInstance().keys.downloadAsset)).into(target);
                    }

                } else if (!downloadDialog.uploading) {
                    // The bundled download GIF is used when the setting is empty or AppSettings
                    // has no instance.
                    Glide.with(dialogContext).load(R.drawable.download_gif).into(target);
                }

                // Mirrors the block above for uploading, using uploadAsset. Because the two chains
                // test opposite values of uploading, only one of them loads into target.
                if (downloadDialog.uploading && AppSettings.getInstance() != null  && (!StringUtils.isEmpty((String) AppSettings.getInstance().values.get(AppSettings.getInstance().keys.uploadAsset)))) {
                    File resourceFile = new File(((WikiQuizApplication) BaseApplication.instance).getResourcesDir(), (String) AppSettings.getInstance().values.get(AppSettings.getInstance().keys.uploadAsset));
                    if (resourceFile.exists()) {
                        DrawableTypeRequest<File> request = Glide.with(dialogContext).from(File.class);
                        request.load(resourceFile);
                        request.into(target);
                    } else {
                        Glide.with(dialogContext).load((String) AppSettings.getInstance().values.get(AppSettings.getInstance().keys.uploadAsset)).into(target);
                    }
                } else if (downloadDialog.uploading) {
                    Glide.with(dialogContext).load(R.drawable.download_gif).into(target);
                }
            }


            // Picks the largest unit that reaches 1. For example, 3,145,728 bytes gives 3072 KB, 3
            // MB and under 1 GB, so "MB" with ColorUtils.round(3.0). Under 1024 bytes the raw
            // value is kept with "B".
            float bytesKB = downloaded / 1024;
            float bytesMB = bytesKB / 1024;
            float bytesGB = bytesMB / 1024;
            float loadedBytes = downloaded;
            String loadedSize = "KB";
            if (bytesGB >= 1) {
                loadedSize = "GB";
                loadedBytes = ColorUtils.round(bytesGB);
            } else if (bytesMB >= 1) {
                loadedSize = "MB";
                loadedBytes = ColorUtils.round(bytesMB);
            } else if (bytesKB >= 1) {
                loadedSize = "KB";
                loadedBytes = ColorUtils.round(bytesKB);
            } else {
                loadedSize = "B";
                loadedBytes = downloaded;
            }
            // The same scale is applied to the dialog's timestamp value, which is shown as the
            // total after the slash.
            bytesKB = downloadDialog.timestamp / 1024;
            bytesMB = bytesKB / 1024;
            bytesGB = bytesMB / 1024;
            String totalBytesString = "KB";
            float totalBytes = downloadDialog.timestamp;
            if (bytesGB >= 1) {
                totalBytesString = "GB";
                totalBytes = ColorUtils.round(bytesGB);
            } else if (bytesMB >= 1) {
                totalBytesString = "MB";
                totalBytes = ColorUtils.round(bytesMB);
            } else if (bytesKB >= 1) {
                totalBytesString = "KB";
                totalBytes = ColorUtils.round(bytesKB);
            } else {
                totalBytesString = "B";
                totalBytes = downloadDialog.timestamp;
            }
            downloadDialog.hideLoading();

            if (downloadDialog.progressContainer != null && downloadDialog.progressBar != null) {
                downloadDialog.progressContainer.setVisibility(View.VISIBLE);
            }
            // Rounding happens before both the bar and the text use the value, so they agree; the
            // bar then truncates it to an int.
            progress = ColorUtils.round(progress);
            downloadDialog.progressBar.setProgress((int) progress);
            downloadDialog.percentageView.setText(String.valueOf(progress) + "%");
            downloadDialog.descriptionView.setText(String.valueOf(loadedBytes) + loadedSize + "/" + String.valueOf(totalBytes) + totalBytesString);

            // Only a rounded value exactly equal to 100 matches. canceled is set below, so a
            // repeated 100 update won't dismiss or post twice.
            if (progress == 100 && !downloadDialog.canceled) {
                downloadDialog.dismiss();
                // The dialog's callback is cast back to a manager, and that manager's handler
                // receives the result dialog.
                DocumentDownloadManager manager = (DocumentDownloadManager) downloadDialog.callback;
                // Clears the stored download structure, as onResponse also does on success.
                Preferences.getInstance().putString("KEY_DOWNLOAD_DOCUMENTS_STRUCTURE", null);
                Runnable runnable = new ShowDownloadDialog(manager, onlyImages);
                manager.handler.post(runnable);
                downloadDialog.canceled = true;
                // The presenter is told through onDownloadCancelled even on this successful
                // finish.
                downloadDialog.presenter.onDownloadCancelled();
            }
        }
    }

    /**
     * Checks run in a fixed order: maintenance wins over a version error, which wins over the
     * success flag.
     */
    @Override
    public final void onResponse(final ServiceResult result, String serviceName) {
        if(result.serviceUnavailable) {
            handler.post(new MaintenanceNotifier(DocumentDownloadManager.this));
        }else if(result.versionError) {
            handler.post(new VersionErrorNotifier(DocumentDownloadManager.this, result));
        }else{
            // Boolean.TRUE.equals treats a null success as a failure, sending it to the error
            // branch.
            if(Boolean.TRUE.equals(result.success)) {
                DownloadDocumentsResult resultBackup = (DownloadDocumentsResult) result;
                Preferences.getInstance().putString("KEY_DOWNLOAD_DOCUMENTS_STRUCTURE", null);
                // always ends in a NullPointerException
                throw null;
            }else {
                // The started hook fires on the calling thread, before the error alert is posted.
                if(callbacks != null)
                    callbacks.onDownloadStarted();
                handler.post(new DownloadErrorNotifier(DocumentDownloadManager.this));

            }
        }
    }

    /**
     * The started hook runs on the calling thread. The generic documentation-error alert is then
     * posted to the handler, whatever the event holds.
     */
    @Override
    public final void onError(UpdateEvent updateEvent) {
        if(callbacks != null)
            callbacks.onDownloadStarted();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AlertDialogs.createDialog(context,
                        TranslatedStrings.getTranslatedString(R.string.TR_ATENCION),
                        TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_DOCUMENTACION),
                        null, null).show();
            }
        };

        handler.post(runnable);
    }


    /**
     * Has no members; the field of this type is used by casting it to ConnectionCallback.
     */
    public interface DownloadListener {
    }
}

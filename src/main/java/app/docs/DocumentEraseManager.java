/*
 * Handles erasing downloaded documents. start totals the bytes to be freed, either for the whole
 * download and temp directories or for one document's files, and opens a confirm dialog that shows
 * that size with a unit. updateEraseProgress fills the progress dialog from erased and total byte
 * counts. Once progress reaches 100, it dismisses the dialog, posts EraseDoneNotifier to the
 * handler and calls the dialog's callback. stopErasing stops EraseDownloadsService through
 * StopEraseService.
 */
package app.docs;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import app.docs.dialog.EraseConfirmDialog;
import app.docs.dialog.ErasedDocsProgressDialog;
import app.listeners.BaseApplication;
import app.model.AppSettings;
import app.model.ContentItem;
import app.model.Section;
import app.model.Stage;
import app.view.EraseConfirmListener;
import app.view.EraseProgressListener;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.capcalm.R;

import app.text.StringUtils;

import types.DocumentType;

import app.util.ColorUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;

import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.io.File;
import java.util.ArrayList;

public final class DocumentEraseManager implements EraseConfirmListener, EraseProgressListener {
    public final Context context;
    public final Handler handler;
    /**
     * Null means everything downloaded is to be erased, rather than one document.
     */
    public final ContentItem document;
    public final EraseCallbacks callbacks;

    /**
     * updateEraseProgress does nothing while this is null.
     */
    public ErasedDocsProgressDialog progressDialog;
    /**
     * Cast to SecondaryCallback by EraseDoneNotifier and NoDocumentationNotifier to refresh the
     * download icon; null skips the refresh.
     */
    public EraseListener listener;

    /**
     * Set by start and shown, with a unit, in the confirm dialog.
     */
    public long totalSize;

    @SuppressWarnings("UnusedDeclaration")
    public interface EraseCallbacks {
        /**
         * Called as the erase starts, despite its name (the folder pages register their erase
         * progress receiver here, and onEraseComplete unregisters it).
         */
        void onEraseCancelled();

        void onEraseComplete();
    }

    public DocumentEraseManager(Context context, EraseCallbacks callbacks, Handler handler, ContentItem document) {
        this.context = context;
        this.handler = handler;
        this.document = document;
        this.callbacks = callbacks;
    }

    /**
     * Adds up file lengths recursively. For example, a folder holding a 100-byte file and a
     * subfolder with a 50-byte file gives 150.
     */
    public static long sizeOfDirectory(File dir) {
        // listFiles returns null for a path that is not a directory or cannot be read, so such a
        // path counts as 0.
        if (dir.listFiles() == null) {
            return 0;
        }

        long count = 0;
        for (File file : dir.listFiles()) {
            count += file.isFile() ? file.length() : sizeOfDirectory(file);
        }

        return count;
    }

    public final void start() {
        if (document == null) {
            File dir = ((WikiQuizApplication) BaseApplication.instance).getDownloadDir();
            File cacheDir = ((WikiQuizApplication) BaseApplication.instance).getTempDir();

            // With no document, the size covers both the download directory and the temp
            // directory.
            totalSize = sizeOfDirectory(dir) + sizeOfDirectory(cacheDir);
        } else {
            ArrayList<File> files = new ArrayList<>();
            if (document.getType().equals(DocumentType.HTML)) {
                // An HTML document is measured at downloadDir/folder/file, built from the
                // document's folder and file names.
                String dirName = String.valueOf(((WikiQuizApplication) BaseApplication.instance).getDownloadDir()) + File.separator + FileNameUtils.getFolderName(document.getFolderName()) + File.separator + FileNameUtils.getFileName(document.getFileName());
                File locFile = new File(dirName);
                files.add(locFile);
            } else if (document.getType().equals(DocumentType.GALLERY) && document.getGalleryItems() != null && document.getGalleryItems().size() != 0) {
                for (Section section : document.getGalleryItems()) {
                    String dirName = ((WikiQuizApplication) BaseApplication.instance).getDownloadDir() + File.separator + FileNameUtils.getFileName(section.getBody());
                    File locFile = new File(dirName);
                    files.add(locFile);
                }
            } else {
                File locFile = document.getCacheFile();
                files.add(locFile);
            }

            long sizeOfFiles = 0;

            for (File f : files) {
                // File.length gives 0 for a missing file, so absent files add nothing.
                sizeOfFiles += f.length();
            }
            // For galleries, each item's recorded fileSize value and the document's extra size are
            // added on top of the measured file lengths.
            if (document.getType().equals(DocumentType.GALLERY)) {
                for (Stage stage : document.getGalleryItems()) {
                    sizeOfFiles += (Long) stage.values.get(stage.keys.fileSize);
                }
                sizeOfFiles += document.getExtraSize();
            }
            totalSize = sizeOfFiles;
        }

        // Picks the largest unit that reaches 1. For example, 2,621,440 bytes gives 2560 KB and
        // 2.5 MB, so ColorUtils.round(2.5) with "MB". Under 1024 bytes the raw count is shown with
        // "B".
        float size = totalSize;
        float sizeKB = size / 1024;
        float sizeMB = sizeKB / 1024;
        float sizeGB = sizeMB / 1024;
        String sizeUnit = "B";
        if (sizeGB >= 1) {
            size = ColorUtils.round(sizeGB);
            sizeUnit = "GB";
        } else if (sizeMB >= 1) {
            size = ColorUtils.round(sizeMB);
            sizeUnit = "MB";
        } else if (sizeKB >= 1) {
            size = ColorUtils.round(sizeKB);
            sizeUnit = "KB";
        } else {
            size = totalSize;
            sizeUnit = "B";
        }

        String totalDocumentSize = String.valueOf(size) + sizeUnit;
        new EraseConfirmDialog(context, this, totalDocumentSize, document).show();
    }

    /**
     * erased and total are byte counts. A progress value that rounds to 100 or more ends the erase
     * and dismisses the dialog.
     */
    public final void updateEraseProgress(float progress, float erased, float total) {
        String erasedSize;
        String totalBytesString;
        String loadedSize;
        float loadedBytes = 0;
        float bytesKB;
        float bytesMB;
        float bytesGB;

        if (progressDialog != null) {
            // Forces completion when the erased count reaches the total, whatever progress was
            // passed.
            if(erased>=total) {
                progress = 100;
            }
            // The icon loads only once; a non-null iconView skips this block on later calls.
            if (progressDialog.iconView == null) {
                progressDialog.iconView = (ImageView) progressDialog.contentView.findViewById(R.id.gif_dialog_download_doc_progress);
                progressDialog.iconView.setVisibility(View.VISIBLE);
                GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(progressDialog.iconView);
                Context dialogContext = progressDialog.context;

                // A non-empty eraseAsset setting that names an existing file in the resources dir
                // loads from disk; any other non-empty value goes to Glide as it is.
                if (AppSettings.getInstance() != null && (!StringUtils.isEmpty((String) AppSettings.getInstance().values.get(AppSettings.getInstance().keys.eraseAsset)))) {
                    File resourceFile = new File(((WikiQuizApplication) BaseApplication.instance).getResourcesDir(), (String) AppSettings.getInstance().values.get(AppSettings.getInstance().keys.eraseAsset));
                    if (resourceFile.exists()) {
                        DrawableTypeRequest<File> request = Glide.with(dialogContext).from(File.class);
                        request.load(resourceFile);
                        request.into(target);
                    } else {
                        Glide.with(dialogContext).load((String) AppSettings.getInstance().values.get(AppSettings.getInstance().keys.eraseAsset)).into(target);
                    }

                } else
                {
                    // The bundled erase GIF is used when the setting is empty or AppSettings has
                    // no instance.
                    Glide.with(dialogContext).load(R.drawable.download_erase_gif).into(target);
                }
            }

            // Same unit scale as in start. In the "B" case, erased keeps its raw byte value.
            bytesKB = erased / 1024;
            bytesMB = bytesKB / 1024;
            bytesGB = bytesMB / 1024;
            erasedSize = "KB";
            if (bytesGB >= 1) {
                erasedSize = "GB";
                erased = ColorUtils.round(bytesGB);
            } else if (bytesMB >= 1) {
                erasedSize = "MB";
                erased = ColorUtils.round(bytesMB);
            } else if (bytesKB >= 1) {
                erasedSize = "KB";
                erased = ColorUtils.round(bytesKB);
            } else {
                erasedSize = "B";
            }
            // The dialog's startTime value is formatted as the total. totalBytesString and
            // loadedSize always end up with the same unit.
            bytesKB = progressDialog.startTime / 1024;
            bytesMB = bytesKB / 1024;
            bytesGB = bytesMB / 1024;
            totalBytesString = "KB";
            loadedSize = "KB";
            loadedBytes = progressDialog.startTime;
            if (bytesGB >= 1) {
                totalBytesString = "GB";
                loadedSize = "GB";
                loadedBytes = ColorUtils.round(bytesGB);
            } else if (bytesMB >= 1) {
                totalBytesString = "MB";
                loadedSize = "MB";
                loadedBytes = ColorUtils.round(bytesMB);
            } else if (bytesKB >= 1) {
                totalBytesString = "KB";
                loadedSize = "KB";
                loadedBytes = ColorUtils.round(bytesKB);
            } else {
                totalBytesString = "B";
                loadedSize = "B";
                loadedBytes = progressDialog.startTime;
            }
            progressDialog.hideLoading();

            if (progressDialog.progressContainer != null && progressDialog.progressBar != null) {
                progressDialog.progressContainer.setVisibility(View.VISIBLE);
            }

            progress = ColorUtils.round(progress);
            progressDialog.progressBar.setProgress((int) progress);
            // At completion the text shows total over total, for example the same "2.5MB" on both
            // sides, instead of the erased count.
            if (progress >= 100) {
                progressDialog.percentageView.setText("100%");
                progressDialog.descriptionView.setText(String.valueOf(loadedBytes) + totalBytesString + "/" + String.valueOf(loadedBytes) + totalBytesString);
            } else {
                progressDialog.percentageView.setText(String.valueOf(progress) + "%");
                progressDialog.descriptionView.setText(String.valueOf(erased) + erasedSize + "/" + String.valueOf(loadedBytes) + loadedSize);
            }

            // dismissed guards against repeating the completion steps on a later update.
            if (progress >= 100 && !progressDialog.dismissed) {
                progressDialog.dismiss();
                // The dialog's presenter is cast back to a manager, whose own progressDialog is
                // also dismissed and whose handler receives the done alert.
                DocumentEraseManager manager = (DocumentEraseManager) progressDialog.presenter;
                if (manager.progressDialog != null) {
                    manager.progressDialog.dismiss();
                }
                Runnable doneRunnable = new EraseDoneNotifier(manager);
                manager.handler.post(doneRunnable);
                progressDialog.dismissed = true;
                // The callback's onEraseComplete runs last, after the done alert has been posted.
                progressDialog.callback.onEraseComplete();
            }
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public interface EraseListener {
    }


    /**
     * Stops the erase service; posted by the erase dialog's cancel button.
     */
    public final void stopErasing() {
        // Runs on the calling thread instead of being posted to the handler.
        new StopEraseService(this).run();
    }
}

package app.docs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.documents.DocumentNavigator;
import app.model.ContentItem;

/**
 * A PDF tapped that is not downloaded (DocumentNavigator's download_doc_intent_action) on a screen
 * with no documentation tab in front, the library, the search, My contents or a document's or path's screen: the screen in front downloads it
 * with the offline downloader, as a row's download button does, and opens it from its local file
 * once stored.
 */
public final class PdfDownloadReceiver extends BroadcastReceiver implements DocumentDownloadManager.DownloadCallbacks {
    private final Context screen;
    private DocumentDownloadManager download;
    private ContentItem document;

    /** Feeds the download with the downloader's progress (countdown_broadcast). */
    private final BroadcastReceiver progress = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            download.updateProgress(extras.getFloat("PROGRESS", 0), extras.getFloat("B_DOWNLOADED", 100), extras.getBoolean("ERROR", false));
        }
    };

    /** Hears the tapped PDFs while the screen lives. */
    public PdfDownloadReceiver(Context screen) {
        this.screen = screen;
        LocalBroadcastManager.getInstance(screen).registerReceiver(this, new IntentFilter("download_doc_intent_action"));
    }

    public void unregister() {
        LocalBroadcastManager.getInstance(screen).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (((LifecycleOwner) screen).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            document = intent.getParcelableExtra("DOCUMENT");
            download = new DocumentDownloadManager(screen, this, new Handler(), document.isDownloadable(), document);
            download.start();
        }
    }

    @Override
    public void onDialogShown() {
        LocalBroadcastManager.getInstance(screen).registerReceiver(progress, new IntentFilter("countdown_broadcast"));
    }

    /** Also called at the download's end: the document, stored, opens from its file. */
    @Override
    public void onDownloadCancelled() {
        LocalBroadcastManager.getInstance(screen).unregisterReceiver(progress);
        if (document != null && document.isDownloaded()) {
            DocumentNavigator.openDocument(document, screen, 0, false);
        }
        document = null;
    }

    @Override
    public void onDownloadStarted() {
    }

    @Override
    public void onDownloadDismissed() {
    }
}

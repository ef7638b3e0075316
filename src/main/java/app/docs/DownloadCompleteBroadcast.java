/*
 * Runnable that reports a finished download through a local broadcast with the action
 * "countdown_broadcast". It carries PROGRESS, B_DOWNLOADED taken from the total field, and B_TOTAL
 * taken from the service's totalSize.
 */
package app.docs;

import android.content.Intent;
import android.os.Bundle;

import intents.IntentFactory;

import com.zenmeren.wikiquiz.docs.download.FileDownloaderService;

import app.logging.Logger2;

import app.broadcast.LocalBroadcast;

import app.util.ColorUtils;

public final class DownloadCompleteBroadcast implements Runnable {
    public final FileDownloaderService service;
    public final long bytes;
    public final float progress;
    public final float total;

    public DownloadCompleteBroadcast(FileDownloaderService service, long bytes, float progress, float total) {
        this.service = service;
        this.bytes = bytes;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        // The bytes field is only used in this log line; the broadcast reports total instead.
        Logger2.debug("[FileDownloadService] Complete: " + bytes + "/" + service.totalSize + " (" + progress + ")");
        float totalSizeBytes = service.totalSize;
        Intent intent = IntentFactory.create("countdown_broadcast");

        Bundle b = new Bundle();
        b.putFloat("PROGRESS", progress);
        b.putFloat("B_DOWNLOADED", ColorUtils.round(total));
        b.putFloat("B_TOTAL", ColorUtils.round(totalSizeBytes));

        intent.putExtras(b);
        LocalBroadcast.getInstance(FileDownloaderService.appContext).sendBroadcast(intent);
    }
}

/*
 * Runnable that broadcasts a finished erase under "SEND_ERASE_PROGRESS", using the service's
 * static context.
 */
package app.docs;

import android.content.Intent;
import android.os.Bundle;

import intents.IntentFactory;

import com.zenmeren.wikiquiz.docs.download.EraseDownloadsService;

import app.broadcast.LocalBroadcast;

import app.util.ColorUtils;

public final class EraseProgressBroadcast implements Runnable {
    public final EraseDownloadsService service;

    public EraseProgressBroadcast(EraseDownloadsService service) {
        this.service = service;
    }

    @Override
    public void run() {
        float eraseSize = service.eraseSize;
        Intent intent = IntentFactory.create("SEND_ERASE_PROGRESS");

        Bundle b = new Bundle();
        // Progress is always 100, and ERASED and TOTAL carry the same rounded eraseSize, so a
        // receiver sees a completed erase.
        b.putFloat("ERASE_PROGRESS", 100);
        b.putFloat("ERASED", ColorUtils.round(eraseSize));
        b.putFloat("TOTAL", ColorUtils.round(eraseSize));

        intent.putExtras(b);
        LocalBroadcast.getInstance(EraseDownloadsService.context).sendBroadcast(intent);
    }
}

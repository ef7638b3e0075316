/*
 * Logs when the service bound by FileDownloaderService.start connects or disconnects. The binder
 * it receives is not kept or used, so the binding only keeps the service alive.
 */
package com.zenmeren.wikiquiz.docs.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.logging.Logger2;

public final class FileDownloaderConnection implements ServiceConnection {
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        Logger2.info(TAG, "onServiceConnected");
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        Logger2.info(TAG, "onServiceDisconnected");
    }

    private static final String TAG = "FileDownloaderService";
}

package app.profile;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.os.Build;

import com.zenmeren.wikiquiz.profile.ProfileActivity;

import java.util.ArrayList;

import codec.DataFormat;
import common.Sentinel;
import info.VersionInfo;
import storage.LocalStore;
import tasks.Task;
import tasks.TaskCallback;

public final class ProfileCallbacks implements com.google.android.material.tabs.d.b_2, LocalStore.Function, VersionInfo.Extractor, TaskCallback {
    public final int kind;

    public ProfileCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public void a() {
        int code = ProfileActivity.NO_ERROR_CODE;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 1: {
                Cursor cursor = (Cursor) obj;
                DataFormat helper = LocalStore.defaultFormat;
                return cursor.moveToNext()
                        ? Long.valueOf(cursor.getLong(0))
                        : Long.valueOf(0L);
            }
            default: {
                Cursor cursor = (Cursor) obj;
                DataFormat helper = LocalStore.defaultFormat;
                ArrayList<byte[]> chunks = new ArrayList<>();
                int total = 0;

                while (cursor.moveToNext()) {
                    byte[] chunk = cursor.getBlob(0);
                    chunks.add(chunk);
                    total += chunk.length;
                }
                byte[] result = new byte[total];
                int pos = 0;

                for (int i = 0; i < chunks.size(); i++) {
                    byte[] chunk = chunks.get(i);
                    System.arraycopy(chunk, 0, result, pos, chunk.length);
                    pos += chunk.length;
                }
                return result;
            }
        }
    }

    @Override
    public String getMinSdkVersion(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo != null && Build.VERSION.SDK_INT >= 24) {
            return String.valueOf(appInfo.minSdkVersion);
        }
        return "";
    }

    @Override
    public final Object onStatus(Task result) {
        Object value = Sentinel.VALUE;
        return -1;
    }
}

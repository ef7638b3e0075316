package com.zenmeren.wikiquiz.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.main.SplashActivity;
import com.zenmeren.wikiquiz.menu.MenuActivity;

import app.ui.CounterIncrementer;
import notifications.NotificationItem;

/**
 * The app's push messages. A message carries one notification of the user, as the notifications
 * list reads it, under "notification": it is kept in preferences_notifications and shown in the
 * status bar (under its id); a tap starts the app from the splash with EXTRA_NOTIFICATION_TYPE,
 * and the splash opens what it is about. An open home screen counts it on its bell's badge. A new
 * push token is sent to the server.
 */
public class PushMessagingService extends FirebaseMessagingService {

    public static final String CHANNEL_ID = "notifications";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        String notification = message.getData().get("notification");
        if (notification == null) {
            return;
        }
        NotificationItem item = new Gson().fromJson(notification, NotificationItem.class);
        getSharedPreferences("preferences_notifications", 0).edit().putString("notification", notification).apply();
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("EXTRA_NOTIFICATION_TYPE", item.type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent open = PendingIntent.getActivity(this, (int) item.id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify((int) item.id, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_new)
                .setContentTitle(item.title)
                .setContentText(item.message)
                .setAutoCancel(true)
                .setContentIntent(open)
                .build());
        MenuActivity home = MenuActivity.lastInstance;
        if (home != null) {
            home.runOnUiThread(new CounterIncrementer(home));
        }
    }

    @Override
    public void onNewToken(String token) {
        ((WikiQuizApplication) getApplication()).setupPushToken(token);
    }
}

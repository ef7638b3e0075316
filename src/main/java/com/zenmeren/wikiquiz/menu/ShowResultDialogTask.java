/*
 * A Runnable, meant to be posted, that shows an AchievementDialog for an achievement reply. The
 * dialog shows the achievement's name, icon and text, and hides its description title. When the
 * dialog's callback fires, MenuNavigator navigates the menu activity to its last notification id.
 */
package com.zenmeren.wikiquiz.menu;

import android.view.View;

import app.achievements.AchievementResponse;

import app.dialogs.AchievementDialog;

import app.welretia.ImageLoadLogger;

import app.util.Refreshable;

import app.model.Achievement;
import app.model.AchievementSchema;

import app.navigation.MenuNavigator;

import app.network.ServiceResult;

import app.sync.FieldKey;

import java.util.HashMap;

public final class ShowResultDialogTask implements Runnable {
    public final MenuActivity menuActivity;
    public final ServiceResult responseData;

    public ShowResultDialogTask(MenuActivity activity, ServiceResult data) {
        this.menuActivity = activity;
        this.responseData = data;
    }

    @Override
    public final void run() {

        // The reply must be an AchievementResponse; any other ServiceResult throws
        // ClassCastException.
        AchievementResponse result = (AchievementResponse) this.responseData;
        AchievementDialog dialog = new AchievementDialog(this.menuActivity);
        Achievement achievement = result.achievement;

        // Each field is looked up in the values map by its schema key and cast to String.
        String name = (String) achievement.values.get(achievement.schema.name);
        dialog.subtitle.setText(name);
        HashMap<FieldKey, Object> values = achievement.values;
        AchievementSchema schema = achievement.schema;
        ImageLoadLogger.getInstance().loadIcon(dialog.icon, (String) values.get(schema.icon));

        String description = (String) values.get(schema.text);
        dialog.description.setText(description);
        dialog.descriptionTitle.setVisibility(View.GONE);

        // lastNotificationId is read when the callback runs, not when this task is built.
        dialog.callback = new Refreshable() {

            @Override
            public final void refresh() {

                MenuNavigator navigator = MenuNavigator.instance;
                MenuActivity activity = ShowResultDialogTask.this.menuActivity;
                navigator.navigateTo(activity, activity.lastNotificationId);
            }
        };
        // Showing a dialog touches views, so this task has to run on the main thread.
        dialog.show();
    }
}

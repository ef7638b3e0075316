/*
 * Finishes a login: checks whether translations or icons need updating, and opens the main screen
 * only when both checks return false. It then always requests the user's points and the ranking
 * through the activity's connectivity check.
 */
package app.login.listeners;

import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;

import app.welretia.Navigator;
import app.welretia.SessionManager;
import app.model.UserProfile;
import app.model.UserSession;
import requests.PointsRequest;
import ranking.RankRequest;

public final class LoginRunnable implements Runnable {

    public final IntegratedLoginactivity activity;
    public final UserSession user;
    public final UserProfile request;

    public LoginRunnable(IntegratedLoginactivity activity, UserSession user, UserProfile request) {
        this.activity = activity;
        this.user = user;
        this.request = request;
    }

    @Override
    public void run() {
        // The || short-circuits, so the icons check runs only when the translations check returns
        // false.
        boolean translationsError = activity.checkTranslationsVersion(user.getModifiedTime(), user.getName()) ||
                activity.checkIconsVersion(user.getLastUpdated(), SessionManager.getToken());

        if (!translationsError) {
            Navigator.openMainScreen(activity);
        }

        activity.checkConnectionAndRun(new PointsRequest(request.getId(), 7), new RankRequest(5), activity);
    }
}

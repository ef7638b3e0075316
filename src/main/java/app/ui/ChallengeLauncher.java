/*
 * Turns a received challenge into a game to play. run() closes the activity's last notification,
 * rebuilds the shared ChallengeDraft from the response's details and starts ChallengeGameActivity
 * flagged as a request.
 */
package app.ui;

import android.content.Intent;

import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.zenmeren.wikiquiz.play.ChallengeGameActivity;

import app.challenge.ChallengeDraft;
import app.invitation.ChallengeResponse;
import app.navigation.MenuNavigator;

public final class ChallengeLauncher implements Runnable {
    public final MenuActivity activity;
    public final ChallengeResponse challenge;

    public ChallengeLauncher(MenuActivity activity, ChallengeResponse challenge) {
        this.activity = activity;
        this.challenge = challenge;
    }

    @Override
    public final void run() {
        MenuNavigator.instance.dismissNotification(activity, activity.lastNotificationId);
        // The draft is reset before its fields are written, and every field is written before
        // startActivity, so the game screen starts with them already in place.
        ChallengeDraft.reset();
        ChallengeDraft.current.id = challenge.details.id;
        // Unlike the other fields, which are copied from the challenge details, rematch is always
        // set to false.
        ChallengeDraft.current.rematch = false;
        ChallengeDraft.current.opponent = challenge.details.opponent;
        ChallengeDraft.current.categoryId = challenge.details.categoryId;
        ChallengeDraft.current.difficulty = challenge.details.difficulty;
        ChallengeDraft.current.mode = challenge.details.mode;
        Intent intent = new Intent(activity, ChallengeGameActivity.class);
        intent.putExtra("EXTRA_IS_REQUEST", true);
        activity.startActivity(intent);
    }
}

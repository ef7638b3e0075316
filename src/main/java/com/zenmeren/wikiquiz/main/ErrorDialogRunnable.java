/*
 * Shows a failed service result's message in an alert over the splash screen and, once the user
 * accepts, sends the splash down its fallback route. SplashActivity posts it from onResponse for
 * failed replies that carry a message.
 */
package com.zenmeren.wikiquiz.main;

import android.app.Activity;
import android.content.DialogInterface;

import app.welretia.TranslatedStrings;
import app.network.ServiceResult;

import com.iseazy.capcalm.R;

import app.prefs.Preferences;
import app.welretia.SessionManager;
import app.util.AlertUtils;

public final class ErrorDialogRunnable implements Runnable {
    public final SplashActivity activity;
    public final ServiceResult result;

    public ErrorDialogRunnable(SplashActivity splashActivity, ServiceResult serviceResult) {
        this.activity = splashActivity;
        this.result = serviceResult;
    }

    @Override
    public final void run() {
        Activity splashActivity = this.activity;
        // Nothing is shown once the activity is finishing, so no alert is raised on a closing
        // activity.
        if (!splashActivity.isFinishing()) {
            String message = this.result.message;
            String accept = TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR);
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // Stage 1 and an empty world token are set before finishProcess, because
                    // finishProcess reads currentStage only when its delayed hand-off runs.
                    ErrorDialogRunnable.this.activity.currentStage = 1;
                    SessionManager.setWorldToken("");
                    ErrorDialogRunnable.this.activity.finishProcess();
                }
            };
            AlertUtils.showAlert(splashActivity, message, accept, clickListener);
        }
    }
}

package app.profile;

import com.zenmeren.wikiquiz.profile.WelcomeActivity;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;
import app.network.ServiceResult;

public final class VersionErrorRunnable implements Runnable {
    public final WelcomeActivity activity;
    public final ServiceResult response;

    public VersionErrorRunnable(WelcomeActivity activity, ServiceResult response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        Logger2.log("[WelcomeActivity] received version_error: ", Boolean.toString(this.response.versionError));
        AppStatusDialogs.showVersionError(this.activity);
    }
}

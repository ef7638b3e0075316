/*
 * Runnable that logs the versionError flag of a service response and then shows the version-error
 * dialog over AddQuestionActivity.
 */
package app.listeners;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;
import app.network.ServiceResult;

import com.zenmeren.wikiquiz.wikiquiz.AddQuestionActivity;

public final class VersionErrorRunnable implements Runnable {
    
    public final AddQuestionActivity activity;
    public final ServiceResult response;
    
    public VersionErrorRunnable(AddQuestionActivity activity, ServiceResult response) {
        this.activity = activity;
        this.response = response;
    }
    
    @Override
    public final void run() {
        // The flag is logged as the text true or false, next to a tag that names the activity.
        Logger2.logValue("[AddQuestionActivity] received version_error: ", Boolean.toString(response.versionError));
        AppStatusDialogs.showVersionError(activity);
    }
}

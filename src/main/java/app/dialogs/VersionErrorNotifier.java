/*
 * Handles a version error from a LevelsDialog request: it logs the result's versionError flag and
 * asks AppStatusDialogs to show the version-error dialog on the dialog's context3.
 */
package app.dialogs;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;
import app.network.ServiceResult;

public final class VersionErrorNotifier implements Runnable {
	public final LevelsDialog owner;
	public final ServiceResult info;


	public VersionErrorNotifier(LevelsDialog levelsDialog, ServiceResult response) {
		owner = levelsDialog;
		info = response;
	}

	@Override
	public void run() {
		Logger2.i("[LevelsDialog] received version_error: ", Boolean.toString(info.versionError));
		AppStatusDialogs.showVersionError(owner.context3);
	}

}

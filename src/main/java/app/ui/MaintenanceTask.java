/*
 * Runnable posted by ChallengesFragment when a response reports the service unavailable. It logs
 * that and shows the maintenance dialog with the fragment's context.
 */
package app.ui;

import app.welretia.AppStatusDialogs;
import app.logging.Logger2;

public final class
MaintenanceTask
implements Runnable
{

  public final ChallengesFragment fragment;


  public
  MaintenanceTask(
      ChallengesFragment f_
    ) {

    fragment = f_;
  }


  @Override
  public final void
  run() {

    Logger2.logMessage(
      "[ChallengesFragment] appInMaintenance"
    );

    AppStatusDialogs
      .showMaintenanceDialog(
        fragment
          .getContext());
  }
}

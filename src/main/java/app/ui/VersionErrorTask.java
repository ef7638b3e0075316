package app.ui;

import androidx.fragment.app.Fragment;

import app.welretia.AppStatusDialogs;
import app.network.ServiceResult;
import app.logging.Logger2;

/**
 * Logs the versionError flag, then shows the version dialog. The dialog is skipped when getContext()
 * returns null, since that value is its argument.
 */
public final class
VersionErrorTask
implements Runnable
{

  public final ServiceResult
    response;

  public final ChallengesFragment
    fragment;


  public
  VersionErrorTask(
      ChallengesFragment f_,
      ServiceResult      z_
    ) {

    fragment
      = f_;


    response
      = z_;
  }


  @Override
  public final void
  run() {

    ServiceResult
        r_
      = response;

    Logger2.logValue(
      "[ChallengesFragment] received version_error: ",
      Boolean.toString(
        r_.versionError));

    Fragment
        f_
      = fragment;

    if (
      f_.getContext() != null
    ) {

      AppStatusDialogs
        .showVersionErrorDialog(
          f_  .
          getContext()
        );
    }
  }
}

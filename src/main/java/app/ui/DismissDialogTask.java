/*
 * Runnable that dismisses the MenuActivity's loadingDialog if one is set, and otherwise does
 * nothing.
 */
package app.ui;

import com.zenmeren.wikiquiz.menu.MenuActivity;

public final class DismissDialogTask
    implements Runnable {

  public final MenuActivity activity;


  public DismissDialogTask( MenuActivity m_ ) {

    activity = m_;
  }


  @Override
  public final void run() {

    if ( null != activity.loadingDialog ) {

      activity.loadingDialog.dismiss();
    }
  }
}

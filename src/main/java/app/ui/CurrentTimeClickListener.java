/*
 * Click listener that opens Navigator for the id returned by androidx.activity.n_2.getUserId(),
 * using the MenuActivity passed in; the clicked view is ignored.
 */
package app.ui;

import android.view.View;

import app.welretia.Navigator;

import com.zenmeren.wikiquiz.menu.MenuActivity;

public final class
CurrentTimeClickListener
implements View.OnClickListener
{

  public final MenuActivity activity;


  public
  CurrentTimeClickListener(
      MenuActivity a_
      ) {

    activity = a_;
  }


  @Override
  public final void
  onClick(
      View v_
      ) {

    long
      setting =
        androidx.activity.n_2.getUserId();

    Navigator
      .open(
          activity,
          setting);
  }
}

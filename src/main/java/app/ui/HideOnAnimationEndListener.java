/*
 * Animation listener that hides the MenuActivity's projectSwapContainer once the animation ends;
 * start and repeat events are ignored.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import com.zenmeren.wikiquiz.menu.MenuActivity;

public final class
HideOnAnimationEndListener
implements Animation.AnimationListener
{

  public final MenuActivity
    activity;


  public
  HideOnAnimationEndListener(
      MenuActivity pr_
    ) {

    activity = pr_;
  }


  @Override
  public final void
  onAnimationEnd( Animation a_ ) {

    // GONE rather than INVISIBLE, so the container also stops taking layout space.
    activity .projectSwapContainer
      .setVisibility( View.GONE );
  }


  @Override
  public final void
  onAnimationRepeat( Animation a_ ) {

  }


  @Override
  public final void
  onAnimationStart ( Animation a_ ) {

  }
}

/*
 * Click listener for a ranking card. It puts its RankingItem into the SelectionHolder singleton,
 * then starts RankingDetailActivity with an intent that carries no extras.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.ranking.RankingItem;
import app.state.SelectionHolder;
import com.zenmeren.wikiquiz.ranking.RankingDetailActivity;

public final class
RankingClickListener
implements View.OnClickListener
{

  public final RankingFragment fragment;
  public final RankingItem ranking;


  public
  RankingClickListener( RankingFragment r_, RankingItem ranking_ ) {

    fragment = r_;
    ranking  = ranking_;
  }


  @Override
  public final void
  onClick( View view_ ) {

    Context c = fragment.getActivity();

    // A null ranking makes the click do nothing; otherwise the selection is set before the
    // activity starts.
    if ( ranking != null ) {

      SelectionHolder
        .getInstance().selectedRanking = ranking;

      Intent i =
        new Intent( c, RankingDetailActivity.class );

      c.startActivity( i );
    }
  }
}

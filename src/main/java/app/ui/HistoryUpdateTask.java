/*
 * Runnable posted by ChallengesFragment.onResponse. It stores a history response's challenges on
 * the fragment and rebuilds the list unless a refresh is flagged.
 */
package app.ui;

import app.model.Challenge;
import app.network.GamesResponse;

import java.util.List;

public final class
HistoryUpdateTask
implements Runnable
{

  public final ChallengesFragment
      fragment;

  public final GamesResponse
      response;


  public
  HistoryUpdateTask(
      ChallengesFragment f_,
      GamesResponse      z_
    ) {

    fragment
      = f_;

    response
      = z_;
  }


  @Override
  public final void
  run() {

    List<Challenge>
      history = response
        .challenges;

    int defPos =
      ChallengesFragment
        .DEFAULT_POSITION;

    // Holds the fragment's lock, so these writes and the refreshing check happen as one step for
    // other code that locks the same fragment.
    synchronized (fragment) {

      fragment.oldChallenges =
          history;

      fragment.loadingOld    =
        false;

      if (
        !fragment.refreshing
      ) {

        fragment .refreshAdapter();
      }
    }
  }
}

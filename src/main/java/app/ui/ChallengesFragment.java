/*
 * Shows pending and past challenges in a RecyclerView with pull-to-refresh. A reload starts from
 * onResume, a swipe or the BROADCAST_UPDATE_CHALLENGES broadcast. It removes the stored
 * CHALLENGES_PENDING and CHALLENGES_HISTORY preference entries, then sends two requests through
 * checkConnectionAndRun with this fragment as the callback. onResponse picks a task by the
 * response key and posts it to the handler; those tasks write the list and flag fields, and
 * refreshAdapter copies the lists into the adapter. onCreateView must run first, since it creates
 * the handler, recycler and swipe layout that the other methods use.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.broadcast.LocalBroadcast;
import android.content.BroadcastReceiver;
import app.challenge.ChallengeListAdapter;
import events.UpdateEvent;
import app.welretia.TranslatedStrings;
import app.model.Challenge;
import app.network.GamesResponse;
import app.network.PendingChallengesResponse;
import app.network.ServiceResult;
import app.network.parser.CommentRequest;
import app.network.parser.ResponseParser;
import app.request.PageRequest;
import app.request2.ErrorReport;
import app.request2.GameResponseParser;
import app.request2.PendingChallengesParser;
import app.prefs.Preferences;

import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.iseazy.capcalm.R;

import java.util.List;

public class ChallengesFragment
    extends
      BaseQuizFragment
    implements
      ChallengeListAdapter.ChallengeActionListener {

  /**
   * Set to 0 in the static initializer; it is only read into locals, here and in
   * HistoryUpdateTask.
   */
  public static final int DEFAULT_POSITION;
  public RecyclerView challengeRecycler;
  /**
   * Pending list used by refreshAdapter; while it is null, the adapter's pending list keeps its
   * old contents.
   */
  public List<Challenge> challenges;
  /**
   * History list set by HistoryUpdateTask; while it is null, the adapter's history keeps its old
   * contents.
   */
  public List<Challenge> oldChallenges;
  /**
   * Both flags are set true whenever a reload starts. HistoryUpdateTask sets loadingOld false and
   * calls refreshAdapter only while refreshing is false.
   */
  public boolean loadingOld;
  public boolean refreshing;
  /**
   * Created in onCreateView on the UI thread. onResponse posts every result task through it, so
   * responses must not arrive before onCreateView has run.
   */
  public Handler handler;

  /**
   * Listens only between onResume and onPause. A broadcast repeats the swipe reload but leaves
   * refreshing, loadingOld and both spinners as they are.
   */
  public final BroadcastReceiver updateReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      Preferences.getInstance().remove("CHALLENGES_PENDING");
      Preferences.getInstance().remove("CHALLENGES_HISTORY");
      int defPos = DEFAULT_POSITION;
      checkConnectionAndRun(new PageRequest(androidx.activity.l_2.getAppToken(), 1), new PendingChallengesParser(2),
          ChallengesFragment.this);
      loadOldChallenges();
    }
  };

  public SwipeRefreshLayout swipeRefresh;

  static {
    DEFAULT_POSITION = 0;
  }

  @Override
  public final void hideLoading() {
    super.hideLoading();
    // Also stops the swipe spinner. refreshAdapter ends with hideLoading, so the spinner clears
    // after both onResume and swipe reloads.
    swipeRefresh.setRefreshing(false);
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_challenges;
  }

  @Override
  public String getTitle() {
    return TranslatedStrings.getTranslatedString(R.string.TR_RETOS);
  }

  /**
   * Offset and limit come from integer resources.
   */
  public void loadOldChallenges() {
    String token = androidx.activity.l_2.getAppToken();
    int offset = getResources().getInteger(R.integer.default_offset);
    int limit = getResources().getInteger(R.integer.default_limit_history_challenge);

    checkConnectionAndRun(new CommentRequest(offset, limit, token), new ResponseParser(1), this);
  }

  /**
   * The overlay is dimmed only when both loadingContainer and progressWheel exist, but the request
   * goes out either way. A failed CHALLENGE_INFO reply shows an alert in onResponse.
   */
  public void loadChallengeInfo(long challengeID) {

    View container = this.loadingContainer;
    if(container != null && progressWheel != null) {
      container.setVisibility(View.VISIBLE);
      loadingContainer.setAlpha(.5f);
      progressWheel.spin();
    }

    String token = androidx.activity.l_2.getAppToken();
    checkConnectionAndRun(new ErrorReport(1, challengeID, token), new GameResponseParser(1), this);
  }

  /**
   * Creates the adapter on the first call. Each call then sets pendingChallenges equal to
   * challenges and finishedChallenges equal to historyChallenges. For example, with challenges
   * holding 3 items and oldChallenges null, pending gets those 3 while history keeps its previous
   * items.
   */
  public void refreshAdapter() {
    System.out.println("Refresh data");
    ChallengeListAdapter adapter = (ChallengeListAdapter) challengeRecycler.getAdapter();
    if (adapter == null) {
      adapter = new ChallengeListAdapter(getActivity(), this);
      challengeRecycler.setAdapter(adapter);
    }

    List<Challenge> cachedChallenges = this.challenges;
    List<Challenge> cachedOldChallenges = this.oldChallenges;

    if (cachedChallenges != null) {
      adapter.challenges.clear();
      adapter.challenges.addAll(cachedChallenges);
    }

    if (cachedOldChallenges != null) {
      adapter.historyChallenges.clear();
      adapter.historyChallenges.addAll(cachedOldChallenges);
    }

    adapter.pendingChallenges.clear();
    adapter.pendingChallenges.addAll(adapter.challenges);
    adapter.finishedChallenges.clear();
    adapter.finishedChallenges.addAll(adapter.historyChallenges);

    adapter.notifyDataSetChanged();
    hideLoading();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    handler = new Handler();

    challengeRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_challenges);
    challengeRecycler.setHasFixedSize(true);

    challengeRecycler.setBackgroundColor(appSettings.getBackgroundColor());

    LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    challengeRecycler.setLayoutManager(llm);

    swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
    // Same reload as onResume, except that the swipe layout's own spinner takes the place of
    // showLoading.
    swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        Preferences.getInstance().remove("CHALLENGES_PENDING");
        Preferences.getInstance().remove("CHALLENGES_HISTORY");
        refreshing = true;
        loadingOld = true;
        checkConnectionAndRun(new PageRequest(androidx.activity.l_2.getAppToken(), 1), new PendingChallengesParser(2),
            ChallengesFragment.this);
        loadOldChallenges();
      }
    });

    // Configure the refreshing colors
    swipeRefresh.setColorSchemeColors(appSettings.getAccentColor());

    return rootView;
  }

  // Lifecycle callback: stops listening for challenge updates
  @Override
  public final void onPause() {
    super.onPause();
    LocalBroadcast.getInstance(getActivity()).unregisterReceiver(updateReceiver);
  }

  // Lifecycle callback: listens for challenge updates and reloads both lists
  @Override
  public final void onResume() {
    super.onResume();
    LocalBroadcast.getInstance(getContext()).registerReceiver(updateReceiver, new IntentFilter(
            "BROADCAST_UPDATE_CHALLENGES"));
    // The flags are set before the requests go out, so result tasks see a reload in progress.
    refreshing = true;
    loadingOld = true;
    showLoading();
    checkConnectionAndRun(new PageRequest(androidx.activity.l_2.getAppToken(), 1), new PendingChallengesParser(2), this);
    loadOldChallenges();
  }

  @Override
  public void onError(UpdateEvent event) {
    // The cast and the call are wrapped. A host that is not a MenuActivity, or no host at all,
    // only prints a stack trace.
    try {
      ((MenuActivity)getActivity()).dismissProgress();
    } catch(Exception e) {e.printStackTrace();}

  }

  @Override
  public void onResponse(ServiceResult response, final String whichResponse) {
    // If the base handling throws, the trace is printed and this response is dropped.
    try {
      super.onResponse(response, whichResponse);
    } catch(Exception e) {
      e.printStackTrace();
      return;
    }
    // Checked in order: service unavailable beats a version error, which beats success. For
    // example, a result flagged both unavailable and successful only posts MaintenanceTask.
    if(response.serviceUnavailable) {
      handler.post(new MaintenanceTask(this));
    } else if(response.versionError) {
      handler.post(new VersionErrorTask(this, response));
    } else if (Boolean.TRUE.equals(response.success)) {
      switch (whichResponse) {
        case "CHALLENGES_PENDING":
          final PendingChallengesResponse pending = (PendingChallengesResponse) response;
          handler.post(new PendingChallengesUpdater(this, pending));
          break;

        case "CHALLENGES_HISTORY":
          final GamesResponse old = (GamesResponse) response;
          handler.post(new HistoryUpdateTask(this, old));
          break;

        case "CHALLENGE_INFO":
          handler.post(new ChallengeResumeTask(this, response));
          break;
      }
    } else {
      // Among failures, only CHALLENGE_INFO gives the user feedback.
      if ("CHALLENGE_INFO".equals(whichResponse)) {
        ((MenuActivity) getActivity())
            .showAlert(getActivity(), TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_INFORMACION_DEL_RETO));
      }
    }
  }

}

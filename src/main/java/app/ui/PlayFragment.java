package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.activity.l_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;
import com.zenmeren.wikiquiz.play.SelectPlayCategoryActivity;

import app.adapters.BrowseAdapter;
import app.model.UserSession;
import app.network.ServiceResult;
import app.play.GameRequest;
import app.request2.GameResponseParser;
import requests.LoginCallback;
import app.status.ActivityStatus;

/**
 * The play tab: the play button, the user's knowledge chart (a square web view) and the list of
 * categories. Responses: CHART_TOKEN loads the chart, PLAY_CATEGORIES fills the list and
 * ACTIVITY_STATUS styles the play button (and opens the assessment when one is pending).
 */
public class PlayFragment extends BaseQuizFragment {
    public Context context;
    public Handler handler;
    public View playLayout;
    public boolean assessmentPending;
    public WebView knowledgeWebView;
    public WebView webView;
    public int cachedCount;
    public String documentSource;
    public View loadingLayout;
    public ProgressWheel loadingWheel;
    public RecyclerView radarList;
    public BrowseAdapter radarAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_play;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getContext();
        handler = mainHandler;
        playLayout = rootView.findViewById(R.id.layout_fragment_play_button);
        // The chart is drawn in one web view, known under both names.
        knowledgeWebView = (WebView) rootView.findViewById(R.id.webview_fragment_play_knowledge);
        webView = knowledgeWebView;
        webView.getSettings().setJavaScriptEnabled(true);
        loadingLayout = rootView.findViewById(R.id.container_fragment_play_loading);
        loadingWheel = (ProgressWheel) rootView.findViewById(R.id.progress_fragment_play_loading);
        radarList = (RecyclerView) rootView.findViewById(R.id.recycler_fragment_play_categories);
        radarList.setLayoutManager(new LinearLayoutManager(context));
        radarAdapter = new BrowseAdapter(getActivity(), null);
        radarList.setAdapter(radarAdapter);
        updateViews();
        // The play button opens the category choice; the category picked starts a game in it.
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(context, SelectPlayCategoryActivity.class), 0);
            }
        });
        checkConnectionAndRun(new GameRequest(l_2.getAppToken(), 3, 0L), new LoginCallback(1), this);
        if (assessmentPending) {
            checkConnectionAndRun(new GameRequest(l_2.getAppToken(), 4, 0L), new GameResponseParser(21), this);
        }
        // The chart is requested once the web view has its size.
        knowledgeWebView.post(new SquareLayoutTask(this));
        return rootView;
    }

    /** A category picked in SelectPlayCategoryActivity starts an individual game in it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            Intent game = new Intent(context, IndividualGameActivity.class);
            game.putExtra("CATEGORY_ID", data.getLongExtra("CATEGORY_ID", 0L));
            startActivity(game);
        }
    }

    /** Reads whether an assessment is pending, and shows the play button. */
    public void updateViews() {
        UserSession session = UserSession.getInstance();
        assessmentPending = session != null && "ASSESSMENT".equals(session.getMode());
        if (playLayout != null) {
            playLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponse(ServiceResult result, String tag) throws Exception {
        super.onResponse(result, tag);
        if (result.serviceUnavailable && getContext() != null) {
            handler.post(new MaintenanceNotifier(this));
        } else if (result.versionError && getContext() != null) {
            handler.post(new VersionErrorNotifier(this, result));
        } else if (Boolean.TRUE.equals(result.success)) {
            switch (tag) {
                case "CHART_TOKEN":
                    handler.post(new WebViewLoader(this, result));
                    break;
                case "PLAY_CATEGORIES":
                    handler.post(new ListAdapterRefresher(this, result));
                    break;
                case "ACTIVITY_STATUS":
                    handler.post(new DraftButtonUpdater(this, (ActivityStatus) result));
                    break;
                default:
                    break;
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }
}

/*
 * Shows rankings in five colored cards, the first of which also holds three top-place views, with
 * pull-to-refresh. Every resume starts one ranking request with the progress overlay shown.
 * onResponse hides the overlay and posts a RankingUpdateTask for a general ranking or a
 * TopThreeUpdateTask for a category ranking. The lists built in onCreateView keep their insertion
 * order, which gives each card and view a fixed index.
 */
package app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.categoryranking.CategoryRankingResponse;
import events.UpdateEvent;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;
import app.rankings.RankingsResponse;
import app.logging.Logger2;
import app.model.AppSettings;
import app.network.ServiceResult;
import app.ranking.RankingSummary;
import app.ranking.RankingItemView;
import app.ranking.TopThreeView;
import app.request2.ErrorReport;
import app.request2.GameResponseParser;

import com.iseazy.capcalm.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;

public class RankingFragment extends BaseQuizFragment {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Container del progressbar
     */
    public RelativeLayout progressContainer;

    /**
     * Swipe container
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Lista de datos y vistas para el ranking especifico
     */
    public ArrayList<TopThreeView> rankingItems;

    /**
     * Lista de containers
     */
    public ArrayList<ViewGroup> cardViews;

    /**
     * Lista para la posicion/usuario del ranking especifico
     */
    public ArrayList<RankingItemView> rankingViews;

    /**
     * The handler is created along with the fragment, so it binds to the looper of the thread that
     * constructs it.
     */
    public final Handler handler = new Handler();

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_ranking;
    }

    @Override
    public final String getTitle() {
        return TranslatedStrings.getTranslatedString(R.string.TR_RANKINGS);
    }

    /**
     * Passing false sends the request without showing the overlay.
     */
    public final void loadRanking(boolean visible) {
        if (visible)
            progressContainer.setVisibility(View.VISIBLE);

        String token = SessionManager.getInstance().getToken();
        // The token itself is not written to the log
        Logger2.info("[RankingFragment] worldtoken", token == null ? null : "***");

        // The request carries the app token, not the session token logged above.
        ErrorReport request = new ErrorReport(androidx.activity.l_2.getAppToken(), 15);
        GameResponseParser parser = new GameResponseParser(13);
        checkConnectionAndRun(request, parser, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ranking, container, false);

        appSettings = AppSettings.getInstance();

        TextView emptyMessage = view.findViewById(R.id.frg_ranking_empty_msg);
        emptyMessage.setTypeface(FontManager.getInstance().regular);
        emptyMessage.setText(TranslatedStrings.getTranslatedString(R.string.TR_NO_HAY_RANKINGS_DISPONIBLES));
        emptyMessage.setVisibility(View.GONE);

        progressContainer = view.findViewById(R.id.container_progress);
        ProgressWheel progressWheel = view.findViewById(R.id.frg_ranking_progress);

        // The overlay gets color1 and a white wheel only when settings are available.
        if (appSettings != null) {
            progressContainer.setBackgroundColor(appSettings.getColor1());
            progressWheel.setBarColor(Color.WHITE);
        }

        // Each list is filled in card order, so index i in cardViews and rankingViews belongs to
        // card i+1 with color i+1. For example, index 2 is container_3, colored with color3.
        cardViews = new ArrayList<>();
        rankingViews = new ArrayList<>();
        rankingItems = new ArrayList<>();

        ViewGroup containerFragmentRanking1 = view.findViewById(R.id.container_fragment_ranking_container_1);
        containerFragmentRanking1.setBackground(DrawableFactory.createDrawable(appSettings.getColor1(), 0, 0));
        cardViews.add(containerFragmentRanking1);
        rankingViews.add(new RankingItemView(view.findViewById(R.id.specific_ranking_1)));
        // The top-three views are added in the order second, first, third: rankingItems index 0
        // wraps top_2, index 1 wraps top_1 and index 2 wraps top_3. Only the first card has them.
        rankingItems.add(new TopThreeView(getContext(), view.findViewById(R.id.specific_ranking_top_2)));
        rankingItems.add(new TopThreeView(getContext(), view.findViewById(R.id.specific_ranking_top_1)));
        rankingItems.add(new TopThreeView(getContext(), view.findViewById(R.id.specific_ranking_top_3)));

        ViewGroup containerFragmentRanking2 = view.findViewById(R.id.container_fragment_ranking_container_2);
        containerFragmentRanking2.setBackground(DrawableFactory.createDrawable(appSettings.getColor2(), 0, 0));
        cardViews.add(containerFragmentRanking2);
        rankingViews.add(new RankingItemView(view.findViewById(R.id.specific_ranking_2)));

        ViewGroup containerFragmentRanking3 = view.findViewById(R.id.container_fragment_ranking_container_3);
        containerFragmentRanking3.setBackground(DrawableFactory.createDrawable(appSettings.getColor3(), 0, 0));
        cardViews.add(containerFragmentRanking3);
        rankingViews.add(new RankingItemView(view.findViewById(R.id.specific_ranking_3)));

        ViewGroup containerFragmentRanking4 = view.findViewById(R.id.container_fragment_ranking_container_4);
        containerFragmentRanking4.setBackground(DrawableFactory.createDrawable(appSettings.getColor4(), 0, 0));
        cardViews.add(containerFragmentRanking4);
        rankingViews.add(new RankingItemView(view.findViewById(R.id.specific_ranking_4)));

        ViewGroup containerFragmentRanking5 = view.findViewById(R.id.container_fragment_ranking_container_5);
        containerFragmentRanking5.setBackground(DrawableFactory.createDrawable(appSettings.getColor5(), 0, 0));
        cardViews.add(containerFragmentRanking5);
        rankingViews.add(new RankingItemView(view.findViewById(R.id.specific_ranking_5)));

        swipeRefreshLayout = view.findViewById(R.id.swipe_container);
        // A swipe hands the refresh to RankingRefreshListener, which gets this fragment.
        swipeRefreshLayout.setOnRefreshListener(new RankingRefreshListener(this));
        swipeRefreshLayout.setColorSchemeColors(appSettings.getColor5());

        return view;
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Every resume reloads with the overlay shown, so returning to the screen always sends a
        // new request.
        loadRanking(true);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // progressContainer stays null until onCreateView has run, and the hide is posted rather
        // than done immediately.
        if (progressContainer != null) {
            handler.post(new HideViewTask(this));
        }
    }

    @Override
    public final void onError(UpdateEvent event) {
        // The posted runnable posts a second HideViewTask, so hiding happens only after two passes
        // through the queue.
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (progressContainer != null) {
                    handler.post(new HideViewTask(RankingFragment.this));
                }
            }
        });
    }

    @Override
    public final void onResponse(ServiceResult resp, String type) {

        // An exception from the base handling is logged and ends processing before the overlay
        // hide below is posted.
        try {
            super.onResponse(resp, type);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The hide is posted for every reply that gets past the base class, successful or not.
        if (progressContainer != null) {
            handler.post(new HideViewTask(RankingFragment.this));
        }

        // This is true only when success is true; any other value posts no update.
        if (Boolean.TRUE.equals(resp.success)) {
            // A string switch calls hashCode on type, so type must be non-null. Types other than
            // these two are ignored.
            switch (type) {
                case "RANKING_GENERAL":
                    // The reply must be the subtype that matches its type string, or the cast
                    // throws.
                    RankingsResponse response = (RankingsResponse) resp;
                    handler.post(new RankingUpdateTask(this, response));
                    break;
                case "RANKING_CATEGORY":
                    CategoryRankingResponse categoryRankingResponse = (CategoryRankingResponse) resp;
                    RankingSummary categoryRanking = categoryRankingResponse.category;

                    // A category reply with no category summary changes nothing beyond hiding the
                    // overlay.
                    if (categoryRanking != null) {
                        handler.post(new TopThreeUpdateTask(this, categoryRanking));
                    }
                    break;
                default:
                    break;
            }
        }
    }

}

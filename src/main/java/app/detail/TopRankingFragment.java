/*
 * Shows a document game's top ranking. onCreateView reads DOCUMENT_ID, attaches a vertical list
 * bound to a RankingAdapter, shows loading and sends the ranking page request. onResponse hides
 * loading and, for a successful RANKING_DOCUMENT_GAME reply, posts RankingUpdateRunnable to fill
 * the list and sync the host's rank.
 */
package app.detail;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.welretia.TranslatedStrings;
import app.network.ServiceResult;
import app.request.PageRequest;
import app.request2.BindOptions;
import app.ui.BaseQuizFragment;
import app.view.GameHost;

import com.iseazy.capcalm.R;

public class TopRankingFragment extends BaseQuizFragment {
    public Handler handler;
    /**
     * Primitive, so it stays 0 when no arguments were given, and 0 is then sent in the request.
     */
    public long documentId;
    public RankingAdapter adapter;
    /**
     * Set from outside. When null, the list is still filled but the rank sync is skipped.
     */
    public GameHost host;
    public RecyclerView recyclerView;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_top;
    }

    @Override
    public final String getTitle() {
        return TranslatedStrings.getTranslatedString(R.string.TR_TOP10);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        handler = new Handler();

        Bundle args = getArguments();
        if (args != null) {
            documentId = args.getLong("DOCUMENT_ID");
        }

        recyclerView = rootView.findViewById(R.id.recycler_top);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RankingAdapter(getContext());
        recyclerView.setAdapter(adapter);

        showLoading();
        checkConnectionAndRun(new PageRequest(documentId, 14), new BindOptions(14), this);
        return rootView;
    }

    @Override
    public final void onResponse(final ServiceResult result, final String token) {
        // A failure in the base handling skips both hiding the loading indicator and the list
        // update.
        try {
            super.onResponse(result, token);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        hideLoading();

        if (Boolean.TRUE.equals(result.success)) {
            if ("RANKING_DOCUMENT_GAME".equals(token)) {
                handler.post(new RankingUpdateRunnable(this, result));
            }
        }
    }
}

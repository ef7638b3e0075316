/*
 * Shows a chart for one document in a web view. onCreateView reads DOCUMENT_ID, sets the web view
 * up for scripted, uncached, fit-to-width pages, shows loading and starts the chart request. The
 * reply reaches onResponse, which posts MapChartRunnable to the handler created in onCreateView,
 * so the web view is updated on that handler's thread.
 */
package app.detail;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.welretia.TranslatedStrings;
import app.request2.ErrorReport;
import app.request2.GameResponseParser;
import app.network.ServiceResult;
import app.ui.BaseQuizFragment;

import com.iseazy.capcalm.R;

public class MapFragment extends BaseQuizFragment {
    public Handler handler;
    /**
     * Boxed, so it stays null when no arguments were supplied, and null then flows into the chart
     * URL.
     */
    public Long documentId;
    public WebView webView;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_map;
    }

    @Override
    public final String getTitle() {
        return TranslatedStrings.getTranslatedString(R.string.TR_MI_MAPA);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            documentId = args.getLong("DOCUMENT_ID");
        }
        handler = new Handler();
        webView = rootView.findViewById(R.id.webview_knowledge);
        // Cache and history are cleared and caching is disabled, so every opening fetches the
        // chart page afresh.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setInitialScale(1);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebViewClient(new MapWebViewClient());
        showLoading();
        checkConnectionAndRun(new ErrorReport(2), new GameResponseParser(2), this);
        return rootView;
    }

    @Override
    public final void onResponse(final ServiceResult result, final String token) {
        // If the base handling throws, the error is printed and the chart step is skipped, so the
        // loading indicator stays shown.
        try {
            super.onResponse(result, token);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        handler.post(new MapChartRunnable(this, result, token));
    }

}

/*
 * Fragment that shows a page in a WebView with JavaScript, content access and DOM storage enabled.
 * It loads the url from its arguments with the app's request headers: JSON content type and
 * accept, language, app version and world token, plus X-WSSE when a session is logged in. A plain
 * WebViewClient keeps followed links inside the WebView.
 */
package app.webpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.welretia.SessionManager;
import app.network.ServiceRequest;
import app.prefs.Preferences;
import app.ui.BaseQuizFragment;

import com.iseazy.capcalm.R;

import java.util.HashMap;

public final class ExternalUrlFragment extends BaseQuizFragment {

    public final String url;

    /** The one that the system uses to recreate the fragment: the url comes from the arguments. */
    public ExternalUrlFragment() {
        this.url = null;
    }

    /**
     * The url is stored in the arguments as well as the field, because only the arguments come
     * back when the fragment is recreated. onViewCreated reads the arguments, never the field.
     */
    public ExternalUrlFragment(String url) {
        this.url = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_external_url;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_external_url, container, false);
    }

    @Override
    public final String getTitle() {
        // No title is given to the base fragment.
        return null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        WebView webview = (WebView) view.findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient());

        // These headers go with this first load only. Pages reached later by navigation do not get
        // them from loadUrl.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("Language", Preferences.getInstance().getLanguage());
        headers.put("appversion", "10");
        headers.put("world-token", ServiceRequest.worldToken());
        headers.put("Accept", "application/json");
        // Only a logged-in session adds the X-WSSE header, so anonymous loads carry none.
        if (SessionManager.getInstance().isLoggedIn()) {
            headers.put("X-WSSE", SessionManager.getInstance().getWsseHeader());
        }
        webview.loadUrl(getArguments().getString("url"), headers);
    }
}

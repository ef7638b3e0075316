/*
 * Lets the web view load a URL itself only when it starts with the application's web services URL.
 * Any other URL returns true, so the web view does not load it. Page start and finish events are
 * ignored.
 */
package app.detail;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.state.AppState;

import com.zenmeren.wikiquiz.WikiQuizApplication;

public final class MapWebViewClient extends WebViewClient {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {

    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return !url.startsWith(((WikiQuizApplication) AppState.application).webservicesUrl);
    }
}

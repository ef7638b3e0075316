/*
 * Shows an article's HTML text in a web view inside the shared document detail screen. The base
 * class's onCreate runs first; then the shared layout's PDF viewer is hidden, the web view is
 * looked up and showArticle loads the document's text. A reloaded document goes through
 * showArticle again.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iseazy.capcalm.R;

import app.detail.DocumentActivity;
import app.model.ContentItem;
import app.model.CourseUnit;

/**
 * Detail screen of an article: its HTML text in a web view.
 */
public class ArticleDetailActivity extends DocumentActivity {

    public WebView webView;

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_web_detail;
    }

    @Override
    public final int getBottomSheetId() {
        return R.id.activity_web_detail;
    }

    @Override
    public final View getTopBarView() {
        return webView;
    }

    @Override
    public final CourseUnit getPathDocument() {
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is the one the web and PDF screen also uses, so its PDF viewer is hidden here
        // and only the web view shows.
        findViewById(R.id.pdf_web_detail).setVisibility(View.GONE);
        webView = findViewById(R.id.web_activity_browser);
        webView.setWebViewClient(new WebViewClient());
        showArticle();
    }

    /** Shows the article's text; an article without text shows an empty page. */
    public final void showArticle() {
        String html = document.getText();
        webView.loadDataWithBaseURL(null, html != null ? html : "", "text/html", "UTF-8", null);
    }

    @Override
    public final void onLayoutReady() {
    }

    @Override
    public final void onDocumentReloaded() {
        // Runs after the document was fetched again, so the page shows its current text.
        showArticle();
    }

    public final void onDocumentProgress(ContentItem section, long position) {
    }
}

/*
 * Shows the start page of a zip document's unpacked package in a web view. After the base class
 * sets up the screen, the shared layout's PDF viewer is hidden and showIndex builds a file url
 * from the app's download folder, a folder name taken from the document's caption, and the
 * document's html file. A reloaded document goes through showIndex again.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.WikiQuizApplication;

import java.io.File;

import app.detail.DocumentActivity;
import app.docs.FileNameUtils;
import app.listeners.BaseApplication;
import app.model.ContentItem;
import app.model.CourseUnit;

/**
 * Detail screen of a zip package: the start page of its unpacked copy (index.html unless the
 * package names another) in a web view.
 */
public class ZipDetailActivity extends DocumentActivity {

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
        findViewById(R.id.pdf_web_detail).setVisibility(View.GONE);
        webView = findViewById(R.id.web_activity_browser);
        webView.setWebViewClient(new WebViewClient());
        showIndex();
    }

    /** Loads the start page from the folder the download unpacked the package into. */
    public final void showIndex() {
        // JavaScript is switched on at each load, before loadUrl.
        webView.getSettings().setJavaScriptEnabled(true);
        String folder = ((WikiQuizApplication) BaseApplication.instance).getDownloadDir() + File.separator + FileNameUtils.getFolderName(document.getCaption());
        webView.loadUrl("file://" + folder + File.separator + document.getHtmlFile());
    }

    @Override
    public final void onLayoutReady() {
    }

    @Override
    public final void onDocumentReloaded() {
        // The same path is rebuilt from the reloaded document, so a changed caption or html file
        // points at its folder and page.
        showIndex();
    }

    public final void onDocumentProgress(ContentItem section, long position) {
    }
}

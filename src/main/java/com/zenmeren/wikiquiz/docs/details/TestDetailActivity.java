package com.zenmeren.wikiquiz.docs.details;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.detail.DocumentActivity;
import app.model.ContentItem;
import app.model.CourseUnit;
import app.welretia.Navigator;
import app.welretia.TranslatedStrings;

/**
 * Detail screen of a test: its description in a web view and a start button that opens the test
 * in the game screen.
 */
public class TestDetailActivity extends DocumentActivity {

    public WebView webView;
    public TextView startButton;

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
        return null;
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
        showDescription();
        startButton = findViewById(R.id.show_doc_fragment_tv_test);
        startButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMENZAR_TEST));
        startButton.setTag("START_TEST");
        startButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if ("START_TEST".equals(view.getTag())) {
            Navigator.openInPlayer(this, document, folder, inDialog, false, false, hasPathTest, false);
        } else {
            super.onClick(view);
        }
    }

    /** Shows the test's description; a test without one shows an empty page. */
    public final void showDescription() {
        String html = document.getText();
        webView.loadDataWithBaseURL(null, html != null ? html : "", "text/html", "UTF-8", null);
    }

    @Override
    public final void onLayoutReady() {
    }

    @Override
    public final void onDocumentReloaded() {
        showDescription();
    }

    public final void onDocumentProgress(ContentItem section, long position) {
    }
}

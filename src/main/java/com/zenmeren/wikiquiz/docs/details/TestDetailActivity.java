package com.zenmeren.wikiquiz.docs.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.play.IndividualGameActivity;

import app.detail.DocumentActivity;
import app.model.AppSettings;
import app.model.ContentItem;
import app.model.CourseUnit;
import app.model.ExamResult;
import app.welretia.Navigator;
import app.welretia.TranslatedStrings;

/**
 * Detail screen of a test: its description in a web view, a start button that opens the test
 * in the game screen and, once the test was taken, its standing (the latest attempt's grade,
 * passed or failed, and the tries left) below it.
 */
public class TestDetailActivity extends DocumentActivity {

    public WebView webView;
    public TextView startButton;
    public TextView standingText;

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
        showDescription();
        startButton = findViewById(R.id.show_doc_fragment_tv_test);
        startButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_COMENZAR_TEST));
        startButton.setTag("START_TEST");
        startButton.setOnClickListener(this);
        showStartBar();
        standingText = findViewById(R.id.show_doc_fragment_tv_test_tries);
        showStanding(getIntent().getParcelableExtra("DOCUMENT_LAST_GAME"));
    }

    /** The game screen handed back the tries used and the attempt, which the standing shows. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            showStanding(data.getParcelableExtra("DOC_GAME"));
        }
        showStartBar();
    }

    /** The test's own screen keeps the bar of its start button, which the test holder hides for an interactive document. */
    private void showStartBar() {
        findViewById(R.id.show_doc_test_bar).setVisibility(View.VISIBLE);
    }

    /** Shows the test's standing after the attempt, in the accent colour as the notice does; without an attempt, nothing. */
    public final void showStanding(ExamResult attempt) {
        if (attempt != null && document.getTryCount() != null) {
            standingText.setText(IndividualGameActivity.testStanding(this, document, attempt, document.getTryCount()));
            standingText.setTextColor(AppSettings.getInstance().getAccentColor());
        }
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

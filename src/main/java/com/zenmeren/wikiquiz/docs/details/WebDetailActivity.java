package com.zenmeren.wikiquiz.docs.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.iseazy.capcalm.R;

import java.io.File;
import java.util.concurrent.FutureTask;

import app.callbacks.PageCallback;
import app.callbacks.RefreshCallback;
import app.detail.DocumentActivity;
import app.detail.WebDetailPrevPageCallback;
import app.detail.WebDetailRefreshCallback;
import app.docs.DocsType;
import app.docs.FileNameUtils;
import app.model.ContentItem;
import app.model.CourseUnit;
import app.model.DocumentAuthor;
import app.model.Folder;
import app.model.ExamResult;
import app.model.TileStyle;
import app.welretia.TranslatedStrings;
import download.DownloadRequest;
import download.DownloadTask;

/**
 * Detail screen of a web page or a document file: a PDF that is on the device opens in the PDF
 * viewer at the given page, a chat's PDF (DOCS_TYPE PDF, LOCAL false) is first fetched to the
 * device, anything else opens in the web view. TARGET_URL is the address or local path; a chat
 * attachment opens it with only TARGET_URL, DOCS_TYPE, LOCAL and IS_USER_DOCUMENT.
 */
public class WebDetailActivity extends DocumentActivity {

    public String targetUrl;
    public int currentPosition;
    public WebView webView;
    public PDFView pdfView;
    public PageCallback prevPageCallback;
    public RefreshCallback refreshCallback;

    public static void start(boolean inDialog, Context context, ContentItem document, Folder folder, TileStyle visualMode,
                             ExamResult documentGame, DocumentAuthor documentAuthor, String sectionName, String url,
                             int position, boolean hasPathTest) {
        Intent intent = new Intent(context, WebDetailActivity.class);
        intent.putExtra("DOCUMENT", document);
        intent.putExtra("FOLDER", folder);
        intent.putExtra("VISUAL_MODE", visualMode);
        intent.putExtra("DOCUMENT_GAME", documentGame);
        intent.putExtra("DOCUMENT_AUTHOR", documentAuthor);
        // As the navigator's other screens get them: the item's path navigation and section, and
        // the event the screen opens with.
        intent.putExtra("PATH_ITEM_ID", document.pathItemId);
        intent.putExtra("HAS_KEEP_THE_LOOP", document.hasKeepTheLoop);
        intent.putExtra("SECTION_NAME", document.sectionTitle);
        intent.putExtra("EVENT_ADVANCED_VIEW", sectionName);
        intent.putExtra("IN_DIALOG", inDialog);
        intent.putExtra("HAS_PATH_TEST", hasPathTest);
        intent.putExtra("TARGET_URL", url);
        intent.putExtra("CURRENT_POSITION", position);
        context.startActivity(intent);
    }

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
        targetUrl = getIntent().getStringExtra("TARGET_URL");
        currentPosition = getIntent().getIntExtra("CURRENT_POSITION", 0);
        super.onCreate(savedInstanceState);
        webView = findViewById(R.id.web_activity_browser);
        pdfView = findViewById(R.id.pdf_web_detail);
        // The PDF viewer draws its pages itself and measures 0 in the list: at each layout it takes
        // the room between the top and the panel (the whole screen where no panel shows).
        pdfView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View panel = bottomSheet != null ? bottomSheet.actionBar : null;
                int height = (panel != null && panel.isShown() ? panel.getTop() : findViewById(R.id.activity_web_detail).getHeight()) - pdfView.getTop();
                if (pdfView.getLayoutParams().height != height) {
                    pdfView.getLayoutParams().height = height;
                    pdfView.requestLayout();
                }
            }
        });
        prevPageCallback = new WebDetailPrevPageCallback(this);
        refreshCallback = new WebDetailRefreshCallback(this);
        reload();
    }

    public final boolean isLocalPdf() {
        return targetUrl != null && targetUrl.endsWith(".pdf") && new File(targetUrl).exists();
    }

    /**
     * Shows the target again: the PDF from the current page, or the page in the web view.
     */
    public final void reload() {
        if (targetUrl == null) {
            return;
        }
        if (isLocalPdf()) {
            webView.setVisibility(View.GONE);
            pdfView.setVisibility(View.VISIBLE);
            pdfView.fromFile(new File(targetUrl))
                    .defaultPage(currentPosition)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            currentPosition = page;
                        }
                    })
                    .load();
        } else if (getIntent().getSerializableExtra("DOCS_TYPE") == DocsType.PDF && !getIntent().getBooleanExtra("LOCAL", true)) {
            final File file = new File(((com.zenmeren.wikiquiz.WikiQuizApplication) getApplication()).getTempDir(), FileNameUtils.getFileName(targetUrl));
            new Thread(new FutureTask<>(() -> {
                new DownloadTask(new DownloadRequest(targetUrl, file, new File(file.getPath() + "_downloadtmp")), null).call();
                runOnUiThread(() -> {
                    if (file.exists()) {
                        targetUrl = file.getPath();
                        reload();
                    } else {
                        Toast.makeText(getApplicationContext(), TranslatedStrings.getTranslatedString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_EN_LA_DESCARGA), Toast.LENGTH_LONG).show();
                    }
                });
                return null;
            })).start();
        } else {
            pdfView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(targetUrl);
        }
    }

    /**
     * Ends a reload started from the refresh control: the loader is hidden.
     */
    public final void afterReload() {
        hideLoading();
    }

    @Override
    public final void onLayoutReady() {
    }

    @Override
    public final void onDocumentReloaded() {
        reload();
    }

    public final void onDocumentProgress(ContentItem section, long position) {
    }
}

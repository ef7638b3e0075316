/*
 * Shows an external content item's HTML inside a WebView, with JavaScript, zoom and DOM storage
 * turned on. The HTML comes from the LinkMetadata passed in the intent, and onResume loads it
 * against the server root URL. When the page finishes, ContentWebViewClient posts a
 * ScriptInjector. That script can call back through JavascriptBridge, which marks the document
 * started on the first "play" message and completed on "ended". FullscreenChromeClient lets
 * embedded video go fullscreen by attaching its view to the decor view, and it restores the saved
 * system UI flags and orientation on exit. start() puts the section's first link under
 * CONTENT_EXTERNAL, and readIntentExtras reads it back into content.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.capcalm.R;

import app.detail.DocumentActivity;
import app.detail.FullscreenHider;
import app.model.ContentItem;
import app.model.CourseUnit;
import app.model.DocumentAuthor;
import app.model.ExamResult;
import app.model.Folder;
import app.model.LinkMetadata;
import app.model.TileStyle;
import app.network.ServerUrls;

public class ContentExternalDetailActivity extends DocumentActivity {

    public static final int DEFAULT_INT = 0;
    public WebView webView;
    /**
     * Link data from the CONTENT_EXTERNAL extra. onResume loads its HTML, and ScriptInjector reads
     * its provider to decide which script to inject.
     */
    public LinkMetadata content;
    /**
     * Set on the first "play" message, so markStarted runs at most once per activity instance. The
     * "ended" branch has no such guard.
     */
    public boolean playStarted;

    @Override
    public final View getTopBarView() {
        // The WebView acts as the top bar view, so this returns null until setupBackButton has
        // looked it up.
        return webView;
    }

    @Override
    public final CourseUnit getPathDocument() {
        return null;
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_content_external_detail;
    }

    @Override
    public final int getBottomSheetId() {
        return R.id.activity_content_external_detail;
    }


    @Override
    public final void readIntentExtras() {
        super.readIntentExtras();

        // content is assigned only when the extra is present. start() always puts it.
        if (getIntent() != null) {
            if (getIntent().hasExtra("CONTENT_EXTERNAL")) {
                content = getIntent().getParcelableExtra("CONTENT_EXTERNAL");
            }
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void setupBackButton() {
        super.setupBackButton();

        webView = findViewById(R.id.web_activity_browser);

        WebSettings webSettings = webView.getSettings();
        // Lets page media begin playback without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        // JavaScript must be on for the ScriptInjector code and the injectedObject bridge to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        // Visibility 0 means the system bars came back. The content stays laid out behind them,
        // and a FullscreenHider is posted to the handler 3000 ms later.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Note that system bars will only be "visible" if none of the
                // LOW_PROFILE, HIDE_NAVIGATION, or FULLSCREEN flags are set.
                if (visibility == 0) {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


                    handler.postDelayed(new FullscreenHider(ContentExternalDetailActivity.this), 3000);
                }
            }
        });
        // The chrome client handles fullscreen video, and the view client handles load completion
        // and errors.
        webView.setWebChromeClient(new FullscreenChromeClient());
        webView.setWebViewClient(new ContentWebViewClient(this));



        // Exposes JavascriptBridge to page scripts as injectedObject. The script built by
        // ScriptInjector calls injectedObject.receiveMessage with player event names.
        webView.addJavascriptInterface(new JavascriptBridge(), "injectedObject");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In this mode the browser and back button are hidden, and no view tracking or completion
        // happens.
        if (shouldHideOptions) {
            findViewById(R.id.web_activity_browser).setVisibility(View.GONE);
            findViewById(R.id.iv_back).setVisibility(View.GONE);
        } else {
            trackDocumentView();
            ContentItem item = document;
            // Completes right away only when the item is not completed and has no progress. For
            // example, progress null or 0 on an uncompleted item calls markCompleted, while
            // progress 5 does not.
            if (!item.isCompleted() && (item.getProgress() == null || item.getProgress().intValue() == 0)) {
                WikiQuizApplication.component.markCompleted(this, document.getId());
            }
            // Brings back the WebView's history from the saved bundle, but only if setupBackButton
            // has already found the view.
            if (savedInstanceState != null) {
                if (webView != null) {
                    webView.restoreState(savedInstanceState);
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // Stores the WebView's state in the same bundle that onCreate and
            // onRestoreInstanceState read.
            webView.saveState(outState);
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (webView != null) {
            webView.restoreState(savedInstanceState);
        }
    }

    @Override
    public final void onDocumentProgress(ContentItem section, long position) {

    }

    @Override
    public final void onResume() {
        super.onResume();

        // Loads only when no advanced-view event is set. The HTML is loaded from a string with
        // ServerUrls.rootUrl as base, so relative and protocol-relative URLs in it resolve against
        // that root.
        if (this.advancedViewEvent == null) {
            // The progress indicator stays up until ContentWebViewClient.onPageFinished or onPause
            // dismisses it.
            showProgress();
            webView = findViewById(R.id.web_activity_browser);
            String html = content.getHtml();

            webView.loadDataWithBaseURL(ServerUrls.rootUrl , html,"text/html", "utf-8", null);
            // Resumes the timers and media that onPause suspended.
            webView.onResume();
        }
    }

    @Override
    public final void onLayoutReady() {

    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clears any progress still showing so it does not remain after the screen leaves.
        dismissProgress2();
        webView.onPause();
    }

    public final class JavascriptBridge {

        @JavascriptInterface
        public void receiveMessage(final String message) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!playStarted && message.equals("play")) {
                        WikiQuizApplication.component.markStarted(ContentExternalDetailActivity.this, document);
                        playStarted = true;
                    } else if (message.equals("ended")) {
                        WikiQuizApplication.component.markCompleted(ContentExternalDetailActivity.this, document.getId());
                    }
                }
            });
        }

    }

    /**
     * Shows the WebView's fullscreen video view over the whole window. customView is non-null
     * exactly while one is shown. The saved flags and orientation are restored when it is hidden.
     */
    public final class FullscreenChromeClient extends WebChromeClient {
        /**
         * System UI flags captured before entering fullscreen, restored by onHideCustomView.
         */
        public int savedSystemUiVisibility;
        public int savedOrientation;
        public WebChromeClient.CustomViewCallback customViewCallback;
        public View customView;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Returns a 10x10 ARGB bitmap whose pixels start transparent, so the default video
            // poster is not drawn.
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout)getWindow().getDecorView()).removeView(customView);
            customView = null;
            getWindow().getDecorView()
                    .setSystemUiVisibility(savedSystemUiVisibility);
            setRequestedOrientation(savedOrientation);
            // Tells the WebView the custom view is gone. The callback is then dropped so that a
            // later show starts fresh.
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;

            // Turn on the Auto-rotation indicator.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }

        @Override
        public void onShowCustomView(View view,
                                     final CustomViewCallback callback) {
            // A show request while a view is already up acts as an exit: the current view is
            // hidden and the new one is not shown.
            if (customView != null) {
                onHideCustomView();
                return;
            }
            customView = view;
            // Visibility flags, orientation and callback are saved before changing anything, so
            // onHideCustomView can undo each one.
            savedSystemUiVisibility = getWindow().getDecorView()
                    .getSystemUiVisibility();
            savedOrientation = getRequestedOrientation();
            customViewCallback = callback;
            ((FrameLayout)getWindow().getDecorView()).addView(
                    customView,
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            // Hides the status and navigation bars and lays the video out under them.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

            // On any system UI change, margins are reset to 0, the size to MATCH_PARENT, and the
            // immersive flags reapplied, so the bars hide again.
            customView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) customView.getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    layoutParams.topMargin = 0;
                    layoutParams.leftMargin = 0;
                    layoutParams.rightMargin = 0;
                    layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    customView.setLayoutParams(layoutParams);


                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

                }
            });

        }
    }


    /**
     * Needs a non-empty link list on section whose first entry is Parcelable, or get(0) or the
     * cast throws. context must be an Activity for the transition cast.
     */
    public static void start(
            boolean inDialog, Context context, ContentItem section, Folder folder,
            TileStyle visualMode, ExamResult result, DocumentAuthor author, String evt) {

        Intent i = new Intent(context, ContentExternalDetailActivity.class);
        i.putExtra("DOCUMENT", section);
        i.putExtra("IN_DIALOG", inDialog);
        i.putExtra("PATH_ITEM_ID", section.pathItemId);
        i.putExtra("HAS_KEEP_THE_LOOP", section.hasKeepTheLoop);
        i.putExtra("SECTION_NAME", section.sectionTitle);

        i.putExtra("FOLDER", folder);

        i.putExtra("VISUAL_MODE", visualMode);

        i.putExtra("DOCUMENT_GAME", result);
        i.putExtra("EVENT_ADVANCED_VIEW", evt);
        i.putExtra("DOCUMENT_AUTHOR", author);
        i.putExtra("CONTENT_EXTERNAL", (Parcelable)section.getLinks().get(0));

        context.startActivity(i);
        ((Activity)context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    public final void onDocumentReloaded() {
        // Reloads by running onResume again, which reloads the HTML when no advanced-view event is
        // set.
        this.onResume();
    }
}

/*
 * Tracks page loading for ContentExternalDetailActivity. When a page finishes, it dismisses the
 * progress indicator and posts a ScriptInjector to the activity handler. On a load error, it shows
 * a translated error alert through showTitledAlertAndFinish.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iseazy.capcalm.R;

import app.welretia.TranslatedStrings;

public final class ContentWebViewClient extends WebViewClient {

    /**
     * ScriptInjector reaches the activity's content and webView through this field.
     */
    public final ContentExternalDetailActivity activity;

    public ContentWebViewClient(ContentExternalDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        this.activity.dismissProgress2();

        // Posting defers injection until after this callback returns.
        this.activity.handler.post(new ScriptInjector(this));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.activity.showTitledAlertAndFinish(
                this.activity,
                TranslatedStrings.getTranslatedString(R.string.TR_TITULO_ALERTA_ERROR),
                TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_INFORMACION)
        );
    }
}

package com.zenmeren.wikiquiz.contentexternal;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.ResultDispatcher;

import app.model.LinkMetadata;
import app.network.ServiceResult;
import app.ui.tasks.BaseActivity;

import com.iseazy.capcalm.R;

/**
 * Adds external content: lists the providers it can come from and previews what the server read
 * from a link. The replies (GET_CONTENT_EXTERNAL_PROVIDERS, GET_CONTENT_EXTERNAL) are applied on
 * the main thread by ResultDispatcher, action 1; the action button stays disabled until a link
 * with a description has been read.
 */
public class AddContentExternalActivity extends BaseActivity {
    public ContentExternalFragment contentFragment;
    public Button actionButton;
    public View progressView;
    public View emptyView;
    public View loadingView;
    public View contentView;
    public ImageView iconView;
    public TextView descriptionView;
    public WebView webView;
    /** What the server read from the link, once GET_CONTENT_EXTERNAL succeeded. */
    public LinkMetadata metadata;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_add_content_external;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionButton = (Button) findViewById(R.id.btn_add_content_external);
        progressView = findViewById(R.id.progress_add_content_external);
        emptyView = findViewById(R.id.tv_add_content_external_empty);
        loadingView = findViewById(R.id.container_add_content_external_loading);
        contentView = findViewById(R.id.container_add_content_external_content);
        iconView = (ImageView) findViewById(R.id.iv_add_content_external_icon);
        descriptionView = (TextView) findViewById(R.id.tv_add_content_external_description);
        webView = (WebView) findViewById(R.id.webview_add_content_external);
        actionButton.setEnabled(false);
        contentFragment = new ContentExternalFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container_add_content_external_providers, contentFragment).commit();
    }

    @Override
    public void onResponse(ServiceResult response, String originalRequest) throws Exception {
        super.onResponse(response, originalRequest);
        mainHandler.post(new ResultDispatcher(this, response, originalRequest, 1));
    }
}

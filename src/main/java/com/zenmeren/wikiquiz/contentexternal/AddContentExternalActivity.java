package com.zenmeren.wikiquiz.contentexternal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.ResultDispatcher;

import app.broadcast.LocalBroadcast;
import app.model.LinkMetadata;
import app.network.ServiceResult;
import app.request.PageRequest;
import app.request2.GameResponseParser;
import app.ui.tasks.BaseActivity;
import app.welretia.TranslatedStrings;
import requests.ActionRequest;
import requests.LoginCallback;

import com.iseazy.capcalm.R;

import java.util.ArrayList;

/**
 * Adds external content: lists the providers it can come from and previews what the server read
 * from the link it is given (URL), which the action button adds to the folder FOLDER_ID as the
 * upload sheet adds a link (UPLOAD). The replies (GET_CONTENT_EXTERNAL_PROVIDERS,
 * GET_CONTENT_EXTERNAL) are applied on the main thread by ResultDispatcher, action 1; the action
 * button stays disabled until a link with a description has been read.
 */
public class AddContentExternalActivity extends BaseActivity implements ContentExternalFragment.ContentListener {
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
        setTitle(app.model.ContentItem.newItemLabel(types.DocumentType.URL));
        actionButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_GUARDAR));
        actionButton.setEnabled(false);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add();
            }
        });
        contentFragment = new ContentExternalFragment();
        contentFragment.listener = this;
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container_add_content_external_providers, contentFragment).commit();
        checkConnectionAndRun(new ActionRequest(4, null, null), new LoginCallback(10), this);
        String link = getIntent().getStringExtra("URL");
        if (link != null) {
            checkConnectionAndRun(new ActionRequest(5, link, null), new LoginCallback(11), this);
        }
    }

    /** Adds the link read as a new document of the folder, named and described as the server read it. */
    public void add() {
        showLoading();
        checkConnectionAndRun(new PageRequest(getIntent().getLongExtra("FOLDER_ID", 0), metadata.getTitle(),
                metadata.getDescription(), null, getIntent().getStringExtra("URL"), new ArrayList<String>(), 0, 0),
                new GameResponseParser(18), this);
    }

    /** A provider's choice carries no item (ActionClickListener2, action 2): the link stays the one given. */
    @Override
    public void onContentSelected() {
    }

    @Override
    public void onResponse(ServiceResult response, String originalRequest) throws Exception {
        super.onResponse(response, originalRequest);
        if ("UPLOAD".equals(originalRequest)) {
            final boolean added = response != null && response.success;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    if (added) {
                        // My contents and the folder reload, as after an upload from the sheet.
                        LocalBroadcast.getInstance(AddContentExternalActivity.this).sendBroadcast(new Intent("FINISHED_UPLOAD"));
                        finish();
                    } else {
                        showTitledAlert(AddContentExternalActivity.this, "", TranslatedStrings.getTranslatedString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_AL_SUBIR_EL_DOCUMENTO));
                    }
                }
            });
            return;
        }
        mainHandler.post(new ResultDispatcher(this, response, originalRequest, 1));
    }
}

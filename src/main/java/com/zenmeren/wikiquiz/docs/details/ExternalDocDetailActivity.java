/*
 * Shows a card for a document that opens outside the app: a background image, a doctype icon, the
 * title, and an access button styled with the app's colors. setupBackButton fills these views.
 * onCreate marks the document started unless shouldHideOptions hides the views. Tapping the button
 * opens the document URL externally and marks the document completed.
 */
package com.zenmeren.wikiquiz.docs.details;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.iseazy.capcalm.R;

import app.detail.DocumentActivity;
import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.ImageLoadListener;
import app.welretia.Navigator;
import app.welretia.TranslatedStrings;
import app.model.AppSettings;
import app.model.ContentItem;
import app.model.CourseUnit;
import app.request.ImageRequestBuilder;
import app.request.ImageLoader;
import app.request.ImageRequest;

import app.text.StringUtils;

import types.DocumentType;

public class ExternalDocDetailActivity extends DocumentActivity {

    public static final int DEFAULT_INT = 0;
    /**
     * Looked up in setupBackButton and returned as the top bar view, so it is null before then.
     */
    public ImageView backgroundImage;

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_external_doc_detail;
    }

    @Override
    public final int getBottomSheetId() {
        return R.id.activity_external_doc_detail;
    }

    @Override
    public final View getTopBarView() {
        return backgroundImage;
    }

    @Override
    public final CourseUnit getPathDocument() {
        return null;
    }

    @Override
    public final void setupBackButton() {
        super.setupBackButton();

        backgroundImage = findViewById(R.id.iv_background);


        // Setup the background
        ImageRequest imageRequest = ImageLoader
                .with(this)
                .load(document.getImageUrl());
        // The request is started and then bound to the background view. ImageLoadListener receives
        // the load result.
        imageRequest.setListener(new ImageLoadListener(this));
        imageRequest.start();
        imageRequest.into(backgroundImage);

        // Setup the doctype icon
        if (!StringUtils.isEmpty(document.getIconUrl())) {
            ImageRequestBuilder icon = ImageLoader
                    .with(this)
                    .load(document.getIconUrl())
                    .build();
            icon.prepare();
            icon.into((ImageView) findViewById(R.id.iv_doctype));
        } else if (document.getType().equals(DocumentType.URL)) {
            ImageRequestBuilder icon = ImageLoader
                    .with(this)
                    .load(R.drawable.ico_content_app_external)
                    .build();
            icon.prepare();
            icon.into((ImageView) findViewById(R.id.iv_doctype));
        }

        // Setup the title
        TextView title = (TextView)findViewById(R.id.tv_title);
        title.setText(document.getTitle());

        Button button = (Button)findViewById(R.id.bt_access);
        // Rounded background in the configured primary color, built with the arguments 15 and 300.
        button.setBackground(
                DrawableFactory.createRoundedDrawable(
                        AppSettings.getInstance().getPrimaryColor(),
                        15,
                        300
                )
        );
        button.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACCEDER));


        button.setTypeface(FontManager.getInstance().regular);
        button.setTextColor(AppSettings.getInstance().getButtonTextColor());
        // The activity is the listener, so taps reach onClick below.
        button.setOnClickListener(this);
    }

    @Override
    public final void onLayoutReady() {

    }

    @Override
    public final void onDocumentReloaded() {

    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first, and this method handles only bt_access.
        super.onClick(v);

        // Completion is marked as soon as the button is tapped, whether or not the external page
        // is actually viewed.
        if (v.getId() == R.id.bt_access) {
            // Open the url
            Navigator.openExternal(this, document.getUrl());

            // Mark as completed
            WikiQuizApplication.component.markCompleted(this, document.getId());
        }
    }

    @Override
    public final void onDocumentProgress(ContentItem section, long position) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // In this mode the background, info block and button are hidden, and the document is not
        // marked started.
        if (shouldHideOptions) {
            findViewById(R.id.iv_background).setVisibility(View.GONE);
            findViewById(R.id.view_info).setVisibility(View.GONE);
            findViewById(R.id.bt_access).setVisibility(View.GONE);
        } else {
            WikiQuizApplication.component.markStarted(this, document);
        }
    }
}

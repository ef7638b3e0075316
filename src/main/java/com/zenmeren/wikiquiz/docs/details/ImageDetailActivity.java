package com.zenmeren.wikiquiz.docs.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.detail.DocumentActivity;
import app.model.ContentItem;
import app.model.CourseUnit;

import com.iseazy.capcalm.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows one image full screen: a chat or notification attachment (USER_DOCUMENT_IMAGE_URL with
 * IS_USER_DOCUMENT) or an image document (DOCUMENT, whose url is the local copy when downloaded).
 */
public class ImageDetailActivity extends DocumentActivity {

    /** The image screen shown last, while it exists. */
    public static DocumentActivity instance;
    /** The document screen that last received a response. */
    public static DocumentActivity responseListener;

    public String imageUrl;
    public ImageView imageView;
    public View closeButton;

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_image_detail;
    }

    @Override
    public final int getBottomSheetId() {
        return R.id.activity_image_detail;
    }

    @Override
    public final View getTopBarView() {
        return imageView;
    }

    @Override
    public final CourseUnit getPathDocument() {
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        imageUrl = getIntent().getStringExtra("USER_DOCUMENT_IMAGE_URL");
        super.onCreate(savedInstanceState);
        instance = this;
        if (imageUrl == null && document != null) {
            imageUrl = document.getUrl2();
        }
        imageView = findViewById(R.id.img_image_detail);
        closeButton = findViewById(R.id.img_multimedia_image_detail_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showImage();
    }

    /** Loads imageUrl into the image view; nothing is shown without a url. */
    public final void showImage() {
        if (imageUrl != null) {
            ImageLoader.getInstance().displayImage(imageUrl, imageView);
        }
    }

    @Override
    public final void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onLayoutReady() {
    }

    @Override
    public final void onDocumentReloaded() {
        showImage();
    }

    public final void onDocumentProgress(ContentItem section, long position) {
    }
}

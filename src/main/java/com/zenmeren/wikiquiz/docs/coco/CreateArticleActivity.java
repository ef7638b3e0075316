package com.zenmeren.wikiquiz.docs.coco;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.iseazy.capcalm.R;

import app.dialogs.ChooseAssetDialog;
import app.model.ContentItem;
import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;
import app.welretia.WelreTiaUploader;

/**
 * Editor of an article: the shared form and the article's image, chosen from the device or the
 * stock catalogue. The uploader sends images picked for an article only while this screen is its
 * listener; the stored image's url is sent with the article. The listener's onStart is the
 * screen's own.
 */
public class CreateArticleActivity extends CocoEditorActivity implements WelreTiaUploader.WelreTiaListener {
    public WelreTiaUploader uploader;
    public Button imageButton;
    public ImageView imageView;

    public static void start(Context context, ContentItem document, String contentId) {
        context.startActivity(editorIntent(context, CreateArticleActivity.class, null, document, contentId, null));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploader = new WelreTiaUploader(this, this, savedInstanceState, null, null, true);
        imageView = findViewById(R.id.iv_coco_image);
        imageButton = findViewById(R.id.btn_coco_image);
        imageButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_SELECCIONAR_DESDE));
        imageButton.setVisibility(View.VISIBLE);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploader.confirmDialog = new ChooseAssetDialog(CreateArticleActivity.this, uploader);
                uploader.confirmDialog.show();
            }
        });
    }

    /** The uploader stops listening with the screen, so a photo picked in a later editor is that one's alone. */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploader.uploadReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploader.cancelReceiver);
        super.onDestroy();
    }

    @Override
    public void onUploadComplete(String uploadedUrl) {
        mediaPath = uploadedUrl;
        imageView.setVisibility(View.VISIBLE);
        Glide.with(this).load(uploadedUrl).into(imageView);
    }

    @Override
    public void onErrorMessage(String message) {
        AppStatusDialogs.showError(this, message);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRetry() {
    }
}

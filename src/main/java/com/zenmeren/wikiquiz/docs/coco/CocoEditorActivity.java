/*
 * Reads the extras written by editorIntent and fills the form from the document when one is
 * passed. Save and delete each send their request through checkConnectionAndRun, with this
 * activity as the callback. Both replies arrive in onResponse and are handled the same way:
 * success broadcasts FINISHED_UPLOAD and closes the screen, while failure shows an error and keeps
 * the form open.
 */
package com.zenmeren.wikiquiz.docs.coco;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.iseazy.capcalm.R;

import java.util.ArrayList;

import app.model.ContentItem;
import app.model.Folder;
import app.model.LinkMetadata;
import app.network.ServiceResult;
import app.request2.ApiRequest;
import app.request2.BasicResponseParser;
import app.ui.tasks.BaseActivity;
import app.welretia.AppStatusDialogs;
import app.welretia.TranslatedStrings;

/**
 * Form shared by the content editors: the title, description and published switch of the
 * document in DOCUMENT (none when creating one in FOLDER). Save sends the create or edit request
 * and closes the screen once the server accepts it.
 */
public abstract class CocoEditorActivity extends BaseActivity implements View.OnClickListener {
    public ContentItem document;
    public Folder folder;
    public String contentId;
    public String mediaPath;
    public EditText titleInput;
    public EditText descriptionInput;
    public CheckBox publishedCheck;
    public Button saveButton;
    /** Deletes the document being edited (DELETE_DOCUMENT), after the user confirms. */
    public Button deleteButton;

    /** The extras every editor takes. */
    public static Intent editorIntent(Context context, Class<?> screen, Folder folder, ContentItem document, String contentId, String mediaPath) {
        // onCreate reads these same four keys back, so a key renamed here must be renamed there
        // too.
        Intent intent = new Intent(context, screen);
        intent.putExtra("DOCUMENT", document);
        intent.putExtra("FOLDER", folder);
        intent.putExtra("CONTENT_ID", contentId);
        intent.putExtra("MEDIA_PATH", mediaPath);
        return intent;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_coco_editor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Absent extras come back null; a null document means a new one is being created in the
        // folder passed.
        document = getIntent().getParcelableExtra("DOCUMENT");
        folder = getIntent().getParcelableExtra("FOLDER");
        contentId = getIntent().getStringExtra("CONTENT_ID");
        mediaPath = getIntent().getStringExtra("MEDIA_PATH");
        titleInput = findViewById(R.id.et_coco_title);
        descriptionInput = findViewById(R.id.et_coco_description);
        publishedCheck = findViewById(R.id.cb_coco_published);
        publishedCheck.setText(TranslatedStrings.getTranslatedString(R.string.TR_PUBLICADO));
        saveButton = findViewById(R.id.btn_coco_save);
        descriptionInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_WRITE_BRIEF_DESCRIPTION));
        saveButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_GUARDAR));
        if (document != null) {
            titleInput.setText(document.getName());
            descriptionInput.setText(document.getHtmlDescription());
            // Boolean.TRUE.equals leaves the box unchecked when the column holds null or anything
            // but true.
            publishedCheck.setChecked(Boolean.TRUE.equals(document.values.get(document.columns.isPublishedColumn)));
        }
        saveButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.btn_coco_delete);
        deleteButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_ELIMINAR));
        // Only a document with a server id can be deleted; for a new one the button keeps its
        // layout visibility and gets no click handler.
        if (document != null && document.getId() != null) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDelete();
                }
            });
        }
    }

    /** Asks before deleting the document; on yes the delete request goes out. */
    public void confirmDelete() {
        app.util.AlertUtils.showConfirmation(this, TranslatedStrings.getTranslatedString(R.string.TR_ELIMINAR), document.getName(),
                TranslatedStrings.getTranslatedString(R.string.TR_ELIMINAR), TranslatedStrings.getTranslatedString(R.string.TR_CANCELAR),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        showLoading();
                        // document.getId() is non-null here because the button is wired only for
                        // documents with an id.
                        checkConnectionAndRun(new ApiRequest(document.getId().longValue(), 2), new BasicResponseParser(0), CocoEditorActivity.this);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        save();
    }

    /** Sends the edit request for an existing document, else the create request. */
    public void save() {
        // A document without an id is treated as new, the same as no document at all.
        boolean isEdit = document != null && document.getId() != null;
        // Zero stands for no id on create; the unboxing cannot fail because isEdit already checked
        // the id is non-null.
        long id = isEdit ? document.getId() : 0;
        // The folder extra wins; otherwise the document's own folder is used, and null when
        // neither exists.
        Long folderId = folder != null ? folder.getFolderId() : (document != null ? document.getFolderId() : null);
        // The document's first link, or an empty LinkMetadata for a new document or one without
        // links.
        LinkMetadata link = document != null && document.getLinks().size() > 0 ? document.getLinks().get(0) : new LinkMetadata();
        showLoading();
        // Title and description are sent as typed, even when empty. The boolean after the empty
        // list is true only when a media path was passed.
        checkConnectionAndRun(new ApiRequest(isEdit, id, folderId, titleInput.getText().toString(),
                descriptionInput.getText().toString(), link, mediaPath, new ArrayList<>(), mediaPath != null,
                publishedCheck.isChecked(), null), new BasicResponseParser(0), this);
    }

    @Override
    public void onResponse(ServiceResult response, String originalRequest) throws Exception {
        super.onResponse(response, originalRequest);
        // A null response counts as failure.
        final boolean saved = response != null && response.success;
        // View changes, the broadcast and finish are posted to the UI thread, whichever thread
        // delivered the response.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                if (saved) {
                    // My contents and the open details reload what changed.
                    app.broadcast.LocalBroadcast.getInstance(CocoEditorActivity.this).sendBroadcast(new Intent("FINISHED_UPLOAD"));
                    finish();
                } else {
                    // On failure the form stays open with its input, so the user can save again.
                    AppStatusDialogs.showError(CocoEditorActivity.this, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_OBTENIENDO_INFORMACION));
                }
            }
        });
    }
}

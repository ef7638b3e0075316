/*
 * Opens the shared editor form for a file document. start passes no media path, so save sends a
 * null mediaPath and a false media flag.
 */
package com.zenmeren.wikiquiz.docs.coco;

import android.content.Context;

import app.model.ContentItem;
import app.model.Folder;

/**
 * Editor of a file document: the shared form.
 */
public class CocoDocumentActivity extends CocoEditorActivity {

    public static void start(Context context, ContentItem document, String contentId, Folder folder) {
        context.startActivity(editorIntent(context, CocoDocumentActivity.class, folder, document, contentId, null));
    }
}

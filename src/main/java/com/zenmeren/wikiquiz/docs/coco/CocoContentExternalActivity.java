package com.zenmeren.wikiquiz.docs.coco;

import android.content.Context;

import app.model.ContentItem;
import app.model.Folder;

/**
 * Editor of a external content (link) document: the shared form.
 */
public class CocoContentExternalActivity extends CocoEditorActivity {

    public static void start(Context context, ContentItem document, String contentId, Folder folder) {
        context.startActivity(editorIntent(context, CocoContentExternalActivity.class, folder, document, contentId, null));
    }
}

package com.zenmeren.wikiquiz.docs.coco;

import android.content.Context;

import app.model.ContentItem;
import app.model.Folder;

/**
 * Editor of an image document: the shared form; mediaPath is the image picked on the device, if any.
 */
public class CocoImageActivity extends CocoEditorActivity {

    public static void start(Context context, String mediaPath, ContentItem document, String contentId, Folder folder) {
        context.startActivity(editorIntent(context, CocoImageActivity.class, folder, document, contentId, mediaPath));
    }
}

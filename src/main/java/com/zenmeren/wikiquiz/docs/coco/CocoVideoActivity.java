package com.zenmeren.wikiquiz.docs.coco;

import android.content.Context;

import app.model.ContentItem;
import app.model.Folder;

/**
 * Editor of a video document: the shared form; mediaPath is the video picked on the device, if any.
 */
public class CocoVideoActivity extends CocoEditorActivity {

    public static void start(Context context, String mediaPath, ContentItem document, String contentId, Folder folder) {
        context.startActivity(editorIntent(context, CocoVideoActivity.class, folder, document, contentId, mediaPath));
    }
}

package com.zenmeren.wikiquiz.docs.coco;

import android.content.Context;

import app.model.ContentItem;

/**
 * Editor of an article: the shared form. The uploader sends images picked for an article only
 * while this screen is its listener.
 */
public class CreateArticleActivity extends CocoEditorActivity {

    public static void start(Context context, ContentItem document, String contentId) {
        context.startActivity(editorIntent(context, CreateArticleActivity.class, null, document, contentId, null));
    }
}

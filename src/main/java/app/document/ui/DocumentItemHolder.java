package app.document.ui;

import android.content.Context;
import android.view.View;

import app.model.ContentItem;

/**
 * Test row of the smart list (view type 11). The row opens its test on click, at most once every
 * 2 seconds (see DebouncedClickListener).
 */
public final class DocumentItemHolder extends DocumentViewHolder {
    /**
     * Set while a click is being handled; DebouncedClickListener clears it after 2 seconds.
     */
    public boolean checked;
    public ContentItem document;

    public DocumentItemHolder(Context context, View view, DocumentViewHolder.ItemListener callback) {
        super(context, callback, view);
        view.setOnClickListener(new DebouncedClickListener(this, callback));
    }

    /**
     * Progress is shown only when the list belongs to a path (inPath).
     */
    public final void bindTest(Context context, ContentItem item, boolean inPath) {
        this.document = item;
        bind(item, inPath);
    }
}

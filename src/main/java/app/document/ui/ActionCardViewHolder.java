package app.document.ui;

import android.content.Context;
import android.view.View;

import app.model.ContentItem;

/**
 * Profile tab card of the content list (view type 21); the adapter writes its title and element
 * count into the card.
 */
public final class ActionCardViewHolder extends DocumentViewHolder {
    public ContentItem item;

    public ActionCardViewHolder(Context c, DocumentViewHolder.ItemListener callback, View v) {
        super(c, callback, v);
    }
}

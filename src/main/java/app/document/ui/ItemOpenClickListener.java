/*
 * When the row is clicked, opens the first shortcut of the first stage of an item through
 * DocumentNavigator.
 */
package app.document.ui;

import android.view.View;

import app.documents.DocumentNavigator;
import app.model.ContentItem;
import app.model.Shortcut;
import app.model.Stage;

public final class ItemOpenClickListener implements View.OnClickListener {
    public final ContentItem item;
    public final ItemViewHolder holder;

    public ItemOpenClickListener(ItemViewHolder holder, ContentItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // holder.position is read at click time. The item needs at least one stage that has at
        // least one shortcut.
        DocumentNavigator.openShortcut(holder.context, (Shortcut) ((Stage) item.getStages().get(0)).getShortcuts().get(0), holder.position, false);
    }
}

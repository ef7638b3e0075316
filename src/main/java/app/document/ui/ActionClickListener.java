/*
 * Click handler that opens the holder's current item through the list adapter.
 */
package app.document.ui;

import android.view.View;

import app.feed.SmartListAdapter;
import app.model.ContentItem;

public final class ActionClickListener implements View.OnClickListener {
    public final DecoratorViewHolder holder;

    public ActionClickListener(DecoratorViewHolder holder) {
        this.holder = holder;
    }

    /**
     * holder.item is read at click time, so a rebound holder opens its newer item.
     */
    public final void onClick(View view) {
        DecoratorViewHolder holder = this.holder;
        ((SmartListAdapter) holder.callback).openItem(holder.item, 0, 0, null);
    }
}

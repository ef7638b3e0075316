package app.document.ui;

import android.view.View;

import app.feed.SmartListAdapter;
import app.model.ContentItem;

/**
 * A tap on a text decorator opens its item through the adapter, like a tap on any row.
 */
public final class StartAttemptListener implements View.OnClickListener {
    public final DecoratorViewHolder2 holder;
    public final ContentItem item;

    public StartAttemptListener(DecoratorViewHolder2 holder, ContentItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        SmartListAdapter adapter = (SmartListAdapter) holder.listener;
        adapter.openItem(item, adapter.wallId, null, null);
    }
}

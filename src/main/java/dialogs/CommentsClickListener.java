package dialogs;

import android.view.View;

import app.document.ui.DocumentViewHolder;
import app.feed.SmartListAdapter;
import app.model.ContentItem;

/**
 * Click on the comments of a feed card, whose action is picked by kind: 1 opens the item's detail
 * at its last comment. The callback must be a SmartListAdapter.
 */
public final class CommentsClickListener implements View.OnClickListener {
    public final DocumentViewHolder.ItemListener callback;
    public final int kind;
    public final ContentItem item;

    public CommentsClickListener(DocumentViewHolder.ItemListener callback, int kind, ContentItem item) {
        this.callback = callback;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 1:
                ((SmartListAdapter) this.callback).openItem(this.item, 0, 0, "VIEW_LAST_COMMENT");
                break;
        }
    }
}

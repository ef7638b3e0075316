/*
 * Click handler for one content row that opens its stored item through the callback's openItem,
 * passing the row position boxed as an Integer, with 0 and null for the other two arguments.
 */
package app.document.ui;

import android.view.View;

import app.course.CourseController;
import app.model.ContentItem;

/**
 * Opens the item at this row position; callback must be a CourseController or the cast throws.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final DocumentViewHolder4 host;
    public final DocumentViewHolder.ItemListener callback;
    public final ContentItem item;
    /**
     * Row position captured when the listener was built, so clicks after the list shifts still
     * report this value.
     */
    public final int position;

    public ItemClickListener(DocumentViewHolder4 host, DocumentViewHolder.ItemListener callback, ContentItem item, int position) {
        this.host = host;
        this.callback = callback;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ((CourseController) this.callback).openItem(this.item, 0, Integer.valueOf(this.position), null);
    }
}

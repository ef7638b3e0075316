/*
 * Question-button click handler that opens the item at most once per two-second window, using a
 * flag on the holder that a delayed Handler runnable clears.
 */
package app.document.ui;

import android.os.Handler;
import android.view.View;

import app.feed.SmartListAdapter;
import app.model.ContentItem;

public final class ThrottledClickListener implements View.OnClickListener {
    public final QuestionViewHolder holder;
    public final DocumentViewHolder.ItemListener callback;

    public ThrottledClickListener(QuestionViewHolder holder, DocumentViewHolder.ItemListener callback) {
        this.holder = holder;
        this.callback = callback;
    }

    public final void onClick(View view) {
        QuestionViewHolder holder = this.holder;
        if (!holder.isClickLocked) {
            // Ignore further clicks for two seconds
            holder.isClickLocked = true;
            (new Handler()).postDelayed(new Runnable() {
                public final void run() {
                    ThrottledClickListener.this.holder.isClickLocked = false;
                }
            }, 2000L);
            // callback must be a SmartListAdapter; any other ItemListener type makes the cast
            // throw ClassCastException.
            ContentItem content = holder.item;
            Integer zero = 0;
            ((SmartListAdapter) callback).openItem(content, 0, zero, null);
        }

    }
}

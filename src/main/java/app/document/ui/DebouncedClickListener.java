/*
 * Opens the holder's document through the adapter and ignores repeat taps for two seconds, using
 * the holder's checked field as the lock.
 */
package app.document.ui;

import android.os.Handler;
import android.view.View;

import app.feed.SmartListAdapter;

public final class DebouncedClickListener implements View.OnClickListener {
    public final DocumentItemHolder holder;
    public final DocumentViewHolder.ItemListener callback;

    public DebouncedClickListener(DocumentItemHolder v, DocumentViewHolder.ItemListener callback) {
        this.holder = v;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        DocumentItemHolder this_ = this.holder;
        // A tap while checked is true is dropped. The Handler is bound to the clicking thread's
        // looper and clears the flag 2000 ms later, so any other listener that checks the same
        // holder is blocked for that window too.
        if (!this_.checked) {
            this_.checked = true;
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    DebouncedClickListener.this.holder.checked = false;
                }
            }, 2000L);
            Integer integer = 0;
            ((SmartListAdapter) this.callback).openItem(this_.document, 0, integer, null);
        }
    }
}

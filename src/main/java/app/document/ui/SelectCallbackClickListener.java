/*
 * Toggles the complete mark for one item in a header row, saves it through the holder's listener,
 * which must be a SmartListAdapter, and restyles two buttons. Complete and pending exclude each
 * other, so every handled click clears pending.
 */
package app.document.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import app.feed.SmartListAdapter;

public final class SelectCallbackClickListener implements View.OnClickListener {
    public final Drawable primaryDrawable;
    public final HeaderViewHolder holder;
    public final Drawable secondaryDrawable;
    public final Long itemId;
    public final Button primaryButton;
    public final Button secondaryButton;

    public SelectCallbackClickListener(HeaderViewHolder v, Long l1, Button bt, Drawable d1, Button bt2, Drawable d2) {
        this.holder = v;
        this.itemId = l1;
        this.primaryButton = bt;
        this.primaryDrawable = d1;
        this.secondaryButton = bt2;
        this.secondaryDrawable = d2;
    }

    @Override
    public final void onClick(View v) {
        HeaderViewHolder one = this.holder;
        // With no listener the click is ignored and both flags stay as they are.
        if (one.listener != null) {
            // Trace: complete false becomes true and is saved as (id, false, true), with both
            // buttons restyled. The next click saves (id, false, false) and only sets the
            // secondary button to primaryDrawable.
            boolean z = !one.completeSelected;
            one.completeSelected = z;
            one.pendingSelected = false;
            if (one.completeSelected) {
                ((SmartListAdapter) one.listener).persistItemState(this.itemId, false, true);
                this.primaryButton.setBackground(this.primaryDrawable);
                this.secondaryButton.setBackground(this.secondaryDrawable);
                return;
            }
            ((SmartListAdapter) one.listener).persistItemState(this.itemId, false, false);
            this.secondaryButton.setBackground(this.primaryDrawable);
        }
    }
}

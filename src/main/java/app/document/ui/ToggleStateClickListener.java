/*
 * Click listener in which both modes toggle the complete mark; mode only picks where the state is
 * saved. Mode 0 saves through the holder's listener, cast to SmartListAdapter, and any other mode
 * saves through actionListener. Each handled click flips complete, clears pending, saves (itemId,
 * false, complete) and restyles the two buttons.
 */
package app.document.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import app.feed.SmartListAdapter;

public final class ToggleStateClickListener implements View.OnClickListener {
    public final Drawable primaryDrawable;
    public final HeaderViewHolder holder;
    public final Drawable secondaryDrawable;
    public final Long itemId;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final int mode;

    public ToggleStateClickListener(HeaderViewHolder v, Long l1, Button bt, Drawable d1, Button bt2, Drawable d2, int m) {
        this.mode = m;
        this.holder = v;
        this.itemId = l1;
        this.primaryButton = bt;
        this.primaryDrawable = d1;
        this.secondaryButton = bt2;
        this.secondaryDrawable = d2;
    }

    @Override
    public final void onClick(View v) {
        // Always true; it fills the complete slot when complete is being set.
        boolean z = true;
        HeaderViewHolder one;
        switch (this.mode) {
            case 0:
                one = this.holder;
                // With no listener the click is ignored and both flags stay as they are.
                if (one.listener != null) {
                    // Trace: complete false becomes true and (id, false, true) is saved, with both
                    // buttons restyled. The next click saves (id, false, false) and only sets
                    // secondary to primaryDrawable.
                    one.completeSelected = true ^ one.completeSelected;
                    one.pendingSelected = false;
                    if (one.completeSelected) {
                        ((SmartListAdapter) one.listener).persistItemState(this.itemId, false, z);
                        this.primaryButton.setBackground(this.primaryDrawable);
                        this.secondaryButton.setBackground(this.secondaryDrawable);
                        return;
                    }
                    ((SmartListAdapter) one.listener).persistItemState(this.itemId, false, false);
                    this.secondaryButton.setBackground(this.primaryDrawable);
                    return;
                }
                return;
            // Same steps as mode 0 for any other mode value, such as 1; only the receiving
            // listener differs.
            default:
                one = this.holder;
                // With no actionListener the click is ignored.
                if (one.actionListener != null) {
                    one.completeSelected = true ^ one.completeSelected;
                    one.pendingSelected = false;
                    if (one.completeSelected) {
                        one.actionListener.persistItemState(this.itemId, false, z);
                        this.primaryButton.setBackground(this.primaryDrawable);
                        this.secondaryButton.setBackground(this.secondaryDrawable);
                        return;
                    }
                    one.actionListener.persistItemState(this.itemId, false, false);
                    this.secondaryButton.setBackground(this.primaryDrawable);
                    return;
                }
                return;
        }
    }
}

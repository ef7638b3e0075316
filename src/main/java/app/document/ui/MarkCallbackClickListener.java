/*
 * Toggles the pending mark for one item in a header row, saves it through the holder's
 * actionListener, and restyles two buttons. Pending and complete exclude each other, so every
 * handled click clears complete.
 */
package app.document.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

public final class MarkCallbackClickListener implements View.OnClickListener {
    public final Drawable primaryDrawable;
    public final HeaderViewHolder holder;
    public final Drawable secondaryDrawable;
    public final Long itemId;
    public final Button primaryButton;
    public final Button secondaryButton;

    public MarkCallbackClickListener(HeaderViewHolder v, Long l1, Button bt, Drawable d1, Button bt2, Drawable d2) {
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
        // Without an actionListener the click changes nothing, not even the flags.
        if (one.actionListener != null) {
            // Trace: pending false becomes true and is saved as (id, true, false), with primary
            // getting primaryDrawable and secondary getting secondaryDrawable. The next click
            // saves (id, false, false) and only sets secondary to primaryDrawable.
            boolean z = !one.pendingSelected;
            one.pendingSelected = z;
            one.completeSelected = false;
            if (one.pendingSelected) {
                one.actionListener.persistItemState(this.itemId, true, false);
                this.primaryButton.setBackground(this.primaryDrawable);
                this.secondaryButton.setBackground(this.secondaryDrawable);
                return;
            }
            one.actionListener.persistItemState(this.itemId, false, false);
            this.secondaryButton.setBackground(this.primaryDrawable);
        }
    }
}

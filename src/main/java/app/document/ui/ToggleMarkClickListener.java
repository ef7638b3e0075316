/*
 * Click listener whose mode picks the behavior: mode 0 toggles pending through the holder's
 * listener, cast to SmartListAdapter, and any other mode toggles complete through actionListener.
 * In both, the two flags exclude each other, the new state is saved for itemId, and the two
 * buttons are restyled.
 */
package app.document.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import app.feed.SmartListAdapter;

public final class ToggleMarkClickListener implements View.OnClickListener {
    public final Drawable primaryDrawable;
    public final HeaderViewHolder holder;
    public final Drawable secondaryDrawable;
    public final Long itemId;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final int mode;

    public ToggleMarkClickListener(HeaderViewHolder v, Long l1, Button bt, Drawable d1, Button bt2, Drawable d2, int m) {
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
        // Always true; it fills the argument slot for the flag being set.
        boolean z = true;
        HeaderViewHolder one;
        // Mode 0 trace: pending false becomes true, complete is cleared, and (id, true, false) is
        // saved, with primary getting primaryDrawable and secondary getting secondaryDrawable. The
        // next click saves (id, false, false) and only sets secondary to primaryDrawable.
        switch (this.mode) {
            case 0:
                one = this.holder;
                // With no listener nothing changes, not even the flags.
                if (one.listener != null) {
                    one.pendingSelected = true ^ one.pendingSelected;
                    one.completeSelected = false;
                    if (one.pendingSelected) {
                        ((SmartListAdapter) one.listener).persistItemState(this.itemId, z, false);
                        this.primaryButton.setBackground(this.primaryDrawable);
                        this.secondaryButton.setBackground(this.secondaryDrawable);
                        return;
                    }
                    ((SmartListAdapter) one.listener).persistItemState(this.itemId, false, false);
                    this.secondaryButton.setBackground(this.primaryDrawable);
                    return;
                }
                return;
            // Any mode other than 0, such as 1 or -1, lands here and works on complete instead,
            // saving (id, false, true) when it is set and (id, false, false) when it is cleared.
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

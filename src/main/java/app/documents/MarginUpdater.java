/*
 * Runnable that sizes the panel's button bar to full width, with its height and its left, right
 * and bottom margins all set to one stored value.
 */
package app.documents;

import android.widget.LinearLayout;

public final class MarginUpdater implements Runnable {
    public final DocumentPanel owner;

    public MarginUpdater(DocumentPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A stored value of zero is first replaced by the bar's current height. For example, a
        // 120-pixel bar gives 120 for the height and all three margins.
        if (owner.scrollPosition == 0) {
            owner.scrollPosition = owner.buttonsBar.getLayoutParams().height;
        }

        // -1 is MATCH_PARENT, so the bar spans the full width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, owner.scrollPosition);
        params.setMargins(owner.scrollPosition, 0, owner.scrollPosition, owner.scrollPosition);
        owner.buttonsBar.setLayoutParams(params);
    }
}

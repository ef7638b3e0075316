/*
 * Shows an item row's extra divider and stretches it so the row reaches the adapter's
 * getHostPosition() height; it must run after the row is measured.
 */
package app.document.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.welretia.ScreenUtils;
import app.feed.SmartListAdapter;

public final class ExpandLayoutRunnable implements Runnable {
    public final ItemViewHolder holder;

    public ExpandLayoutRunnable(ItemViewHolder v) {
        this.holder = v;
    }

    @Override
    public final void run() {
        int h = this.holder.itemView.getMeasuredHeight();
        // The divider is made visible even without a gap; for example, a host value of 600 and a
        // row of 800 show it at its old size. The new params are LinearLayout ones, so the
        // divider's parent must be a LinearLayout.
        this.holder.dividerView.setVisibility(View.VISIBLE);
        if (((SmartListAdapter) this.holder.callback).getHostPosition() > h) {
            this.holder.dividerView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(this.holder.context), ((SmartListAdapter) this.holder.callback).getHostPosition() - h));
        }
    }
}

/*
 * Pads a banner row with a divider so the row reaches the height returned by the adapter's
 * getHostPosition(). It reads the row's measured height, so it must run after the row has been
 * measured.
 */
package app.document.ui;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.welretia.ScreenUtils;
import app.feed.SmartListAdapter;

public final class ConstraintHeightRunnable implements Runnable {
    public final BannerViewHolder holder;
    public final Context context;

    public ConstraintHeightRunnable(BannerViewHolder v, Context context) {
        this.holder = v;
        this.context = context;
    }

    @Override
    public final void run() {
        BannerViewHolder this_ = this.holder;
        int h = this_.itemView.getMeasuredHeight();
        // Only a positive gap changes anything: a host value of 900 and a row of 700 give a
        // screen-wide divider 200 pixels tall, made visible; when the host value is at or below
        // the row height, the divider is left as it was.
        if (((SmartListAdapter) this_.listener).getHostPosition() > h) {
            this_.dividerView.setLayoutParams(new ConstraintLayout.LayoutParams(ScreenUtils.getScreenWidth(this.context), ((SmartListAdapter) this_.listener).getHostPosition() - h));
            this_.dividerView.setVisibility(View.VISIBLE);
        }
    }
}

package app.document.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.feed.SmartListAdapter;
import app.welretia.ScreenUtils;

/**
 * Stretches the extended divider of the last swipe banner over the rest of the host's height,
 * after layout, like GalleryHeightTask.
 */
public final class SwipeBannerRunnable implements Runnable {
    public final SwipeBannerViewHolder holder;

    public SwipeBannerRunnable(SwipeBannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        int measuredHeight = holder.itemView.getMeasuredHeight();
        holder.extendedDivider.setVisibility(View.VISIBLE);
        int hostHeight = ((SmartListAdapter) holder.listener).getHostPosition();
        if (hostHeight > measuredHeight) {
            holder.extendedDivider.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(holder.itemView.getContext()), hostHeight - measuredHeight));
        }
    }
}

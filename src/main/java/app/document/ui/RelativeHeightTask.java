/*
 * Sizes a decorator row's extended divider in the same way as GalleryHeightTask, but builds
 * RelativeLayout parameters for extendedDividerView.
 */
package app.document.ui;

import android.view.View;
import android.widget.RelativeLayout;

import app.welretia.ScreenUtils;
import app.feed.SmartListAdapter;

public final class RelativeHeightTask implements Runnable {
    public final DecoratorViewHolder holder;

    public RelativeHeightTask(DecoratorViewHolder holder) {
        this.holder = holder;
    }

    public final void run() {
        DecoratorViewHolder holder = this.holder;
        int measuredHeight = holder.itemView.getMeasuredHeight();
        holder.extendedDividerView.setVisibility(View.VISIBLE);
        // When getHostPosition is not above the measured height, the divider is only made visible
        // and keeps its size; for example, host 600 and row 800 change nothing else.
        if (((SmartListAdapter) holder.callback).getHostPosition() > measuredHeight) {
            int extraHeight = ((SmartListAdapter) holder.callback).getHostPosition() - measuredHeight;
            holder.extendedDividerView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(holder.context), extraHeight));
        }

    }
}

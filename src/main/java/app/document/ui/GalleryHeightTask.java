/*
 * Runnable that shows a gallery row's extended divider and stretches it when the adapter's host
 * position exceeds the row's measured height.
 */
package app.document.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.feed.SmartListAdapter;
import app.welretia.ScreenUtils;

public final class GalleryHeightTask implements Runnable {
    public final GalleryViewHolder holder;

    public GalleryHeightTask(GalleryViewHolder holder) {
        this.holder = holder;
    }

    public final void run() {
        GalleryViewHolder holder = this.holder;
        // Measured height is 0 until the row is measured, which would make the divider as tall as
        // getHostPosition itself; for example, host 1200 and row 800 give a 400-pixel divider.
        int measuredHeight = holder.itemView.getMeasuredHeight();
        holder.extendedDivider.setVisibility(View.VISIBLE);
        // Stretch the divider so it covers the remaining host height
        if (((SmartListAdapter) holder.callback).getHostPosition() > measuredHeight) {
            int extraHeight = ((SmartListAdapter) holder.callback).getHostPosition() - measuredHeight;
            holder.extendedDivider.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(holder.context), extraHeight));
        }

    }
}

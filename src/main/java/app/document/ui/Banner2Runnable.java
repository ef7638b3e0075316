package app.document.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.feed.SmartListAdapter;
import app.welretia.ScreenUtils;

/**
 * Stretches the extended divider of the last image banner over the rest of the host's height,
 * after layout, like GalleryHeightTask.
 */
public final class Banner2Runnable implements Runnable {
    public final BannerViewHolder2 holder;
    public final Context context;

    public Banner2Runnable(BannerViewHolder2 holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public final void run() {
        int measuredHeight = holder.itemView.getMeasuredHeight();
        holder.extendedDivider.setVisibility(View.VISIBLE);
        int hostHeight = ((SmartListAdapter) holder.listener).getHostPosition();
        if (hostHeight > measuredHeight) {
            holder.extendedDivider.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), hostHeight - measuredHeight));
        }
    }
}

package app.document.ui;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Click on an icon of a path card (kind 0 details, 1 index, 2 back). The wall screen of the path,
 * which listens for CLICK_INDEX and CLICK_CLOSE with the path's PATH_ID, does the rest.
 */
public final class DetailsClickListener implements View.OnClickListener {
    public final PathViewHolder holder;
    public final int kind;

    public DetailsClickListener(PathViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                sendIndex(1);
                break;
            case 1:
                sendIndex(0);
                break;
            case 2:
                Intent intent = new Intent("CLICK_CLOSE");
                intent.putExtra("PATH_ID", this.holder.course.getPathId());
                LocalBroadcastManager.getInstance(this.holder.context).sendBroadcast(intent);
                break;
        }
    }

    /**
     * INDEX 0 opens the index tab, 1 the details, 2 the materials and 4 the comments.
     */
    public final void sendIndex(int index) {
        Intent intent = new Intent("CLICK_INDEX");
        intent.putExtra("PATH_ID", this.holder.course.getPathId());
        intent.putExtra("INDEX", index);
        LocalBroadcastManager.getInstance(this.holder.context).sendBroadcast(intent);
    }
}

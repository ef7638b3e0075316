/*
 * Opens a DocumentViewHolder3's item through the adapter, using the holder's clickLocked flag as a
 * two-second guard against repeat taps.
 */
package app.document.ui;

import android.os.Handler;
import android.view.View;

import app.feed.SmartListAdapter;

//Click listener that opens the item, ignoring repeated clicks for 2 seconds
public final class ItemClickListener2 implements View.OnClickListener{

    public final DocumentViewHolder3 holder;
    public final DocumentViewHolder.ItemListener listener;

    public ItemClickListener2(DocumentViewHolder3 documentViewHolder3, DocumentViewHolder.ItemListener actionCallback) {

        holder = documentViewHolder3;
        listener = actionCallback;
    }

    @Override
    public void onClick(View view) {
        // A tap that arrives while the flag is still set, within 2000 ms of the last accepted tap,
        // does nothing.
        if(!holder.clickLocked){
            holder.clickLocked = true;
            //Unlock clicks after 2 seconds
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.clickLocked = false;
                }
            }, 2000);

            // The listener must be a SmartListAdapter, or the cast throws. The item is opened with
            // 0 for both numeric arguments and null for the last.
            Integer detailType = 0;
            ((SmartListAdapter)listener).openItem(holder.item, 0, detailType, null);
        }
    }
}

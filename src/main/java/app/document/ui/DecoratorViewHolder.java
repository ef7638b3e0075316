/*
 * A RecyclerView holder for a decorator row with two banner images and a divider, which also acts
 * as a ServiceCallback for banner state. The constructor looks up the views and paints the row
 * background. onResponse hands each BannerStateEvent to an ImageBindingTask posted on the
 * decorator view, and isBlocked reads a nested map to tell whether a stage of an item is blocked.
 */
package app.document.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonMap;
import app.util.ColorUtils;
import events.UpdateEvent;
import app.model.ContentItem;
import app.model.Stage;
import app.network.ServiceCallback;
import app.network.ServiceResult;
import app.request2.BannerStateEvent;

import com.iseazy.capcalm.R;

import java.util.HashMap;

public final class DecoratorViewHolder extends RecyclerView.ViewHolder implements ServiceCallback {
    public final Context context;
    public final DocumentViewHolder.ItemListener callback;
    public int position;
    public ContentItem item;
    public final View decoratorView;
    public final ImageView banner1Image;
    public final ImageView banner2Image;
    public final View extendedDividerView;

    public DecoratorViewHolder(Context context, View parent, DocumentViewHolder.ItemListener callback, String backgroundColour) {
        super(parent);
        this.context = context;
        this.callback = callback;
        this.decoratorView = parent.findViewById(R.id.item_decorator);
        this.banner1Image = (ImageView) parent.findViewById(R.id.iv_item_decorator_banner1);
        this.banner2Image = (ImageView) parent.findViewById(R.id.iv_item_decorator_banner2);
        LinearLayoutManager manager = new LinearLayoutManager(context, 0, false);
        manager.setInitialPrefetchItemCount(2);
        this.extendedDividerView = parent.findViewById(R.id.view_extended_divider);
        // An empty colour string falls back to white, and backgroundColour must not be null.
        this.decoratorView.setBackgroundColor(!backgroundColour.equals("") ?
                ColorUtils.parseColor(backgroundColour) :
                Color.WHITE);
    }

    /**
     * Excluded items are never blocked. blocked maps an item id string to a JsonMap from stage id
     * string to a status, so an entry "7" holding "2" -> "blocked" gives true for item 7, stage 2.
     * An item with no entry returns false. A missing stage entry or a wrongly typed value throws
     * inside the try and also ends as false.
     */
    public final boolean isBlocked(ContentItem item, Stage stage, HashMap blocked) {
        try {
            JsonMap stages;

            if ((item.isExcluded())) {
                return false;
            } else if ((stages = (JsonMap) blocked.get(item.getId().toString())) != null) {
                return ((String) stages.get(stage.getId().toString())).equals("blocked");
            }
        } catch (Exception exception) {
        }

        return false;
    }

    @Override
    public void onResponse(ServiceResult result, String requestKey) throws Exception {
        final BannerStateEvent state = (BannerStateEvent) result;

        final Runnable update = new ImageBindingTask(this, state);

        // View.post queues the task on the UI thread, where the banner images may be changed.
        decoratorView.post(update);
    }

    @Override
    public void onError(UpdateEvent event) {

    }
}

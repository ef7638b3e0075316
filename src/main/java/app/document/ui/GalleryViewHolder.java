/*
 * Row holder for a horizontal carousel. The constructor wires a CarouselController into the nested
 * RecyclerView and tints the decorator view, and onResponse receives banner state for the row. The
 * response is not applied here: a CacheStoreTask posted to the decorator view stores it in the
 * static cache and refreshes the adapter on the UI thread.
 */
package app.document.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iseazy.capcalm.R;

import events.UpdateEvent;
import app.listing.CarouselController;
import app.model.ContentItem;
import app.network.ServiceCallback;
import app.network.ServiceResult;
import app.request2.BannerStateEvent;
import app.util.ColorUtils;

import java.util.HashMap;

public final class GalleryViewHolder extends RecyclerView.ViewHolder implements ServiceCallback {
    public final Context context;
    public final RecyclerView galleryView;
    public final View itemDecorator;
    public final View extendedDivider;
    public final DocumentViewHolder.ItemListener callback;
    public final CarouselController adapter;
    /**
     * Static, so all gallery rows share one map keyed by folder-id string.
     */
    public static final HashMap cache = new HashMap();
    /**
     * Must be set before a response arrives, because CacheStoreTask reads its folder id.
     */
    public ContentItem item;

    public GalleryViewHolder(int layoutMode, Context c, View parent, DocumentViewHolder.ItemListener ca, String col) {
        super(parent);
        this.context = c;
        this.callback = ca;
        this.itemDecorator = parent.findViewById(R.id.item_decorator);
        RecyclerView recyclerView = (RecyclerView) parent.findViewById(R.id.recycler_gallery);
        this.galleryView = recyclerView;
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Orientation 0 is horizontal; prefetching 3 items lets the first cards be laid out ahead
        // of scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager((Context) null, 0, false);
        layoutManager.setInitialPrefetchItemCount(3);
        recyclerView.setLayoutManager(layoutManager);
        CarouselController carousel = new CarouselController(c, layoutMode);
        this.adapter = carousel;
        recyclerView.setAdapter(carousel);
        this.extendedDivider = parent.findViewById(R.id.view_extended_divider);
        View decorator = this.itemDecorator;
        int color;
        // col must be non-null; an empty string falls back to -1, which is opaque white.
        if (!col.equals("")) {
            color = ColorUtils.parseColor(col);
        } else {
            color = -1;
        }
        decorator.setBackgroundColor(color);
    }

    @Override
    public final void onResponse(ServiceResult p, String t) throws Exception {
        BannerStateEvent data = (BannerStateEvent) p;
        CacheStoreTask task = new CacheStoreTask(this, data);
        this.itemDecorator.post(task);
    }

    @Override
    public final void onError(UpdateEvent event) {
    }
}

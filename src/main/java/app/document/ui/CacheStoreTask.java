/*
 * Applies a banner-state response to a gallery row. The state map is stored in the shared static
 * cache under the item's folder id, then handed to the row's carousel adapter, which is redrawn.
 */
package app.document.ui;

import app.listing.CarouselController;
import app.model.ContentItem;
import app.request2.BannerStateEvent;

import java.util.HashMap;

public final class CacheStoreTask implements Runnable {
    public final GalleryViewHolder holder;
    public final BannerStateEvent data;

    public CacheStoreTask(GalleryViewHolder holder, BannerStateEvent data) {
        this.holder = holder;
        this.data = data;
    }

    public final void run() {
        HashMap cache = GalleryViewHolder.cache;
        GalleryViewHolder holder = this.holder;
        String key = holder.item.getFolderId().toString();
        BannerStateEvent data = this.data;
        // put replaces any earlier map for the same folder; for example, folder id 42 is stored
        // under the string "42".
        cache.put(key, (Object) data.stateMap);
        ContentItem item = holder.item;
        CarouselController adapter = holder.adapter;
        adapter.item = item;
        adapter.stateMap = data.stateMap;
        adapter.notifyDataSetChanged();
    }
}

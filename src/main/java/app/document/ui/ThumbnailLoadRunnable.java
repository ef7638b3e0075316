/*
 * Loads one stage image of a document into a row's banner. It picks the stage by the shared
 * ItemViewHolder.imageIndex and then advances it, so successive runs step through the stages
 * across all rows.
 */
package app.document.ui;

import com.iseazy.capcalm.R;

import app.model.ContentItem;
import app.model.Stage;
import app.request.ImageLoader;
import app.request.ImageRequestBuilder;
import app.text.StringUtils;

public final class ThumbnailLoadRunnable implements Runnable {
    public final ItemViewHolder holder;
    public final ContentItem document;

    public ThumbnailLoadRunnable(ItemViewHolder v, ContentItem content) {
        this.holder = v;
        this.document = content;
    }

    @Override
    public final void run() {
        ItemViewHolder holder = this.holder;
        ContentItem document = this.document;
        // getStages() must hold more entries than imageIndex, or get() throws
        // IndexOutOfBoundsException.
        ImageRequestBuilder ib = ImageLoader.with(holder.context).load(StringUtils.resolveUrl(((Stage) document.getStages().get(ItemViewHolder.imageIndex)).getFileUri())).build();
        int idx = R.drawable.ic_trans;
        ib.placeholderId = idx;
        ib.into(holder.bannerView);
        // Advanced only after the request is issued, so the first run uses stage 0.
        ItemViewHolder.imageIndex++;
    }

}

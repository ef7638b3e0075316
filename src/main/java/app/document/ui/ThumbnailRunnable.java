/*
 * Sets a banner's image and tap handler from its item's first stage once state data has arrived.
 * isCodeBlocked, checked against the event's state map, decides both whether the banner gets a
 * CheckAnswerClickListener and which stage image is shown. An override flag on the item takes
 * priority over the block check for the image. Stage 0 is read before any size check, so the item
 * must have at least one stage.
 */
package app.document.ui;

import android.content.Context;

import com.iseazy.capcalm.R;

import app.model.ContentItem;
import app.model.Stage;
import app.request.ImageLoader;
import app.request.ImageRequestBuilder;
import app.request2.BannerStateEvent;
import app.text.StringUtils;

import java.util.HashMap;

public final class ThumbnailRunnable implements Runnable {
    public final BannerViewHolder holder;
    public final BannerStateEvent imageData;

    public ThumbnailRunnable(BannerViewHolder v, BannerStateEvent data) {
        this.holder = v;
        this.imageData = data;
    }

    @Override
    public final void run() {
        BannerViewHolder this_ = this.holder;
        Context c = this_.context;
        ContentItem d = this_.item;
        HashMap<String, Object> params = this.imageData.stateMap;
        // Only unblocked banners get a new listener; a blocked banner keeps whatever listener it
        // already had.
        if (!this_.isCodeBlocked(d, (Stage) d.getStages().get(0), params)) {
            this_.bannerImage.setOnClickListener(
                    new CheckAnswerClickListener(this_, d));
        }

        Boolean override = d.isImageOverridden();
        ImageRequestBuilder ib;
        int idx;
        // A null override counts as false. The image order is: override gives the completed image,
        // then blocked gives getImageUri(), and otherwise getDefaultImageUri() is used; every
        // branch uses the same ic_trans placeholder.
        if (override != null && override) {
            ib = ImageLoader.with(c).load(
                    StringUtils.resolveUrl(((Stage) d.getStages().get(0)).getCompletedImageUri())).build();
            idx = R.drawable.ic_trans;
            ib.placeholderId = idx;
            ib.into(this_.bannerImage);
        } else {
            if (d.getStages().size() > 0 && this_.isCodeBlocked(d, (Stage) d.getStages().get(0), params)) {
                ib = ImageLoader.with(c).load(
                        StringUtils.resolveUrl(((Stage) d.getStages().get(0)).getImageUri())).build();
                idx = R.drawable.ic_trans;
                ib.placeholderId = idx;
                ib.into(this_.bannerImage);
            } else {
                ib = ImageLoader.with(c).load(
                        StringUtils.resolveUrl(((Stage) d.getStages().get(0)).getDefaultImageUri())).build();
                idx = R.drawable.ic_trans;
                ib.placeholderId = idx;
                ib.into(this_.bannerImage);
            }
        }
    }
}

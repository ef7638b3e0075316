/*
 * Loads a decorator row's banner images from its first stage and chooses by state. Completed items
 * show the completed image and blocked items show the stage image. All others put the default
 * image in the first banner view and the completed image in the second. The blocked check also
 * decides whether the banner gets a click handler.
 */
package app.document.ui;

import android.content.Context;
import android.widget.ImageView;

import com.iseazy.capcalm.R;

import app.model.ContentItem;
import app.model.Stage;
import app.request.ImageLoader;
import app.request.ImageRequestBuilder;
import app.request2.BannerStateEvent;
import app.text.StringUtils;

import java.util.HashMap;

public final class ImageBindingTask implements Runnable {
    public final DecoratorViewHolder holder;
    public final BannerStateEvent data;

    public ImageBindingTask(DecoratorViewHolder holder, BannerStateEvent data) {
        this.holder = holder;
        this.data = data;
    }

    public final void run() {
        DecoratorViewHolder holder = this.holder;
        Context context = holder.context;
        ContentItem item = holder.item;
        HashMap<String, Object> stateMap = data.stateMap;
        // isBlocked receives the state map from the response, so blocking depends on that data as
        // well as on the item and its first stage.
        boolean blocked = holder.isBlocked(item, (Stage) item.getStages().get(0), stateMap);
        ImageView bannerImage = (ImageView) holder.banner2Image;
        if (!blocked) {
            // Only an unblocked banner gets the click handler that opens the item; a blocked
            // banner keeps whatever listener it already had.
            bannerImage.setOnClickListener(new ActionClickListener(holder));
        }

        // A null getCompleted counts as not completed.
        if (item.getCompleted() != null && ((Boolean) item.getCompleted()).booleanValue()) {
            ImageRequestBuilder request = ImageLoader.with(context).load(StringUtils.resolveUrl(((Stage) item.getStages().get(0)).getCompletedImageUri())).build();
            request.placeholderResId = R.drawable.ic_trans;
            request.into(bannerImage);
        } else if (item.getStages().size() > 0 && holder.isBlocked(item, (Stage) item.getStages().get(0), stateMap)) {
            ImageRequestBuilder request = ImageLoader.with(context).load(StringUtils.resolveUrl(((Stage) item.getStages().get(0)).getImageUri())).build();
            request.placeholderResId = R.drawable.ic_trans;
            request.into(bannerImage);
        } else {
            ImageRequestBuilder request = ImageLoader.with(context).load(StringUtils.resolveUrl(((Stage) item.getStages().get(0)).getDefaultImageUri())).build();
            request.placeholderResId = R.drawable.ic_trans;
            request.into((ImageView) holder.banner1Image);
            ImageRequestBuilder completedRequest = ImageLoader.with(context).load(StringUtils.resolveUrl(((Stage) item.getStages().get(0)).getCompletedImageUri())).build();
            completedRequest.placeholderResId = R.drawable.ic_trans;
            completedRequest.into(bannerImage);
        }

    }
}

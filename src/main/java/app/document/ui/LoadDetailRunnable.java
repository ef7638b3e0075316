/*
 * Requests details for the banner holder's current item by its id, through an HttpService built
 * with BindOptions(0), with the holder itself as the response callback.
 */
package app.document.ui;

import requests.ActionRequest;
import app.network.HttpService;
import app.request2.BindOptions;

public final class LoadDetailRunnable implements Runnable {
    public final BannerViewHolder holder;

    public LoadDetailRunnable(BannerViewHolder v) {
        this.holder = v;
    }

    @Override
    public final void run() {
        BannerViewHolder this_ = this.holder;
        // No request is sent while the holder has no item.
        if (this_.item != null) {
            ActionRequest apiRequest = new ActionRequest(this_.item.getId().longValue());
            HttpService httpService = new HttpService(new BindOptions(0));
            httpService.enqueue(apiRequest, this_);
        }
    }
}

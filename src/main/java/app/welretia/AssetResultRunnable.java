/*
 * Applies a finished service call to the photo-browsing activity, starting by hiding its loading
 * indicator. A missing or failed result shows the server's message, or a translated generic error
 * when that message is blank, and stops there. Otherwise the action name picks the path. The three
 * photo actions take the response's photo list. The topics action replaces the topic adapter's
 * list and asks the activity for page 0 of photos. A non-empty photo list then replaces the grid
 * when the activity's page is 0, and is appended for later pages.
 */
package app.welretia;

import com.zenmeren.wikiquiz.utils.WelreTiaActivity;
import com.iseazy.capcalm.R;

import app.listing.TopicAdapter;
import app.model.Photo;
import app.model.Topic;
import app.network.ServiceResult;
import app.photos.PhotosResponse;
import responses.TopicsResult;
import app.text.StringUtils;

import java.util.ArrayList;

/**
 * Applies a service result to WelreTiaActivity: shows an error, fills the topic list, or adds
 * a page of photos.
 */
public final class AssetResultRunnable implements Runnable {

    public final WelreTiaActivity activity;
    public final ServiceResult result;
    public final String action;

    public AssetResultRunnable(WelreTiaActivity activity, ServiceResult serviceResult,
            String action) {
        this.activity = activity;
        this.result = serviceResult;
        this.action = action;
    }

    @Override
    public final void run() {
        WelreTiaActivity activity = this.activity;
        activity.hideLoading();
        ServiceResult serviceResult = this.result;
        if (serviceResult == null || !serviceResult.success) {
            WelreTiaActivity activity2 = this.activity;
            String message;
            if (serviceResult != null && !StringUtils.isBlank(serviceResult.message)) {
                message = serviceResult.message;
            } else {
                message = TranslatedStrings.get(R.string.TR_ERROR_OBTENIENDO_INFORMACION);
            }
            activity2.showError(activity2, message);
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        String action = this.action;
        // An action other than these four leaves photos as the empty list, so the grid below is
        // left untouched.
        switch (action) {
            case "SEARCH_EXTERNAL_ASSETS":
            case "GET_EXTERNAL_ASSET_PHOTOS":
            case "GET_EXTERNAL_ASSET_TOPICS_PHOTOS":
                // The cast requires these actions to carry a PhotosResponse; its data may be null,
                // which the null check below tolerates.
                photos = ((PhotosResponse) serviceResult).data;
                break;
            case "GET_EXTERNAL_ASSET_TOPICS":
                TopicsResult topicsResult = (TopicsResult) serviceResult;
                TopicAdapter topicAdapter = activity.topicAdapter;
                ArrayList<Topic> newTopics = topicsResult.topics;
                ArrayList<Topic> topics = topicAdapter.topics;
                topics.clear();
                topics.addAll(newTopics);
                activity.topicAdapter.notifyDataSetChanged();
                // This path leaves photos empty, so the grid update below is skipped for this
                // result; page 0 of photos is requested separately by loadPhotos(0).
                activity.loadPhotos(0);
                break;
        }
        if (photos != null && photos.size() > 0) {
            // Page 0 means a fresh list, such as a new search: the result becomes the activity's
            // own list and the adapter's items are swapped. Later pages, which ScrollEndListener
            // requests, are appended to both lists.
            if (activity.page == 0) {
                activity.photos = photos;
                ArrayList<Photo> items = activity.photoAdapter.items;
                items.clear();
                items.addAll(photos);
            } else {
                activity.photos.addAll(photos);
                ArrayList<Photo> items = activity.photoAdapter.items;
                items.addAll(photos);
            }
            activity.photoAdapter.notifyDataSetChanged();
        }
    }
}

package app.document.ui;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ContentItem;
import app.network.ServiceCallback;
import app.network.ServiceResult;
import app.util.ColorUtils;
import events.UpdateEvent;

import com.iseazy.capcalm.R;

/**
 * Swipe banner of the smart list (view type 18): a banner the user scrolls sideways to the end to
 * complete it (see ScrollTouchListener). Once the banner's state has come back, document is set
 * and a full swipe sends the completion.
 */
public final class SwipeBannerViewHolder extends RecyclerView.ViewHolder implements ServiceCallback {
    public final Context context;
    public final DocumentViewHolder.ItemListener listener;
    public final View itemDecorator;
    public final HorizontalScrollView scrollView;
    public final View extendedDivider;
    public ContentItem item;
    public ContentItem document;

    /**
     * An empty colour gives white (-1).
     */
    public SwipeBannerViewHolder(Context context, View itemView, DocumentViewHolder.ItemListener listener, String color) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        this.itemDecorator = itemView.findViewById(R.id.item_decorator);
        this.itemDecorator.setBackgroundColor(color.equals("") ? -1 : ColorUtils.parseColor(color));
        this.scrollView = (HorizontalScrollView) itemView.findViewById(R.id.scroll_banner_swipe);
        this.scrollView.setOnTouchListener(new ScrollTouchListener(this));
        this.extendedDivider = itemView.findViewById(R.id.view_extended_divider);
    }

    @Override
    public void onResponse(ServiceResult result, String requestKey) throws Exception {
        if (result.success) {
            this.document = this.item;
        }
    }

    @Override
    public void onError(UpdateEvent error) {
    }
}

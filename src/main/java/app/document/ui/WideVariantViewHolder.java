package app.document.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.iseazy.capcalm.R;
import com.zenmeren.wikiquiz.custom.CircularProgressBar;

/**
 * Wide card of a path step (view type 8): title and subtitle over an image, a section marker, a
 * progress ring that gives way to a blocked badge, and an extra column the adapter hides for
 * tests.
 */
public final class WideVariantViewHolder extends DocumentViewHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final View sectionMarker;
    public final View progressBarView;
    public final CircularProgressBar progressBar;
    public final View blockedBadge;
    public final View extraContainer;
    public final View contentContainer;
    public final View imageContainer;

    public WideVariantViewHolder(Context c, View v, DocumentViewHolder.ItemListener callback) {
        super(c, callback, v);
        this.titleView = (TextView) v.findViewById(R.id.tv_title);
        this.subtitleView = (TextView) v.findViewById(R.id.tv_subtitle);
        this.sectionMarker = v.findViewById(R.id.container_section);
        this.progressBarView = v.findViewById(R.id.container_progress);
        this.progressBar = (CircularProgressBar) v.findViewById(R.id.circular_progress);
        this.blockedBadge = v.findViewById(R.id.iv_blocked);
        this.extraContainer = v.findViewById(R.id.container_extra_info);
        this.contentContainer = v.findViewById(R.id.container_content);
        this.imageContainer = v.findViewById(R.id.container_image);
    }
}

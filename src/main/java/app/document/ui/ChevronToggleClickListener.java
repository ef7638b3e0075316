/*
 * Expands or collapses a details section on click and swaps the chevron to match: right when
 * closed, down when open.
 */
package app.document.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.iseazy.capcalm.R;

import androidx.core.content.ContextCompat;

public final class ChevronToggleClickListener implements View.OnClickListener {
    public final LinearLayout detailsLayout;
    public final ImageView chevronView;
    public final Context context;

    public ChevronToggleClickListener(LinearLayout v, ImageView chevron, Context context) {
        this.detailsLayout = v;
        this.chevronView = chevron;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        LinearLayout one = this.detailsLayout;
        // State is read from the section's visibility on every click rather than kept here, so it
        // stays in step with other code that shows or hides the section; only VISIBLE counts as
        // open, so a section that is INVISIBLE or GONE is opened.
        if (one.getVisibility() == View.VISIBLE) {
            this.chevronView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ico_ux_chevron_right_32));
            one.setVisibility(View.GONE);
            return;
        }
        this.chevronView.setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ico_ux_chevron_down_32));
        one.setVisibility(View.VISIBLE);
    }
}

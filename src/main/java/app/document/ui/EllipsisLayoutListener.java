/*
 * Checks once, after the description text has been laid out, whether its last line is cut off, and
 * shows or hides the holder's expand arrow to match.
 */
package app.document.ui;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;

//Ellipsize text onGlobalLayout listener
public final class EllipsisLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentViewHolder4 holder;

    public EllipsisLayoutListener(DocumentViewHolder4 documentViewHolder4) {
        holder = documentViewHolder4;
    }

    public void onGlobalLayout() {

        Layout layout = holder.descriptionText.getLayout();

        // getLayout is null until the text has been laid out. In that case nothing changes, but
        // the listener is still removed below.
        if (layout != null) {

            int lines = layout.getLineCount();

            // Show the expand arrow when the last line is ellipsized
            if (lines > 0) {
                // For example, with three lines whose last line drops 12 characters,
                // getEllipsisCount(2) returns 12. The arrow is shown, the holder handles its
                // clicks, and descriptionExpanded is set.
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) {
                    holder.arrowDown.setVisibility(View.VISIBLE);
                    holder.arrowDown.setOnClickListener(holder);
                    holder.descriptionExpanded = true;
                }
                else{
                    holder.arrowDown.setVisibility(View.GONE);
                }
            }
        }
        // Listen only once
        holder.descriptionText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}

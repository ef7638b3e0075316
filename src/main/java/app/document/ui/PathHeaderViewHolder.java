package app.document.ui;

import android.content.Context;
import android.view.View;

/**
 * Header variant of the action view with a white title.
 */
public final class PathHeaderViewHolder extends BaseActionView {
    public PathHeaderViewHolder(Context context, View view, BaseActionView.ActionCallback actionCallback) {
        super(context, actionCallback, view);
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        this.titleView.setTextColor(-1);
    }
}

/*
 * Header row holder that reuses DocumentViewHolder's setup and shows tvName in white (-1).
 */
package app.document.ui;

import android.content.Context;
import android.view.View;

public final class PathHeaderViewHolder extends DocumentViewHolder {
    public PathHeaderViewHolder(Context context, View view, DocumentViewHolder.ItemListener actionCallback) {
        super(context, actionCallback, view);
        this.tvName.setTextColor(-1);
    }
}

package app.document.ui;

import android.content.Context;
import android.view.View;

import com.iseazy.capcalm.R;

/**
 * List row of the content list (view type 1). The adapter colours its background and its bottom
 * divider, which is the base class's bottom line.
 */
public final class ListTypeViewHolder extends DocumentViewHolder {
    public final View bottomDivider;
    public final View background;

    public ListTypeViewHolder(Context c, DocumentViewHolder.ItemListener callback, View v) {
        super(c, callback, v);
        this.bottomDivider = this.lineDown;
        this.background = v.findViewById(R.id.item_document);
    }
}

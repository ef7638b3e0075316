package app.document.ui;

import android.content.Context;
import android.view.View;

/**
 * Wide row of the content list (view type 2). The base class binds it; the adapter hides its
 * bottom line.
 */
public final class WideViewHolder extends DocumentViewHolder {

    public WideViewHolder(Context c, View v, DocumentViewHolder.ItemListener callback) {
        super(c, callback, v);
    }
}

/*
 * View holder that adds nothing to DocumentViewHolder; it only passes its constructor arguments on
 * in the parent's order.
 */
package app.document.ui;

import android.content.Context;
import android.view.View;

public final class DefaultActionView extends DocumentViewHolder {

    public DefaultActionView(Context c, View v, DocumentViewHolder.ItemListener callback) {
        super(c, callback, v);
    }
}

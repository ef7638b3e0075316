/*
 * A thin DocumentViewHolder subclass whose constructor only reorders its arguments into the
 * (context, callback, parent) order that super takes.
 */
package app.document.ui;

import android.content.Context;
import android.view.View;

public final class BasicCommentsPresenter extends DocumentViewHolder {

    public BasicCommentsPresenter(Context context, View parent, DocumentViewHolder.ItemListener callback) {
        super(context, callback, parent);
    }

}

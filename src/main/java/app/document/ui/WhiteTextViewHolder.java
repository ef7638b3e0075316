/*
 * Document row holder that differs from its parent only by drawing the inherited tvName in white,
 * set once when the holder is built.
 */
package app.document.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public final class WhiteTextViewHolder extends DocumentViewHolder {

    public WhiteTextViewHolder(Context context, View view, DocumentViewHolder.ItemListener actionCallback) {
        super(context, actionCallback, view);
        this.tvName.setTextColor(Color.WHITE);
    }
}

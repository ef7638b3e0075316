package app.document.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * A base action view whose title text is always white.
 */
public final class WhiteTextViewHolder extends BaseActionView {

    public WhiteTextViewHolder(Context context, View view, BaseActionView.ActionCallback actionCallback) {
        super(context, actionCallback, view);
        this.title.setTextColor(Color.WHITE);
    }
}

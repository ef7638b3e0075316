/*
 * Document row holder for an extra-info line: the title is white in the black typeface, and the
 * extra text is bold.
 */
package app.document.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.welretia.FontManager;

public final class ExtraInfoViewHolder extends DocumentViewHolder {
    public final TextView extraInfoText;

    public ExtraInfoViewHolder(Context context, View parent, DocumentViewHolder.ItemListener callback) {
        super(context, callback, parent);
        // -1 is the ARGB int for opaque white.
        this.tvName.setTextColor(-1);
        TextView textView = this.tvName;
        Typeface typeface = FontManager.getInstance().black;
        textView.setTypeface(typeface);
        // tv_extra_info must exist in the parent layout, and the cast assumes it is a TextView.
        textView = (TextView) parent.findViewById(R.id.tv_extra_info);
        this.extraInfoText = textView;
        typeface = FontManager.getInstance().getBold();
        textView.setTypeface(typeface);
    }
}

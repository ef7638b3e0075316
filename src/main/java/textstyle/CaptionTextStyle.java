package textstyle;

import android.widget.TextView;

import app.welretia.FontManager;

/**
 * Text look of the caption (link) under a swipe button's title: the platform's caption size in
 * the app's regular font. The colour is set by the caller afterwards. Needs API 23.
 */
public final class CaptionTextStyle {

    public static void apply(TextView textView) {
        textView.setTextAppearance(android.R.style.TextAppearance_Material_Caption);
        textView.setTypeface(FontManager.getInstance().regular);
    }
}

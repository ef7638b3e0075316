package textstyle;

import android.widget.TextView;

import app.welretia.FontManager;

/**
 * Text look of the title of a swipe button: the platform's subhead size in the app's bold font.
 * The colour is set by the caller afterwards. Needs API 23.
 */
public final class TitleTextStyle {

    public static void apply(TextView textView) {
        textView.setTextAppearance(android.R.style.TextAppearance_Material_Subhead);
        textView.setTypeface(FontManager.getInstance().getBold());
    }
}

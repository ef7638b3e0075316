/*
 * Builds a dialog whose only content is a centered text with the points earned, closed by a tap
 * outside. Every static factory forwards to create, which calls the constructor, so all of them
 * give the same dialog.
 */
package app.docs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.welretia.TranslatedStrings;

/**
 * The dialog that tells the user the points a document earned them ("X points").
 */
public final class DialogFactory extends Dialog {

    public final long points;
    public final TextView pointsText;

    public DialogFactory(Context context, long points) {
        super(context);
        this.points = points;
        pointsText = new TextView(context);
        pointsText.setGravity(Gravity.CENTER);
        // Padding is in pixels, so its size on screen changes with density.
        pointsText.setPadding(48, 48, 48, 48);
        // The long points value fills the translated format's placeholder, so 150 shows as that
        // text with 150 in it.
        pointsText.setText(String.format(TranslatedStrings.getTranslatedFormat(R.string.TR_X_PUNTOS), points));
        setContentView(pointsText);
        // Tapping outside closes it, and back closes it too because it stays cancelable.
        setCanceledOnTouchOutside(true);
    }

    public static DialogFactory create(Context context, long points) {
        return new DialogFactory(context, points);
    }

    public static DialogFactory createPointsDialog(Context context, long points) {
        return create(context, points);
    }

    public static DialogFactory createProgressDialog(Context context, long points) {
        return create(context, points);
    }

    public static DialogFactory createDialog(Context context, long points) {
        return create(context, points);
    }

    public static DialogFactory newInstance(Context context, long points) {
        return create(context, points);
    }
}

/*
 * Builds a dialog from the dialog_score layout with five numbered buttons. A tap stores that
 * button's rating and dismisses the dialog. The dismiss handler then calls dismissListener only if
 * a rating was stored.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.util.Refreshable;

/**
 * Asks the user to rate the question just answered, from 1 to 5, and shows the points the rating
 * earns. The chosen rating is in {@link #answerId} when {@link #dismissListener} runs.
 */
public final class ScoreDialog {
    public final Dialog dialog;
    public final TextView pointsText;
    public double weight;
    public int level;
    public int answerId;
    public Refreshable dismissListener;

    public ScoreDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_score);
        pointsText = (TextView) dialog.findViewById(R.id.tv_dialog_score_points);
        int[] buttons = {R.id.btn_dialog_score_1, R.id.btn_dialog_score_2, R.id.btn_dialog_score_3,
                R.id.btn_dialog_score_4, R.id.btn_dialog_score_5};
        for (int i = 0; i < buttons.length; i++) {
            // Copied into a final local so each anonymous listener keeps its own value: the first
            // button stores 1 and the fifth stores 5.
            final int rating = i + 1;
            Button button = (Button) dialog.findViewById(buttons[i]);
            button.setText(String.valueOf(rating));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rating is stored before dismiss() because dismiss() runs the dismiss
                    // handler, which reads it.
                    answerId = rating;
                    dialog.dismiss();
                }
            });
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // answerId is 0 when no button was tapped, for example after a back-press cancel,
                // so no refresh runs then.
                if (answerId != 0 && dismissListener != null) {
                    dismissListener.refresh();
                }
            }
        });
    }
}

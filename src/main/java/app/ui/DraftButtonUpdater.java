/*
 * Applies an activity status to the play fragment's layout when run. Fewer than two attempts on an
 * activity that is not completed counts as playable: the layout gets a gradient and, with an
 * assessment pending, the category selection screen opens for a result. Otherwise the layout is
 * dimmed and a pending assessment shows a message instead. The layout is re-enabled last.
 */
package app.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.zenmeren.wikiquiz.play.SelectPlayCategoryActivity;
import com.iseazy.capcalm.R;

import app.welretia.AppStatusDialogs;
import app.welretia.DrawableFactory;
import app.welretia.TranslatedStrings;
import app.model.AppSettings;
import app.status.ActivityStatus;
import app.text.StringUtils;

public final class DraftButtonUpdater implements Runnable {

    public final ActivityStatus status;
    public final PlayFragment fragment;

    public DraftButtonUpdater(PlayFragment fragment, ActivityStatus activityStatus) {
        this.fragment = fragment;
        this.status = activityStatus;
    }

    @Override
    public final void run() {
        int attempts = this.status.attempts;
        boolean completed = this.status.completed;
        // Example: attempts 1 and completed false gives the gradient; attempts 2, or completed
        // true, dims the layout to 0.7.
        if (attempts < 2 && !completed) {
            // -1 is the opaque white colour int; both gradient colours get partial alpha, 200 and
            // 150 out of 255.
            Drawable gradient = DrawableFactory.gradient(DrawableFactory.withAlpha(AppSettings.getInstance().getAccentColor(), 200), DrawableFactory.withAlpha(-1, 150), 10, 300);
            fragment.playLayout.setBackground(gradient);
        } else {
            fragment.playLayout.setAlpha(0.7f);
        }
        if (attempts < 2 && !completed && fragment.assessmentPending) {
            Intent intent = new Intent(fragment.getActivity(), SelectPlayCategoryActivity.class);
            fragment.getActivity().startActivityForResult(intent, 0);
        } else {
            // Reached with attempts at 2 or more, or with the activity completed; the status
            // message is preferred, and a translated fallback replaces it when empty.
            if (fragment.assessmentPending && !completed) {
                String message = this.status.message;
                if (StringUtils.isEmpty(message)) {
                    message = TranslatedStrings.getTranslatedString(R.string.TR_HAS_ALCANZADO_EL_MAXIMO_NUMERO_DE_INTENTOS);
                }
                AppStatusDialogs.showMessage(fragment.getActivity(), message);
            } else if (fragment.assessmentPending) {
                AppStatusDialogs.showMessage(fragment.getActivity(), TranslatedStrings.getTranslatedString(R.string.TR_ACTIVIDAD_COMPLETA));
            }
        }
        if (fragment.playLayout != null) {
            fragment.playLayout.setEnabled(true);
        }
    }
}

/*
 * Shows a spinning wheel alone in a dialog that back presses and outside taps cannot close, tinted
 * with the app's primary color when settings exist.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.pnikosis.materialishprogress.ProgressWheel;

import app.model.AppSettings;

/**
 * Modal spinner shown while a request runs; it cannot be cancelled by the user.
 */
public final class LoadingDialog extends Dialog {

    public final ProgressWheel progressWheel;

    public LoadingDialog(Context context) {
        super(context);
        this.progressWheel = new ProgressWheel(context);
        AppSettings settings = AppSettings.getInstance();
        // Without loaded settings the wheel keeps its default color.
        if (settings != null) {
            this.progressWheel.setBarColor(settings.getPrimaryColor());
        }
        this.progressWheel.spin();
        this.setContentView(this.progressWheel);
        this.setCancelable(false);
        // The transparent window background hides the dialog frame, leaving only the wheel
        // visible.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}

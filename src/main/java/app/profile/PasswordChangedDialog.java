/*
 * Shows a cancelable confirmation sheet after a password change, with a translated title and
 * description and a primary-colored accept button that dismisses it. show() sizes the window to
 * its content and pins it to the bottom of the screen, lifted by 50 dp.
 */
package app.profile;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.iseazy.capcalm.R;

import app.dialogs.BaseDialog2;
import app.welretia.DrawableFactory;
import app.welretia.TranslatedStrings;
import app.model.AppSettings;

public final class PasswordChangedDialog extends BaseDialog2 {
    public PasswordChangedDialog(Context context) {
        super(context, null);
        AppSettings settings = AppSettings.getInstance();
        dialog.setCancelable(true);

        TextView title = contentView.findViewById(R.id.tv_title);
        TextView description = contentView.findViewById(R.id.tv_description);
        title.setText(TranslatedStrings.getTranslatedString(R.string.TR_CONTRASENA_CAMBIADA));
        description.setText(TranslatedStrings.getTranslatedString(R.string.TR_NEW_PASSWORD_UPDATED_SUCCESS));

        // The button's text is not set here, so it keeps whatever the dialog_changed_password
        // layout gives it.
        Button btnAccept = contentView.findViewById(R.id.btn_welcome_accept);

        btnAccept.setBackground(DrawableFactory.createRoundedBackground(settings.getPrimaryColor(), 0, 300));
        btnAccept.setTextColor(Color.WHITE);

        btnAccept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_changed_password;
    }

    @Override
    public void show() {
        Dialog dialog = this.dialog;
        try {
            // Window attributes are changed after show() so they apply to the shown window;
            // exceptions are printed, not thrown.
            dialog.show();

            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

                // Replaces the white ColorDrawable set just before, so the window ends with the
                // rounded_dialog_background drawable.
                window.setBackgroundDrawableResource(R.drawable.rounded_dialog_background);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.BOTTOM;

                window.setAttributes(layoutParams);

                // Calcola 50 dp in pixel
                int dpToPx = (int) (50 * getContext().getResources().getDisplayMetrics().density);

                // Applica un offset verticale
                layoutParams.y = dpToPx;
                // With BOTTOM gravity, y is measured up from the bottom edge, so the sheet rises
                // by 50 dp: at density 2.0 that is 100 px, and at 2.625 it is 131.25, truncated to
                // 131 by the int cast.
                window.setAttributes(layoutParams);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

/*
 * Builds a full-screen, non-cancelable dialog on a ProfileActivity for changing the password, with
 * current, new and repeat fields that all start masked. One PasswordMatchWatcher and one
 * EditorDoneListener are attached to all three fields, and the save button starts disabled and
 * submits through SubmitPasswordClickListener. Service replies arrive in onResponse and are posted
 * to the handler as a PasswordUpdateRunnable, which reads the public fields and error views kept
 * here.
 */
package app.profile;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenmeren.wikiquiz.profile.ProfileActivity;
import com.iseazy.capcalm.R;

import app.dialogs.BaseDialog2;
import app.welretia.AppStatusDialogs;
import app.welretia.DrawableFactory;
import app.welretia.ImageLoader;
import app.welretia.TranslatedStrings;
import app.model.AppSettings;
import app.network.ServiceResult;
import events.UpdateEvent;
import app.text.StringUtils;

public final class ChangePasswordDialog extends BaseDialog2 {
    /**
     * Public so PasswordUpdateRunnable and the listeners in this package can read the entered text
     * and show errors.
     */
    public final EditText oldPasswordField;
    public final EditText newPasswordField;
    public final EditText repeatPasswordField;
    public final View oldPasswordLayout;
    public final View newPasswordLayout;
    public final View repeatPasswordLayout;
    public final TextView oldPasswordError;
    public final TextView newPasswordError;
    public final TextView repeatPasswordError;
    /**
     * Eye icons beside each field; the constructor loads the eye-on image into each and wires one
     * visibility listener per icon.
     */
    public ImageView oldPasswordIcon;
    public ImageView newPasswordIcon;
    public ImageView repeatPasswordIcon;
    public final Button acceptButton;
    /**
     * Start true, matching the masking transformation and eye-on icon each field gets in the
     * constructor; one flag per field so each can be revealed on its own.
     */
    public boolean showOldPassword = true;
    public boolean showNewPassword = true;
    public boolean showRepeatPassword = true;

    public ChangePasswordDialog(ProfileActivity activity) {
        super(activity);
        AppSettings settings = AppSettings.getInstance();

        // With cancelable off, neither Back nor a touch outside closes the dialog;
        // PasswordUpdateRunnable dismisses it after a successful update.
        dialog.setCancelable(false);

        ScrollView scrollView = contentView.findViewById(R.id.sv_welcome);
        // Letting the scroll view take focus before its children keeps the first EditText from
        // grabbing focus, and so from raising the keyboard, when the dialog opens.
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        // ───── Bind views ──────────────────────────────────────────
        TextView descriptionT = contentView.findViewById(R.id.tv_description_password);
        TextView titleT       = contentView.findViewById(R.id.tv_title);
        TextView subtextT     = contentView.findViewById(R.id.tv_description_password_subtext);
        TextView editTitleT   = contentView.findViewById(R.id.tv_edit_profile_title);
        descriptionT.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACTUALIZA_TU_CONTRASENYA));
        titleT.setText(TranslatedStrings.getTranslatedString(R.string.TR_CONTRASENA));
        subtextT.setText(TranslatedStrings.getTranslatedString(R.string.TR_DEBE_INTRODUCIR_LA_CONTRASENA));
        editTitleT.setText(TranslatedStrings.getTranslatedString(R.string.TR_CONTRASENA));

        Resources r = activity.getResources();
        int colorBlack = r.getColor(R.color.colorTextBlack);

        ImageView imageViewPassword = contentView.findViewById(R.id.image_view_password);
        // SRC_IN keeps the icon's shape and replaces its color with the primary color from
        // AppSettings.
        imageViewPassword.setColorFilter(settings.getPrimaryColor(), PorterDuff.Mode.SRC_IN);

        oldPasswordField = contentView.findViewById(R.id.edittext_edit_profile_change_password_old_password);
        oldPasswordField.setHintTextColor(DrawableFactory.withAlpha(colorBlack,100));

        DrawableFactory.setEditTextColors(oldPasswordField, colorBlack, colorBlack);
        oldPasswordField.setHint(TranslatedStrings.getTranslatedString(R.string.TR_CURRENT_PASSWORD));
        // Masking is set in code, so the field starts hidden whatever input type the layout
        // declares.
        oldPasswordField.setTransformationMethod(new PasswordTransformationMethod());

        newPasswordField = contentView.findViewById(R.id.edittext_edit_profile_change_password_new_password);
        newPasswordField.setHintTextColor(DrawableFactory.withAlpha(colorBlack,100));
        DrawableFactory.setEditTextColors(newPasswordField, colorBlack, colorBlack);
        newPasswordField.setHint(TranslatedStrings.getTranslatedString(R.string.TR_NUEVA_CONTRASENA));
        newPasswordField.setTransformationMethod(new PasswordTransformationMethod());

        repeatPasswordField = contentView.findViewById(R.id.edittext_edit_profile_change_password_new_password_repeat);
        repeatPasswordField.setHintTextColor(DrawableFactory.withAlpha(colorBlack,100));
        DrawableFactory.setEditTextColors(repeatPasswordField, colorBlack, colorBlack);
        repeatPasswordField.setHint(TranslatedStrings.getTranslatedString(R.string.TR_REPITE_LA_CONTRASENYA));

        // Capture layout containers for error highlighting
        oldPasswordLayout    = contentView.findViewById(R.id.layout_old_password);
        // PasswordUpdateRunnable switches oldPasswordLayout to the rounded_corner_error background
        // when the server rejects the current password.
        newPasswordLayout    = contentView.findViewById(R.id.layout_new_password);
        repeatPasswordLayout = contentView.findViewById(R.id.layout_new_password_again);


        // editText labels
        TextView oldPasswordLabel = contentView.findViewById(R.id.old_password_label);
        TextView newPasswordLabel = contentView.findViewById(R.id.new_password_label);
        TextView newPasswordAgainLabel = contentView.findViewById(R.id.new_password_label_2);
        oldPasswordLabel.setText(TranslatedStrings.getTranslatedString(R.string.TR_CURRENT_PASSWORD));
        newPasswordLabel.setText(TranslatedStrings.getTranslatedString(R.string.TR_NUEVA_CONTRASENA));
        newPasswordAgainLabel.setText(TranslatedStrings.getTranslatedString(R.string.TR_REPITE_LA_CONTRASENYA));

        repeatPasswordField.setTransformationMethod(new PasswordTransformationMethod());

        // ── Validation and keyboard listeners ─
        PasswordMatchWatcher pwatcher = new PasswordMatchWatcher(this);
        oldPasswordField.addTextChangedListener(pwatcher);
        newPasswordField.addTextChangedListener(pwatcher);
        repeatPasswordField.addTextChangedListener(pwatcher);

        // The same shared-listener pattern, here for keyboard actions on all three fields.
        EditorDoneListener doneListener = new EditorDoneListener(this);
        oldPasswordField.setOnEditorActionListener(doneListener);
        newPasswordField.setOnEditorActionListener(doneListener);
        repeatPasswordField.setOnEditorActionListener(doneListener);
        // ── Error helper texts ───────────────
        oldPasswordError = contentView.findViewById(R.id.tv_edit_profile_change_password_old_password_error);
        // Each error text starts hidden with its default wording; PasswordUpdateRunnable can
        // replace the old-password text later.
        oldPasswordError.setVisibility(View.GONE);
        oldPasswordError.setText(TranslatedStrings.getTranslatedString(R.string.TR_LA_CLAVE_NO_CUMPLE_LOS_REQUERIMIENTOS));

        newPasswordError = contentView.findViewById(R.id.tv_edit_profile_change_password_new_password_error);
        newPasswordError.setVisibility(View.GONE);
        newPasswordError.setText(TranslatedStrings.getTranslatedString(R.string.TR_LA_CLAVE_NO_CUMPLE_LOS_REQUERIMIENTOS));

        repeatPasswordError = contentView.findViewById(R.id.tv_edit_profile_change_password_new_password_again_error);
        repeatPasswordError.setVisibility(View.GONE);
        repeatPasswordError.setText(TranslatedStrings.getTranslatedString(R.string.TR_LAS_CONTRASENAS_NO_COINCIDEN));

        oldPasswordIcon = contentView.findViewById(R.id.icon_show_old_password);
        newPasswordIcon = contentView.findViewById(R.id.icon_show_new_password);
        repeatPasswordIcon = contentView.findViewById(R.id.icon_show_new_password_again);

        acceptButton = contentView.findViewById(R.id.btn_welcome_accept);
        acceptButton.setBackground(DrawableFactory.createRoundedBackground(settings.getPrimaryColor(), 0, 300));
        acceptButton.setTextColor(Color.WHITE);
        acceptButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_GUARDAR));
        acceptButton.setOnClickListener(new SubmitPasswordClickListener(this));
        // Starts disabled and dimmed to 0.5 alpha, so nothing is submitted until another listener
        // enables it.
        acceptButton.setEnabled(false);
        acceptButton.setAlpha(0.5f);
        ImageView btn_profile_edit_cancel = contentView.findViewById(R.id.btn_profile_edit_cancel);

        btn_profile_edit_cancel.setOnClickListener(new DismissClickListener(this));

        // Show/hide password
        oldPasswordIcon = contentView.findViewById(R.id.icon_show_old_password);
        newPasswordIcon = contentView.findViewById(R.id.icon_show_new_password);
        repeatPasswordIcon = contentView.findViewById(R.id.icon_show_new_password_again);

        // Each icon gets the image keyed LOGIN_EYE_ON_ICON, with the local eye_on drawable as
        // placeholder, matching the masked start state.
        ImageLoader.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", oldPasswordIcon, R.drawable.eye_on);
        ImageLoader.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", newPasswordIcon, R.drawable.eye_on);
        ImageLoader.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", repeatPasswordIcon, R.drawable.eye_on);

        oldPasswordIcon.setOnClickListener(new OldPasswordVisibilityListener(this));
        newPasswordIcon.setOnClickListener(new NewPasswordVisibilityListener(this));
        repeatPasswordIcon.setOnClickListener(new RepeatPasswordVisibilityListener(this));
    }

    @Override
    public int getLayoutResId() {
        return (R.layout.dialog_change_password);
    }

    @Override
    public void show() {
        // The window is sized after show() so the full-screen layout and white background apply to
        // the shown window; any exception is printed, not passed to the caller.
        Dialog dialog = this.dialog;
        try {
            dialog.show();
            showLoading();
            Window window = dialog.getWindow();
            // getWindow() can return null, in which case the dialog keeps its default size and
            // background.
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back here keeps the event from the base handling, which pairs with
        // setCancelable(false).
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back button is ignored
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onError(UpdateEvent event) {
        // Posted to the handler so the error dialog is shown from the handler's thread, whichever
        // thread reports the failure.
        handler.post(new Runnable() {
            @Override
            public void run() {

                // Uses the server's message when present and falls back to the translated generic
                // update error when the event is null or its message empty.
                if (event != null && !StringUtils.isEmpty((String) event.message) ){
                    AppStatusDialogs.showError(context, (String)event.message);
                } else {
                    AppStatusDialogs.showError(context, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO));
                }
            }
        });
    }

    @Override
    public void onResponse(ServiceResult rsp, String callId) {
        // A failure in the base handling is printed and swallowed so the reply is still posted.
        try {
            super.onResponse(rsp, callId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // callId becomes the runnable's message, which it matches against UPDATE_USER.
        handler.post(new PasswordUpdateRunnable(this, rsp, callId));
    }
}

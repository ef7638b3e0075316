/*
 * Builds a full-screen dialog that cannot be cancelled, for changing the account email: the
 * current password goes in the first field and the new email, typed twice, in the next two. One
 * EmailInputWatcher and one EditorDoneListener are shared by all three inputs, and the accept
 * button starts disabled while SubmitEmailClickListener handles submission. Server replies reach
 * onResponse, which posts an EmailUpdateResultTask to handler so field errors, saving the user and
 * dismissal happen there. onError likewise posts its message display through handler.
 */
package app.profile;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.text.TextWatcher;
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

import app.text.StringUtils;
import app.dialogs.BaseDialog2;
import events.UpdateEvent;
import app.welretia.AppStatusDialogs;
import app.welretia.DrawableFactory;
import app.welretia.ImageLoader;
import app.welretia.TranslatedStrings;
import app.model.AppSettings;
import app.network.ServiceResult;

public final class ChangeEmailDialog extends BaseDialog2 {
    public final Button acceptButton;
    public final TextView oldPasswordError;
    public final View newEmailLayout, repeatEmailLayout;
    public final EditText oldPasswordInput;
    /**
     * Despite the password names, newPasswordInput and repeatPasswordInput receive the new email
     * and its repeat, as their hints and labels show; EmailUpdateResultTask reads newPasswordInput
     * as the new email title.
     */
    public final EditText newPasswordInput;
    public final TextView newPasswordError;
    public final EditText repeatPasswordInput;
    public final TextView repeatPasswordError;
    public final View oldPasswordLayout;
    /**
     * Starts true to match the masking applied to the current-password field in the constructor.
     */
    public boolean passwordHidden = true;
    public ImageView showOldPasswordIcon;

    public ChangeEmailDialog(final ProfileActivity context) {
        super(context);
        AppSettings s = AppSettings.getInstance();
        // Touches outside and the dialog's cancel path do not close it; onKeyDown also consumes
        // the back key, so the cancel icon and a successful update remain as ways out.
        dialog.setCancelable(false);

        //scrollView
        final ScrollView sv = (ScrollView) contentView.findViewById(R.id.sv_welcome);
        // Letting the scroll view take focus before its children keeps the first EditText from
        // grabbing focus, and with it the soft keyboard, as soon as the dialog opens.
        sv.setFocusableInTouchMode(true);
        sv.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        //Text views
        final TextView titleTextView = (TextView) contentView.findViewById(R.id.tv_title);
        final TextView editProfileTextView = (TextView) contentView.findViewById(R.id.tv_edit_profile_title);
        final TextView titleNewEmailTextView = (TextView) contentView.findViewById(R.id.tv_title_email);
        final TextView descriptionEmailTextView = (TextView) contentView.findViewById(R.id.tv_description_email);
        titleTextView.setText(TranslatedStrings.getTranslatedString(R.string.TR_EMAIL));
        editProfileTextView.setText(TranslatedStrings.getTranslatedString(R.string.TR_UPDATE_EMAIL));
        titleNewEmailTextView.setText(TranslatedStrings.getTranslatedString(R.string.TR_UPDATE_YOUR_EMAIL));
        descriptionEmailTextView.setText(TranslatedStrings.getTranslatedString(R.string.TR_ENTER_A_VALID_EMAIL_TO_UPDATE));
        // One colour feeds both the hint colour, through DrawableFactory.withAlpha, and the tint
        // of all three inputs.
        int defaultColor = context.getResources().getColor(R.color.colorTextBlack);

        ImageView lock = (ImageView) contentView.findViewById(R.id.image_view_password);
        // SRC_IN keeps the icon's shape and replaces its colour with the configured primary
        // colour.
        lock.setColorFilter(s.getPrimaryColor(), PorterDuff.Mode.SRC_IN);


        //Setting old password edit text
        oldPasswordInput = (EditText) contentView.findViewById(R.id.edittext_edit_profile_change_password_old_password);
        oldPasswordInput.setHintTextColor(DrawableFactory.withAlpha(defaultColor, 100));
        DrawableFactory.tintEditText(oldPasswordInput, defaultColor, defaultColor);
        oldPasswordInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_CURRENT_PASSWORD));
        // Only the current-password field is masked; the two email fields stay as plain text.
        oldPasswordInput.setTransformationMethod(new PasswordTransformationMethod());


        //Setting new email edit text
        newPasswordInput = (EditText) contentView.findViewById(R.id.edittext_edit_profile_change_password_new_password);
        newPasswordInput.setHintTextColor(DrawableFactory.withAlpha(defaultColor, 100));
        DrawableFactory.tintEditText(newPasswordInput, defaultColor, defaultColor);
        newPasswordInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_NEW_EMAIL));

        //Setting repeat email edit text
        repeatPasswordInput = (EditText) contentView.findViewById(R.id.edittext_edit_profile_change_password_new_password_repeat);
        repeatPasswordInput.setHintTextColor(DrawableFactory.withAlpha(defaultColor, 100));
        DrawableFactory.tintEditText(repeatPasswordInput, defaultColor, defaultColor);
        repeatPasswordInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_NEW_EMAIL));

        oldPasswordLayout = contentView.findViewById(R.id.layout_old_password);
        newEmailLayout = contentView.findViewById(R.id.layout_new_email);
        repeatEmailLayout = contentView.findViewById(R.id.layout_new_email_again);
        /**
         * Setting input labels
         */
        TextView oldPasswordLabel = (TextView) contentView.findViewById(R.id.old_password_label);
        TextView newPasswordLabel = (TextView) contentView.findViewById(R.id.new_email_label);
        // This local shadows the field of the same name and holds the repeat-email label, not the
        // error view; the field is assigned further down through this.
        TextView repeatPasswordError = (TextView) contentView.findViewById(R.id.new_email_label_2);


        oldPasswordLabel.setText(TranslatedStrings.getTranslatedString(R.string.TR_CURRENT_PASSWORD));
        newPasswordLabel.setText(TranslatedStrings.getTranslatedString(R.string.TR_NEW_EMAIL));
        repeatPasswordError.setText(TranslatedStrings.getTranslatedString(R.string.TR_REPEAT_EMAIL));

        // A single watcher instance serves all three fields, so an edit to any of them reruns the
        // same check over the whole form.
        TextWatcher emailWatcher = new EmailInputWatcher(this);

        oldPasswordInput.addTextChangedListener(emailWatcher);
        newPasswordInput.addTextChangedListener(emailWatcher);
        repeatPasswordInput.addTextChangedListener(emailWatcher);

        TextView.OnEditorActionListener onEditorActionListener = new EditorDoneListener(this);

        oldPasswordInput.setOnEditorActionListener(onEditorActionListener);
        newPasswordInput.setOnEditorActionListener(onEditorActionListener);
        repeatPasswordInput.setOnEditorActionListener(onEditorActionListener);

        // Error views stay hidden until a result or a watcher makes them visible.
        oldPasswordError = contentView.findViewById(R.id.tv_edit_profile_change_password_old_password_error);
        oldPasswordError.setVisibility(View.GONE);
        newPasswordError = contentView.findViewById(R.id.tv_edit_profile_change_password_new_password_error);
        newPasswordError.setVisibility(View.GONE);
        this.repeatPasswordError = contentView.findViewById(R.id.tv_edit_profile_change_password_new_password_again_error);
        this.repeatPasswordError.setVisibility(View.GONE);
        showOldPasswordIcon = contentView.findViewById(R.id.icon_show_old_password);

        acceptButton = contentView.findViewById(R.id.btn_welcome_accept);
        acceptButton.setBackground(DrawableFactory.roundedBackground(s.getPrimaryColor(), Color.TRANSPARENT, 300));
        acceptButton.setTextColor(Color.WHITE);
        acceptButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_GUARDAR));
        acceptButton.setOnClickListener(new SubmitEmailClickListener(this));
        // Disable accept button
        acceptButton.setEnabled(false);
        acceptButton.setAlpha(0.5f);

        // Cancel button
        ((ImageView) contentView.findViewById(R.id.btn_profile_edit_cancel)).setOnClickListener(new DismissClickListener(this));

        showOldPasswordIcon = contentView.findViewById(R.id.icon_show_old_password);
        // The eye-on icon, with the bundled drawable as placeholder, matches the masked starting
        // state of the current-password field.
        ImageLoader.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", showOldPasswordIcon,
                R.drawable.eye_on);

        showOldPasswordIcon.setOnClickListener(new EmailPasswordVisibilityListener(this));
    }


    @Override
    public final int getLayoutResId() {
        return R.layout.dialog_change_email;
    }


    @Override
    public final void onError(final UpdateEvent event) {
        // The message is shown inside a Runnable posted to handler rather than inline in the
        // callback.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                String message = null;
                // A non-empty event message is shown as is and ends the run. A null event or an
                // empty message falls through to the translated generic update error; message is
                // still null at that point on every path that reaches it.
                if (event != null) {
                    if (!StringUtils.isEmpty((String) event.message)) {
                        message = (String) event.message;
                        AppStatusDialogs.showMessage(context, (String) event.message);
                        return;
                    }
                }
                if (message == null) {
                    message = TranslatedStrings.getTranslatedString(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO);
                    AppStatusDialogs.showMessage(context, message);
                }
            }
        };
        handler.post(r);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the dialog stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Disable native back button
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void show() {

        try {
            this.dialog.show();
            // Window sizing comes after dialog.show(), once the window exists, and makes the
            // dialog fill the screen over a white background.
            showLoading();

            Window window = dialog.getWindow();
            if (window != null) {
                int w = ViewGroup.LayoutParams.MATCH_PARENT;
                int h = ViewGroup.LayoutParams.MATCH_PARENT;
                window.setLayout(w, h);
                window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResponse(ServiceResult response, String action) {
        try {
            // Base handling runs first, and its exceptions are swallowed so the result task below
            // is still posted.
            super.onResponse(response, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The response and action travel with the task; all UI reaction to them happens when
        // handler runs it.
        EmailUpdateResultTask process = new EmailUpdateResultTask(this, response, action);
        handler.post(process);
    }

}

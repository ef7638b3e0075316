/*
 * Runs the welcome and password-change screen and sends the edited profile to the server. onCreate
 * reads the EXPIRED and IS_PROFILE extras and the session user, and from them chooses which
 * sections show: the current-password row, the avatar and nickname row, and the change-password
 * block. It then wires shared text watchers, editor-action listeners, visibility toggles and the
 * accept button to helper classes that receive this activity and use its public fields.
 * submitProfile copies the inputs into a UserProfile and sends the request. onResponse posts the
 * outcome to uiHandler as a maintenance, version-error or update-result task. onActivityResult and
 * photoHelper update the avatar from the photo editor or the avatar chooser.
 */
package com.zenmeren.wikiquiz.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.n_2;

import events.UpdateEvent;

import app.ui.tasks.BaseActivity;

import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.iseazy.capcalm.R;

import android.graphics.BitmapFactory;
import app.text.StringUtils;

import java.io.File;

import app.model.AppSettings;
import app.model.UserProfile;
import app.model.UserSession;

import app.network.ServiceResult;

import app.request2.BindOptions;

import app.request.PageRequest;

import app.util.ColorUtils;

import app.welretia.DrawableFactory;
import app.welretia.FontManager;
import app.welretia.ImageDownloadTask;
import app.welretia.ImageLoadLogger;
import app.welretia.ImageLoader;
import app.welretia.ImagePicker;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;

import welcome.AcceptClickListener;
import app.profile.AvatarClickListener;
import app.profile.DoneEditorActionListener;
import app.profile.FinishClickListener;
import app.profile.LoginPasswordToggleListener;
import app.profile.MaintenanceRunnable;
import welcome.PasswordAgainToggleListener;
import app.profile.PasswordTextWatcher;
import app.profile.PasswordToggleListener;
import app.profile.VersionErrorRunnable;
import app.profile.WelcomeUpdateResultTask;

public class WelcomeActivity extends BaseActivity {
    public ImageDownloadTask photoHelper;
    public CircularImageView avatarView;
    public TextView usernameLabel;
    public EditText nicknameInput;
    public EditText newPasswordInput;
    public EditText newPasswordAgainInput;
    public EditText oldPasswordInput;
    public TextView newPasswordError;
    public TextView newPasswordAgainError;
    public TextView oldPasswordError;
    public Button acceptButton;
    public TextView subtitleView;
    public TextView titleView;
    public Handler uiHandler;
    /**
     * Set together with avatarPathFile in onActivityResult: whichever one is filled, the other is
     * set to null.
     */
    public String avatarUrl;
    public String avatarPathFile = null;
    public View oldPasswordLayout;
    public View newPasswordLayout;
    public View newPasswordAgainLayout;
    public ImageView oldPasswordToggle;
    public ImageView newPasswordToggle;
    public ImageView newPasswordAgainToggle;
    /**
     * All three flags start true. They are not changed here; the toggle listeners get this
     * activity and can use them.
     */
    public boolean oldPasswordShown = true;
    public boolean newPasswordShown = true;
    public boolean newPasswordAgainShown = true;
    public boolean expired = false;
    /**
     * Assigned in onCreate. It decides whether the current-password container stays visible.
     */
    public boolean oldPasswordRequired;
    /**
     * Becomes true in onCreate when the session user's getUrl() is non-empty. It gates the
     * nickname input, the avatar click and the username label.
     */
    public boolean hasNickname = false;
    public boolean isProfile = false;

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public final void onResponse(final ServiceResult result, final String response) {
        try {
            super.onResponse(result, response);
        } catch (Exception err) {
            err.printStackTrace();
        }
        // Service unavailability is checked before a version error, and anything else counts as an
        // update result. All three tasks run through uiHandler, so onCreate must have created it
        // before any response arrives.
        if (result.serviceUnavailable)
            this.uiHandler.post(new MaintenanceRunnable(this));
        else if (result.versionError)
            this.uiHandler.post(new VersionErrorRunnable(this, result));
        else {
            this.uiHandler.post(new WelcomeUpdateResultTask(this, result, response));
        }
    }


    @Override
    public final void onError(UpdateEvent authResult) {
        dismissProgress();
        if (authResult != null && !StringUtils.isEmpty((String) authResult.message))
            showAlert(WelcomeActivity.this, (String) authResult.message);
        else
            showAlert(WelcomeActivity.this, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_ACTUALIZANDO_DATOS_DE_USUARIO));
    }

    // The back key is consumed so this screen cannot be left with it
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.photoHelper.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to photoHelper first. The avatar handling below runs in addition to
        // it, not instead of it.
        super.onActivityResult(requestCode, resultCode, data);
        this.photoHelper.handleResult(requestCode, resultCode, data);

        // Request code 7 is handled whatever the result code, and needs only non-null data with a
        // "path" extra. Code 1111 counts only with RESULT_OK; any other code only reaches
        // photoHelper.
        if (requestCode != 7) {
            if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
                // A file path wins when both extras are present. For example, data carrying both
                // RESULT_AVATAR_PATH_FILE and RESULT_AVATAR_URL ends with avatarUrl null.
                if (data != null && data.hasExtra("RESULT_AVATAR_PATH_FILE")) {
                    this.avatarPathFile = data.getStringExtra("RESULT_AVATAR_PATH_FILE");
                    this.avatarUrl = null;
                    System.out.println("PHOTO_TAKEN: " + avatarPathFile);
                    File fl = new File(this.avatarPathFile);
                    // The path is kept even when the file is missing; only the preview is skipped.
                    if (fl.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(this.avatarPathFile);
                        this.avatarView.setImageBitmap(bitmap);
                    }
                } else if (data != null && data.hasExtra("RESULT_AVATAR_URL")) {
                    this.avatarUrl = data.getStringExtra("RESULT_AVATAR_URL");
                    this.avatarPathFile = null;
                    System.out.println("AVATAR_SELECTED: " + avatarUrl);
                    ImageLoadLogger.getInstance().loadAvatarFromUrl(this.avatarView, this.avatarUrl);
                }
            }
        } else if (data != null) {
            if (data.hasExtra("path")) {
                this.avatarPathFile = data.getStringExtra("path");

                // BitmapFactory.decodeFile returns null for an unreadable file, which then clears
                // the avatar image.
                final Bitmap myBitmap2 = BitmapFactory.decodeFile(this.avatarPathFile);
                this.avatarView.setImageBitmap(myBitmap2);
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both extras default to false when the launching intent lacks them.
        expired = intent.getBooleanExtra("EXPIRED", false);
        isProfile = getIntent().getBooleanExtra("IS_PROFILE", false);

        // FLAG_SECURE keeps the window's contents, including typed passwords, out of screenshots
        // and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        if (this.actionBar != null) {
            this.actionBar.hide();
        }

        int statusBarColor = this.appSettings.getStatusBarColor();
        getWindow().setStatusBarColor(statusBarColor);

        UserProfile up = SessionManager.getInstance().getUser();
        oldPasswordRequired = ((Boolean) up.values.get(up.columns.passwordChangeRequired)) || expired;

        UserProfile setting = n_2.getCurrentUser();
        // This is the value the rest of onCreate uses: a change is required when the current user
        // has passwordChangeRequired set or the screen was opened as expired, and never for a
        // guest. A guest opened with EXPIRED=true gets false, so the current-password row is
        // hidden.
        oldPasswordRequired = (((Boolean) setting.values.get(setting.columns.passwordChangeRequired)) || expired) && !UserSession.isGuest();

        // A picked or captured image file goes straight to PhotoEditorActivity. Failures show a
        // short toast (duration 0 is Toast.LENGTH_SHORT). savedInstanceState is handed over so the
        // helper can restore its state.
        this.photoHelper = new ImageDownloadTask(this, new ImagePicker.ImagePickerListener() {

            @Override
            public final void onImageFile(final String filePath) {
                PhotoEditorActivity.start(WelcomeActivity.this, filePath);
            }

            @Override
            public final void onImageError() {
                final String str = TranslatedStrings.getTranslatedString(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN);
                Toast.makeText(WelcomeActivity.this, str, 0).show();
            }
        }, savedInstanceState);
        final AppSettings settings = AppSettings.getInstance();
        // Created on the thread running onCreate, the main thread, so tasks posted from onResponse
        // run on the UI thread.
        this.uiHandler = new Handler();
        final int textColor = this.getResources().getColor(R.color.colorTextBlack);
        final ScrollView scrollView = findViewById(R.id.sv_welcome);

        // With FOCUS_BEFORE_DESCENDANTS the scroll view takes initial focus ahead of its children,
        // so no password field starts focused.
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        findViewById(android.R.id.content).setBackgroundColor(Color.WHITE);
        ((ViewGroup) this.findViewById(R.id.container_welcome_header)).setBackgroundColor(settings.getPrimaryColor());
        this.subtitleView = (TextView) this.findViewById(R.id.tv_welcome_subtitle);
        this.usernameLabel = (TextView) this.findViewById(R.id.tv_welcome_input_avatar_username);
        this.newPasswordInput = (EditText) this.findViewById(R.id.edittext_edit_profile_change_password_new_password);
        this.titleView = (TextView) this.findViewById(R.id.tv_welcome_title);
        this.titleView.setTextColor(settings.getTextColor());
        this.titleView.setTypeface(FontManager.getInstance().regular);
        this.subtitleView.setTypeface(FontManager.getInstance().light);

        TextView oldPasswordLabel = (TextView) this.findViewById(R.id.old_password_label);
        TextView newPasswordLabel = (TextView) this.findViewById(R.id.new_password_label);
        TextView newPasswordAgainLabel = (TextView) this.findViewById(R.id.new_password_label_2);

        oldPasswordLabel.setText(TranslatedStrings.getTranslatedString(R.string.TR_CURRENT_PASSWORD));
        newPasswordLabel.setText(TranslatedStrings.getTranslatedString(R.string.TR_NUEVA_CONTRASENA));
        newPasswordAgainLabel.setText(TranslatedStrings.getTranslatedString(R.string.TR_REPITE_LA_CONTRASENYA));

        if (oldPasswordRequired == false) {
            this.findViewById(R.id.container_old_password).setVisibility(View.GONE);
        }

        // A non-empty getUrl() marks a user with a nickname. Without one there are three layouts:
        // the profile variant is password-only with a close button, the expired variant shows the
        // expired message, and otherwise the login new-password text is shown.
        if (!StringUtils.isEmpty(SessionManager.getInstance().getUser().getUrl())) {
            this.hasNickname = true;
        } else {
            if (isProfile) {
                this.titleView.setVisibility(View.GONE);
                this.findViewById(R.id.container_avatar).setVisibility(View.GONE);
                this.findViewById(R.id.padding_view).setVisibility(View.GONE);
                this.subtitleView.setText(TranslatedStrings.getTranslatedString(R.string.TR_CAMBIA_TU_CONTRASENYA));
                this.subtitleView.setTypeface(FontManager.getInstance().regular);
                this.findViewById(R.id.img_multimedia_image_detail_close).setVisibility(View.VISIBLE);
                this.findViewById(R.id.img_multimedia_image_detail_close).setOnClickListener(new FinishClickListener(WelcomeActivity.this));
            } else if (this.expired) {
                this.titleView.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACTUALIZA_TU_CONTRASENYA));
                this.subtitleView.setText(TranslatedStrings.getTranslatedString(R.string.TR_TU_CONTRASENYA_HA_CADUCADO));
            } else {
                this.titleView.setText(TranslatedStrings.getTranslatedString(R.string.TR_ACTUALIZA_TU_CONTRASENYA));
                this.subtitleView.setText(TranslatedStrings.getTranslatedString(R.string.TR_NUEVA_CONTRASENYA_LOGIN));
            }
        }
        this.subtitleView.setTextColor(settings.getTextColor());
        this.avatarView = (CircularImageView) this.findViewById(R.id.cimg_welcome_avatar);
        this.avatarView.setBorder(false);
        this.avatarView.setImageResource(R.drawable.ic_avatar);
        // The avatar is only clickable, and the label only shown, when hasNickname is true.
        // Otherwise the default ic_avatar stays passive.
        if (this.hasNickname) {
            this.avatarView.setOnClickListener(new AvatarClickListener(WelcomeActivity.this));
            this.usernameLabel.setVisibility(View.VISIBLE);
            this.usernameLabel.setTypeface(FontManager.getInstance().medium);
            this.usernameLabel.setText(TranslatedStrings.getTranslatedString(R.string.TR_INTRODUCE_UNA_IMAGEN_DE_USUARIO));
        } else {
            this.usernameLabel.setVisibility(View.GONE);
        }


        // If getSubtitle() is empty, the ic_avatar placeholder set above remains.
        if (!StringUtils.isEmpty(SessionManager.getInstance().getUser().getSubtitle())) {
            ImageLoadLogger.getInstance().loadAvatar(this.avatarView, SessionManager.getInstance().getUser().getSubtitle());
        }

        this.oldPasswordInput = (EditText) this.findViewById(R.id.edittext_edit_profile_change_password_old_password);
        this.oldPasswordInput.setHintTextColor(DrawableFactory.withAlpha(textColor, 100));
        DrawableFactory.applyTint(oldPasswordInput, textColor, textColor);
        this.oldPasswordInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_CURRENT_PASSWORD));
        this.oldPasswordInput.setTransformationMethod(new PasswordTransformationMethod());


        // Only the new-password field uses the primary color for hint and tint. The other inputs
        // use the black text color.
        this.newPasswordInput.setHintTextColor(DrawableFactory.withAlpha(settings.getPrimaryColor(), 100));
        DrawableFactory.applyTint(newPasswordInput, settings.getPrimaryColor(), settings.getPrimaryColor());
        this.newPasswordInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_NUEVA_CONTRASENA));
        this.newPasswordInput.setTransformationMethod(new PasswordTransformationMethod());

        this.newPasswordAgainInput = (EditText) this.findViewById(R.id.edittext_edit_profile_change_password_new_password_repeat);
        this.newPasswordAgainInput.setHintTextColor(DrawableFactory.withAlpha(textColor, 100));
        DrawableFactory.applyTint(newPasswordAgainInput, textColor, textColor);
        this.newPasswordAgainInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_REPITE_LA_CONTRASENYA));
        this.newPasswordAgainInput.setTransformationMethod(new PasswordTransformationMethod());

        // A single watcher and a single editor listener are shared by every input, including the
        // nickname field when it exists, so each sees events from all fields.
        PasswordTextWatcher twl = new PasswordTextWatcher(WelcomeActivity.this);

        oldPasswordInput.addTextChangedListener(twl);
        newPasswordInput.addTextChangedListener(twl);
        newPasswordAgainInput.addTextChangedListener(twl);

        DoneEditorActionListener deal = new DoneEditorActionListener(WelcomeActivity.this);

        oldPasswordInput.setOnEditorActionListener(deal);
        newPasswordInput.setOnEditorActionListener(deal);
        newPasswordAgainInput.setOnEditorActionListener(deal);


        this.oldPasswordLayout = findViewById(R.id.layout_old_password);
        this.newPasswordLayout = findViewById(R.id.layout_new_password);
        this.newPasswordAgainLayout = findViewById(R.id.layout_new_password_again);


        // All error labels start hidden with their texts already set. The two password fields
        // share the requirements message, and the repeat field gets the mismatch message.
        this.oldPasswordError = (TextView) this.findViewById(R.id.tv_edit_profile_change_password_old_password_error);
        this.oldPasswordError.setVisibility(View.GONE);
        this.oldPasswordError.setText(TranslatedStrings.getTranslatedString(R.string.TR_LA_CLAVE_NO_CUMPLE_LOS_REQUERIMIENTOS));
        this.newPasswordError = (TextView) this.findViewById(R.id.tv_edit_profile_change_password_new_password_error);
        this.newPasswordError.setVisibility(View.GONE);
        this.newPasswordError.setText(TranslatedStrings.getTranslatedString(R.string.TR_LA_CLAVE_NO_CUMPLE_LOS_REQUERIMIENTOS));
        this.newPasswordAgainError = (TextView) this.findViewById(R.id.tv_edit_profile_change_password_new_password_again_error);
        this.newPasswordAgainError.setVisibility(View.GONE);
        this.newPasswordAgainError.setText(TranslatedStrings.getTranslatedString(R.string.TR_LAS_CONTRASENAS_NO_COINCIDEN));




        this.oldPasswordToggle = (ImageView) this.findViewById(R.id.icon_show_old_password);
        this.newPasswordToggle = (ImageView) this.findViewById(R.id.icon_show_new_password);
        this.newPasswordAgainToggle = (ImageView) this.findViewById(R.id.icon_show_new_password_again);

        // Each eye icon is looked up under the remote key LOGIN_EYE_ON_ICON, with the eye_on
        // drawable as placeholder.
        ImageLoader.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", this.oldPasswordToggle, R.drawable.eye_on);
        ImageLoader.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", this.newPasswordToggle, R.drawable.eye_on);
        ImageLoader.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", this.newPasswordAgainToggle, R.drawable.eye_on);

        // The current-password toggle uses a different listener class from the two new-password
        // toggles.
        this.oldPasswordToggle.setOnClickListener(new LoginPasswordToggleListener(WelcomeActivity.this));
        this.newPasswordToggle.setOnClickListener(new PasswordToggleListener(WelcomeActivity.this));
        this.newPasswordAgainToggle.setOnClickListener(new PasswordAgainToggleListener(WelcomeActivity.this));

        // nicknameInput is only assigned here. Otherwise it stays null, which submitProfile checks
        // before reading it.
        if (hasNickname) {
            this.nicknameInput = (EditText) this.findViewById(R.id.edit_welcome_nickname);
            this.nicknameInput.setHintTextColor(DrawableFactory.withAlpha(textColor, 100));
            this.nicknameInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_ALIAS_USUARIO));
            DrawableFactory.applyTint(nicknameInput, textColor, textColor);

            if (!StringUtils.isEmpty(SessionManager.getInstance().getUser().getUrl())) {

                this.nicknameInput.setText(SessionManager.getInstance().getUser().getUrl());
            }

            this.nicknameInput.setVisibility(View.VISIBLE);

            nicknameInput.addTextChangedListener(twl);
            nicknameInput.setOnEditorActionListener(deal);
        }

        this.acceptButton = (Button) this.findViewById(R.id.btn_welcome_accept);

        // The accept button background is a rounded shape in the primary color.
        this.acceptButton.setBackground(DrawableFactory.createRoundedBackground(settings.getPrimaryColor(), 10, 300));
        this.acceptButton.setTextColor(settings.getTextColor());
        this.acceptButton.setTypeface(FontManager.getInstance().regular);
        this.acceptButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_GUARDAR));
        this.acceptButton.setOnClickListener(new AcceptClickListener(WelcomeActivity.this));

        // Guests never see the change-password block, regardless of the flags above.
        this.findViewById(R.id.layout_change_password).setVisibility(UserSession.isGuest() ? View.GONE : View.VISIBLE);
    }

    /**
     * Hides the keyboard and shows a progress dialog, which onError dismisses. It then fills the
     * user: newPassword goes through setSubtitle, a non-empty nickname goes through setUsername,
     * and the new-password field's text is stored under the password column. An empty field leaves
     * the corresponding value as it was.
     */
    public static void submitProfile(final WelcomeActivity welcomeActivity, final UserProfile user, final String photoFile, final String newPassword) {

        ColorUtils.hideKeyboard(welcomeActivity);
        welcomeActivity.showProgress(TranslatedStrings.getTranslatedString(R.string.TR_TITULO_ALERTA_INFORMACION), TranslatedStrings.getTranslatedString(R.string.TR_ENVIANDO_INFORMACION));

        final PageRequest request = new PageRequest(18, false);

        if(!StringUtils.isEmpty(newPassword))
            user.setSubtitle(newPassword);

        if(welcomeActivity.nicknameInput != null && !StringUtils.isEmpty(welcomeActivity.nicknameInput.getText().toString()))
            user.setUsername(welcomeActivity.nicknameInput.getText().toString());

        if (!StringUtils.isEmpty(welcomeActivity.newPasswordInput.getText().toString())) {

            String pass = welcomeActivity.newPasswordInput.getText().toString();

            user.values.put(user.columns.password, pass);
        }


        request.setUser(user);
        // The photo is attached as the "image" part only when a path is given. With a URL-only
        // avatar nothing is uploaded here.
        if (!StringUtils.isEmpty(photoFile)) {
            if (!StringUtils.isEmpty(photoFile))
                request.addFile(photoFile, "image");
        }

        // The request goes out after a connectivity check, with this activity passed along as the
        // third argument.
        welcomeActivity.checkConnectionAndRun(request, new BindOptions(18), welcomeActivity);
    }

    /**
     * Applies the rules in a fixed order and returns the message for the first rule that fails, so
     * "abc" reports the missing uppercase letter, not the length. "Abcdef1!" passes all five
     * checks and returns "Password is valid."; "Ab1!" fails only on length. A null argument
     * throws.
     */
    public static String validatePassword(final String p) {

        if (!p.matches(".*[A-Z].*")) {
            return "Password must contain at least one uppercase letter.";
        } else if (!p.matches(".*[a-z].*")) {
            return "Password must contain at least one lowercase letter.";
        } else if (!p.matches(".*[0-9].*")) {
            return "Password must contain at least one digit.";
        } else if (!p.matches(".*['\"#?!@_=$%^&*-\\.:].*")) {
            return "Password must contain at least one special character ('\"#?!@_=$%^&*-\\.:).";
        } else if (p.length() < 8) {
            return "Password must be at least 8 characters long.";
        } else {
            return "Password is valid.";
        }
    }
}

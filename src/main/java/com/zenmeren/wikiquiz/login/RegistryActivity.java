/*
 * Runs the sign-in and sign-up screen. onCreate styles the username and password form, the
 * optional create-account button and the links from the singleton AppSettings, fills the
 * background with a category image slideshow or a theme video, and shows either the Google sign-in
 * button or the form. Registration, password login and Google token login each show a progress
 * message and hand a request to checkConnectionAndRun with this activity as the ServiceListener.
 * Its onResponse branches first on service and version errors, then on the action string.
 * registryUsername, registryPassword and loginAttempts carry state across those calls: the first
 * two are set before a login and read when its LoginResponse arrives to store credentials, and
 * loginAttempts picks the hashing mode and allows one retry of a failed LOGIN.
 */
package com.zenmeren.wikiquiz.login;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.d;
import androidx.activity.l_2;
import androidx.activity.m_2;
import androidx.appcompat.widget.b1_2;
import app.login.listeners.VersionErrorRunnable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.callbacks.ServiceListener;

import app.core.TaskRunnable;
import app.model.SharedRecordC;
import app.core.UiThreadTask;

import app.welretia.Navigator;
import app.welretia.SessionManager;
import app.welretia.FontManager;
import app.welretia.TranslatedStrings;
import app.welretia.ImageLoader;
import app.welretia.DrawableFactory;

import app.listeners.BaseApplication;

import app.login.listeners.RegistryRunnable;
import app.login.listeners.ActivityRestartRunnable;
import app.login.listeners.RegisterClickListener;
import app.login.listeners.PasswordToggleListener;
import app.login.listeners.SubmitClickListener;
import app.login.listeners.ForgotPasswordClickListener;
import app.login.listeners.LogoutResetListener;

import app.network.parser.CommentRequest;
import app.network.parser.ResponseParser;

import app.ui.CountrySelectDialog;
import app.ui.tasks.BaseActivity;

import app.model.AppRepositories;
import app.model.AppSettings;
import app.model.ThemeRecord;
import app.model.RoomBase;
import app.model.CategoryTable;
import app.model.GroupHolder;
import app.model.UserProfile;
import app.model.UserSession;

import app.text.StringUtils;
import app.prefs.Preferences;
import app.util.ImageFiles;
import app.util.Base64Encoder;
import app.sync.FieldKey;
import app.slideshow.SlideshowViewHolder;
import app.chat.listeners.ResponseDispatcher;

import app.network.ServiceRequest;
import app.network.ServiceResult;
import app.login.LoginConfigResponse;
import app.session.LoginResponse;
import app.request2.ApiRequest;
import requests.LoginCallback;
import requests.ActionRequest;

import app.ui2.DispatchClickListener;

import events.UpdateEvent;
import app.security.PasswordHasher;
import app.util.Formats;
import app.logging.Logger2;
import app.util.ColorUtils;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.custom.TextureVideoView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.iseazy.capcalm.R;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the listener for both the login dialog and every service request it sends, so all server
 * answers for this screen are handled by onResponse below.
 */
public class RegistryActivity extends BaseActivity implements LoginDialog.Listener, ServiceListener {

    public static final int INITIAL_STATE = 0;
    /**
     * onActivityResult handles a result only when it carries this request code; results with any
     * other code are passed to the superclass and otherwise ignored.
     */
    private static final int REQUEST_CODE_SIGN_IN = 7477;
    /**
     * Counts failed LOGIN answers: 0 before any failure, 1 after the first (which triggers the
     * posted follow-up), and reset to 0 on the second failure. While it is 0, PasswordHasher.hash
     * is called with true, otherwise with false, both for the WSSE header and for stored
     * credentials.
     */
    public int loginAttempts;
    /**
     * Set to true by sendInformation before its request goes out.
     */
    public boolean sendingInfo;
    /**
     * onRegistrationData does nothing unless this equals 1.
     */
    public int currentStep;
    /**
     * Created in onCreate, so it is bound to the main thread's looper; onResponse posts its
     * follow-up runnables here so they run after the response callback returns.
     */
    public Handler handler;
    /**
     * Read once in onCreate from AppSettings.getInstance(); when it is null the screen shows an
     * error and finishes without setting up any view.
     */
    public AppSettings settings;
    public EditText usernameField;
    public EditText passwordField;
    /**
     * Eye icon next to the password field; its click is handled by PasswordToggleListener, and
     * loadLoginIcons fills its image.
     */
    public ImageView showPasswordIcon;
    /** Whether the password field shows its text; toggled by the eye icon. */
    public boolean isPasswordVisible;
    public ImageView userIconView;
    public ImageView passwordIconView;
    /**
     * Built on the content view in onCreate; onPause and onResume reach its videoView, and both
     * check it for null because it stays null when settings were missing.
     */
    public SlideshowViewHolder backgroundVideoHelper;
    /**
     * When set, a successful login answer dismisses its dialog and clears this reference before
     * reading the response.
     */
    public LoginDialog loginDialog;
    /**
     * Created only when the launching intent carries a "countries" extra; refresh reads its map
     * and spinner.
     */
    public CountrySelectDialog countryDialog;
    public String selectedCountry;
    /**
     * Username kept for the login answer. onRegistrationData sets it from the new user's alias and
     * a SEND_GOOGLE_TOKEN answer sets it from the returned profile; with registryPassword it
     * decides which credential-saving path a successful login takes.
     */
    public String registryUsername;
    /**
     * Raw password from registration, or the token from a Google answer. It is hashed with
     * PasswordHasher before it is stored through SessionManager.saveCredentials.
     */
    public String registryPassword;
    /**
     * When true, a successful GET_THEME answer navigates to the main screen after saving the theme
     * data.
     */
    public boolean pendingRedirect;
    public boolean initialized = false;

    @Override
    public final int getContentLayoutId() {
        // Layout resource the base activity uses for this screen's content.
        return R.layout.activity_registry;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // FLAG_SECURE keeps the window contents out of screenshots and off non-secure displays, so
        // the password form cannot be captured.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        String language;
        // Must be created before any request is sent, because every branch of onResponse posts to
        // it.
        handler = new Handler();
        settings = AppSettings.getInstance();

        // Without settings none of the views below are looked up or given listeners; the alert
        // closes the screen instead.
        if (settings == null) {
            String message = TranslatedStrings.getTranslatedString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS);
            showAlertAndFinish(this, message);
        } else {
            // Every stored preference is wiped on entry, then the icon cache entries are reset
            // before the icon version is checked against the current session's sync timestamp and
            // token.
            Preferences.getInstance().clearAll();
            Preferences.getInstance().putLong(null, "KEY_ICONS_VERSION");
            Preferences.getInstance().remove("ICONS");
            long comparationVersion = UserSession.getCurrent().getSyncTimestamp();
            checkIconsVersion(comparationVersion, SessionManager.getToken());

            int background;
            // The fallback colour is the settings background only when the settings label is
            // non-empty, otherwise plain gray. It is used for both buttons when no primary colour
            // is set and as the first content background.
            if (settings != null && !StringUtils.isEmpty(settings.getLabel())) {
                background = settings.getBackgroundColor();
            } else {
                background = Color.GRAY;
            }

            View mainLayout = findViewById(android.R.id.content);

            ImageView imgWorld = (ImageView) findViewById(R.id.img_registry_world_icon);
            ViewGroup buttonRegistry = (ViewGroup) findViewById(R.id.btn_registry_account);
            TextView buttonRegistryTitle = (TextView) findViewById(R.id.btn_registry_account_title);
            TextView tvRegistryLogin = (TextView) findViewById(R.id.tv_registry_login);
            usernameField = (EditText) findViewById(R.id.edittext_registry_login_username);
            showPasswordIcon = (ImageView) findViewById(R.id.img_registry_show_password);
            passwordField = (EditText) findViewById(R.id.edittext_registry_password);
            userIconView = (ImageView) findViewById(R.id.login_user_icon);
            passwordIconView = (ImageView) findViewById(R.id.login_password_icon);
            Button buttonRegistryLogin = (Button) findViewById(R.id.btn_login);
            // Called only after the user, password and eye icon views have been looked up above,
            // since it loads images into those three views.
            loadLoginIcons();
            TextView tvForgetPassword = (TextView) findViewById(R.id.tv_login_remember_password);
            View viewBack = findViewById(R.id.view_back);

            // The logo is requested only when the logo URL is non-empty; otherwise the world icon
            // keeps its layout image.
            if (!StringUtils.isEmpty((String) settings.values.get(settings.keys.logoKey)))
                ((WikiQuizApplication) BaseApplication.instance).imageLoader.displayImage(
                        (String) settings.values.get(settings.keys.logoKey), imgWorld, null, null);

            // The create-account button appears only when the session exists and both its
            // searchable and read-only flags are non-null and true; any other case, including a
            // null session, hides it.
            if (userSession != null && userSession.getIsSearchable() != null && userSession.getIsSearchable()
                    && userSession.getIsReadOnly() != null && userSession.getIsReadOnly()) {
                // Colour strings are stored without a leading hash, so one is prepended before
                // parsing: a stored "1E88E5" becomes "#1E88E5". The rounded background is built
                // from that colour, or from the fallback background when the primary colour is
                // empty.
                if (!StringUtils.isEmpty((String) settings.values.get(settings.keys.primaryColorKey)))
                    buttonRegistry.setBackground(DrawableFactory.createRoundedDrawable(
                            ColorUtils.parseColor("#" + (String) settings.values.get(settings.keys.primaryColorKey)),
                            10, 300));
                else
                    buttonRegistry.setBackground(DrawableFactory.createRoundedDrawable(background,
                            10, 300));

                buttonRegistry.setOnClickListener(new RegisterClickListener(this));
                buttonRegistryTitle.setTypeface(FontManager.getInstance().regular);
                language = TranslatedStrings.getTranslatedString(R.string.TR_CREAR_CUENTA);
                buttonRegistryTitle.setText(language);

                // Button text uses the secondary colour when present, else the settings text
                // colour.
                if (!StringUtils.isEmpty((String) settings.values.get(settings.keys.secondaryColorKey)))
                    buttonRegistryTitle.setTextColor(ColorUtils.parseColor("#" + (String) settings.values.get(settings.keys.secondaryColorKey)));
                else
                    buttonRegistryTitle.setTextColor(settings.getTextColor());

                buttonRegistry.setVisibility(View.VISIBLE);
            } else {
                buttonRegistry.setVisibility(View.GONE);
            }

            // Same condition as the create-account button: when registration is offered, the
            // "already have an account" link is shown and the two guidelines move to 90% and 60%
            // of the parent to make room; otherwise the link is hidden and the guidelines keep
            // their layout values.
            if (userSession != null && userSession.getIsSearchable() != null && userSession.getIsSearchable()
                    && userSession.getIsReadOnly() != null && userSession.getIsReadOnly()) {
                tvRegistryLogin.setTypeface(FontManager.getInstance().regular);
                tvRegistryLogin.setText(TranslatedStrings.getTranslatedString(R.string.TR_YA_TENGO_CUENTA));

                if (!StringUtils.isEmpty((String) settings.values.get(settings.keys.linkColorKey)))
                    tvRegistryLogin.setTextColor(DrawableFactory.tint(ColorUtils.parseColor("#" + (String) settings.values.get(settings.keys.linkColorKey))));
                else
                    tvRegistryLogin.setTextColor(DrawableFactory.tint(Color.WHITE));

                Guideline textViewBottom = (Guideline) findViewById(R.id.bottom_guideline);
                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) textViewBottom.getLayoutParams();
                constraintParams.guidePercent = 0.90f;
                textViewBottom.setLayoutParams(constraintParams);

                Guideline guidelineTop = (Guideline) findViewById(R.id.top_guideline);
                ConstraintLayout.LayoutParams constraintParamsTop = (ConstraintLayout.LayoutParams) guidelineTop.getLayoutParams();
                constraintParamsTop.guidePercent = 0.60f;
                guidelineTop.setLayoutParams(constraintParamsTop);
            } else {
                tvRegistryLogin.setVisibility(View.GONE);
            }

            // On tablets the two side guidelines are set to 15% and 85%, leaving the middle 70% of
            // the width for the content between them.
            if (getResources().getBoolean(R.bool.isTablet)) {
                Guideline textViewBottom = (Guideline) findViewById(R.id.tablet_left_guideline);
                ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) textViewBottom.getLayoutParams();
                constraintParams.guidePercent = 0.15f;
                textViewBottom.setLayoutParams(constraintParams);

                Guideline guidelineTop = (Guideline) findViewById(R.id.tablet_right_guideline);
                ConstraintLayout.LayoutParams constraintParamsTop = (ConstraintLayout.LayoutParams) guidelineTop.getLayoutParams();
                constraintParamsTop.guidePercent = 0.85f;
                guidelineTop.setLayoutParams(constraintParamsTop);
            }

            // Both text fields get the same white text, styled underline and uppercased translated
            // hint with reduced-alpha white hint text.
            usernameField.setTypeface(FontManager.getInstance().regular);
            DrawableFactory.applyStyle(usernameField, Color.WHITE, getResources().getColor(R.color.colorTextFormHint));
            language = TranslatedStrings.getTranslatedString(R.string.TR_USUARIO).toUpperCase();
            usernameField.setHint(language);
            usernameField.setTextColor(Color.WHITE);
            usernameField.setHintTextColor(DrawableFactory.withAlpha(Color.WHITE, 120));
            // The eye icon's listener receives this activity, through which it can reach the
            // password field and isPasswordVisible.
            showPasswordIcon.setOnClickListener(new PasswordToggleListener(this));

            passwordField.setTypeface(FontManager.getInstance().regular);
            DrawableFactory.applyStyle(passwordField, Color.WHITE, getResources().getColor(R.color.colorTextFormHint));
            language = TranslatedStrings.getTranslatedString(R.string.TR_CONTRASENA).toUpperCase();
            passwordField.setHint(language);
            passwordField.setTextColor(Color.WHITE);
            passwordField.setHintTextColor(DrawableFactory.withAlpha(Color.WHITE, 120));

            buttonRegistryLogin.setTypeface(FontManager.getInstance().regular);
            language = TranslatedStrings.getTranslatedString(R.string.TR_LOGIN);
            buttonRegistryLogin.setText(language);

            // Login button colours follow the same rule as the create-account button: primary
            // colour or fallback background, secondary colour or settings text colour.
            if (settings != null) {
                if (!StringUtils.isEmpty((String) settings.values.get(settings.keys.primaryColorKey)))
                    buttonRegistryLogin.setBackground(DrawableFactory.createRoundedDrawable(
                            ColorUtils.parseColor("#" + (String) settings.values.get(settings.keys.primaryColorKey)),
                            10, 300));
                else
                    buttonRegistryLogin.setBackground(DrawableFactory.createRoundedDrawable(background,
                            10, 300));

                if (!StringUtils.isEmpty((String) settings.values.get(settings.keys.secondaryColorKey)))
                    buttonRegistryLogin.setTextColor(ColorUtils.parseColor("#" + (String) settings.values.get(settings.keys.secondaryColorKey)));
                else
                    buttonRegistryLogin.setTextColor(settings.getTextColor());
            }
            buttonRegistryLogin.setOnClickListener(new SubmitClickListener(this));

            tvForgetPassword.setTypeface(FontManager.getInstance().regular);
            language = TranslatedStrings.getTranslatedString(R.string.TR_OLVIDE_MI_CONTRASENA);
            tvForgetPassword.setText(language);

            // The forgot-password link uses the tinted link colour when one is set, else plain
            // white.
            if (!StringUtils.isEmpty((String) settings.values.get(settings.keys.linkColorKey)))
                tvForgetPassword.setTextColor(DrawableFactory.tint(ColorUtils.parseColor("#" + (String) settings.values.get(settings.keys.linkColorKey))));
            else
                tvForgetPassword.setTextColor(Color.WHITE);

            tvForgetPassword.setOnClickListener(new ForgotPasswordClickListener(this));

            // The slideshow holder must exist before the theme block below, which feeds it images
            // or a video.
            backgroundVideoHelper = new SlideshowViewHolder(mainLayout);

            // Set before the tint step, which may replace it with transparent.
            mainLayout.setBackgroundColor(background);

            if (settings.getThemeRecord() != null) {
                ThemeRecord themeSchema = settings.getThemeRecord();
                // With images enabled the background becomes a slideshow of category media;
                // otherwise the theme's video URL is played instead.
                if ((Boolean) themeSchema.values.get(themeSchema.schema.imagesEnabledKey)) {
                    ArrayList<String> mediaPaths = new ArrayList<>();
                    ThemeRecord schema = settings.getThemeRecord();
                    RoomBase keys = schema.schema;
                    // The categories are taken from the schema's cached relation first; the
                    // database is queried only when that cache is null and the schema has an id.
                    ArrayList<CategoryTable> categories = (ArrayList<CategoryTable>) schema.getRelatedList(keys.categoriesKey);

                    if (categories == null) {
                        if (schema.getId() != null) {
                            // Load the categories of the schema from the local database
                            GroupHolder table = GroupHolder.instance;
                            FieldKey column = table.themeSchemaColumn;
                            Long schemaId = schema.getId();
                            ArrayList<CategoryTable> loaded = new ArrayList<>();
                            // Selects rows whose theme column equals the schema id and whose
                            // status is not "D", plus the table's extra clause; the id is bound as
                            // a parameter. Rows that fail hasRecord are added as null entries,
                            // which the loop below skips.
                            Cursor cursor = table.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                                    table.tableName, column.columnName, table.statusColumn.name, "D", table.extraWhereClause()),
                                    new String[]{schemaId.toString()});
                            try {
                                while (cursor.moveToNext()) {
                                    CategoryTable category = null;
                                    if (table.hasRecord(cursor, null)) {
                                        category = new CategoryTable();
                                        table.fillRecord(category, cursor, null);
                                    }
                                    loaded.add(category);
                                }
                                cursor.close();
                            } catch (Exception e) {
                                if (cursor != null) {
                                    cursor.close();
                                }
                                loaded = null;
                            } catch (Throwable t) {
                                if (cursor != null) {
                                    cursor.close();
                                }
                                throw t;
                            }

                            // The result, which may be null after a failed query, is stored on the
                            // schema under the categories key, while the local list falls back to
                            // an empty one.
                            schema.setRelated(keys.categoriesKey, loaded);
                            categories = loaded != null ? loaded : new ArrayList<CategoryTable>();
                        } else {
                            categories = new ArrayList<>();
                        }
                    }

                    // Null entries are skipped, but a category whose media path is null still adds
                    // a null path to the list.
                    for (CategoryTable category : categories) {
                        if (category != null)
                            mediaPaths.add((String) category.values.get(category.keys.mediaPathKey));
                    }

                    // The slideshow is started only when at least one path was collected; with
                    // none, the plain background colour stays.
                    if (mediaPaths.size() > 0) {
                        backgroundVideoHelper.showImages(mediaPaths);
                    }
                } else {
                    ThemeRecord schema = settings.getThemeRecord();
                    backgroundVideoHelper.showVideo((String) schema.values.get(schema.schema.videoKey));
                }
            }

            View bgColorLayer = findViewById(R.id.bg_tint);
            // With both a tint colour and an opacity, the overlay gets that colour at that
            // opacity. With only a colour, it gets the colour as stored. Either way the content
            // background turns transparent so the overlay sets the visible colour. With no tint
            // colour both layers are left unchanged.
            if (!StringUtils.isEmpty((String) settings.values.get(settings.keys.tintColorKey))
                    && (Float) settings.values.get(settings.keys.tintOpacityKey) != null) {
                int tintColor = ColorUtils.parseColor("#" + (String) settings.values.get(settings.keys.tintColorKey));
                bgColorLayer.setBackgroundColor(DrawableFactory.withOpacity(tintColor,
                        (Float) settings.values.get(settings.keys.tintOpacityKey)));
                mainLayout.setBackgroundColor(Color.TRANSPARENT);
            } else if (!StringUtils.isEmpty((String) settings.values.get(settings.keys.tintColorKey))) {
                bgColorLayer.setBackgroundColor(ColorUtils.parseColor("#" + (String) settings.values.get(settings.keys.tintColorKey)));
                mainLayout.setBackgroundColor(Color.TRANSPARENT);
            }

            viewBack.setOnClickListener(new LogoutResetListener(this));

            // The back view is hidden whenever the application has a non-empty backTarget.
            if (!StringUtils.isEmpty(((WikiQuizApplication) BaseApplication.instance).backTarget)) {
                viewBack.setVisibility(View.GONE);
            } else {
                viewBack.setVisibility(View.VISIBLE);
            }

            SignInButton signInButton = (SignInButton) findViewById(R.id.sign_in_button);
            View otherContent = findViewById(R.id.layout_registry_buttons);

            // Google sign-in and the form are mutually exclusive: with Google enabled only its
            // button shows, and the form buttons and the forgot-password link are hidden.
            if (UserSession.isGoogleEnabled()) {
                signInButton.setVisibility(View.VISIBLE);
                otherContent.setVisibility(View.GONE);
                tvForgetPassword.setVisibility(View.GONE);
            } else {
                signInButton.setVisibility(View.GONE);
                otherContent.setVisibility(View.VISIBLE);
                tvForgetPassword.setVisibility(View.VISIBLE);
            }
            signInButton.setOnClickListener(new DispatchClickListener(12, this));

            // getIntent().getExtras() is dereferenced directly, so the launching intent is
            // expected to carry extras; the country dialog is shown only when they include a
            // "countries" map.
            HashMap countries = (HashMap) getIntent().getExtras().get("countries");
            if (countries != null) {
                countryDialog = new CountrySelectDialog(this, countries);
                // The dialog holds this activity as its listener.
                countryDialog.listener = this;
                countryDialog.show();
            }
        }

    }

    @Override
    public final void refresh() {
        // The spinner position indexes a new list of the map's keys in HashMap iteration order:
        // position 2 picks the third key that iteration yields. It needs countryDialog to be
        // non-null.
        selectedCountry = (String) new ArrayList<>(countryDialog.countries.keySet()).get(countryDialog.countrySpinner.getSelectedItemPosition());

        // An empty or null selection leaves the dialog open so a country can still be chosen.
        if (!StringUtils.isEmpty(selectedCountry))
            countryDialog.dismiss();
    }

    /**
     * Ignored unless currentStep is 1. The alias and the password are kept so a later successful
     * login response can store credentials from them.
     */
    @Override
    public final void onRegistrationData(UserProfile user, boolean isPublic,
                                         boolean isAnonymous, ArrayList<String> topics, ArrayList<String> countries) {
        if (currentStep == 1) {
            this.registryUsername = user.getAlias();
            this.registryPassword = (String) user.values.get(user.columns.password);
            // The image path is attached as the "image" body part only when it is non-empty;
            // otherwise the registration goes without a picture.
            String imagePath = ImageFiles.getPath(null);
            String dialogTitle, dialogMessage;

            dialogTitle = TranslatedStrings.getTranslatedString(R.string.TR_TITULO_ALERTA_INFORMACION);
            dialogMessage = TranslatedStrings.getTranslatedString(R.string.TR_REGISTRANDO_USUARIO);
            showProgress(dialogTitle, dialogMessage);

            // The request carries the new user, the app token, the chosen topics and countries,
            // and the public and anonymous flags.
            ServiceRequest registryRequest = new CommentRequest(user, l_2.getAppToken(),
                    topics, countries, isPublic, isAnonymous);

            if (!StringUtils.isEmpty(imagePath) && !StringUtils.isEmpty(imagePath)) {
                registryRequest.putBody(imagePath, "image");
            }

            // The progress shown above stays up until the answer reaches onResponse, which begins
            // by posting work to the UI thread.
            checkConnectionAndRun(registryRequest, new LoginCallback(8), this);
        }
    }

    public final void sendInformation() {
        String title;
        String message;
        this.sendingInfo = true;

        title = TranslatedStrings.getTranslatedString(R.string.TR_TITULO_ALERTA_INFORMACION);
        message = TranslatedStrings.getTranslatedString(R.string.TR_ENVIANDO_INFORMACION);
        showProgress(title, message);

        // Sent with this activity as listener, so its answer is handled by onResponse like every
        // other request here.
        checkConnectionAndRun(new CommentRequest(l_2.getAppToken(), 10, 0), new ResponseParser(6),
                this);
    }

    public final void authenticateUser(String username, String token) {
        String title, message;

        title = TranslatedStrings.getTranslatedString(R.string.TR_TITULO_ALERTA_INFORMACION);
        message = TranslatedStrings.getTranslatedString(R.string.TR_AUTENTIFICANDO_USUARIO);
        showProgress(title, message);

        ServiceRequest loginRequest = new ActionRequest(this);
        // The same token hashes differently depending on loginAttempts: the first try passes true,
        // and the retry after one failure passes false.
        String pswdDigest = PasswordHasher.hash(token, loginAttempts == 0);
        // The nonce is the SHA-1 text of a random 64-bit number, so each header is unique even
        // within the same second.
        String nonce = Formats.sha1(Long.toString(new SecureRandom().nextLong()));
        // Created is in whole Unix seconds: a clock reading of 1700000000123 ms becomes
        // "1700000000".
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);

        // WSSE UsernameToken authentication header
        String auth = String.format("UsernameToken Username=\"%s\", PasswordDigest=\"%s\", Nonce=\"%s\", Created=\"%s\"",
                username,
                Base64Encoder.encode(Formats.sha1(nonce + timestamp + pswdDigest).getBytes()),
                Base64Encoder.encode(nonce.getBytes()),
                timestamp);

        // The header is the only credential carried by this request; the answer returns through
        // onResponse.
        loginRequest.headers.put("X-WSSE", auth);
        checkConnectionAndRun(loginRequest, new LoginCallback(8), this);
    }

    public final void loginWithGoogleAccount(GoogleSignInAccount account) {
        // A null account does nothing: no progress is shown and no request is sent.
        if (account != null) {
            String title, message;

            title = TranslatedStrings.getTranslatedString(R.string.TR_TITULO_ALERTA_INFORMACION);
            message = TranslatedStrings.getTranslatedString(R.string.TR_AUTENTIFICANDO_USUARIO);
            showProgress(title, message);

            // Only the Google ID token is sent; a success comes back as SEND_GOOGLE_TOKEN and goes
            // on as a normal LOGIN.
            checkConnectionAndRun(new ApiRequest(account.getIdToken(), 9, 0),
                    new LoginCallback(8), this);
        }
    }

    public final void loadLoginIcons() {
        // Each icon is looked up by its key, with the bundled drawable as the placeholder.
        ImageLoader.loadImageWithPlaceholder("LOGIN_USER_ICON", userIconView, R.drawable.ic_account);
        ImageLoader.loadImageWithPlaceholder("LOGIN_PASSWORD_ICON", passwordIconView, R.drawable.ic_password);
        ImageLoader.loadImageWithPlaceholder("LOGIN_EYE_ON_ICON", showPasswordIcon, R.drawable.eye_on);
    }

    @Override
    public final void onError(UpdateEvent event) {
        // Errors may arrive off the main thread, so handling is moved onto the UI thread before
        // anything touches views.
        runOnUiThread(new TaskRunnable(this, 6, event));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            Status status = result.getStatus();
            GoogleSignInAccount signInAccount;
            Task<GoogleSignInAccount> task;
            // Google status codes of zero or below mean success, for example SUCCESS (0) or
            // SUCCESS_CACHE (-1). A success with an account becomes a completed task; anything
            // else becomes a failed task built from the status.
            if (status.getStatusCode() <= 0 && (signInAccount = result.getSignInAccount()) != null) {
                task = Tasks.forResult(signInAccount);
            } else {
                task = Tasks.forException(ApiExceptionUtil.fromStatus(status));
            }
            try {
                // getResult rethrows a failed task's exception as ApiException; a failed sign-in
                // is only logged with its status code and no message is shown.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                loginWithGoogleAccount(account);
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                Log.d("RegistryActivity_", "signInResult:failed code=" + e.getStatus().getStatusCode());
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (backgroundVideoHelper != null) {
            TextureVideoView videoView = backgroundVideoHelper.videoView;
            if (videoView != null) {
                MediaPlayer mediaPlayer = videoView.mediaPlayer;
                // The player is released only while it is playing and then set to null so the view
                // cannot reuse a released player; a paused player is left as is.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    videoView.mediaPlayer.release();
                    videoView.mediaPlayer = null;
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (backgroundVideoHelper != null) {
            TextureVideoView videoView = backgroundVideoHelper.videoView;
            if (videoView != null) {
                String currentUrl = backgroundVideoHelper.currentUrl;
                // On return the video view's path is set back to the holder's current URL; with no
                // URL nothing is changed.
                if (currentUrl != null) {
                    videoView.videoPath = currentUrl;
                }
            }
        }
    }

    @Override
    public final void onResponse(ServiceResult result, String action) {
        // Posted to the UI thread first, before any branching, so it runs for every answer,
        // successful or not.
        runOnUiThread(new UiThreadTask(12, this));

        // Checks run in a fixed order: service unavailable, then version error, then success; only
        // when none of these holds is the answer treated as a failure.
        if (result.serviceUnavailable) {
            handler.post(new RegistryRunnable(this, 0));
        } else if (result.versionError) {
            handler.post(new VersionErrorRunnable(this, result));
        } else if (result.success) {
            final int A_SEND_GOOGLE_TOKEN = 4;
            final int A_GET_THEME = 0;
            final int A_GET_TRANSLATIONS = 2;
            final int A_GET_ICONS = 3;
            final int A_INCREMENT_LOGIN = 1;
            int actionIndex = -1;

            // Only these five action names get an index; any other name, including LOGIN and
            // REGISTRY, keeps -1 and falls to the default case.
            switch (action) {
                case "GET_THEME":
                    actionIndex = A_GET_THEME;
                    break;
                case "INCREMENT_LOGIN":
                    actionIndex = A_INCREMENT_LOGIN;
                    break;
                case "TRANSLATIONS":
                    actionIndex = A_GET_TRANSLATIONS;
                    break;
                case "ICONS":
                    actionIndex = A_GET_ICONS;
                    break;
                case "SEND_GOOGLE_TOKEN":
                    actionIndex = A_SEND_GOOGLE_TOKEN;
                    break;
            }
            switch (actionIndex) {
                case A_GET_THEME: {
                    // Posts a restart when loginRequired is set, yet still saves the settings and
                    // session below.
                    final LoginConfigResponse response = (LoginConfigResponse) result;
                    if (response.loginRequired)
                        handler.post(new ActivityRestartRunnable(0));

                    AppSettings setting = response.appSettings;
                    // The sync timestamp and last-login values are set to Long.MAX_VALUE before
                    // saving.
                    setting.setSyncTimestamp(Long.MAX_VALUE);
                    setting.updateSavedState();
                    setting.save();

                    UserSession session = response.userSession;
                    if (session != null) {
                        session.setLastLogin(Long.MAX_VALUE);
                        session.updateSavedState();
                        session.save();
                        // A non-null session from the answer replaces the activity's userSession
                        // after it is saved.
                        userSession = session;
                    }

                    handler.post(new d(13, this));

                    if (pendingRedirect)
                        Navigator.goToMain(this);
                    break;
                }
                case A_INCREMENT_LOGIN:
                    // Reports result code 1111 to the caller.
                    setResult(1111);
                    break;
                case A_GET_TRANSLATIONS:
                    // Translation success moves on to the main screen, and so does a translation
                    // failure in the error branch below.
                    Navigator.goToMain(this);
                    break;
                case A_GET_ICONS:
                    handler.post(new b1_2(14, this));
                    break;
                // A Google sign-in goes on as a LOGIN with the name and token of its answer, as the
                // integrated login's redirect does; that LOGIN's answer stores them as credentials.
                case A_SEND_GOOGLE_TOKEN: {
                    LoginResponse google = (LoginResponse) result;
                    registryUsername = google.profile.getAlias();
                    registryPassword = google.token;
                    // The lambda reads both fields when it runs, after this callback returns.
                    handler.post(() -> authenticateUser(registryUsername, registryPassword));
                    break;
                }
                default: {
                    // Any open login dialog is closed before the answer is read, whether or not
                    // the login goes on to succeed.
                    if (loginDialog != null) {
                        loginDialog.dialog.dismiss();
                        loginDialog = null;
                    }

                    // Any success that reaches this case is cast to LoginResponse, so every other
                    // successful action must be answered with one.
                    final LoginResponse response = (LoginResponse) result;
                    // An expired password posts its follow-up but does not stop the saving below.
                    if (response.expiredPassword) {
                        handler.post(new RegistryRunnable(this, 2));
                    }

                    AppSettings setting = response.settings;
                    setting.setSyncTimestamp(Long.MAX_VALUE);
                    setting.updateSavedState();
                    setting.save();

                    UserProfile profile = response.profile;
                    profile.updateSavedState();
                    profile.save();

                    // The world id and username of the logged-in profile are stored in
                    // preferences.
                    Preferences.getInstance().putLong(profile.getWorldId(), "KEY_USER_WORLD_ID");
                    Preferences.getInstance().putString("KEY_LOGIN_USERNAME", profile.getAlias());

                    profile.getSettings().updateSavedState();
                    profile.getSettings().save();

                    boolean success = false;

                    UserSession session = response.session;
                    session.setLastLogin(Long.MAX_VALUE);
                    session.updateSavedState();
                    session.save();
                    // On a first login the follow-up is posted and no credentials are stored, so
                    // neither the push token nor the dispatcher below runs.
                    if (response.firstLogin) {
                        handler.post(new RegistryRunnable(this, 1));
                    } else {
                        // With a remembered username and password, from registration or a Google
                        // answer, the password is hashed with the same rule as the login header
                        // and saved with the profile id and alias.
                        if (!StringUtils.isEmpty(this.registryUsername) && !StringUtils.isEmpty(this.registryPassword)) {
                            SessionManager mng = SessionManager.getInstance();
                            long syncTimestamp = response.profile.getId();
                            String username = response.profile.getAlias();
                            String pswd = this.registryPassword;
                            String pswdDigest = PasswordHasher.hash(pswd, loginAttempts == 0);
                            success = mng.saveCredentials(syncTimestamp, username, pswdDigest);
                        } else {
                            // Look up the stored world of the session
                            SharedRecordC table = SharedRecordC.instance;
                            FieldKey column = table.idColumn;
                            String sessionId = session.getSessionId();
                            ArrayList<UserSession> worlds = new ArrayList<>();
                            Cursor cursor = table.database.rawQuery(String.format("SELECT * FROM %s WHERE %s = ? AND %s != '%s' %s",
                                    table.tableName, column.columnName, table.stateField.columnName, "D", table.extraWhereClause()),
                                    new String[]{sessionId.toString()});
                            try {
                                while (cursor.moveToNext()) {
                                    UserSession world = null;
                                    if (table.hasRecord(cursor, null)) {
                                        world = new UserSession();
                                        table.fillRecord(world, cursor, null);
                                    }
                                    worlds.add(world);
                                }
                                cursor.close();
                            } catch (Exception e) {
                                if (cursor != null) {
                                    cursor.close();
                                }
                                // A failed query yields null and an empty result yields no row;
                                // both leave w null, so success stays false.
                                worlds = null;
                            } catch (Throwable t) {
                                if (cursor != null) {
                                    cursor.close();
                                }
                                throw t;
                            }
                            UserSession w = (worlds != null && !worlds.isEmpty()) ? worlds.get(0) : null;
                            SessionManager mng = SessionManager.getInstance();
                            long syncTimestamp = response.profile.getId();
                            String username = response.profile.getAlias();
                            String worldId = w != null ? (String) w.values.get(w.keys.nameColumn) : null;
                            if (w != null && SessionManager.login(syncTimestamp, username, worldId)) {
                                success = true;
                            }
                        }

                        // On success the push token is set up and the dispatcher is posted with
                        // the saved session and profile; the return skips the failure handling
                        // below.
                        if (success) {
                            ((WikiQuizApplication) BaseApplication.instance).setupPushToken(null);

                            handler.post(new ResponseDispatcher(this, session, profile, 3));
                            return;
                        }
                        Logger2.warn("Fallo al realizar el login");
                        // When neither path stored credentials, the session is logged out and an
                        // authentication error is shown.
                        SessionManager.getInstance().logout(this);

                        showAlert(this, TranslatedStrings.getTranslatedString(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                    }
                    break;
                }
            }
        } else {
            switch (action) {
                // A failed login counter update is only logged; the user sees nothing.
                case "INCREMENT_LOGIN":
                    Logger2.warn("INCREMENT_LOGIN_ERROR");
                    break;
                case "ICONS":
                    break;
                case "LOGIN": {
                    // A failed LOGIN signs out any Google client and clears its stored flags so
                    // the next attempt does not reuse that account.
                    GoogleSignInClient googleClient = WikiQuizApplication.googleSignInClient;
                    if (googleClient != null) {
                        googleClient.signOut();
                        WikiQuizApplication.googleSignInClient = null;
                        Preferences.getInstance().putString("KEY_HAS_GOOGLE_LOGIN", Boolean.toString(false));
                        Preferences.getInstance().putString("KEY_GOOGLE_CLIENT_ID", null);
                    }
                    // First failure: 0 becomes 1 and the follow-up is posted. Second failure: 1
                    // becomes 2, which does not match, so the counter resets to 0 and the alert
                    // shows the server's message or the default error.
                    loginAttempts++;

                    // Retry the login once before reporting the failure
                    if (loginAttempts == 1) {
                        handler.post(new m_2(12, this));
                    } else {
                        loginAttempts = 0;
                        showAlert(this, !StringUtils.isEmpty(result.message) ? result.message : TranslatedStrings.getTranslatedString(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                    }
                    break;
                }
                // Registration failures also sign out any Google client before the message is
                // chosen.
                case "REGISTRY": {
                    String message;
                    GoogleSignInClient googleClient = WikiQuizApplication.googleSignInClient;
                    if (googleClient != null) {
                        googleClient.signOut();
                        WikiQuizApplication.googleSignInClient = null;
                        Preferences.getInstance().putString("KEY_HAS_GOOGLE_LOGIN", Boolean.toString(false));
                        Preferences.getInstance().putString("KEY_GOOGLE_CLIENT_ID", null);
                    }

                    // The two known server codes map to translated messages; any other non-empty
                    // message is shown as sent, and an empty one gets the generic registration
                    // error.
                    if (!StringUtils.isEmpty(result.message)) {
                        switch (result.message) {
                            case "EMAIL_ALREADY_ON_USE":
                                message = TranslatedStrings.getTranslatedString(R.string.TR_EMAIL_ALREADY_ON_USE);
                                break;
                            case "USERNAME_ALREADY_ON_USE":
                                message = TranslatedStrings.getTranslatedString(R.string.TR_USERNAME_ALREADY_ON_USE);
                                break;
                            default:
                                message = result.message;
                                break;
                        }
                    } else {
                        message = TranslatedStrings.getTranslatedString(R.string.TR_ERROR_REGISTRANDO_USUARIO);
                    }
                    showAlert(this, message);
                    break;
                }
                case "TRANSLATIONS":
                    // Translation failure still goes to the main screen, the same as success.
                    Navigator.goToMain(this);
                    break;
                default:
                    // Any other failed action shows the server message when present, else the
                    // generic authentication error.
                    showAlert(this, !StringUtils.isEmpty(result.message) ? result.message : TranslatedStrings.getTranslatedString(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO));
                    break;
            }

        }
    }
}

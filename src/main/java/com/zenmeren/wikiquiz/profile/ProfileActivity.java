/*
 * Shows one user's profile screen, picked by the "USER_ID_PROFILE" extra, with a tabbed
 * ViewPager2, contact buttons, a follow heart and an edit panel for the signed-in user's own
 * profile. onCreate reads the intent, finishes early when there is no session user, no AppSettings
 * or no id, then wires the views and sends several requests through checkConnectionAndRun with
 * this activity as listener. onResponse forwards each reply by posting a runnable to the shared
 * handler. bindUser, given a loaded profile, fills the buttons, avatars and edit fields. A
 * self-reposting runnable resizes the pager from the end of onCreate until onDestroy removes it,
 * and onDestroy also broadcasts the held user.
 */
package com.zenmeren.wikiquiz.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.l_2;
import androidx.activity.n_2;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.zenmeren.commons.widget.CircularImageView;
import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.photoeditor.PhotoEditorActivity;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.iseazy.capcalm.R;

import app.ui.tasks.BaseActivity;
import app.broadcast.LocalBroadcast;
import android.graphics.BitmapFactory;
import app.text.StringUtils;
import androidx.core.content.ContextCompat;
import app.detail.ExpandOrLikeClickListener;
import app.dialogs.ActionClickListener;
import events.UpdateEvent;
import app.listeners.BaseApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.BitmapTypeRequest;
import intents.IntentBuilder;
import languages.LanguageUtils;
import listeners.ProfileListener;
import app.logging.Logger2;
import app.model.AppSettings;
import app.model.ChatMessage;
import app.model.ContentItem;
import app.model.DocumentBase;
import app.model.OpponentPrivacySettings;
import app.model.TaskBase;
import app.model.UserPrivacySettings;
import app.model.UserProfile;
import app.model.UserSession;
import app.request2.BindOptions;
import app.request2.ErrorReport;
import app.request2.GameResponseParser;
import pager.ProfilePagerAdapter;
import profileresponses.ProfileResponse;
import app.util.Refreshable;
import app.network.parser.CommentRequest;
import app.network.parser.ResponseParser;
import profile.BackClickListener;
import profile.CancelEditClickListener;
import profile.EditProfileClickListener;
import profile.HeartAnimationListener;
import app.profile.PageChangeListener;
import app.profile.ProfileCallbacks;
import profile.ProfileTextWatcher;
import profile.SelectLanguageClickListener;
import app.profile.MaintenanceRunnable;
import app.profile.TabSelectionColorListener;
import app.profile.VersionErrorRunnable;
import app.request.PageRequest;
import app.network.ServiceResult;
import app.ui2.ActionClickListener2;
import app.ui2.DispatchClickListener;
import app.welretia.FontManager;
import app.welretia.ImageDownloadTask;
import app.welretia.ImageLoadLogger;
import app.welretia.ImagePicker;
import app.welretia.Navigator;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;

import java.io.File;
import java.util.ArrayList;

/**
 * Several ProfileListener callbacks below have empty bodies. Network replies and failures reach
 * this class through onResponse and onEventFailed.
 */
public class ProfileActivity extends BaseActivity implements ProfileListener {

    public static final int NO_ERROR_CODE;

    static {
        NO_ERROR_CODE = 0;
    }

    /**
     * Filled from the "icon" extra in onCreate. It is null when the caller did not put that extra.
     */
    public String iconUrl;
    /**
     * Filled from the "full_name" extra. It is null when absent, as getStringExtra returns null
     * for a missing key.
     */
    public String fullName;
    /**
     * Created in onCreate only after the early-exit checks pass, so it stays null when onCreate
     * finishes early. This is why onDestroy checks it before removing callbacks.
     */
    public Handler handler;
    /**
     * Built in onCreate with a listener that opens PhotoEditorActivity on a picked image file or
     * shows a toast on failure. onActivityResult and onRequestPermissionsResult forward their
     * results to it.
     */
    public ImageDownloadTask photoPicker;
    public AppSettings appSettings;
    public Button editProfileButton;
    public ImageView phoneButton;
    public ImageView mailButton;
    public ImageView chatButton;
    public ViewGroup editContainer;
    public CircularImageView avatarImage;
    public CircularImageView avatarImageSmall;
    public EditText usernameInput;
    public EditText nameInput;
    public EditText lastNameInput;
    public TextView emailInput;
    public EditText phoneInput;
    public SwitchMaterial notificationSwitch;
    public ImageView btnCancel;
    public Button editSaveButton;
    public ViewGroup selectLanguageContainer;
    public TextView selectLanguageText;
    public TextView passwordChangedText;
    public ScrollView scrollView;
    /**
     * Read from the "CHANGE_HEADER" extra, default false. It decides whether the chat header is
     * set up and the receiver registered, and onDestroy keys its unregister call on this same
     * flag.
     */
    public boolean changeHeader;
    /**
     * A value of -1, the default when the extra is missing, makes chatReceiver ignore every
     * incoming message.
     */
    public long chatRoomId;
    /**
     * Assigned only inside the chat-header branch of onCreate. That is the same branch that
     * registers chatReceiver, the only code here that touches this view.
     */
    public View commentNotificationView;
    /**
     * Holds Long.MIN_VALUE when the intent lacks "USER_ID_PROFILE"; onCreate treats that as an
     * error and finishes.
     */
    public long userId;
    /**
     * Starts as the session user in onCreate and is replaced by the loaded profile in bindUser.
     * sendRefreshBroadcast sends whichever of these is held at that moment.
     */
    public UserProfile user;
    public Button changePasswordButton;
    public ViewPager2 viewPager;
    /**
     * Its fragments collection is read both by adjustTabHeight, keyed by tab position, and by
     * bindUser. Its pageCount is set to 6 or 4 in onCreate before the tabs are built.
     */
    public ProfilePagerAdapter pagerAdapter;
    public ProfileResponse profileResponse;
    /** The parts of the shown user's profile the tabs show: his rankings, progress and main data. */
    public profileresponses.UserBaseDataResponse baseData;
    public profileresponses.PerformanceResponse performance;
    public profileresponses.UserMainDataResponse mainData;
    /** The chart address CHART_TOKEN built, for the dashboard tab. */
    public String pendingText;
    public TabLayout tabLayout;
    /**
     * In the 1111 result, setting avatarPath clears avatarUrl and the reverse, so at most one of
     * them holds a value after that case. The 7 result sets avatarPath without touching avatarUrl.
     */
    public String avatarPath = null;
    public String avatarUrl = null;
    public String statusMessage = "";

    /**
     * Listens for "chat_message_receive_intent_action" while the chat header is active. It shows
     * the comment notification dot when the message belongs to this screen's chat room.
     */
    public final BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // The "MESSAGE" extra is read as a ChatMessage parcelable, and its boxed room id is
            // unboxed with longValue for the comparison below.
            TaskBase message = (ChatMessage) intent.getExtras().getParcelable("MESSAGE");
            long roomId = ProfileActivity.this.chatRoomId;

            // For example, with chatRoomId 42 a message for room 42 shows the dot and one for room
            // 7 does nothing. With chatRoomId -1 no message shows it. Nothing in this receiver
            // hides the dot again.
            if (roomId != -1L && roomId == message.getChatRoomId().longValue()) {
                ProfileActivity.this.commentNotificationView.setVisibility(View.VISIBLE);
            }
        }
    };

    // Reajusta la altura del ViewPager y se vuelve a programar cada 200 ms.
    public final Runnable adjustHeightRunnable;

    /**
     * The runnable reads the handler field when it runs, not when it is built. It must therefore
     * only be posted after onCreate has assigned handler, which happens at the end of onCreate.
     */
    public ProfileActivity() {
        new Handler();
        this.adjustHeightRunnable = new Runnable() {
            @Override
            public final void run() {
                adjustTabHeight();

                // Reposting itself makes this a loop that never ends on its own. Only the
                // removeCallbacks call in onDestroy stops it, and without that call it would keep
                // measuring views after the activity is gone.
                handler.postDelayed(this, 200);
            }
        };
    }

    /**
     * Sizes the pager to the natural height of the selected page, since the pager sits inside a
     * ScrollView. A missing fragment or a view that is not created yet leaves the height as it is.
     * Any exception is printed and swallowed, so the next 200 ms run just tries again.
     */
    public final void adjustTabHeight() {
        try {
            int position = tabLayout.getSelectedTabPosition();

            // Obtener el fragmento de la pestaña seleccionada.
            Fragment fragment = pagerAdapter.fragments.get(position);

            if (fragment != null) {
                View profileView = fragment.getView();

                if (profileView != null) {
                    // Medimos la vista con el ancho disponible.
                    profileView.measure(
                            View.MeasureSpec.makeMeasureSpec(viewPager.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                    // Comparing first keeps requestLayout from firing on every tick. For example,
                    // if the pager is 800 px and the content measures 1200 px, the height becomes
                    // 1200 and a layout pass is requested. On the next tick the two match and
                    // nothing happens.
                    if (viewPager.getLayoutParams().height != profileView.getMeasuredHeight()) {
                        viewPager.getLayoutParams().height = profileView.getMeasuredHeight();
                        viewPager.requestLayout();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getToolbarMenuId() {
        return 0;
    }

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_profile;
    }

    /* Lifecycle */

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays,
        // since the screen shows email and phone fields.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        Intent intent = getIntent();
        // Long.MIN_VALUE is a sentinel for a missing extra and is checked a few lines below.
        this.userId = intent.getLongExtra("USER_ID_PROFILE", Long.MIN_VALUE);
        this.changeHeader = intent.getBooleanExtra("CHANGE_HEADER", false);
        this.chatRoomId = intent.getLongExtra("CHAT_ROOM_ID", -1L);
        this.fullName = intent.getStringExtra("full_name");
        this.iconUrl = intent.getStringExtra("icon");

        Logger2.info("ProfileActivity USER_ID_PROFILE: " + this.userId);

        // With no session user the activity finishes before handler, views or requests are set up.
        // Every later step depends on that user.
        if (SessionManager.getCurrentUser() == null) {
            finish();
            return;
        }

        // The own-profile title is chosen when the session user's owner id equals the requested
        // id, and the user-card title otherwise. This runs before the id is validated, so a
        // missing id gets the user-card title just before the error alert.
        if (SessionManager.getCurrentUser().getOwnerId().equals(this.userId)) {
            setToolbarTitle(TranslatedStrings.getTranslatedString(R.string.TR_PERFIL));
        }
        else {
            setToolbarTitle(TranslatedStrings.getTranslatedString(R.string.TR_FICHA_DE_USUARIO));
        }

        this.appSettings = AppSettings.getInstance();

        // Either missing settings or the missing-id sentinel shows an alert and finishes. The
        // return leaves handler, photoPicker and all view fields unset.
        if (this.appSettings == null || this.userId == Long.MIN_VALUE) {
            showAlertAndFinish(this, TranslatedStrings.getTranslatedString(R.string.TR_SE_HA_PRODUCIDO_UN_ERROR_INESPERADO_DISCULPE_LAS_MOLESTIAS));
            return;
        }

        // All replies and failures below are forwarded through this handler. The requests are sent
        // only after this line, so handler is already set whenever a reply arrives.
        this.handler = new Handler();

        // savedInstanceState is handed to the picker so it can restore its own state after the
        // activity is recreated.
        this.photoPicker = new ImageDownloadTask(this, new ImagePicker.ImagePickerListener() {

            @Override
            public final void onImageFile(String path) {
                PhotoEditorActivity.start(ProfileActivity.this, path);
            }

            @Override
            public final void onImageError() {
                String message = TranslatedStrings.getTranslatedString(R.string.TR_ERROR_NO_HA_PODIDO_TOMARSE_LA_IMAGEN);
                Toast.makeText(ProfileActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        },
        savedInstanceState);

        // Each checkConnectionAndRun call pairs a request with a parser built from a numeric code
        // and passes this activity as listener, so its reply comes back through onResponse.
        checkConnectionAndRun(
                new ErrorReport(2),
                new GameResponseParser(2),
                this);

        this.scrollView = findViewById(R.id.sv_profile_activity);
        this.phoneButton = findViewById(R.id.iv_phone);
        this.mailButton = findViewById(R.id.iv_mail);
        this.chatButton = findViewById(R.id.iv_chat);
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));

        this.editProfileButton = findViewById(R.id.btn_profile_edit_profile);
        this.editProfileButton.setClickable(true);

        // Editing is offered only when the shown id is the session user's own and the session's
        // canEditProfile flag is true. That flag is unboxed from a Boolean here, so it must be
        // present.
        if (SessionManager.getCurrentUserId() == this.userId
                && (Boolean) this.userSession.values.get(this.userSession.schema.canEditProfile)) {
            this.editProfileButton.setOnClickListener(new EditProfileClickListener(this));
            this.editProfileButton.setVisibility(View.VISIBLE);
        }
        else {
            this.editProfileButton.setVisibility(View.GONE);
        }

        // When n_2.getUserId() differs from userId, the contact buttons are hidden behind a shimmering
        // skeleton. bindUser later hides the skeleton and shows the buttons.
        if (n_2.getUserId() != this.userId) {
            final SkeletonLayout skeletonLayout = findViewById(R.id.skeleton_buttons);
            skeletonLayout.setVisibility(View.VISIBLE);
            skeletonLayout.setMaskColor(Color.parseColor("#F5F5F5"));
            skeletonLayout.setShimmerColor(Color.parseColor("#F0F0F0"));
            skeletonLayout.setMaskCornerRadius(20);
            skeletonLayout.showSkeleton();

            FlexboxLayout buttonsLayout = findViewById(R.id.buttons_layout);
            buttonsLayout.setVisibility(View.GONE);
        }

        final TextView textView5 = findViewById(R.id.tv_edit_profile_title);
        final TextView textView6 = findViewById(R.id.tv_edit_profile_description);
        final TextView textView7 = findViewById(R.id.tv_edit_profile_name_title);
        final TextView textView8 = findViewById(R.id.tv_edit_profile_lastname_title);
        final TextView textView9 = findViewById(R.id.tv_edit_profile_alias_title);
        final TextView textView10 = findViewById(R.id.tv_edit_profile_email_title);
        final TextView textView11 = findViewById(R.id.tv_edit_profile_phone_title);
        final TextView textView12 = findViewById(R.id.tv_edit_profile_select_language_title);
        final TextView textView13 = findViewById(R.id.textView_email_description);
        final TextView textView14 = findViewById(R.id.textView_email_title);

        textView5.setText(TranslatedStrings.getTranslatedString(R.string.TR_YOUR_PROFILE));
        textView6.setText(TranslatedStrings.getTranslatedString(R.string.TR_YOUR_PROFILE));
        textView7.setText(TranslatedStrings.getTranslatedString(R.string.TR_NOMBRE));
        textView8.setText(TranslatedStrings.getTranslatedString(R.string.TR_APELLIDOS));
        textView9.setText(TranslatedStrings.getTranslatedString(R.string.TR_ALIAS));
        textView10.setText(TranslatedStrings.getTranslatedString(R.string.TR_EMAIL));
        textView11.setText(TranslatedStrings.getTranslatedString(R.string.TR_TELEFONO));
        textView12.setText(TranslatedStrings.getTranslatedString(R.string.TR_LANGUAGE));
        textView13.setText(TranslatedStrings.getTranslatedString(R.string.TR_ALLOW_NOTIFIED_EMAIL));

        this.editContainer = findViewById(R.id.container_profile_edit);
        // The edit panel starts hidden, and its fields are filled later by bindUser.
        this.editContainer.setVisibility(View.GONE);

        this.avatarImage = findViewById(R.id.cimg_edit_profile_user_avatar);
        this.avatarImage.setBorder(false);
        this.avatarImageSmall = findViewById(R.id.cimg_edit_profile_user_avatar_small);
        this.avatarImageSmall.setBorder(false);
        this.usernameInput = findViewById(R.id.edittext_edit_profile_username);
        this.usernameInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_ALIAS));
        this.nameInput = findViewById(R.id.edittext_edit_profile_name);
        this.nameInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_NOMBRE));
        this.lastNameInput = findViewById(R.id.edittext_edit_profile_lastname);
        this.lastNameInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_APELLIDOS));

        this.emailInput = findViewById(R.id.edittext_edit_profile_email);
        // External accounts get no email field. Because of the check below, they also get no click
        // action on the email container.
        this.emailInput.setVisibility(UserSession.isExternalAccount()
                ? View.GONE : View.VISIBLE);

        final FrameLayout containerEditProfileEmail = findViewById(R.id.container_edit_profile_email);

        if (this.emailInput.getVisibility() == View.VISIBLE) {
            containerEditProfileEmail.setOnClickListener(new ActionClickListener2(17, this));
        }

        this.phoneInput = findViewById(R.id.edittext_edit_profile_phone);
        this.phoneInput.setHint(TranslatedStrings.getTranslatedString(R.string.TR_TELEFONO));
        this.selectLanguageContainer = findViewById(R.id.container_edit_profile_select_language);
        this.selectLanguageContainer.setOnClickListener(new SelectLanguageClickListener(this));
        this.selectLanguageText = findViewById(R.id.tv_edit_profile_select_language);
        // The label comes from the application's current language, which requires
        // BaseApplication.instance to be a WikiQuizApplication.
        this.selectLanguageText.setText(
                LanguageUtils.findLanguage(0, ((WikiQuizApplication) BaseApplication.instance).language).label);
        ((ImageView) findViewById(R.id.img_edit_profile_select_language)).setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
        this.notificationSwitch = findViewById(R.id.switchNotification);
        this.btnCancel = findViewById(R.id.btn_profile_edit_cancel);
        this.btnCancel.setOnClickListener(new CancelEditClickListener(this));
        this.editSaveButton = findViewById(R.id.btn_profile_edit_save);

        // An accent color of 0 counts as no accent. The save button and the change-password button
        // then keep their layout styling, and both accent branches below are skipped.
        final int accentColor = this.appSettings.getAccentColor();

        if (accentColor != 0) {
            final Drawable drawable = getResources().getDrawable(R.drawable.round_button_yellow);
            drawable.setColorFilter(accentColor, PorterDuff.Mode.SRC_IN);
            this.editSaveButton.setBackground(drawable);
        }

        this.editSaveButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_GUARDAR).toUpperCase());
        // The int -1 is 0xFFFFFFFF, opaque white in ARGB.
        this.editSaveButton.setTextColor(-1);

        this.changePasswordButton = findViewById(R.id.tv_edit_profile_change_password_title);
        this.changePasswordButton.setTypeface(FontManager.getInstance().getBold());
        this.changePasswordButton.setText(TranslatedStrings.getTranslatedString(R.string.TR_CAMBIAR_CONTRASENYA));

        if (accentColor != 0) {
            this.changePasswordButton.setTextColor(this.appSettings.getAccentColor());
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this converts 2 dp to pixels. At a density
            // of 3.0 that gives a 6 px stroke. The cast on the next line needs the button's
            // background to be a GradientDrawable.
            final int strokeWidth = (int) TypedValue.applyDimension(1, 2.0f, getResources().getDisplayMetrics());
            ((GradientDrawable) this.changePasswordButton.getBackground()).setStroke(strokeWidth, this.appSettings.getAccentColor());
        }

        final UserSession sessionDocument = UserSession.getSessionDocument();

        // The null check guards only the hidePassword lookup. An external account hides the button
        // even when there is no session document.
        if ((sessionDocument != null && (Boolean) sessionDocument.values.get(sessionDocument.schema.hidePassword)) || UserSession.isExternalAccount()) {
            this.changePasswordButton.setVisibility(View.GONE);
        }

        (this.passwordChangedText = findViewById(R.id.tv_edit_profile_change_password_new_password_success)).setTypeface(FontManager.getInstance().italic);
        this.passwordChangedText.setText(TranslatedStrings.getTranslatedString(R.string.TR_CONTRASENA_CAMBIADA));
        this.passwordChangedText.setVisibility(View.GONE);

        // One watcher instance serves the four editable text fields. The email field and the
        // notification switch are not watched.
        final ProfileTextWatcher editProfileTextWatcher = new ProfileTextWatcher(this);
        this.nameInput.addTextChangedListener(editProfileTextWatcher);
        this.phoneInput.addTextChangedListener(editProfileTextWatcher);
        this.usernameInput.addTextChangedListener(editProfileTextWatcher);
        this.lastNameInput.addTextChangedListener(editProfileTextWatcher);

        // Besides restoring alpha and clickability, this is where the change-password button gets
        // its click listener.
        enableEditFields();

        final ImageView subHeaderIconLeft = findViewById(R.id.img_header_chat_ico_comment);
        final ImageView subHeaderIconRight = findViewById(R.id.img_header_chat_ico_profile);

        // The chat-style header appears only when the caller asked for it and chat is enabled for
        // the current session. Every other case hides both header icons.
        if (this.changeHeader) {
            if (UserSession.getCurrent().isChatEnabled()) {
                subHeaderIconLeft.setColorFilter(new PorterDuffColorFilter(this.appSettings.getHeaderTextColor(), PorterDuff.Mode.SRC_IN));
                subHeaderIconRight.setColorFilter(new PorterDuffColorFilter(this.appSettings.getHeaderTextColor(), PorterDuff.Mode.SRC_IN));
                subHeaderIconRight.setImageDrawable(getResources().getDrawable(R.drawable.ico_chat_profile_on));
                subHeaderIconLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View v) {
                        // The caller gets result code 4752 from this icon, and the activity closes
                        // with a fade. This path sends no broadcast here, but onDestroy sends one
                        // on every exit.
                        ProfileActivity.this.setResult(4752);
                        ProfileActivity.this.finish();
                        ProfileActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });

                final View viewById = findViewById(R.id.header_activity_chat);
                final View viewById2 = findViewById(R.id.container_profile_info_bar);
                viewById.setBackgroundColor(this.appSettings.getAccentColor());
                viewById.setVisibility(View.VISIBLE);
                viewById2.setVisibility(View.GONE);

                // The toolbar field can be null, so it is hidden only when present.
                if (this.toolbar != null) {
                    this.toolbar.setVisibility(View.GONE);
                }

                final ImageView imageView4 = findViewById(R.id.iv_header_chat_arrow_back);
                imageView4.setColorFilter(new PorterDuffColorFilter(this.appSettings.getHeaderTextColor(), PorterDuff.Mode.SRC_IN));
                this.commentNotificationView = findViewById(R.id.img_header_chat_ico_comment_notification);
                this.commentNotificationView.setVisibility(View.GONE);
                imageView4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View v) {
                        ProfileActivity.this.sendRefreshBroadcast();
                        ProfileActivity.this.finish();
                    }
                });
                final IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("chat_message_receive_intent_action");
                // The receiver is registered only in this branch, with the app-local broadcaster
                // rather than a system-wide one.
                LocalBroadcast.getInstance(this).registerReceiver(this.chatReceiver, intentFilter);
            }
            else {
                subHeaderIconLeft.setVisibility(View.GONE);
                subHeaderIconRight.setVisibility(View.GONE);
            }
        }
        else {
            subHeaderIconLeft.setVisibility(View.GONE);
            subHeaderIconRight.setVisibility(View.GONE);
        }

        // Three requests for the shown user follow, each using the app token from l_2 and its own
        // request and parser codes. Their replies go through onResponse, which posts to handler,
        // so even a reply received during onCreate is handled on the main thread only after
        // onCreate returns and the pager exists.
        checkConnectionAndRun(
                new PageRequest(
                        l_2.getAppToken(),
                        this.userId,
                        13),
                new BindOptions(13),
                this);

        checkConnectionAndRun(
                new ErrorReport(
                        14,
                        this.userId,
                        l_2.getAppToken()),
                new GameResponseParser(12),
                this);

        checkConnectionAndRun(
                new CommentRequest(
                    l_2.getAppToken(),
                    this.userId,
                    16),
                new ResponseParser(11),
                this);

        this.viewPager = findViewById(R.id.viewpager_profile);
        this.pagerAdapter = new ProfilePagerAdapter(this, this.userId);
        this.viewPager.registerOnPageChangeCallback(new PageChangeListener(this));

        // Until bindUser runs, the held user is the session user, not the profile being shown.
        this.user = SessionManager.getCurrentUser();

        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabLayout = findViewById(R.id.tablayout_profile);
        // The indicator is made invisible. Selection is shown instead by each tab's state-list
        // background from createTabBackground.
        tabLayout.setSelectedTabIndicatorColor(android.graphics.Color.TRANSPARENT);
        tabLayout.setSelectedTabIndicatorHeight(0);

        // The owner with edit rights gets six pages, and everyone else gets four. The offscreen
        // limit equals the page count, so every page stays alive once created, and bindUser can
        // refresh all of them.
        if (SessionManager.getCurrentUserId() == this.userId
                && (Boolean) this.userSession.values.get(this.userSession.schema.canEditProfile)) {
            this.pagerAdapter.pageCount = 6;
            this.viewPager.setOffscreenPageLimit(6);

            // The mediator creates the tabs when attach is called, so the labeling loop must run
            // after this line.
            new TabLayoutMediator(tabLayout, this.viewPager, new ProfileCallbacks(0)).attach();

            for (int i = 0; i < tabLayout.getTabCount(); ++i) {
                final TabLayout.Tab h = tabLayout.getTabAt(i);
                if (h != null) {
                    final View inflate = LayoutInflater.from(this).inflate(R.layout.custom_tab_profile, (ViewGroup) null);
                    final TextView textView32 = inflate.findViewById(R.id.text_tab);

                    // Six-tab order is dashboard, profile, drafts, publications, favorites and
                    // liked. Tab 0 starts with white text because it starts out selected. The
                    // other tabs keep the text color from the layout.
                    switch (i) {
                        case 0:
                            textView32.setText(TranslatedStrings.getTranslatedString(R.string.TR_DASHBOARD));
                            textView32.setTextColor(Color.parseColor("#FFFFFF"));
                            break;

                        case 1:
                            textView32.setText(TranslatedStrings.getTranslatedString(R.string.TR_YOUR_PROFILE));
                            break;

                        case 2:
                            textView32.setText(TranslatedStrings.getTranslatedString(R.string.TR_BORRADORES));
                            break;

                        case 3:
                            textView32.setText(TranslatedStrings.getTranslatedString(R.string.TR_PUBLICACIONES));
                            break;

                        case 4:
                            textView32.setText(TranslatedStrings.getTranslatedString(R.string.TR_FAVORITOS));
                            break;

                        case 5:
                            textView32.setText(TranslatedStrings.getTranslatedString(R.string.TR_LIKED));
                            break;
                    }

                    // Each tab gets its own new StateListDrawable, so no two tab views share one
                    // drawable.
                    inflate.setBackground(createTabBackground(this));
                    h.setCustomView(inflate);
                }
            }
        }
        else {
            this.pagerAdapter.pageCount = 4;
            this.viewPager.setOffscreenPageLimit(4);

            new TabLayoutMediator(tabLayout, this.viewPager, new ProfileCallbacks(0)).attach();

            for (int j = 0; j < tabLayout.getTabCount(); ++j) {
                final TabLayout.Tab h2 = tabLayout.getTabAt(j);
                if (h2 != null) {
                    final View inflate2 = LayoutInflater.from(this).inflate(R.layout.custom_tab_profile, (ViewGroup) null);
                    final TextView textView33 = inflate2.findViewById(R.id.text_tab);

                    // Four-tab order is dashboard, profile, publications and liked. Drafts and
                    // favorites are left out for viewers without edit rights.
                    switch (j) {
                        case 0:
                            textView33.setText(TranslatedStrings.getTranslatedString(R.string.TR_DASHBOARD));
                            textView33.setTextColor(Color.parseColor("#FFFFFF"));
                            break;

                        case 1:
                            textView33.setText(TranslatedStrings.getTranslatedString(R.string.TR_YOUR_PROFILE));
                            break;

                        case 2:
                            textView33.setText(TranslatedStrings.getTranslatedString(R.string.TR_PUBLICACIONES));
                            break;

                        case 3:
                            textView33.setText(TranslatedStrings.getTranslatedString(R.string.TR_LIKED));
                            break;
                    }

                    inflate2.setBackground(createTabBackground(this));
                    h2.setCustomView(inflate2);
                }
            }
        }

        tabLayout.addOnTabSelectedListener(new TabSelectionColorListener());
        // The pager keeps the height of its page's content, which grows as the page's data comes.
        this.handler.post(this.adjustHeightRunnable);
    }

    /**
     * The selected state draws a pill in the accent color, with the 500 px radius rounding both
     * ends of any tab under 1000 px tall. When AppSettings is null the pill has no fill set. Any
     * other state uses round_button_profile_disabled.
     */
    public static StateListDrawable createTabBackground(final Context context) {
        final StateListDrawable stateListDrawable = new StateListDrawable();
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        if (AppSettings.getInstance() != null) {
            gradientDrawable.setColor(AppSettings.getInstance().getAccentColor());
        }

        gradientDrawable.setCornerRadius(500.0f);
        final Drawable load = ContextCompat.getDrawable(context, R.drawable.round_button_profile_disabled);
        // 16842913 = android.R.attr.state_selected
        stateListDrawable.addState(new int[]{16842913}, gradientDrawable);
        // An empty state set matches every state, and a StateListDrawable uses the first match, so
        // this fallback must be added after the selected entry.
        stateListDrawable.addState(new int[0], load);
        return stateListDrawable;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (this.handler != null) {
            this.handler.removeCallbacks(this.adjustHeightRunnable);
        }
        this.sendRefreshBroadcast();

        if (this.changeHeader) {
            LocalBroadcast.getInstance(this).unregisterReceiver(this.chatReceiver);
        }
    }

    /**
     * Turns on full opacity and interaction for the avatars, the text inputs, the notification
     * switch, the cancel and save buttons and the language picker. It also attaches the
     * change-password listener with code 15. The email field is not touched here.
     */
    public final void enableEditFields() {
        this.changePasswordButton.setOnClickListener(new DispatchClickListener(15, this));

        this.avatarImage.setEnabled(true);
        this.avatarImage.setAlpha(1.0f);
        this.avatarImageSmall.setEnabled(true);
        this.avatarImageSmall.setAlpha(1.0f);
        this.usernameInput.setEnabled(true);
        this.usernameInput.setAlpha(1.0f);
        this.nameInput.setEnabled(true);
        this.nameInput.setAlpha(1.0f);
        this.phoneInput.setEnabled(true);
        this.phoneInput.setAlpha(1.0f);
        this.lastNameInput.setEnabled(true);
        this.lastNameInput.setAlpha(1.0f);
        this.notificationSwitch.setEnabled(true);
        this.notificationSwitch.setAlpha(1.0f);
        this.btnCancel.setClickable(true);
        this.btnCancel.setAlpha(1.0f);
        this.editSaveButton.setClickable(true);
        this.editSaveButton.setAlpha(1.0f);
        this.selectLanguageContainer.setClickable(true);
        this.selectLanguageContainer.setAlpha(1.0f);
    }

    /**
     * Sends the profile update. The avatar URL is overwritten only when s2 is non-empty, and s is
     * attached as the "image" parameter only when non-empty. The reply is parsed under code 18.
     */
    public final void requestUserUpdate(final UserProfile currentUser, final String s, final String s2, final boolean b) {
        // The boolean is passed straight into the request, which is tagged with code 18.
        final PageRequest sendUserUpdateRequest = new PageRequest(18, b);
        if (!StringUtils.isEmpty(s2)) {
            // setSubtitle changes the caller's profile object itself, so that object keeps s2 even
            // if the request later fails.
            currentUser.setSubtitle(s2);
        }

        sendUserUpdateRequest.setUser(currentUser);

        if (!StringUtils.isEmpty(s) && !StringUtils.isEmpty(s)) {
            sendUserUpdateRequest.addParam(s, "image");
        }

        this.checkConnectionAndRun(
                sendUserUpdateRequest,
                new BindOptions(18),
                this);
    }

    /**
     * Works in this order: store the profile, refresh the fragments, swap the skeleton for the
     * buttons, decide mail, chat and phone buttons, then the heart, then load the avatars and fill
     * the edit fields.
     */
    public final void bindUser(final UserProfile profile) {
        this.user = profile;

        // Walking by index and keyAt visits every stored fragment whatever its key. Only fragments
        // that implement Refreshable are asked to refresh.
        for (int i = 0; i < this.pagerAdapter.fragments.size(); ++i) {
            final Fragment f = this.pagerAdapter.fragments.get(this.pagerAdapter.fragments.keyAt(i));
            if (f instanceof Refreshable) {
                ((Refreshable) f).refresh();
            }
        }

        ((SkeletonLayout) findViewById(R.id.skeleton_buttons)).setVisibility(View.GONE);
        ((FlexboxLayout) findViewById(R.id.buttons_layout)).setVisibility(View.VISIBLE);

        boolean mailAllowed = true;

        // The mail button uses the chat flags. It is allowed on one's own profile, otherwise only
        // when a session document exists and both the opponent's and the user's chatEnabled flags
        // are true. For example, opponent true and user false gives false, and the button is
        // hidden. Both related-item lists must be non-empty for get(0).
        if (SessionManager.getCurrentUserId() != this.userId) {
            if (UserSession.getSessionDocument() == null) {
                mailAllowed = false;
            }
            else {
                final DocumentBase documentBase = UserSession.getSessionDocument();
                final OpponentPrivacySettings opponentPrivacySettings = (OpponentPrivacySettings) documentBase.getRelatedItems().get(0);

                boolean b;
                if ((Boolean) opponentPrivacySettings.values.get(opponentPrivacySettings.schema.chatEnabled)) {
                    final UserPrivacySettings userPrivacySettings = (UserPrivacySettings) documentBase.getUserPrivacyItems().get(0);
                    b = (Boolean) userPrivacySettings.values.get(userPrivacySettings.schema.chatEnabled);
                }
                else {
                    b = false;
                }

                mailAllowed = b;
            }
        }

        // Not allowed or a blank email hides the button. An allowed, non-blank email shows it only
        // under the n_2 check below, and otherwise leaves it as it was.
        if (!mailAllowed) {
            this.mailButton.setVisibility(View.GONE);
        }
        else if (!StringUtils.isBlank(profile.getEmail())) {
            // Even when mail is allowed, the button only appears while n_2.getUserId() differs from
            // userId. Otherwise its visibility is left unchanged.
            if (n_2.getUserId() != this.userId) {
                this.mailButton.setVisibility(View.VISIBLE);
                this.mailButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View v) {
                        final String email = profile.getEmail();
                        Navigator.sendEmail(ProfileActivity.this, email, null);
                    }
                });
            }
        }
        else {
            this.mailButton.setVisibility(View.GONE);
        }

        // When the n_2 id differs, the button appears if chat is enabled or viewMode is
        // "newLayout"; if neither holds, its visibility is left unchanged. When the ids match it
        // is hidden. A click opens a chat with a one-item list holding this profile.
        if (n_2.getUserId() != this.userId) {
            if (UserSession.getCurrent().isChatEnabled() || DocumentBase.viewMode.equals("newLayout")) {
                this.chatButton.setVisibility(View.VISIBLE);
                this.chatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View v) {
                        final ArrayList<UserProfile> list = new ArrayList<>();
                        list.add(profile);
                        Navigator.openChat(ProfileActivity.this, list, false);
                    }
                });
            }
        }
        else {
            this.chatButton.setVisibility(View.GONE);
        }

        // A blank phone always hides the button. Otherwise the same two-sided check as mail
        // applies, using the opponent's phoneVisible flag and the user's phoneEnabled flag.
        if (!StringUtils.isBlank(profile.getPhone())) {
            boolean phoneAllowed = true;

            if (n_2.getUserId() != this.userId) {
                if (UserSession.getSessionDocument() == null) {
                    phoneAllowed = false;
                }
                else {
                    final DocumentBase documentBase = UserSession.getSessionDocument();
                    final OpponentPrivacySettings opponentPrivacySettings = (OpponentPrivacySettings) documentBase.getRelatedItems().get(0);

                    boolean b2;
                    if ((Boolean) opponentPrivacySettings.values.get(opponentPrivacySettings.schema.phoneVisible)) {
                        final UserPrivacySettings userPrivacySettings2 = (UserPrivacySettings) documentBase.getUserPrivacyItems().get(0);
                        b2 = (Boolean) userPrivacySettings2.values.get(userPrivacySettings2.schema.phoneEnabled);
                    }
                    else {
                        b2 = false;
                    }

                    phoneAllowed = b2;
                }
            }

            // When the n_2 id equals userId, phoneAllowed stays true but neither branch runs, so
            // the button keeps its visibility from the layout.
            if (!phoneAllowed) {
                this.phoneButton.setVisibility(View.GONE);
            }
            else if (n_2.getUserId() != this.userId) {
                this.phoneButton.setVisibility(View.VISIBLE);
                this.phoneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(final View v) {
                        final String phone = profile.getPhone();
                        Navigator.dialPhone(ProfileActivity.this, phone);
                    }
                });
            }
        }
        else {
            this.phoneButton.setVisibility(View.GONE);
        }

        final FrameLayout containerHeart = findViewById(R.id.container_heart);
        // The heart shows frame 10 when the profile is followed and frame 1 when not, and appears
        // only when the n_2 id differs from userId.
        if (n_2.getUserId() != this.userId) {
            final ImageView imageViewHeart = findViewById(R.id.img_item_comment_icon);
            final LottieAnimationView heartAnimationView = findViewById(R.id.heart_animation);
            if (profile.isFollowing()) {
                imageViewHeart.setImageResource(R.drawable.ic_gif_like_frame_10);
            }
            else {
                imageViewHeart.setImageResource(R.drawable.ic_gif_like_frame_1);
            }

            containerHeart.setVisibility(View.VISIBLE);
            imageViewHeart.setOnClickListener(new ExpandOrLikeClickListener(this, imageViewHeart, heartAnimationView));

            final LottieAnimationView heartAnimation = findViewById(R.id.heart_animation);
            final ImageView imgItemCommentIcon = findViewById(R.id.img_item_comment_icon);
            // Clearing old listeners first keeps repeated bindUser calls from stacking one
            // HeartAnimationListener per call on the same animation view.
            heartAnimation.removeAllAnimatorListeners();
            heartAnimation.addAnimatorListener(new HeartAnimationListener(imgItemCommentIcon, heartAnimation));

            // this.user was set to profile at the top, so this repeats the icon choice above on
            // the same view with the same result.
            if (this.user.isFollowing()) {
                imgItemCommentIcon.setImageResource(R.drawable.ic_gif_like_frame_10);
            }
            else {
                imgItemCommentIcon.setImageResource(R.drawable.ic_gif_like_frame_1);
            }
        }
        else {
            containerHeart.setVisibility(View.GONE);
        }

        // Image loads are skipped once the activity is finishing. orEmpty keeps a null avatar URL
        // from reaching Glide as null, and the placeholder shows until the bitmap arrives.
        if (!isFinishing()) {
            final String orEmpty = StringUtils.orEmpty(profile.getAvatarUrl());

            final BitmapTypeRequest<String> imageRequestBuilder = Glide
                    .with(this)
                    .load(orEmpty).asBitmap();

            imageRequestBuilder.placeholder(R.drawable.ic_placeholder);
            imageRequestBuilder.into(this.avatarImage);
        }

        if (!isFinishing()) {
            final String orEmpty2 = StringUtils.orEmpty(profile.getAvatarUrl());

            final BitmapTypeRequest<String> imageRequestBuilder2 = Glide
                    .with(this)
                    .load(orEmpty2).asBitmap();

            imageRequestBuilder2.placeholder(R.drawable.ic_placeholder);
            imageRequestBuilder2.into(this.avatarImageSmall);
        }

        // When the session's avatarMode is 1 the camera flow of photoPicker starts. Any other
        // mode, or no session document, opens SelectAvatarImageActivity, whose result comes back
        // as request 1111.
        this.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                final UserSession session = UserSession.getSessionDocument();
                if (session != null && (Integer) session.values.get(session.schema.avatarMode) == 1) {
                    photoPicker.takePhoto();
                }
                else {
                    startActivityForResult(new Intent(ProfileActivity.this, SelectAvatarImageActivity.class), 1111);
                }
            }
        });
        // The text watcher was added in onCreate, so these programmatic setText calls also fire it
        // for the four watched fields.
        this.usernameInput.setText(StringUtils.orEmpty(profile.getUsername()));
        this.nameInput.setText(StringUtils.orEmpty(profile.getFirstName()));
        this.lastNameInput.setText(StringUtils.orEmpty(profile.getLastName()));
        this.emailInput.setText(StringUtils.orEmpty(profile.getEmail()));
        this.phoneInput.setText(StringUtils.orEmpty(profile.getPhone()));

        // notificationEnabled is unboxed from a Boolean, so the profile must carry that value.
        this.notificationSwitch.setChecked((Boolean) profile.values.get(profile.schema.notificationEnabled));
        this.editSaveButton.setOnClickListener(new ActionClickListener(9, this));
    }

    /**
     * Sends "REFRESH_FRIEND_DATA" through the app-local broadcaster with the held user under
     * "USER". That user is the session user if bindUser never ran, or null if onCreate finished
     * early.
     */
    public final void sendRefreshBroadcast() {
        final UserProfile currentUser = this.user;

        final Intent intent = IntentBuilder.forAction("REFRESH_FRIEND_DATA");

        final Bundle bundle = new Bundle();
        bundle.putParcelable("USER", currentUser);

        intent.putExtras(bundle);

        LocalBroadcast.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public final void onPageChanged(int position, int total) {
    }

    /**
     * Any exception from the base handling is printed and swallowed, so forwarding still happens.
     * Service-unavailable takes precedence over a version error, and all other replies go to a
     * ResultDispatcher with code 6. Every branch runs on the handler's thread.
     */
    @Override
    public final void onResponse(final ServiceResult result, final String s) {
        try {
            super.onResponse(result, s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result.serviceUnavailable) {
            handler.post(new MaintenanceRunnable(this));
        }
        else if (result.versionError) {
            handler.post(new VersionErrorRunnable(this, result));
        }
        else {
            handler.post(
                    new androidx.camera.view.ResultDispatcher(
                            this,
                            result,
                            s,
                            6));
        }
    }

    /**
     * This listener callback and the ones just below have empty bodies here.
     */
    @Override
    public final void onRefresh() {
    }

    @Override
    public final void onItemRemoved(final long id) {
    }

    @Override
    public final void onCustomEvent(final ContentItem item) {
    }

    @Override
    public final void onEvent(final ContentItem item) {
    }

    @Override
    public final void onItemEvent(final ContentItem item) {
    }

    /**
     * Posts to the handler and then shows an alert and finishes. The error's own message is used
     * when it is non-empty, and a generic user-data error text is used otherwise.
     */
    @Override
    public final void onEventFailed(final UpdateEvent error) {
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                if (error != null && !StringUtils.isEmpty((String) error.message)) {
                    ProfileActivity.this.showAlertAndFinish(ProfileActivity.this, (String) error.message);
                }
                else {
                    ProfileActivity.this.showAlertAndFinish(
                            ProfileActivity.this,
                            TranslatedStrings.getTranslatedString(R.string.TR_ERROR_INESPERADO_RECUPERANDO_INFORMACION_DE_USUARIO));
                }
            }
        });
    }

    /* Activity Results */

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // photoPicker sees every result first, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
        photoPicker.handleResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 7 does not check resultCode. It only needs a "path" extra, and it decodes
            // the file once for each avatar view.
            case 7:
                if (data == null) {
                    return;
                }

                if (!data.hasExtra("path")) {
                    return;
                }

                this.avatarPath = data.getStringExtra("path");
                this.avatarImage.setImageBitmap(BitmapFactory.decodeFile(this.avatarPath));

                if (this.avatarImageSmall != null) {
                    this.avatarImageSmall.setImageBitmap(BitmapFactory.decodeFile(this.avatarPath));
                }

                break;
            case 1111:
                // Only RESULT_OK is handled. If both extras are present, the file path wins over
                // the URL.
                if (resultCode == RESULT_OK) {
                    if (data != null && data.hasExtra("RESULT_AVATAR_PATH_FILE")) {
                        this.avatarPath = data.getStringExtra("RESULT_AVATAR_PATH_FILE");
                        this.avatarUrl = null;
                        System.out.println("PHOTO_TAKEN: " + this.avatarPath);
                        final File file = new File(this.avatarPath);
                        // avatarPath is stored even when the file is missing, but only an existing
                        // file is displayed. If decodeFile cannot decode it, it returns null and
                        // the views are cleared.
                        if (file.exists()) {
                            final Bitmap loadBitmap = BitmapFactory.decodeFile(this.avatarPath);
                            this.avatarImage.setImageBitmap(loadBitmap);

                            if (this.avatarImageSmall != null) {
                                this.avatarImageSmall.setImageBitmap(loadBitmap);
                            }
                        }
                    }
                    else if (data != null && data.hasExtra("RESULT_AVATAR_URL")) {
                        // The URL is shown through ImageLoadLogger. The cleared avatarPath keeps a
                        // stale local file from remaining alongside the new URL.
                        this.avatarUrl = data.getStringExtra("RESULT_AVATAR_URL");
                        this.avatarPath = null;
                        System.out.println("AVATAR_SELECTED: " + this.avatarUrl);
                        ImageLoadLogger.load(this.avatarImage, this.avatarUrl);

                        if (this.avatarImageSmall != null) {
                            ImageLoadLogger.load(this.avatarImageSmall, this.avatarUrl);
                        }
                    }
                }
        }
    }

    @Override
    public final void onResume() {
        // Letting the scroll view take focus before its children keeps an edit field from grabbing
        // focus when the screen resumes.
        super.onResume();

        if (this.scrollView != null) {
            this.scrollView.setFocusableInTouchMode(true);
            this.scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        }
    }

    @Override
    public final void onNetworkChanged(boolean connected, boolean changed) {

    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code except 601 is forwarded to photoPicker. For 601, an empty or denied
        // result simply returns.
        switch (requestCode) {
            case 601: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    throw null;
                }
                return;
            }
            default: {
                photoPicker.handlePermissionResult(requestCode, grantResults);
            }
        }
    }
}

/*
 * Base for the app's activities: onCreate sets up the toolbar, loading overlay and status bar,
 * network requests go through HttpService after a connectivity check, and service responses are
 * turned into UI actions. Requests enqueued with this activity as callback report back through
 * onResponse and onError, which move UI work onto the main thread through mainHandler or
 * runOnUiThread. The alert helpers post Runnable tasks to mainHandler, and those tasks check that
 * the context is a live Activity before showing anything. The two version checks compare a server
 * version with one stored in Preferences, and either skip the download (translations are then
 * loaded from cache) or request fresh data.
 */
package app.ui.tasks;

import android.graphics.Color;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenmeren.wikiquiz.WikiQuizApplication;
import com.zenmeren.wikiquiz.menu.MenuActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.iseazy.capcalm.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.json.JSONException;
import org.json.JSONObject;

import network.NetworkUtils;
import app.core.TaskRunnable;
import app.core.UiThreadTask;
import app.dialogs.NetworkConnectionDialog;
import events.UpdateEvent;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;
import app.request2.ErrorReport;
import app.request2.GameResponseParser;
import app.listeners.BaseApplication;
import app.logging.Logger2;
import app.model.AppSettings;
import app.model.UserSession;
import app.network.HttpService;
import app.network.ResponseParser;
import app.network.ServiceCallback;
import app.network.ServiceRequest;
import app.network.ServiceResult;
import app.network.parser.CommentRequest;
import app.prefs.Preferences;
import app.state.AppState;
import app.util.AlertUtils;
import app.text.StringUtils;

/**
 * Subclasses supply their layout through getContentLayoutId; the layout may contain the toolbar,
 * app_bar_layout, container_fragment_challenges_progress_loading and
 * progress_view_fragment_challenge views, and each missing view just turns off the matching
 * feature.
 */
public abstract class BaseActivity extends AppCompatActivity implements ServiceCallback {

    /**
     * When set, the next translations version check downloads the translations again.
     */
    public static boolean translationsUpdating = false;
    /**
     * Created in the constructor, so it is bound to the looper of the thread that builds the
     * activity, which for activities is the main thread; all four alert helpers and onError post
     * through it.
     */
    public final Handler mainHandler;
    public boolean hasPendingResponse;
    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public ActionBar actionBar;
    /**
     * Both this and progressWheel must be non-null for showLoading and hideLoading to act; both
     * are looked up in onCreate.
     */
    public RelativeLayout loadingContainer;
    public ProgressWheel progressWheel;
    /**
     * At most one progress dialog is tracked; showProgress dismisses the old one before replacing
     * it.
     */
    public ProgressDialog progressDialog;
    public AppSettings appSettings;
    public UserSession userSession;

    public BaseActivity() {
        this.mainHandler = new Handler();
    }

    /**
     * Layout resource passed to setContentView at the start of onCreate, before any findViewById
     * lookup.
     */
    public abstract int getContentLayoutId();

    /**
     * Hides the overlay and stops the wheel only when both views exist and
     * MenuActivity.reloadPending is false; while a reload is pending the overlay stays visible,
     * even through onPause.
     */
    public final void hideLoading() {
        View container = this.loadingContainer;
        if (container != null) {
            if (this.progressWheel != null && !MenuActivity.reloadPending) {
                container.setVisibility(View.GONE);
                ProgressWheel wheel = this.progressWheel;
                wheel.stopSpinning();
            }
        }
    }

    /**
     * Does nothing before showProgress has run; the field is not cleared after dismissing.
     */
    public final void dismissProgress() {
        if (this.progressDialog != null) {
            ProgressDialog dialog = this.progressDialog;
            dialog.dismiss();
        }
    }

    /**
     * The request is sent when the device is online, or when request.cacheable is set even
     * offline; only an offline, non-cacheable request is dropped, after the progress dialog is
     * dismissed and a translated no-connection dialog is shown. For example, offline with
     * cacheable false shows the dialog, enqueues nothing, and callback gets no call.
     */
    public <E> void checkConnectionAndRun(final ServiceRequest request, ResponseParser<E> parser, ServiceCallback callback) {
        if (!NetworkUtils.isConnected(this) && !request.cacheable) {
            this.dismissProgress();
            final String message = TranslatedStrings.getTranslatedString(R.string.TR_ESTA_APLICACION_REQUIERE_CONEXION_A_INTERENET_PARA_SU_CORRECTO_FUNCIONAMIENTO);
            String accept = TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR);
            final NetworkConnectionDialog connectionDialog = new NetworkConnectionDialog(this, message, accept);
            // Closing the dialog also hides the loading overlay, because the request was never
            // sent.
            connectionDialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    connectionDialog.dismiss();
                    BaseActivity.this.hideLoading();
                }
            });
            connectionDialog.show();
        } else {
            // A new HttpService is built for each request, wrapping the given parser.
            HttpService<E> service = new HttpService<>(parser);
            service.enqueue(request, callback);
        }
    }

    /**
     * Pending requests of this activity are cancelled: their results are not delivered.
     */
    public final void cancelRequests() {
        HttpService.cancel(this);
    }

    public final void setPortraitOrientation() {
        // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
        this.setRequestedOrientation(1);
    }

    /**
     * Returns true and requests new icons when no icons version is stored or responseVersion is
     * newer. With a stored 3, a responseVersion of 5 sends the request and returns true, while 3
     * returns false. The stored version is only read here, and results go to this activity's
     * ServiceCallback methods.
     */
    public final boolean checkIconsVersion(long responseVersion, String idPlayer) {
        Preferences preferences = Preferences.getInstance();
        String versionKey = "KEY_ICONS_VERSION";
        Long callVersion = preferences.getLong(versionKey);
        boolean result;
        if (callVersion == null || responseVersion > callVersion) {
            this.checkConnectionAndRun(new CommentRequest(idPlayer, 1L, 11), new app.network.parser.ResponseParser(7), this);
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Returns false when the stored translations are current and loads them from the TRANSLATIONS
     * preference into the application settings; returns true after requesting a fresh download.
     * With a stored version of 4, a responseVersion of 4 takes the cache path and 5 downloads,
     * while translationsUpdating forces the download whatever the versions.
     */
    public final boolean checkTranslationsVersion(long responseVersion, String idPlayer) {
        Preferences preferences = Preferences.getInstance();
        String versionKey = "KEY_TRANSLATIONS_VERSION";
        Long storedVersion = preferences.getLong(versionKey);
        boolean result;
        // All three conditions are needed for the cache path; a null stored version sends the
        // request.
        if (!translationsUpdating && storedVersion != null && responseVersion <= storedVersion) {
            preferences = Preferences.getInstance();
            SharedPreferences sharedPreferences = preferences.sharedPreferences;
            boolean contains = sharedPreferences.contains("TRANSLATIONS");
            result = false;
            JSONObject jsontSettings = null;
            // If the version is current but no TRANSLATIONS entry exists, nothing is loaded and
            // false is still returned.
            if (contains) {
                String stored = sharedPreferences.getString("TRANSLATIONS", null);
                try {
                    jsontSettings = new JSONObject(stored);
                } catch (JSONException exception) {
                    // Corrupt stored JSON ends in an unchecked exception rather than a fresh
                    // download.
                    throw new RuntimeException(exception);
                }
            }

            if (jsontSettings != null) {
                AppState component = WikiQuizApplication.component;
                WikiQuizApplication app = (WikiQuizApplication) BaseApplication.instance;
                app.putAllSettings(GameResponseParser.toStringMap(jsontSettings));
            }
        } else {
            // The flag is cleared before sending, so one forced update triggers one download.
            translationsUpdating = false;
            this.checkConnectionAndRun(new ErrorReport(19, 1, idPlayer), new GameResponseParser(17), this);
            result = true;
        }

        return result;
    }

    /**
     * Does nothing while actionBar is null; the app bar layout gets the same color so the whole
     * bar matches.
     */
    public final void setToolbarColor(int color) {
        ActionBar bar = this.actionBar;
        if (bar != null) {
            bar.setBackgroundDrawable(new ColorDrawable(color));
            View layout = this.appBarLayout;
            if (layout != null) {
                layout.setBackgroundColor(color);
            }
        }

    }

    /**
     * Must run before the title, home-button and color helpers, which return early while actionBar
     * is null; actionBar is read after setSupportActionBar so that it wraps this toolbar.
     */
    public final void setupToolbar(Toolbar toolbar, AppBarLayout layout) {
        this.setSupportActionBar(toolbar);
        this.appBarLayout = layout;
        this.actionBar = this.getSupportActionBar();
    }

    /**
     * Does nothing without an action bar; a title that StringUtils.isEmpty accepts is passed on as
     * null.
     */
    public final void setToolbarTitle(String title) {
        ActionBar bar = this.actionBar;
        if (bar == null) {
            return;
        }
        String shownTitle;
        if (StringUtils.isEmpty(title)) {
            shownTitle = null;
        } else {
            shownTitle = title;
        }

        bar.setTitle(shownTitle);
    }

    public final void showHomeButton() {
        ActionBar bar = this.actionBar;
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            this.actionBar.setHomeButtonEnabled(true);
        }

    }

    /**
     * Posting defers the dialog to the main thread, so callers on other threads can use it;
     * ShowMessageTask drops the alert if the context is not a live Activity.
     */
    public final void showAlert(final Context context, final String message) {
        this.mainHandler.post(new ShowMessageTask(context, message));
    }

    public final void showTitledAlert(final Context context, final String title, final String message) {
        this.mainHandler.post(new ShowTitledMessageTask(context, title, message));
    }

    /**
     * Pressing accept finishes this activity, which need not be the same object as context. No
     * dialog appears and nothing finishes when context is null, not an Activity, or already
     * finishing.
     */
    public final void showAlertAndFinish(final Context context, final String message) {
        Runnable task = new Runnable() {
            @Override
            public final void run() {
                Context dialogContext = context;
                if (dialogContext != null && dialogContext instanceof Activity && !((Activity) dialogContext).isFinishing()) {
                    String accept = TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR);
                    DialogInterface.OnClickListener finishListener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            BaseActivity.this.finish();
                        }
                    };
                    AlertUtils.showAlert(dialogContext, message, accept, finishListener);
                }

            }
        };
        this.mainHandler.post(task);
    }

    /**
     * Unlike showAlertAndFinish, an empty message shows nothing, so the activity stays open; the
     * dialog is not cancelable, so only the accept button closes it and finishes the activity.
     */
    public final void showTitledAlertAndFinish(final Context context, final String title, final String message) {
        Runnable task = new Runnable() {
            @Override
            public final void run() {
                Context dialogContext = context;
                if (dialogContext != null && dialogContext instanceof Activity && !((Activity) dialogContext).isFinishing()) {
                    if (!StringUtils.isEmpty(message)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
                        String accept = TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR);
                        DialogInterface.OnClickListener finishListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialogInterface, int i) {
                                BaseActivity.this.finish();
                            }
                        };
                        builder.setIcon(android.R.drawable.ic_dialog_info).setTitle(title).setMessage(message).setPositiveButton(accept, finishListener).setCancelable(false).show();
                    }
                }
            }
        };
        this.mainHandler.post(task);
    }

    /**
     * Alpha is reset to fully opaque in case the overlay was faded earlier; nothing happens unless
     * both views were found in onCreate.
     */
    public final void showLoading() {
        View container = this.loadingContainer;
        if (container != null) {
            ProgressWheel wheel = this.progressWheel;
            if (wheel != null) {
                container.setVisibility(View.VISIBLE);
                this.loadingContainer.setAlpha(1.0F);
                wheel.spin();
            }
        }
    }

    /**
     * Replaces any previous progress dialog; the new one can be cancelled with the back button.
     */
    public final void showProgress(String title, String message) {
        this.dismissProgress();
        ProgressDialog dialog = ProgressDialog.show(this, title, message);
        this.progressDialog = dialog;
        dialog.setCancelable(true);
    }

    public final void showToast(String message) {
        // Duration 1 is Toast.LENGTH_LONG; every toast message is also written to the log.
        Toast toast = Toast.makeText(this.getApplicationContext(), message, 1);
        toast.show();
        String logMessage = "Toast: " + message;
        Logger2.log(logMessage);
    }

    public final void setUnspecifiedOrientation() {
        // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, which lets the system choose.
        this.setRequestedOrientation(-1);
    }

    @Override
    public void onError(UpdateEvent updateEvent) {
        Runnable task = new Runnable() {
            @Override
            public final void run() {
                BaseActivity.this.dismissProgress();
            }
        };
        this.mainHandler.post(task);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view comes first, because every findViewById below reads from it.
        this.setContentView(this.getContentLayoutId());
        AppState component = WikiQuizApplication.component;
        synchronized ((WikiQuizApplication) BaseApplication.instance) {
        }
        this.appSettings = AppSettings.getInstance();
        this.userSession = UserSession.getInstance();
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        // Toolbar setup runs only when both the toolbar and the app bar layout exist in the
        // layout.
        AppBarLayout layout = this.appBarLayout = (AppBarLayout) this.findViewById(R.id.app_bar_layout);
        Toolbar it = this.toolbar;
        if (it != null && layout != null) {
            it.setNavigationIcon(2131231102);
            this.setupToolbar(this.toolbar, this.appBarLayout);
            this.showHomeButton();
            AppSettings settings = this.appSettings;
            if (settings != null) {
                this.toolbar.setTitleTextColor(settings.getTitleTextColor());
                this.setToolbarColor(this.appSettings.getPrimaryColor());
            } else {
                // With no settings, the title is black on a white bar
                // (-1 is Color.WHITE).
                this.toolbar.setTitleTextColor(Color.BLACK);
                this.setToolbarColor(-1);
            }
        }

        this.loadingContainer = (RelativeLayout) this.findViewById(R.id.container_fragment_challenges_progress_loading);
        // The overlay background is made transparent only when settings exist; otherwise the
        // layout's own background stays.
        if (this.loadingContainer != null && AppSettings.getInstance() != null) {
            this.loadingContainer.setBackgroundColor(0);
        }

        ProgressWheel wheel = (ProgressWheel) this.findViewById(R.id.progress_view_fragment_challenge);
        this.progressWheel = wheel;
        AppSettings settings = this.appSettings;
        if (settings != null && wheel != null) {
            // The wheel takes the primary color only when settings exist.
            wheel.setBarColor(settings.getPrimaryColor());
        }

        // Read again here so actionBar is set even when the layout has no toolbar and setupToolbar
        // never ran.
        this.actionBar = this.getSupportActionBar();
        int statusBarColor = this.getResources().getColor(R.color.colorStatusBar);
        // The status bar color always comes from the colorStatusBar resource, not from
        // AppSettings.
        this.getWindow().setStatusBarColor(statusBarColor);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppState component = WikiQuizApplication.component;
        synchronized ((WikiQuizApplication) BaseApplication.instance) {
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onPause() {
        // Whenever the activity leaves the foreground, any open progress dialog is dismissed and
        // the overlay is hidden, subject to MenuActivity.reloadPending.
        super.onPause();
        this.dismissProgress();
        this.hideLoading();
        // System.gc only suggests a collection to the runtime.
        System.gc();
        AppState component = WikiQuizApplication.component;
        WikiQuizApplication app = (WikiQuizApplication) BaseApplication.instance;
        app.getClass();
        synchronized ((WikiQuizApplication) BaseApplication.instance) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppState component = WikiQuizApplication.component;
        WikiQuizApplication app = (WikiQuizApplication) BaseApplication.instance;
        app.getClass();
        synchronized ((WikiQuizApplication) BaseApplication.instance) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppState component = WikiQuizApplication.component;
        synchronized ((WikiQuizApplication) BaseApplication.instance) {
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        AppState component = WikiQuizApplication.component;
        synchronized ((WikiQuizApplication) BaseApplication.instance) {
        }
    }

    @Override
    public void onResponse(ServiceResult response, String originalRequest) throws Exception {
        Handler handler = this.mainHandler;
        if (response != null && response.serviceUnavailable) {
            handler.post(new androidx.activity.d(14, this));
        } else if (response != null && response.versionError) {
            handler.post(new TaskRunnable(this, 7, response));
        } else if (response != null && response.logout) {
            SessionManager sessionManager = SessionManager.getInstance();
            sessionManager.logout(this);
            throw new Exception();
        } else {
            this.runOnUiThread(new UiThreadTask(13, this));
        }

    }
}

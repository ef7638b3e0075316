/*
 * Signs a user in through a web login page and then finishes the login using the server's replies.
 * onCreate loads the page and watches each navigation. An address with both a username and a token
 * is kept out of the web view and handed to LoginAuthRunnable. onResponse handles each reply by
 * its action. A successful LOGIN saves settings, profile and session, then continues with
 * LoginRunnable. TRANSLATIONS opens the main screen unless checkIconsVersion returns true, and
 * ICONS opens it on success or failure. A failed LOGIN shows a confirm dialog.
 */
package com.zenmeren.wikiquiz.login;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iseazy.capcalm.R;

import app.login.listeners.LoginAuthRunnable;
import app.login.listeners.LoginRunnable;
import app.login.listeners.LogoutClickListener;
import app.login.listeners.MaintenanceRunnable;
import app.login.listeners.SetupRunnable;
import app.login.listeners.VersionErrorRunnable;
import app.model.AppSettings;
import app.model.UserProfile;
import app.model.UserSession;
import app.network.ServiceResult;
import app.prefs.Preferences;
import app.session.LoginResponse;
import app.text.StringUtils;
import app.ui.tasks.BaseActivity;
import app.ui.tasks.ShowConfirmDialogTask;
import app.welretia.Navigator;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;
import welretia.LoginUrls;

/**
 * Login of a world with integrated (third-party) authentication: the world's login page is shown
 * in a web view. When the user has signed in there, the page goes to an address that carries
 * the query parameters "username" and "token"; they are sent as a WSSE LOGIN
 * (LoginAuthRunnable), and a successful LOGIN goes on to the main screen (LoginRunnable).
 */
public class IntegratedLoginactivity extends BaseActivity {

    /**
     * Created in onCreate on the main thread; every runnable of this screen is posted through it,
     * so they run on that thread in the order posted.
     */
    public Handler handler;
    public WebView webView;
    /** The token of the LOGIN in progress; stored as the user's secret when it succeeds. */
    public String pendingToken;

    @Override
    public final int getContentLayoutId() {
        return R.layout.activity_integrated_login;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        handler = new Handler();
        webView = (WebView) findViewById(R.id.webview_integrated_login);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is parsed here; getQueryParameter gives null when a parameter
                // is absent.
                Uri uri = Uri.parse(url);
                String username = uri.getQueryParameter("username");
                String token = uri.getQueryParameter("token");
                // Both values must be non-empty. Returning false lets the web view load the
                // address itself, so an address ending in "?username=abc&token=" just loads as a
                // page.
                if (StringUtils.isEmpty(username) || StringUtils.isEmpty(token)) {
                    return false;
                }
                // The login request starts on the main thread, and true keeps the web view from
                // loading the redirect address.
                handler.post(new LoginAuthRunnable(IntegratedLoginactivity.this, username, token));
                return true;
            }
        });
        loadLoginPage(LoginUrls.getLoginUrl());
    }

    public final void loadLoginPage(String url) {
        webView.loadUrl(url);
    }

    @Override
    public final void onResponse(ServiceResult result, String action) {
        // Posted before every other runnable of the reply, so it runs first whatever the action or
        // outcome.
        handler.post(new SetupRunnable(this));
        if (result.serviceUnavailable) {
            handler.post(new MaintenanceRunnable(this));
        } else if (result.versionError) {
            handler.post(new VersionErrorRunnable(this, result));
        } else if (result.success) {
            switch (action) {
                case "LOGIN": {
                    LoginResponse response = (LoginResponse) result;
                    AppSettings settings = response.settings;
                    // Settings, profile and session are each saved before LoginRunnable is posted,
                    // so the next screen finds them stored.
                    settings.updateSyncTimestamp(Long.MAX_VALUE);
                    settings.updateSavedState();
                    settings.save();
                    UserProfile profile = response.profile;
                    profile.updateSavedState();
                    profile.save();
                    Preferences.getInstance().putLong(profile.getUserWorldId(), "KEY_USER_WORLD_ID");
                    Preferences.getInstance().putString("KEY_LOGIN_USERNAME", profile.getAlias());
                    UserSession session = response.session;
                    session.updateSyncTimestamp(Long.MAX_VALUE);
                    session.updateSavedState();
                    session.save();
                    // The saved credentials pair the profile's id and alias with the token of this
                    // LOGIN.
                    SessionManager.saveCredentials(profile.getId(), profile.getAlias(), pendingToken);
                    handler.post(new LoginRunnable(this, session, profile));
                    break;
                }
                case "TRANSLATIONS":
                    // checkIconsVersion is given the session's last update and the stored token.
                    // The main screen opens here only when it returns false.
                    if (!checkIconsVersion(UserSession.getCurrent().getLastUpdated(), SessionManager.getToken())) {
                        Navigator.openMainScreen(this);
                    }
                    break;
                case "ICONS":
                    Navigator.openMainScreen(this);
                    break;
            }
        } else {
            switch (action) {
                case "LOGIN": {
                    // The web session is dropped on accept, so the user signs in again.
                    String message = !StringUtils.isEmpty(result.message) ? result.message : TranslatedStrings.getTranslatedString(R.string.TR_ERROR_REALIZANDO_AUTENTIFICACION_DE_USUARIO);
                    // The dialog shows the server's message, or the generic authentication error
                    // text when that message is null or empty.
                    handler.post(new ShowConfirmDialogTask(this, message, TranslatedStrings.getTranslatedString(R.string.TR_ACEPTAR),
                            new LogoutClickListener(this), TranslatedStrings.getTranslatedString(R.string.TR_CANCELAR)));
                    break;
                }
                // A failed translations or icons reply does not hold the user back: the main
                // screen opens anyway.
                case "TRANSLATIONS":
                case "ICONS":
                    Navigator.openMainScreen(this);
                    break;
            }
        }
    }
}

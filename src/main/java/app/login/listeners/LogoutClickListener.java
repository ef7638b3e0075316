/*
 * Dialog button handler that removes every WebView cookie and then loads the login page in the
 * activity, so the next login starts without the previous session's cookies.
 */
package app.login.listeners;

import android.content.DialogInterface;
import android.webkit.CookieManager;

import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;

import welretia.LoginUrls;

public final class LogoutClickListener implements DialogInterface.OnClickListener {

    public final IntegratedLoginactivity activity;

    public LogoutClickListener(IntegratedLoginactivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CookieManager.getInstance().removeAllCookie();
        activity.loadLoginPage(LoginUrls.getLoginUrl());
    }
}

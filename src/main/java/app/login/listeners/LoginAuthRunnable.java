/*
 * Starts user authentication: it keeps the password on the activity as a pending token, shows a
 * translated progress message, and builds an ActionRequest that carries a WSSE header made from
 * the credentials. The request runs through the activity's connectivity check, with a
 * LoginCallback and the activity as handlers.
 */
package app.login.listeners;

import com.zenmeren.wikiquiz.login.IntegratedLoginactivity;
import com.iseazy.capcalm.R;

import requests.ActionRequest;
import requests.LoginCallback;
import app.welretia.SessionManager;
import app.welretia.TranslatedStrings;
import app.network.ServiceRequest;

public final class LoginAuthRunnable implements Runnable {

    public final IntegratedLoginactivity activity;
    public final String username;
    public final String password;

    public LoginAuthRunnable(IntegratedLoginactivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        // Set before the request is sent, so the token is in place by the time any callback runs.
        activity.pendingToken = password;
        activity.showProgress(TranslatedStrings.getTranslatedString(R.string.TR_TITULO_ALERTA_INFORMACION), TranslatedStrings.getTranslatedString(R.string.TR_AUTENTIFICANDO_USUARIO));
        ServiceRequest request = new ActionRequest(activity);
        String wsseHeader = SessionManager.getInstance().buildWsseHeader(username, password);
        request.headers.put("X-WSSE", wsseHeader);
        activity.checkConnectionAndRun(request, new LoginCallback(8), activity);
    }
}

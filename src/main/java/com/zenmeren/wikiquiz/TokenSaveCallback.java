/*
 * Once the server answers the first token registration, stores the push token in preferences under
 * KEY_FIREBASE_TOKEN; errors are ignored, so the token stays unstored and a later send takes the
 * registration path again.
 */
package com.zenmeren.wikiquiz;

import events.UpdateEvent;

import app.network.ServiceCallback;
import app.network.ServiceResult;

import app.prefs.Preferences;

public final class TokenSaveCallback implements ServiceCallback {
    public final String token;

    public TokenSaveCallback(String token) {
        this.token = token;
    }

    @Override
    public final void onError(UpdateEvent updateEvent) {

    }

    @Override
    public final void onResponse(ServiceResult serviceResult, String response) throws Exception {
        Preferences.getInstance().putString("KEY_FIREBASE_TOKEN", token);
    }
}

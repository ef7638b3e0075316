/*
 * Once the server answers a token update, overwrites the stored KEY_FIREBASE_TOKEN with the new
 * token; errors are ignored and leave the previously stored token in place.
 */
package com.zenmeren.wikiquiz;

import events.UpdateEvent;

import app.network.ServiceCallback;
import app.network.ServiceResult;

import app.prefs.Preferences;

public final class TokenSaveFailCallback implements ServiceCallback {
    public final String token;

    public TokenSaveFailCallback(String token) {
        this.token = token;
    }

    @Override
    public final void onError(UpdateEvent updateEvent) {

    }

    @Override
    public final void onResponse(ServiceResult serviceResult, String response) {
        Preferences.getInstance().putString("KEY_FIREBASE_TOKEN", token);
    }
}

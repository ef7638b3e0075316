package com.zenmeren.wikiquiz.main;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import calls.CallLogger;

public class AppLifeCycleListener_LifecycleAdapter implements GeneratedAdapter {
    public final AppLifeCycleListener mReceiver;

    public AppLifeCycleListener_LifecycleAdapter(AppLifeCycleListener receiver) {
        mReceiver = receiver;
    }

    @Override
    public final void a(Lifecycle.Event event, boolean sWasCreated, CallLogger logger) {
        boolean callMethods = logger != null;
        if (sWasCreated) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!callMethods || logger.approveCall("onMoveToForeground")) {
                mReceiver.onMoveToForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!callMethods || logger.approveCall("onMoveToBackground")) {
                mReceiver.onMoveToBackground();
            }
            return;
        }
    }
}

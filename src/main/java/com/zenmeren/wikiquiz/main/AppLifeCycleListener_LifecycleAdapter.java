/*
 * Routes lifecycle events to AppLifeCycleListener: ON_START calls onMoveToForeground, ON_STOP
 * calls onMoveToBackground, and every other event is ignored.
 */
package com.zenmeren.wikiquiz.main;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppLifeCycleListener_LifecycleAdapter implements GeneratedAdapter {
    public final AppLifeCycleListener mReceiver;

    public AppLifeCycleListener_LifecycleAdapter(AppLifeCycleListener receiver) {
        mReceiver = receiver;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean sWasCreated, MethodCallsLogger logger) {
        // With no logger each matching method runs at once; with a logger it runs only when
        // approveCall accepts its name. A call with sWasCreated set returns before any method
        // runs.
        boolean callMethods = logger != null;
        if (sWasCreated) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!callMethods || logger.approveCall("onMoveToForeground", 1)) {
                mReceiver.onMoveToForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!callMethods || logger.approveCall("onMoveToBackground", 1)) {
                mReceiver.onMoveToBackground();
            }
            return;
        }
    }
}

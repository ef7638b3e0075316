/*
 * Turns the process moving to the background or foreground into session-tracker tasks on the event
 * thread. Stop posts a pause task. Start posts a resume task, preceded by an extra pause task when
 * the tracker's wasStopped flag is set.
 */
package com.zenmeren.wikiquiz.main;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.events.EventThread;

import session.SessionPauseTask;
import session.SessionResumeTask;
import session.SessionTracker;

import app.state.AppState;

public class AppLifeCycleListener implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onMoveToBackground() {
        SessionTracker sessionTracker = AppState.sessionTracker;

        // getClass() throws NullPointerException when AppState holds no tracker, so no task is
        // built for a null tracker.
        sessionTracker.getClass();
        EventThread.runOnEventThread(new SessionPauseTask(sessionTracker));
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        if (AppState.sessionTracker.wasStopped) {
            SessionTracker sessionTracker = AppState.sessionTracker;

            sessionTracker.getClass();
            EventThread.runOnEventThread(new SessionPauseTask(sessionTracker));
        }

        SessionTracker sessionTracker = AppState.sessionTracker;

        sessionTracker.getClass();
        EventThread.runOnEventThread(new SessionResumeTask(sessionTracker));
    }
}

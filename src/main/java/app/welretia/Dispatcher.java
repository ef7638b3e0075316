package app.welretia;

import android.os.CountDownTimer;

/**
 * Times the document on screen: dispatch starts a countdown of the document's duration (in
 * seconds) for its screen, which hears each second and the end when it is a TimerListener. Only
 * one countdown runs at a time; a new one or reset stops the previous.
 */
public final class Dispatcher {

    /** A screen that follows the countdown of the document it shows. */
    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    public static CountDownTimer timer;
    /** The level (or progress) of the document being timed. */
    public static Number level;

    private Dispatcher() {
    }

    public static void dispatch(Number level, Number seconds, final Object owner) {
        reset();
        Dispatcher.level = level;
        if (seconds == null || seconds.longValue() <= 0) {
            return;
        }
        timer = new CountDownTimer(seconds.longValue() * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (owner instanceof TimerListener) {
                    ((TimerListener) owner).onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                if (owner instanceof TimerListener) {
                    ((TimerListener) owner).onFinish();
                }
            }
        };
        timer.start();
    }

    /** The document left the screen: its countdown stops. */
    public static void dispatch() {
        reset();
    }

    public static void reset() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        level = null;
    }
}

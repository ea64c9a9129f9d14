/*
 * Feeds touch events to a TouchDetectorImpl and keeps its latest verdict in a static flag. When
 * scheduled on the Timer, CheckTask posts each check to the main looper, so the detector is polled
 * on the main thread. Once a check returns false, the next run sets the static timedOut flag.
 */
package com.dortevik.revelocksdklib.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.dortevik.revelocksdklib.utils.TouchDetector;
import com.dortevik.revelocksdklib.utils.TouchDetectorImpl;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Detects touches on the screen.
 */
@Injectable
public class TouchMonitor {

    public static final long TAP_INTERVAL_MS = 250;
    /**
     * Static, so the last handleTouch result is shared by every TouchMonitor.
     */
    public static boolean touchEnabled = true;
    public static boolean timedOut = false;
    public final TouchDetector detector;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Timer timer = new Timer();
    public final CheckTask checkTask = new CheckTask();

    public void onStart() {

    }

    public void onStop() {
    }


    @Inject
    public TouchMonitor(Context context) {
        detector = new TouchDetectorImpl(context);
    }

    /**
     * Passes a touch event to the detector
     *
     * @param event touch event for this activity
     */
    public void onTouch(MotionEvent event) {
        touchEnabled = detector.handleTouch(event);
    }

    /**
     * Returns true if TouchMonitor is active
     *
     * @return TouchMonitor status
     */
    public boolean isActive() {
        return false;
    }

    public class CheckTask extends TimerTask {

        public boolean checking = true;

        /**
         * After detector.check first returns false it is no longer called, and each later run only
         * sets timedOut.
         */
        public final void check() {
            if (checking) {
                checking = detector.check();
            } else {
                timedOut = true;
            }
        }

        @Override
        public void run() {
            final Runnable checkRunnable = new Runnable() {
                @Override
                public void run() {
                    check();
                }
            };

            // Hands the check to the main thread instead of running it on the Timer thread.
            mainHandler.post(checkRunnable);
        }
    }

}

/*
 * Forces a logout at most once per session while enabled. If an AutoLogoutAction is set, it runs
 * on the main thread. Otherwise, when the context is a live Activity, a non-cancelable alert
 * counts down from five through CountdownTask runs posted a second apart, and finishing the
 * activity ends it. lastSessionId holds the session already handled, so repeated enable calls for
 * that session do nothing until disable clears it.
 */
package com.dortevik.revelocksdklib.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dortevik.revelocksdklib.AutoLogoutAction;
import com.dortevik.revelocksdklib.utils.ActivityHelper;
import com.dortevik.revelocksdklib.utils.DebugLog;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.util.Locale;

@Injectable
public class LogoutCountermeasure implements ActiveToggle {
    public static final int COUNTDOWN_SECONDS = 5;
    public static final String TITLE = "Security alert";
    public static final String MESSAGE_FORMAT = "Sorry, you are going to be logged out for security reasons.\n\nClosing application in %d seconds.";

    public final Context context;
    public final ActivityHelper activityHelper;
    public final ConfigState sessionProvider;
    public final DebugLog logger;
    /**
     * Empty means no session has been handled yet; enable and isActive compare it with the
     * configuration's app id.
     */
    public String lastSessionId = "";

    public AutoLogoutAction autoLogoutAction;

    @Inject
    public LogoutCountermeasure(
            Context context, ActivityHelper activityHelper, ConfigState sessionProvider
    ) {
        this.context = context;
        this.activityHelper = activityHelper;
        this.sessionProvider = sessionProvider;
        this.logger = new DebugLog(this);
    }

    public void setAutoLogoutAction(AutoLogoutAction action) {
        this.autoLogoutAction = action;
    }

    @Override
    public void enable() {
        String currentSessionId = sessionProvider.getAppId();
        // A null id, or one equal to the session already handled, skips the action.
        if (currentSessionId == null || this.lastSessionId.equals(currentSessionId)) {
            logger.debug("Countermeasure already enabled for session: [%s] ", sessionProvider.getAppId());
            return;
        }
        logger.debug("Enabling countermeasure for session: [%s] ", sessionProvider.getAppId());
        if (autoLogoutAction == null) {
            showCountdownDialog();
            logger.debug("Fallback logout executed");
        } else {
            runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (autoLogoutAction.logout()) {
                        logger.debug("AutoLogout logout executed successfully");
                    } else {
                        logger.debug("AutoLogout action returned false");
                    }
                }
            }, 0);
        }
        // Recorded right after scheduling, so a second enable in the same session is ignored even
        // though the action runs later on the main thread.
        this.lastSessionId = currentSessionId;
    }

    @Override
    public void disable() {
        this.lastSessionId = "";
        logger.debug("Countermeasure disabled");
    }

    /**
     * Acts only for an Activity context; any other context shows nothing. If the activity is
     * finishing, it clears the handled session and returns without a dialog.
     */
    public final void showCountdownDialog() {
        if (context instanceof Activity) {
            if (!isActivityAlive()) {
                this.lastSessionId = "";
                return;
            }
            runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    // The dialog opens at COUNTDOWN_SECONDS, and the first tick a second later
                    // shows 4.
                    AlertDialog dialog = LogoutCountermeasure.this.showAlertDialog();
                    LogoutCountermeasure.this.scheduleCountdown(dialog, COUNTDOWN_SECONDS);
                }
            }, 0);
        }
    }

    public final boolean isActivityAlive() {
        Activity activity = (Activity) context;
        return !activity.isFinishing();
    }

    /**
     * setCancelable(false) keeps the back button and outside taps from dismissing the countdown.
     */
    public final AlertDialog showAlertDialog() {
        return new AlertDialog.Builder(context)
                .setTitle(TITLE)
                .setMessage(buildCountdownMessage(COUNTDOWN_SECONDS))
                .setCancelable(false)
                .show();
    }

    public final void scheduleCountdown(final AlertDialog dialog, final int remainingSeconds) {
        runOnMainThreadDelayed(new CountdownTask(this, remainingSeconds, dialog), 1000);
    }

    public final String buildCountdownMessage(int seconds) {
        // Locale.ENGLISH keeps the number format fixed whatever the device locale is.
        return String.format(Locale.ENGLISH, MESSAGE_FORMAT, seconds);
    }

    public final void finishActivity() {
        activityHelper.finish((Activity) context);
    }

    public final void runOnMainThread(Runnable task) {
        runOnMainThreadDelayed(task, 0);
    }

    /**
     * A delay of zero or less posts at once. A new Handler on the main looper lets callers on any
     * thread reach the UI thread.
     */
    public final void runOnMainThreadDelayed(Runnable task, int delayMs) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (delayMs > 0) {
            handler.postDelayed(task, delayMs);
        } else {
            handler.post(task);
        }
    }

    @Override
    public boolean isActive() {
        // True while the handled session matches the current app id, which also holds when both
        // are empty.
        return this.lastSessionId.equals(sessionProvider.getAppId());
    }
}

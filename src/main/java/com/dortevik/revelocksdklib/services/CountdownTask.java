/*
 * Advances the logout dialog's countdown by one step each time it runs. It rewrites the message
 * with the decremented count, then either finishes the activity at zero or asks the countermeasure
 * to post the next tick.
 */
package com.dortevik.revelocksdklib.services;

import android.app.AlertDialog;

public class CountdownTask implements Runnable {
    public final LogoutCountermeasure countermeasure;

    public final int remainingSeconds;

    public final AlertDialog dialog;

    public CountdownTask(LogoutCountermeasure logoutCountermeasure, int remainingSeconds, AlertDialog dialog) {
        this.countermeasure = logoutCountermeasure;
        this.remainingSeconds = remainingSeconds;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Example: a task built with 5 shows 4 and schedules a task holding 4, and the task
        // holding 1 shows 0 and finishes.
        int newRemaining = this.remainingSeconds - 1;
        this.dialog.setMessage(this.countermeasure.buildCountdownMessage(newRemaining));
        if (newRemaining == 0) {
            this.countermeasure.finishActivity();
        } else {
            this.countermeasure.scheduleCountdown(this.dialog, newRemaining);
        }
    }
}

package com.dortevik.revelocksdklib.services;

/**
 * Specific single method interface used to pass a callback to be notified when the syncronization
 * of local time with the server is completed
 */
public interface TimeSyncer {
    /**
     * Action done to notify the callback of a complete syncronization of local time.
     */
    public interface SyncCallback {

        /**
         * ServerTime calls this once per request, both after a non-2xx response and when already
         * synced.
         */
        void onDone();
    }

    /**
     * Apply local change needed to perform time synchronization.
     *
     * @param callback instance to be notified of end of routine.
     */

    public void requestSync(SyncCallback callback);
}

package com.zenmeto.onboarding.bam2.interactor.network;

import android.content.Context;

/**
 * Wraps ConnectionStateMonitor, which is created anew on each start.
 */
public class NetworkManager {

    private NetworkChangeListener listener;

    private ConnectionStateMonitor monitor;
    private ConnectivityBroadcastReceiver receiver;

    /**
     * Constructor
     *
     * @param listener Network change listener
     */
    public NetworkManager(NetworkChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Start network change listener
     *
     * @param context Application context
     */
    public void start(Context context) {
        monitor = new ConnectionStateMonitor(listener);
        monitor.start(context);
    }

    /**
     * Finish network change listener
     *
     * @param context Application context
     */
    public void stop(Context context) {
        // start must have been called first, otherwise monitor is null.
        monitor.stop(context);
    }

}

/*
 * Handles the connectivity-change broadcast by asking ConnectionHelper whether the device is
 * connected or connecting. It then updates ConnectionHelper's shared static state (the online flag
 * and the last no-connection timestamp) and notifies the listener with the matching NetworkState.
 * Broadcasts with any other action are ignored.
 */
package com.zenmeto.onboarding.bam2.interactor.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityBroadcastReceiver extends BroadcastReceiver {

    static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private NetworkChangeListener listener;

    ConnectivityBroadcastReceiver(NetworkChangeListener listener) {
        this.listener = listener;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (CONNECTIVITY_CHANGE_ACTION.equals(intent.getAction())) {
            if (!ConnectionHelper.isConnectedOrConnecting(context)) {
                // -1 means no disconnection has been stamped yet. Later stamps are refreshed only
                // when more than 1000 ms have passed: stored 10,000 and now 10,600 keeps 10,000,
                // while now 11,200 replaces it.
                if (ConnectionHelper.lastNoConnectionTs == -1) {
                    ConnectionHelper.lastNoConnectionTs = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - ConnectionHelper.lastNoConnectionTs > 1000) {
                    ConnectionHelper.lastNoConnectionTs = System.currentTimeMillis();
                }
                if (ConnectionHelper.isOnline) {
                    ConnectionHelper.isOnline = false;
                }
                if (listener != null) {
                    listener.onNetWorkChange(NetworkState.DISCONNECTED);
                }
            } else {
                // The connected path sets the flag but leaves lastNoConnectionTs as it was.
                ConnectionHelper.isOnline = true;
                if (listener != null) {
                    listener.onNetWorkChange(NetworkState.CONNECTED);
                }
            }
        }
    }
}

/*
 * Reports network availability changes to a NetworkChangeListener by registering itself as a
 * ConnectivityManager callback for networks with cellular or Wi‑Fi transport. start must run
 * before any callback arrives, and stop unregisters this same instance, so both calls need the one
 * object. A network becoming available maps to CONNECTED, while losing, lost and unavailable all
 * map to DISCONNECTED. A null listener makes every callback a no-op.
 */
package com.zenmeto.onboarding.bam2.interactor.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

public class ConnectionStateMonitor extends ConnectivityManager.NetworkCallback {

    private NetworkChangeListener listener;

    /**
     * Several transport types on one request are alternatives, so a network with either cellular
     * or Wi‑Fi transport matches. The request is built once per instance and reused at
     * registration.
     */
    private final NetworkRequest networkRequest = new NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build();

    ConnectionStateMonitor(NetworkChangeListener listener) {
        this.listener = listener;
    }

    public void start(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Registers this object itself, so the same instance must later be passed to
        // unregisterNetworkCallback in stop.
        connectivityManager.registerNetworkCallback(networkRequest, this);
    }

    public void stop(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unregistration is by object identity, so this only works on the instance that start
        // registered.
        connectivityManager.unregisterNetworkCallback(this);
    }

    @Override
    public void onAvailable(Network network) {
        if (listener != null)
            listener.onNetWorkChange(NetworkState.CONNECTED);
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        if (listener != null)
            listener.onNetWorkChange(NetworkState.DISCONNECTED);
    }

    @Override
    public void onLost(Network network) {
        // Callbacks are per network and the listener gets no network identity, so losing one of
        // two matching networks still reports DISCONNECTED.
        if (listener != null)
            listener.onNetWorkChange(NetworkState.DISCONNECTED);
    }

    @Override
    public void onUnavailable() {
        if (listener != null)
            listener.onNetWorkChange(NetworkState.DISCONNECTED);
    }
}

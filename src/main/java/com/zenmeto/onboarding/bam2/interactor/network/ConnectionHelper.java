package com.zenmeto.onboarding.bam2.interactor.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Shared connectivity flags that ConnectivityBroadcastReceiver keeps up to date.
 */
public class ConnectionHelper {

    /** Time of the last outage seen, -1 while none has been seen. */
    public static long lastNoConnectionTs = -1;
    public static boolean isOnline = true;

    public static boolean isConnectedOrConnecting(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }
}

/*
 * Registers a subclass-supplied BroadcastReceiver for package broadcasts when started and
 * unregisters it when stopped. The filter is built from a single action, taken as a given
 * IntentFilter, or by default covers package added and removed. A registered flag makes repeated
 * start or stop calls do nothing. Receiver callbacks run on the handler taken from the
 * TaskExecutor.
 */
package com.dortevik.revelocksdklib.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dortevik.revelocksdklib.utils.DebugLog;

/**
 * Events of receiving deleting and installing packages proper filter and broadcast receiver
 */
public abstract class PackageChangeReceiver implements Lifecycle2 {
    public final Context context;
    public final TaskExecutor sdkConfig;
    public final IntentFilter filter;

    /**
     * Guards register and unregister so each takes effect only once per change of state.
     */
    public boolean registered = false;

    public PackageChangeReceiver(Context context, TaskExecutor sdkConfig, String action) {
        this(context, sdkConfig, new IntentFilter(action));
    }

    public PackageChangeReceiver(Context context, TaskExecutor sdkConfig, IntentFilter intentFilter) {
        this.context = context;
        this.sdkConfig = sdkConfig;
        // Without a filter, package added and removed are watched.
        this.filter = intentFilter != null ? intentFilter : createFilter();
    }

    public final void logAction(String func) {
        for (int i = 0; i < filter.countActions(); ++i) {
            String action = filter.getAction(i);
        }
    }

    public abstract BroadcastReceiver createReceiver();

    public final IntentFilter createFilter() {
        IntentFilter filter = new IntentFilter();

        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");

        return filter;
    }

    @Override
    public boolean start() {
        register();
        return true;
    }

    @Override
    public boolean stop() {
        unregister();
        return true;
    }

    public void register() {
        if (!registered) {
            if (DebugLog.isDebug()) {
                logAction("registreReceiver");
            }

            // A null permission accepts broadcasts from any sender; the handler sets the thread
            // that onReceive runs on.
            context.registerReceiver(createReceiver(), filter, null, sdkConfig.getHandler());
            registered = true;
        }
    }

    public void unregister() {
        if (registered) {
            if (DebugLog.isDebug()) {
                logAction("unregistreReceiver");
            }

            try {
                // An IllegalArgumentException from unregisterReceiver is ignored, and the flag is
                // still cleared so a later register can run.
                context.unregisterReceiver(createReceiver());
            } catch (IllegalArgumentException e) {
            }

            registered = false;
        }
    }
}

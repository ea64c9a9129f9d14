/*
 * Tracks activities through the application's lifecycle callbacks and gives each one its own
 * SdkClient, keyed weakly by activity. Settings and field registrations set on the manager are
 * stored in its fields and forwarded at once to the client of the most recently resumed activity.
 * When monitoring is on and an activity resumes, applySettings replays all of them into that
 * activity's client, wraps the window callback so touches reach the client, and starts it. When
 * the activity stops, its client is stopped and the window callback unwrapped, so each stop and
 * resume pair repeats the hook.
 */
package com.dortevik.revelocksdklib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Pair;
import android.view.Window;
import android.widget.TextView;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

public class SdkManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Activity to SdkClient; keys are held weakly, and onActivityDestroyed also removes the entry.
     */
    public final Map clientsByActivity = new WeakHashMap<>();
    /**
     * Set on each resume and not cleared on pause or stop, so setters keep forwarding to the last
     * resumed activity's client.
     */
    public Activity currentActivity;
    /**
     * TextView to its type string, kept so earlier registrations can be replayed into clients
     * created later; registering the same view again replaces its type.
     */
    public final Map textFields = new WeakHashMap<>();
    public boolean supportLogsEnabled = false;
    public boolean monitoring = false;
    public String position;
    public String sessionId;
    public String userId;
    public String customerId;
    public String httpProxy;
    public String httpProxyForActiveDefense;
    public String httpProxyForConfigurationService;
    public String httpProxyForControlFlow;
    public void setUsernameField(TextView fld) {
        this.usernameField = fld;
        SdkClient c = getCurrentClient();
        if(c != null) c.registerUsernameField(fld);
    }

    public void setPosition(String position) {
        this.position = position;
        SdkClient c = getCurrentClient();
        if(c != null) c.setPosition(position);
    }

    public void setHttpProxyForActiveDefense(String proxy) {
        this.httpProxyForActiveDefense = proxy;
        SdkClient c = getCurrentClient();
        if(c != null) c.setHttpProxyForActiveDefense(proxy);
    }

    public void setHttpProxyForConfigurationService(String proxy) {
        this.httpProxyForConfigurationService = proxy;
        SdkClient c = getCurrentClient();
        if(c != null) c.setHttpProxyForConfigurationService(proxy);
    }


    public void setHttpProxy(String httpProxy) {
        this.httpProxy = httpProxy;
        SdkClient c = getCurrentClient();
        if(c != null) c.setHttpProxy(httpProxy);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        SdkClient c = getCurrentClient();
        if(c != null) c.setSessionId(sessionId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
        SdkClient c = getCurrentClient();
        if(c != null) c.setUserId(userId);
    }
    /**
     * Stops and unhooks every tracked client, not only the current one; a second call does nothing
     * while monitoring is already off.
     */
    public void stopMonitoring() {
        if(monitoring) {
            monitoring = false;
            for(Map.Entry e: (Set<Map.Entry>) clientsByActivity.entrySet()) {
                Activity activity = (Activity) e.getKey();
                SdkClient c = (SdkClient) e.getValue();
                c.stop();
                restoreWindowCallback(activity);
            }
        }
    }

    public void startMonitoring() {
        if(!monitoring) {
            monitoring = true;
            // If no activity has resumed yet, currentActivity is null, the lookup finds no client,
            // and the start waits for the next onActivityResumed.
            applySettings(currentActivity);
        }
    }
    public String getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public ConnectivityStatus getConnectivityStatus() {
        SdkClient c = getCurrentClient();
        // With no current client, a new default ConnectivityStatus is returned instead of null.
        return c!=null?c.getConnectivityStatus():new ConnectivityStatus();
    }

    public SdkClient getCurrentClient() {
        Activity a = this.currentActivity;
        return a != null ? (SdkClient) this.clientsByActivity.get(a) : null;
    }

    public SdkClient createClient() {
        // The client is built with the customer id known at creation time; applySettings sets it
        // again on every resume, so a later setCustomerId still reaches it.
        return new DortevikSdk(customerId);
    }

    // Pushes every stored setting and field to the activity's client, hooks its window and starts it
    public final void applySettings(Activity activity) {
        // Activities without a client, including a null activity, are skipped.
        SdkClient c = (SdkClient) clientsByActivity.get(activity);
        if(c != null) {
            // Every setting is pushed on each call, even nulls for values never set, and before
            // the hook check below, so a resumed client that is already running still receives the
            // latest values.
            c.setPosition(position);
            c.setSessionId(sessionId);
            c.setUserId(userId);
            c.setCustomerId(customerId);
            c.setHttpProxy(httpProxy);
            c.setHttpProxyForActiveDefense(httpProxyForActiveDefense);
            c.setHttpProxyForConfigurationService(httpProxyForConfigurationService);
            c.setHttpProxyForControlFlow(httpProxyForControlFlow);
            c.setAutoLogoutAction(autoLogoutAction);
            c.enableSupportLogs(supportLogsEnabled);
            // Only the last header given to setHttpHeader is stored, so replay sends a single
            // header.
            if (httpHeader != null) {
                c.setHttpHeader((String) httpHeader.first, (String) httpHeader.second);
            }
            for (Map.Entry e: (Set<Map.Entry>) textFields.entrySet()) {
                c.registerTextField((TextView)e.getKey(), (String) e.getValue());
            }
            if (usernameField != null) {
                c.registerUsernameField(usernameField);
            }
            if (passwordField != null) {
                c.registerPasswordField(passwordField);
            }

            Window window = activity.getWindow();
            // Wraps whatever callback the window has now so touches reach the client.
            // restoreWindowCallback puts this delegate back. A resume after a pause finds the
            // window still hooked and the client running.
            if (window.getCallback() instanceof WindowCallbackWrapper) return;
            window.setCallback(new WindowCallbackWrapper(window.getCallback(), c));
            c.start(activity);
        }
    }
    public void clearSession() {
        this.sessionId = null;
        this.userId = null;
        // Every tracked client clears its data, not just the current one; the nulled ids are what
        // applySettings sends afterwards.
        Collection<SdkClient> it = (Collection<SdkClient>) clientsByActivity.values();
        for (SdkClient client: it) {
            client.clearSessionData();
        }
    }
    public Pair httpHeader;
    public final void restoreWindowCallback(Activity activity) {
        Window window = activity.getWindow();
        Window.Callback callback = window.getCallback();
        // Unwraps only when a WindowCallbackWrapper is the outermost callback; if another callback
        // was installed on top of it, nothing changes.
        if(callback instanceof WindowCallbackWrapper) {
            window.setCallback(((WindowCallbackWrapper) callback).getDelegate());
        }
    }
    public void setHttpHeader(String key, String value) {
        // Replaces any earlier header for later replay; the current client receives this one
        // directly.
        this.httpHeader = new Pair<String, String>(key, value);
        SdkClient c = getCurrentClient();
        if(c != null) c.setHttpHeader(key, value);
    }
    public void setAutoLogoutAction(AutoLogoutAction autoLogoutAction) {
        this.autoLogoutAction = autoLogoutAction;
        SdkClient c = getCurrentClient();
        if(c != null) c.setAutoLogoutAction(autoLogoutAction);
    }
    public void handleCordovaTypingEvent(JSONObject msg) {
        SdkClient c = getCurrentClient();
        if(c != null) c.handleCordovaTypingEvent(msg);
    }
    public void setPasswordField(TextView fld) {
        this.passwordField = fld;
        SdkClient c = getCurrentClient();
        if(c != null) c.registerPasswordField(fld);
    }
    public void setHttpProxyForControlFlow(String proxy) {
        this.httpProxyForControlFlow = proxy;
        SdkClient c = getCurrentClient();
        if(c != null) c.setHttpProxyForControlFlow(proxy);
    }

    public String getPosition() {
        return this.position;
    }

    public Map getClients() {
        return clientsByActivity;
    }
    public AutoLogoutAction autoLogoutAction;
    public TextView usernameField;
    public TextView passwordField;
    public String getHttpProxy() {
        return this.httpProxy;
    }

    public String getHttpProxyForConfigurationService() {
        return this.httpProxyForConfigurationService;
    }

    public String getHttpProxyForActiveDefense() {
        return this.httpProxyForActiveDefense;
    }
    public void registerTextField(TextView fld, String stringType) {
        textFields.put(fld, stringType);
        SdkClient c = getCurrentClient();
        if(c != null) c.registerTextField(fld, stringType);
    }
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
        SdkClient c = getCurrentClient();
        if(c!=null) c.setCustomerId(customerId);
    }

    public String getCustomerId() {
        return customerId;
    }
    public TextView getPasswordField() {
        return passwordField;
    }

    public TextView getUsernameField() {
        return usernameField;
    }

    public Map getTextFields() {
        return textFields;
    }
    public AutoLogoutAction getAutoLogoutAction() {
        return autoLogoutAction;
    }
    public void setSupportLogsEnabled(boolean enabled) {
        this.supportLogsEnabled = enabled;
        SdkClient c = getCurrentClient();
        if(c != null) c.enableSupportLogs(enabled);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        activity.getLocalClassName();

        // Created, started and resumed each add a client if one is missing, so whichever callback
        // arrives first registers it and later ones keep that same client.
        if (!clientsByActivity.containsKey(activity)) {
            SdkClient c = createClient();
            clientsByActivity.put(activity, c);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activity.getLocalClassName();

        clientsByActivity.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        activity.getLocalClassName();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activity.getLocalClassName();

        if (!clientsByActivity.containsKey(activity)) {
            SdkClient c = createClient();
            clientsByActivity.put(activity, c);
        }

        // Set before applySettings so setters called from now on forward to this activity's
        // client.
        this.currentActivity = activity;

        if(monitoring) {
            applySettings(activity);

        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        activity.getLocalClassName();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activity.getLocalClassName();

        if (!clientsByActivity.containsKey(activity)) {
            SdkClient c = createClient();
            clientsByActivity.put(activity, c);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activity.getLocalClassName();

        SdkClient c = (SdkClient) clientsByActivity.get(activity);

        // The client is stopped and the window unwrapped only while monitoring is on, and the next
        // resume wraps the window again and calls start once more. For example, activity A is
        // hooked on resume, unhooked on stop, and hooked again on its next resume.
        if(monitoring && c != null) {
            c.stop();
            restoreWindowCallback(activity);
        }
    }
}

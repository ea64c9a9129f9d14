package com.welritia.bugfraudsdklib;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import com.welritia.bugfraudsdklib.services.ClientUtilsService;
import com.dortevik.revelocksdklib.DortevikSdk;
import com.dortevik.revelocksdklib.SdkDebugValues;

import org.json.JSONObject;

/**
 * Deprecated facade that forwards every call unchanged to one DortevikSdk instance it owns; it
 * adds no state or checks of its own.
 */
@Deprecated
public final class BugFraudSdk {

    private final DortevikSdk dortevikSdk = new DortevikSdk();

    /**
     * Builds a new ClientUtilsService on every call; nothing is cached between calls.
     */
    public ClientUtilsService getClientUtilsService(Context context) {
        return new ClientUtilsService(context);
    }

    public SdkDebugValues getDebugValues() {
        return dortevikSdk.getDebugValues();
    }

    public String getExternalIdentifier() {
        return dortevikSdk.getExternalIdentifier();
    }

    public void handleCordovaTypingEvent(JSONObject json) {
        dortevikSdk.handleCordovaTypingEvent(json);
    }

    public void recordTouchEvent(MotionEvent event) {
        dortevikSdk.recordTouchEvent(event);
    }

    public void registerPasswordField(TextView passwordField) {
        dortevikSdk.registerPasswordField(passwordField);
    }

    /**
     * Any TextView can be passed here; it is registered as a plain text field under the given
     * name.
     */
    public void registerTextField(TextView textField, String name) {
        dortevikSdk.registerTextField(textField, name);
    }

    public void registerUsernameField(TextView usernameField) {
        dortevikSdk.registerUsernameField(usernameField);
    }

    public void setCustomerId(String customerId) {
        dortevikSdk.setCustomerId(customerId);
    }

    public void setHttpProxy(String httpProxy) {
        dortevikSdk.setHttpProxy(httpProxy);
    }

    public void setPosition(String position) {
        dortevikSdk.setPosition(position);
    }

    public void setSessionId(String sessionId) {
        dortevikSdk.setSessionId(sessionId);
    }

    public void setUserId(String userId) {
        dortevikSdk.setUserId(userId);
    }

    /**
     * Start and stop go to the same DortevikSdk instance, so stop affects only what this object
     * started.
     */
    public void start(Context context) {
        dortevikSdk.start(context);
    }

    public void stop() {
        dortevikSdk.stop();
    }
}
